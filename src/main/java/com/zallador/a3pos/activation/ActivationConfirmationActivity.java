/*
 * Activation step that shows the entered telephone number and forwards its two buttons to
 * ActivationConfirmationViewModel. getStartIntent packs the number and company model into the
 * PHONE_NUMBER and COMPANY_MODEL extras. onCreate inflates the layout, shows a back indicator and
 * installs a slide-animation back handler. It then attaches itself as the view of its view model.
 * setUpViewsAndListeners is the view callback that receives the number to display and binds the
 * send-SMS and success buttons.
 */
package com.zallador.a3pos.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.BaseDownloadConfigurationActivity;
import com.zallador.a3pos.activation.viewmodel.ActivationConfirmationViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IActivationConfirmationView;
import com.zallador.a3pos.api.models.CompanyModel;

import sk.aldatra.utils.ActivityUtils;

public class ActivationConfirmationActivity extends BaseDownloadConfigurationActivity<IActivationConfirmationView, ActivationConfirmationViewModel> implements IActivationConfirmationView {
    private static final String TAG = "ActivationConfirmationActivity";

    /**
     * The extra keys must match the ones read on the receiving side. DataConfirmationActivity
     * reads the same COMPANY_MODEL key back with getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, String telephoneNumber, CompanyModel companyModel) {
        Intent intent = new Intent(context, ActivationConfirmationActivity.class);
        intent.putExtra("PHONE_NUMBER", telephoneNumber);
        intent.putExtra("COMPANY_MODEL", companyModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_confirmation);

        setUpSupportActionBar(ACTION_BAR_INDICATOR_BACK);

        // Register back pressed callback
        getOnBackPressedDispatcher().addCallback(this, ActivityUtils.buildFinishWithSlideAnimationOnBackPressedCallback(this));

        // Attach model (view / viewModel pair)
        setModelView(this);
    }

    /**
     * The toolbar home button goes through onBackPressed, so it runs the same slide-animation
     * callback registered in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUpViewsAndListeners(final String telephoneNumber) {
        TextView tvTelephoneNumber = findViewById(R.id.txtPhoneNumber);
        Button btnSendSms = findViewById(R.id.btnSendSms);
        Button btnSuccess = findViewById(R.id.btnSuccess);

        // The number is shown exactly as received, with no formatting here.
        tvTelephoneNumber.setText(telephoneNumber);
        btnSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getViewModel().sendSmsClicked();
            }
        });
        // successClicked gets this activity as an argument, presumably so it can navigate.
        // sendSmsClicked takes no argument.
        btnSuccess.setOnClickListener(v -> getViewModel().successClicked(this));
    }
}
