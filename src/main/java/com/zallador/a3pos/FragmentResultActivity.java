package com.zallador.a3pos;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.events.InvoicePaymentEvent;
import com.zallador.a3pos.financial.operations.InvoiceBaseFragment;
import com.zallador.a3pos.utils.RxBus;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Runs one screen for a result. ReceiptFragment starts it before cancelling a receipt that paid an
 * invoice (document type 40, payment document type 10): the invoice payment is cancelled here
 * first, and only a finished cancellation returns RESULT_OK; leaving with back returns
 * RESULT_CANCELED.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class FragmentResultActivity extends Hilt_FragmentResultActivity {

    public static final String REQUEST_CODE_KEY = "FragmentResultActivity.REQUEST_CODE_KEY";
    public static final String RECEIPT_KEY = "FragmentResultActivity.RECEIPT_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_result);
        setResult(Activity.RESULT_CANCELED);

        // InvoiceBaseFragment posts InvoicePaymentEvent on bus 2 when the operation is done.
        RxBus.subscribe(2, this, event -> {
            if (event instanceof InvoicePaymentEvent && ((InvoicePaymentEvent) event).isPaid()) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        if (savedInstanceState == null) {
            Receipt receipt = getIntent().getParcelableExtra(RECEIPT_KEY);
            if (receipt == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InvoiceBaseFragment.newInstance(true, false, true, false,
                            receipt.getReference(), receipt.getTotalSum(), receipt.getUUID(),
                            receipt.getAllowedPaymentTypes(), false, receipt.getUniqueId()))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.unregister(this);
        super.onDestroy();
    }
}
