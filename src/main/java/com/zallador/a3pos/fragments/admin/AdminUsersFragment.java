/*
 * Shows the cashiers stored in the local users table as a plain list on the admin screen. Once the
 * view exists, bindViews reads every User row through the ORMLite DAO from DBHelper, turns each
 * row into one line of text and hands those lines to a simple one-line ArrayAdapter. If reading
 * the database fails, the error is logged and the list shows only the rows gathered before the
 * failure. The downloading base class and the cashiers view model are attached through the generic
 * parameters.
 */
package com.zallador.a3pos.fragments.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zallador.a3pos.R;
import com.zallador.a3pos.databinding.FragmentAdminUsersBinding;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.User;
import com.zallador.a3pos.fragments.base.BaseDownloadingFragment;
import com.zallador.a3pos.fragments.viewmodel.CashiersViewModel;
import com.zallador.a3pos.fragments.viewmodel.view.ICashiersView;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Admin list of the cashiers downloaded from the portal (drawer item nav_users): one row per user
 * with the name and the personal number.
 */
public class AdminUsersFragment extends BaseDownloadingFragment<ICashiersView, CashiersViewModel> implements ICashiersView {
    private final Log log = Logging.create("AdminUsersFragment");
    private FragmentAdminUsersBinding binding;

    public static AdminUsersFragment newInstance() {
        return new AdminUsersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAdminUsersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, not once, so it comes back when this screen returns
        // from the back stack under another screen.
        getActivity().setTitle(R.string.title_users);
    }

    @Override
    public void bindViews() {
        List<String> rows = new ArrayList<>();
        try {
            for (User user : DBHelper.getInstance(requireContext()).getDao(User.class).queryForAll()) {
                // A user named X with personal number 105 is shown as "X (105)"; the personal
                // number is the login key, so it identifies the row.
                rows.add(user.getName() + " (" + user.getPersonalNumber() + ")");
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        // The adapter is set even after a database failure, so the list view always gets one,
        // possibly empty.
        binding.listUsers.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
    }
}
