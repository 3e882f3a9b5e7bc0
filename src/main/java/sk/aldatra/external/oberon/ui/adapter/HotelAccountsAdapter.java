/*
 * Binds HotelAccountData entries to rows of the accounts list and reports a tapped row to the
 * HotelAccountsAdapterInterface it was given. The list starts empty and is replaced as a whole by
 * setData. Each bind attaches a click listener that captures the data of that row.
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

import sk.aldatra.external.oberon.ui.data.HotelAccountData;

public class HotelAccountsAdapter extends RecyclerView.Adapter<HotelAccountsAdapter.HotelAccountViewHolder> {

    /**
     * Starts empty, so the two-argument constructor shows zero rows until setData runs.
     * getItemCount reads the size with no null check, so any list given here or to setData must be
     * non-null.
     */
    private List<HotelAccountData> hotelAccountsList = new ArrayList<>();
    private Context context;
    private HotelAccountsAdapterInterface hotelAccountsAdapterInterface;

    /**
     * The given list reference is kept as it is and becomes the adapter's data.
     */
    public HotelAccountsAdapter(Context context, List<HotelAccountData> hotelAccountsList, HotelAccountsAdapterInterface hotelAccountsAdapterInterface) {
        this.context = context;
        this.hotelAccountsList = hotelAccountsList;
        this.hotelAccountsAdapterInterface = hotelAccountsAdapterInterface;
    }

    public HotelAccountsAdapter(Context context, HotelAccountsAdapterInterface hotelAccountsAdapterInterface) {
        this.context = context;
        this.hotelAccountsAdapterInterface = hotelAccountsAdapterInterface;
    }

    public void setData(List<HotelAccountData> hotelAccountsList) {
        this.hotelAccountsList = hotelAccountsList;
        // Every visible row is rebound, since no diff of old and new lists is computed.
        notifyDataSetChanged();
    }

    @Override
    public HotelAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_accounts_list, parent, false);
        return new HotelAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotelAccountViewHolder holder, int position) {
        final HotelAccountData hotelAccountData = hotelAccountsList.get(position);

        // The listener is set again on each bind, so a recycled row reports the account it now
        // shows rather than one it showed earlier.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener supplied, taps are simply ignored.
                if (hotelAccountsAdapterInterface != null) {
                    hotelAccountsAdapterInterface.onHotelAccountSelected(hotelAccountData);
                }
            }
        });

        holder.tvAccountNumber.setText(hotelAccountData.getAccountNumber());
        holder.tvDate.setText(hotelAccountData.getDate());
        holder.tvName.setText(hotelAccountData.getName());
        holder.tvRoom.setText(hotelAccountData.getRoom());
        // Uses the same format resources as the detail screen, currency first and amount second,
        // so both screens render prices alike.
        holder.tvPriceTotal.setText(String.format(context.getString(R.string.hotel_account_price_total), hotelAccountData.getCurrency(), hotelAccountData.getPriceTotal()));
        holder.tvPriceToPay.setText(String.format(context.getString(R.string.hotel_account_price_to_pay), hotelAccountData.getCurrency(), hotelAccountData.getPriceToPay()));
    }

    @Override
    public int getItemCount() {
        return hotelAccountsList.size();
    }

    public static class HotelAccountViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView tvAccountNumber;
        TextView tvDate;
        TextView tvName;
        TextView tvRoom;
        TextView tvPriceTotal;
        TextView tvPriceToPay;

        public HotelAccountViewHolder(View itemView) {
            super(itemView);
            // The whole row view is kept so that a tap anywhere on the row selects the account.
            root = itemView;
            tvAccountNumber = itemView.findViewById(R.id.tv_acc_num);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRoom = itemView.findViewById(R.id.tv_room);
            tvPriceTotal = itemView.findViewById(R.id.tv_price_total);
            tvPriceToPay = itemView.findViewById(R.id.tv_price_to_pay);
        }
    }

    /**
     * HotelAccountsActivity implements this callback and answers a tap by showing its confirm,
     * detail or cancel dialog.
     */
    public interface HotelAccountsAdapterInterface {
        void onHotelAccountSelected(HotelAccountData hotelAccountData);
    }
}
