/*
 * Restricts int values for the verification dialog's display state to three constants, which lint
 * checks at compile time.
 */
package com.zallador.a3pos.fragments.dialogs.verification;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines the available progress indexes for [CustomerVerificationDialogFragment].
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        CustomerVerificationDialogViewAnimatorIndex.PROGRESS,
        CustomerVerificationDialogViewAnimatorIndex.SUCCESS,
        CustomerVerificationDialogViewAnimatorIndex.FAILED
})
public @interface CustomerVerificationDialogViewAnimatorIndex {
    // A new state must also be listed in the IntDef above, or lint rejects it.
    int PROGRESS = 0;
    int SUCCESS = 1;
    int FAILED = 2;
}
