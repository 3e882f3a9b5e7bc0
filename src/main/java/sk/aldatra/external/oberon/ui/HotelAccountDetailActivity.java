/*
 * Shows one hotel account's header fields and its item list, rebuilt from a JSON string that came
 * with the launching Intent. onCreate sets up the toolbar with an up arrow and reads that string.
 * If the string is present, it parses it and hands the data to initViews; if not, it closes at
 * once. initViews fills the text views and passes the account's currency and items to a
 * HotelAccountItemsAdapter on a vertical RecyclerView.
 */
package sk.aldatra.external.oberon.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;

import sk.aldatra.external.oberon.ui.adapter.HotelAccountItemsAdapter;
import sk.aldatra.external.oberon.ui.data.HotelAccountData;

public class HotelAccountDetailActivity extends AppCompatActivity {

    private RecyclerView accountItemsList;
    private RecyclerView.LayoutManager layoutManager;
    private HotelAccountItemsAdapter accountItemsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_account_detail);
        setSupportActionBar(findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The key must match the one HotelAccountsActivity writes when it opens this screen from
        // its selection dialog.
        String hotelAccountAsJson = getIntent().getStringExtra("oberon_hotelAccount_json");
        if (hotelAccountAsJson != null) {
            HotelAccountData hotelAccountData = HotelAccountData.fromJson(hotelAccountAsJson);
            initViews(hotelAccountData);
        } else {
            // Without the extra there is no account to show, so the screen closes instead of
            // showing empty views.
            finish();
        }
    }

    private void initViews(HotelAccountData hotelAccountData) {
        TextView tvAccountNumber = findViewById(R.id.tv_acc_num);
        tvAccountNumber.setText(hotelAccountData.getAccountNumber());

        TextView tvDate = findViewById(R.id.tv_date);
        tvDate.setText(hotelAccountData.getDate());

        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(hotelAccountData.getName());

        TextView tvRoom = findViewById(R.id.tv_room);
        tvRoom.setText(hotelAccountData.getRoom());

        TextView tvPriceTotal = findViewById(R.id.tv_price_total);
        // The format resource receives the currency first and the amount second, so its
        // placeholders must follow that order.
        tvPriceTotal.setText(String.format(getString(R.string.hotel_account_price_total), hotelAccountData.getCurrency(), hotelAccountData.getPriceTotal()));

        TextView tvPriceToPay = findViewById(R.id.tv_price_to_pay);
        tvPriceToPay.setText(String.format(getString(R.string.hotel_account_price_to_pay), hotelAccountData.getCurrency(), hotelAccountData.getPriceToPay()));

        TextView tvFooter = findViewById(R.id.tv_footer);
        // The account may carry a null item list, in which case the footer shows zero items; the
        // items adapter also treats null as an empty list.
        tvFooter.setText(String.format(getString(R.string.hotel_account_number_of_items), hotelAccountData.getItems() != null ? hotelAccountData.getItems().size() : 0));

        accountItemsList = findViewById(R.id.rv_list);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        accountItemsList.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(HotelAccountDetailActivity.this);
        accountItemsList.setLayoutManager(layoutManager);

        // specify an adapter
        accountItemsAdapter = new HotelAccountItemsAdapter(HotelAccountDetailActivity.this, hotelAccountData.getCurrency(), hotelAccountData.getItems());
        accountItemsList.setAdapter(accountItemsAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, which returns to the accounts list still open beneath
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
