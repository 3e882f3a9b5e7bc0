/*
 * Lists the receipts of one parking object in a RecyclerView with one text line per receipt, and
 * highlights one selected row. Clicking a row only reports its adapter position to the listener.
 * setSelectedPosition is how the caller moves the highlight, and it rebinds both the old and the
 * new row.
 */
package com.zallador.a3pos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.interfaces.AdapterClickListener;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.util.List;

public class ParkingRecyclerViewAdapter extends RecyclerView.Adapter<ParkingRecyclerViewAdapter.ParkingHolder> {

    private static final String TAG = ParkingRecyclerViewAdapter.class.getSimpleName();
    private List<Receipt> dataSet;
    private Context context;
    private AdapterClickListener listener;
    private ParkingObject parkingObject;
    /**
     * Starts at 0, so the first row is highlighted until the caller chooses another; it is
     * compared with each bound position.
     */
    private int selectedPosition = 0;

    public ParkingRecyclerViewAdapter(List<Receipt> dataSet, ParkingObject parkingObject, Context context, AdapterClickListener listener) {
        this.dataSet = dataSet;
        this.parkingObject = parkingObject;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ParkingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_parking_object, parent, false);
        return new ParkingHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ParkingHolder holder, int position) {
        Receipt receipt = dataSet.get(position);

        // Background is set in both branches, so a recycled row never keeps the highlight of the
        // row it showed before.
        if (selectedPosition == position) {
            holder.linearRootView.setBackgroundResource(R.color.a3pos_cashdesk_selected_line);
        } else {
            holder.linearRootView.setBackgroundResource(R.color.a3pos_white);
        }

        String category = "";

        // parkingObject must not be null here. Its category applies to every row, because all
        // receipts belong to the same object.
        ParkingCategory parkingCategory = parkingObject.getCategory();
        if (parkingCategory != null) {
            category = parkingCategory.getName();

            category += "/";
        }

        String note = "";

        // A null note adds nothing; otherwise " (note)" is appended after the receipt name.
        if (receipt.getNote() != null) {
            note += " " + "(";
            note += receipt.getNote();
            note += ")";
        }

        // For example category "Terrace", receipt "Table 4" and note "VIP" give "Terrace/Table 4
        // (VIP) - " followed by the total formatted with two decimals and the currency from
        // SPManager.
        holder.txtName.setText(category + receipt.getName() + note + " - "
                + Utils.convertNumber(context, receipt.getTotalSum(), 2) + new SPManager(context).getCurrency() );
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Pomocná trieda, ktorá nám ukladá objekty z layoutu do premenných
     */
    class ParkingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout linearRootView;
        private TextView txtName;

        ParkingHolder(View itemView) {
            super(itemView);

            linearRootView = itemView.findViewById(R.id.linearRootView);
            txtName = itemView.findViewById(R.id.txtName);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, clicks are ignored. Otherwise the listener gets the holder's
            // current adapter position, which RecyclerView reports as NO_POSITION while a layout
            // is pending.
            if (listener == null) return;

            listener.onItemClick(getAdapterPosition(), itemView);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // The old row is notified before the field changes so that it rebinds with the white
        // background; then the new row rebinds highlighted. Passing the current value just rebinds
        // that one row twice.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }
}
