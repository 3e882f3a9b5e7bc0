// Stand-in for the payment-terminal vendor SDK callback com.dorvovan.oaf.apiv3.OnAppOperatListener (not
// served by any registry): result code of an app install or uninstall, 0 on success.
package com.dorvovan.oaf.apiv3;

public interface OnAppOperatListener {
    void onOperatResult(int resultCode);
}
