/*
 * Request event holding an int reason, with a static lookup that turns a reason into prompt text
 * through the Context held by the NymphSdkService singleton.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.NymphSdkService;
import com.welsatix.R;
import com.welsatix.transaction.TransactionActionRequestEvent;

public class RepresentCardRequestEvent extends TransactionActionRequestEvent {
    private int reason;

    public RepresentCardRequestEvent(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    /**
     * Reasons 1, 2 and 3 map to the apdu, script and cdcvm strings; any other value, such as 0,
     * returns null, which callers have to handle.
     */
    public static String getRepresentMessage(int reason) {
        if (reason == 3) {
            return NymphSdkService.getInstance().getContext().getString(R.string.nymph_represent_card_cdcvm);
        } else if (reason == 2) {
            return NymphSdkService.getInstance().getContext().getString(R.string.nymph_represent_card_script);
        } else if (reason == 1) {
            return NymphSdkService.getInstance().getContext().getString(R.string.nymph_represent_card_apdu);
        } else {
            return null;
        }
    }
}
