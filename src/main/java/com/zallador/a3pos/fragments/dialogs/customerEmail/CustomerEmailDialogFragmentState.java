/*
 * Source-only annotation holding the two customer email dialog states, input and confirm.
 */
package com.zallador.a3pos.fragments.dialogs.customerEmail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CustomerEmailDialogFragmentState {
    int INPUT_DIALOG = 0;
    int CONFIRM_DIALOG = 1;
}
