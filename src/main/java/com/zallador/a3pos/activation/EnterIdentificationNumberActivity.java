/*
 * First number-entry step of activation, built on BaseEnterNumberActivity. The floating action
 * button only notifies EnterIdentificationViewModel. The view model moves on through
 * startDataConfirmationActivity, whose company model and request count are passed on as extras to
 * DataConfirmationActivity.
 */
package com.zallador.a3pos.activation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallador.a3pos.R;
import com.zallador.a3pos.activation.base.BaseEnterNumberActivity;
import com.zallador.a3pos.activation.viewmodel.EnterIdentificationViewModel;
import com.zallador.a3pos.activation.viewmodel.view.IEnterIdentificationView;
import com.zallador.a3pos.api.models.CompanyModel;

public class EnterIdentificationNumberActivity extends BaseEnterNumberActivity<IEnterIdentificationView, EnterIdentificationViewModel> implements IEnterIdentificationView {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, EnterIdentificationNumberActivity.class);
    }

    @Override
    protected android.view.View.OnClickListener getFabEnteredClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().fabClicked();
            }
        };
    }

    @Override
    public void startDataConfirmationActivity(CompanyModel companyModel, int requestsCount) {
        Intent i = DataConfirmationActivity.getStartIntent(this, companyModel, requestsCount);
        startActivity(i);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }
}
