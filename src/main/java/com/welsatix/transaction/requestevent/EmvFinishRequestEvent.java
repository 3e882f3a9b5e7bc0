/*
 * Request event carrying a final EMV result code, its TransData and an optional online-processing
 * error that is set later. A static table maps known result codes to string resources.
 * getErrorMessage resolves a code against a caller-supplied Context and falls back to a generic
 * failure message.
 */
package com.welsatix.transaction.requestevent;

import android.content.Context;

import com.welsatix.R;
import com.welsatix.transaction.TransactionActionRequestEvent;
import com.usdk.apiservice.aidl.emv.TransData;

import java.util.HashMap;
import java.util.Map;

public class EmvFinishRequestEvent extends TransactionActionRequestEvent {
    private int resultCode;
    private TransData transactionData;
    /**
     * Stays null unless setOnlineProcessError is called, because the constructor never sets it.
     */
    private Throwable onlineProcessError;

    /**
     * Maps a result code to a string resource id; it is filled once when the class loads, and each
     * code appears only once.
     */
    private static Map<Integer, Integer> errorCodes;
    static {
        errorCodes = new HashMap<>();
        errorCodes.put(40961, R.string.nymph_emv_power_up_card_error);
        // Codes 40962 and 40966 share the same activate-card message.
        errorCodes.put(40962, R.string.nymph_emv_activate_card_error);
        errorCodes.put(40966, R.string.nymph_emv_activate_card_error);
        errorCodes.put(40964, R.string.nymph_not_start_process);
        errorCodes.put(40965, R.string.nymph_emv_param_error);
        errorCodes.put(60929, R.string.nymph_emv_thread_is_working_please_try_again_later);
        errorCodes.put(60930, R.string.nymph_the_card_no_candidate_applications);
        errorCodes.put(60931, R.string.nymph_public_key_not_set_transaction_is_terminated);
        errorCodes.put(60932, R.string.nymph_the_application_of_the_card_has_expired_transaction_terminated);
        errorCodes.put(60934, R.string.nymph_contactless_quickpass_torn_transaction_transaction_is_terminated_please_take_remedial_measures);
        errorCodes.put(60935, R.string.nymph_termination_is_required_transaction_exits_automatically);
        errorCodes.put(60936, R.string.nymph_power_up_the_card_again_and_start_transaction);
        errorCodes.put(60937, R.string.nymph_service_is_not_allowed_by_the_card);
        errorCodes.put(60938, R.string.nymph_card_is_locked);
        errorCodes.put(60939, R.string.nymph_application_is_locked);
        errorCodes.put(60940, R.string.nymph_amount_exceed_contactless_limit);
        errorCodes.put(60941, R.string.nymph_apdu_error);
        errorCodes.put(60942, R.string.nymph_apdu_status_code_error);
        errorCodes.put(60943, R.string.nymph_return_all_flash_card_process);
        errorCodes.put(-136191261, R.string.nymph_emv_amount_empty);
    }

    public EmvFinishRequestEvent(int resultCode, TransData transactionData) {
        this.resultCode = resultCode;
        this.transactionData = transactionData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public TransData getTransactionData() {
        return transactionData;
    }

    /**
     * This method is static, so a message can be had for a bare code without an event. For
     * example, 60938 gives nymph_card_is_locked, while any code that is not in the table, such as
     * 0, gives nymph_emv_failed.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        if (errorCodes.containsKey(errorCode)) {
            return context.getString(errorCodes.get(errorCode));
        } else {
            return context.getString(R.string.nymph_emv_failed);
        }
    }

    public Throwable getOnlineProcessError() {
        return onlineProcessError;
    }

    public void setOnlineProcessError(Throwable onlineProcessError) {
        this.onlineProcessError = onlineProcessError;
    }
}
