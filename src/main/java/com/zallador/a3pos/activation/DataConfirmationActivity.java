/*
 * Shows the company's details for the user to confirm. As soon as the screen is created, it saves
 * the company's address and ID through SPManager. onCreate wires the confirm button to
 * DataConfirmationViewModel and attaches itself as the view. The view model then drives the screen
 * through setUpView, showRequestsAvailableDialog and the two start methods. The requests dialog
 * sends the user to activation PIN entry on Yes or to telephone number entry on No. Both paths
 * take the company model held by the view model.
 */
package com.zallador.a3pos.activation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.viewmodel.DataConfirmationViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IDataConfirmationView;
import com.zallador.a3pos.api.models.CompanyModel;
import com.zallador.a3pos.base.ViewModelCoreActivity;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.utils.ActivityUtils;

public final class DataConfirmationActivity extends ViewModelCoreActivity<IDataConfirmationView, DataConfirmationViewModel> implements IDataConfirmationView {

    /**
     * Only COMPANY_MODEL is read back inside this class. REQUESTS_COUNT is left for the view model
     * side.
     */
    public static Intent getStartIntent(Context context, CompanyModel companyModel, int requestsCount) {
        Intent intent = new Intent(context, DataConfirmationActivity.class);
        intent.putExtra("COMPANY_MODEL", companyModel);
        intent.putExtra("REQUESTS_COUNT", requestsCount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_confirmation);
        setUpSupportActionBar(ACTION_BAR_INDICATOR_BACK);


        // Register back pressed callback
        getOnBackPressedDispatcher().addCallback(this, ActivityUtils.buildFinishWithSlideAnimationOnBackPressedCallback(this));

        Button btnConfirmData = findViewById(R.id.btnConfirmData);
        btnConfirmData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().confirmationButtonClicked();
            }
        });

        // Attach model (view / viewModel pair)
        setModelView(this);
        // The settings are written while the screen is built, before the user confirms anything.
        // This needs the COMPANY_MODEL extra: without it companyModel is null and the first getter
        // throws NullPointerException.
        SPManager sp = new SPManager(context);
        CompanyModel companyModel = getIntent().getParcelableExtra("COMPANY_MODEL");
        // Joins the parts as "name, street, zip city": commas between name, street and zip, and a
        // single space between zip and city.
        StringBuilder addres = new StringBuilder();
        addres.append(companyModel.getCompanyName()).append(", ").append(companyModel.getStreet())
                .append(", ").append(companyModel.getZipCode()).append(" ").append(companyModel.getCity());
        sp.setSettingsAddress(addres.toString());
        // Branch and cash desk are overwritten with empty strings, so values stored before are
        // replaced. The company ID is stored as the ICO setting.
        sp.setSettingsBranch("");
        sp.setSettingsCashdesk("");
        sp.setSettingsIco(companyModel.getCompanyId());
    }

    /**
     * Routes the toolbar home button through onBackPressed so it matches the registered back
     * behaviour.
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

    /**
     * Puts the four strings from the view model straight into their labels.
     */
    @Override
    public void setUpView(String companyId, String companyName, String companyType, String companyLocation) {
        TextView tvId = findViewById(R.id.txtId);
        TextView tvName = findViewById(R.id.txtName);
        TextView tvType = findViewById(R.id.txtType);
        TextView tvLocation = findViewById(R.id.txtLocation);

        tvId.setText(companyId);
        tvName.setText(companyName);
        tvType.setText(companyType);
        tvLocation.setText(companyLocation);
    }

    @Override
    public void startEnterTelephoneNumberActivity(CompanyModel companyModel) {
        // Both start methods push the next screen over this one and slide it in from the right, so
        // back returns here.
        Intent i = EnterTelephoneNumberActivity.getStartIntent(this, companyModel);
        startActivity(i);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void startEnterActivationPinActivity(CompanyModel companyModel) {
        Intent i = EnterActivationPinActivity.getStartIntent(this, companyModel);
        startActivity(i);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void showRequestsAvailableDialog(int availableRequests) {
        // The available request count is substituted into the dialog text. Yes and No each take
        // the view model's current company model, not the intent extra.
        new MaterialDialog.Builder(this)
                .title(R.string.data_confirmation_requests_dialog_title)
                .content(getString(R.string.data_confirmation_requests_dialog_text, availableRequests))
                .positiveText(R.string.common_yes)
                .negativeText(R.string.common_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startEnterActivationPinActivity(getViewModel().getCompanyModel());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startEnterTelephoneNumberActivity(getViewModel().getCompanyModel());
                    }
                })
                .show();
    }
}
