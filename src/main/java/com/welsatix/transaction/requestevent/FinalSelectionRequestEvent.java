/*
 * Request event carrying one FinalData that is given to the constructor and can be replaced
 * through setFinalData.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.transaction.TransactionActionRequestEvent;
import com.usdk.apiservice.aidl.emv.FinalData;

public class FinalSelectionRequestEvent extends TransactionActionRequestEvent {
    private FinalData finalData;

    public FinalSelectionRequestEvent(FinalData finalData) {
        this.finalData = finalData;
    }

    public FinalData getFinalData() {
        return finalData;
    }

    public void setFinalData(FinalData finalData) {
        this.finalData = finalData;
    }
}
