/*
 * Shows a modal grid of products and passes the tapped product to a caller-supplied listener. The
 * static show method builds the fragment through newInstance, makes it non-cancelable and shows it
 * under a fixed tag. onCreateDialog inflates the grid, takes the list from saved state when
 * present, and wraps the grid in an AlertDialog with a cancel button. The product list is written
 * to saved state, but the listener lives only in a field.
 */
package com.zallador.a3pos.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zallador.a3pos.R;
import com.zallador.a3pos.adapters.FavoritesGridAdapter;
import com.zallador.a3pos.db.Product;

import java.util.ArrayList;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class SelectArticleDialogFragment extends DialogFragment {

    private static final Log log = Logging.create("SelectArticleDialogFragment");

    // tag used to set tag to this fragment and to recognize it from backstack
    private static final String TAG = "SelectArticleDialogFragment";
    /**
     * Bundle key shared by the arguments bundle and the saved instance state.
     */
    private static final String VALUES_KEY = "SelectArticleDialogFragment.VALUES_KEY";

    private GridView gridView;
    private FavoritesGridAdapter<Product> gridAdapter;

    private ArrayList<Product> articlesToSelectFrom;
    private SelectArticleFinishedListener selectArticleFinishedListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public SelectArticleDialogFragment() {
    }

    public SelectArticleDialogFragment(ArrayList<Product> articlesToSelectFrom, SelectArticleFinishedListener selectArticleFinishedListener) {
        this.articlesToSelectFrom = articlesToSelectFrom;
        this.selectArticleFinishedListener = selectArticleFinishedListener;
    }

    /**
     * A null list is left out of the arguments, but both the list and the listener are still
     * handed to the constructor, which is where onCreateDialog reads them from.
     */
    private static SelectArticleDialogFragment newInstance(ArrayList<Product> articlesToSelectFrom, SelectArticleFinishedListener selectArticleFinishedListener) {
        Bundle args = new Bundle();
        if (articlesToSelectFrom != null) {
            args.putParcelableArrayList(VALUES_KEY, articlesToSelectFrom);
        }
        SelectArticleDialogFragment fragment = new SelectArticleDialogFragment(articlesToSelectFrom, selectArticleFinishedListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This static method should be used for SelectArticle dialog display
     *
     * @param fragmentManager            to be used for dialog showing
     * @param articlesToSelectFrom       - articles that should be listed in the dialog
     * @param selectArticleFinishedListener - listener which receives the selected article
     */
    public static void showSelectArticleDialogFragment(FragmentManager fragmentManager, ArrayList<Product> articlesToSelectFrom, SelectArticleFinishedListener selectArticleFinishedListener) {
        // Without a manager nothing is shown, and the call only logs a verbose event.
        if (fragmentManager == null) {
            log.send(new Event.Info.Verbose("fragment manager is null."));
            return;
        }
        DialogFragment dialogFragment = newInstance(articlesToSelectFrom, selectArticleFinishedListener);
        // Set on the fragment, so the back key and outside touches do not close the dialog; only
        // the cancel button or a selection does.
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current list so a recreated fragment can rebuild the same grid.
        outState.putParcelableArrayList(VALUES_KEY, articlesToSelectFrom);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            // Inflated with a null parent because the AlertDialog supplies the container through
            // setView.
            gridView = (GridView) activity.getLayoutInflater().inflate(R.layout.select_article_grid_view, null);

            // handle click event
            itemClickListener = (parent, v, position, id) -> {
                Product productArticle = gridAdapter.getItem(position);
                // When no listener is set, a tap does nothing and the dialog stays open.
                if (selectArticleFinishedListener != null) {
                    selectArticleFinishedListener.onArticleSelected(productArticle);
                    dismiss();
                }
            };

            // On recreation the saved list replaces whatever the constructor stored, including a
            // null.
            if (savedInstanceState != null && savedInstanceState.containsKey(VALUES_KEY)) {
                articlesToSelectFrom = savedInstanceState.getParcelableArrayList(VALUES_KEY);
            }

            // set adapter to provide data to the grid view
            gridAdapter = new FavoritesGridAdapter<Product>(activity, articlesToSelectFrom, 1);
            // The adapter must exist before the click handler runs, since the handler looks up the
            // tapped position through it.
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(itemClickListener);

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle));
            alertDialog.setTitle(R.string.cashdesk_choose_item);
            alertDialog.setCancelable(true);
            // A null handler means the button only dismisses the dialog.
            alertDialog.setNegativeButton(android.R.string.cancel, null);
            alertDialog.setView(gridView);
            return alertDialog.create();
        }
        // With no activity attached, the base class's plain dialog is returned without a grid.
        return super.onCreateDialog(savedInstanceState);
    }


    /**
     * Listener interface for getting the selected article from SelectArticleDialogFragment.
     */
    public interface SelectArticleFinishedListener {
        /**
         * Called once per tap, before the dialog is dismissed.
         */
        void onArticleSelected(Product article);
    }
}
