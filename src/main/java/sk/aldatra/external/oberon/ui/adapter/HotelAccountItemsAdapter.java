/*
 * Binds the items of one hotel account to rows showing the name, unit and total price with VAT,
 * the cash register code and the quantity. A single currency is held for the whole list and
 * appended to every price. setData swaps both the currency and the list, then redraws every row.
 */
package sk.aldatra.external.oberon.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.external.oberon.model.DocumentItem;

public class HotelAccountItemsAdapter extends RecyclerView.Adapter<HotelAccountItemsAdapter.HotelAccountItemViewHolder> {
    private String currency;
    /**
     * The list starts empty for the one-argument constructor. The other constructor and setData
     * may replace it with null, which getItemCount treats as zero rows.
     */
    private List<DocumentItem> hotelAccountItemsList = new ArrayList<>();
    private Context context;

    public HotelAccountItemsAdapter(Context context) {
        this.context = context;
    }

    public HotelAccountItemsAdapter(Context context, String currency, List<DocumentItem> hotelAccountItemsList) {
        this.context = context;
        this.currency = currency;
        this.hotelAccountItemsList = hotelAccountItemsList;
    }

    public void setData(String currency, List<DocumentItem> hotelAccountItemsList) {
        this.currency = currency;
        this.hotelAccountItemsList = hotelAccountItemsList;
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public HotelAccountItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_account_list, parent, false);
        return new HotelAccountItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotelAccountItemViewHolder holder, int position) {
        final DocumentItem hai = hotelAccountItemsList.get(position);

        holder.tvName.setText(hai.getName());
        // Prices get two decimals followed by the currency, for example 12.5 with EUR gives "12.50
        // EUR". Since no Locale is passed, the decimal separator follows the device's default
        // locale.
        holder.tvUnitPrice.setText(String.format("%.2f %s", hai.getPriceWithVATUnit(), currency));
        holder.tvTotalPrice.setText(String.format("%.2f %s", hai.getPriceWithVAT(), currency));
        holder.tvPlu.setText(hai.getCashRegisterCode());
        // The quantity uses the item's own unit instead of the currency, for example 3.0 with "ks"
        // gives "3.00 ks".
        holder.tvQuantity.setText(String.format("%.2f %s", hai.getAmount(), hai.getUnit()));
    }

    @Override
    public int getItemCount() {
        // the account may come without items
        return hotelAccountItemsList != null ? hotelAccountItemsList.size() : 0;
    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets their text.
     */
    public static class HotelAccountItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvUnitPrice;
        TextView tvTotalPrice;
        TextView tvPlu;
        TextView tvQuantity;

        public HotelAccountItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            tvPlu = itemView.findViewById(R.id.tv_plu);
            tvQuantity = itemView.findViewById(R.id.tv_quantity);
        }
    }
}
