/*
 * Inflates a layout holding a list view and, once the view exists, fills it with closure records
 * read through the shared DBHelper, highest id first. Loading runs in a coroutine tied to the view
 * lifecycle, so it is cancelled when the view is destroyed. A SQL failure is logged and yields an
 * empty list, so the adapter is still attached.
 */
package com.zallador.a3pos.fragments.receipts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zallador.a3pos.R
import com.zallador.a3pos.adapters.ClosuresListAdapter
import com.zallador.a3pos.db.ClosureItem
import com.zallador.a3pos.db.DBHelper
import java.sql.SQLException
import kotlinx.coroutines.launch
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ClosuresListFragment : Fragment() {

    /**
     * The logger is created lazily, on first use.
     */
    private val log by lazy { Logging("ClosuresListFragment") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_closures_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            val closureItemListlist = getClosureItemList()
            val closuresListView = view.findViewById<ListView>(R.id.closuresListView)
            // If the layout has no view with this id, the list is silently left without an
            // adapter.
            if (closuresListView != null) {
                closuresListView.adapter =
                    ClosuresListAdapter(view.context, closureItemListlist)
            }
        }
    }

    private fun getClosureItemList(): List<ClosureItem> {
        return try {
            val dao = DBHelper.getInstance(activity).getDao(ClosureItem::class.java)
            // Passing false sorts descending, so the newest closures come first.
            dao.queryBuilder().orderBy("id", false).query()
        } catch (exception: SQLException) {
            log { Event.Error.Verbose(exception) }
            emptyList()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ClosuresListFragment {
            return ClosuresListFragment()
        }
    }
}
