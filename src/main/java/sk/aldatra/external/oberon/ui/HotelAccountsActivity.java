/*
 * Lists hotel accounts fetched through OberonViewModel and lets the user pick one, returning its
 * id to the caller as the activity result. onCreate loads the Oberon config from SPManager, builds
 * the list and view model in initViews, and then starts the download. That order matters because
 * downloadHotelAccounts uses both the config and oberonViewModel. A successful response is wrapped
 * into HotelAccountData and pushed into the adapter, while an error shows a toast and closes. A
 * tapped row comes back through onHotelAccountSelected, which offers confirm, detail and cancel in
 * a dialog.
 */
package sk.aldatra.external.oberon.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.utils.SPManager;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.external.oberon.OberonConfig;
import sk.aldatra.external.oberon.OberonResultCallback;
import sk.aldatra.external.oberon.OberonViewModel;
import sk.aldatra.external.oberon.model.HotelAccount;
import sk.aldatra.external.oberon.model.response.BaseResponse;
import sk.aldatra.external.oberon.ui.adapter.HotelAccountsAdapter;
import sk.aldatra.external.oberon.ui.data.HotelAccountData;
import sk.aldatra.utils.UIUtils;

public class HotelAccountsActivity extends AppCompatActivity implements HotelAccountsAdapter.HotelAccountsAdapterInterface {

    private OberonViewModel oberonViewModel;
    private RecyclerView accountsList;
    private RecyclerView.LayoutManager layoutManager;
    private HotelAccountsAdapter accountsAdapter;
    /**
     * Being static, this is shared by every instance of the activity and is overwritten by each
     * onCreate.
     */
    private static OberonConfig oberonConfig;
    private SPManager spManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_accounts);
        setSupportActionBar(findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        spManager = new SPManager(HotelAccountsActivity.this);
        // The config is read before downloadHotelAccounts, which passes it to the view model.
        oberonConfig = spManager.getOberonConfig(false);

        initViews();
        downloadHotelAccounts();
    }

    private void initViews() {
        accountsList = findViewById(R.id.rv_list);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        accountsList.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(HotelAccountsActivity.this);
        accountsList.setLayoutManager(layoutManager);

        // specify an adapter
        accountsAdapter = new HotelAccountsAdapter(HotelAccountsActivity.this, HotelAccountsActivity.this);
        accountsList.setAdapter(accountsAdapter);

        oberonViewModel = new ViewModelProvider(this).get(OberonViewModel.class);
    }

    private void downloadHotelAccounts() {
        oberonViewModel.getHotelAccounts(this, oberonConfig, true, new OberonResultCallback<List<HotelAccount>>() {
            @Override
            public void onSuccess(BaseResponse<List<HotelAccount>> response) {
                List<HotelAccountData> dataList = new ArrayList<>();
                // Each HotelAccount is wrapped in the order the response gives, so the list shows
                // accounts in that same order.
                for (HotelAccount hotelAccount : response.getData()) {
                    dataList.add(new HotelAccountData(hotelAccount));
                }
                // The adapter is replaced wholesale, so a repeated download would swap the whole
                // list rather than append to it.
                if (accountsAdapter != null) accountsAdapter.setData(dataList);
            }

            @Override
            public void onError(int responseCode, String bodyResponse) {
                Toast.makeText(HotelAccountsActivity.this, getString(R.string.oberon_error_connection), Toast.LENGTH_LONG).show();
                // The screen closes without calling setResult, so the caller sees the default
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHotelAccountSelected(HotelAccountData hotelAccountData) {
        DialogInterface.OnClickListener onConfirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent returnIntent = new Intent();
                // The id is added only when present, so the caller can receive RESULT_OK without
                // this extra and must check for it.
                if (hotelAccountData.getAccountId() != null) {
                    returnIntent.putExtra("oberon_hotelAccountId", hotelAccountData.getAccountId());
                }
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        };

        DialogInterface.OnClickListener onDetailListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent detailIntent = new Intent(HotelAccountsActivity.this, HotelAccountDetailActivity.class);
                // The account travels as JSON under the key HotelAccountDetailActivity reads. This
                // screen stays open, so leaving the detail returns here with the same dialog
                // choice still pending.
                detailIntent.putExtra("oberon_hotelAccount_json", hotelAccountData.toJson());
                startActivity(detailIntent);
            }
        };

        // The message fills its placeholders with the account number, room and name, in that
        // order. The confirm and detail labels are paired with the two listeners above, and the
        // cancel label with null.
        UIUtils.showDialog(this,
                getString(R.string.document_transfer_to_hotel_account),
                String.format(getString(R.string.really_transfer_document_to_hotel_account), hotelAccountData.getAccountNumber(), hotelAccountData.getRoom(), hotelAccountData.getName()),
                getString(R.string.confirm),
                getString(R.string.title_hotel_account_detail),
                getString(R.string.common_cancel),
                onConfirmListener,
                onDetailListener,
                null,
                false,
                null);
    }
}
