/*
 * Request event holding a candidate AID list and a reselect flag. Both are set by the constructor,
 * which @ParcelConstructor marks for use by the $$Parcelable wrapper, and both stay changeable
 * through setters. The list is stored by reference without being copied and may be null, and the
 * wrapper keeps it null across a parcel round trip.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.transaction.TransactionActionRequestEvent;
import com.usdk.apiservice.aidl.emv.CandidateAID;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class SelectAppRequestEvent extends TransactionActionRequestEvent {
    private List<CandidateAID> aidList;
    private boolean reselect;

    @ParcelConstructor
    public SelectAppRequestEvent(List<CandidateAID> aidList, boolean reselect) {
        this.aidList = aidList;
        this.reselect = reselect;
    }

    public List<CandidateAID> getAidList() {
        return aidList;
    }

    public void setAidList(List<CandidateAID> aidList) {
        this.aidList = aidList;
    }

    public boolean isReselect() {
        return reselect;
    }

    public void setReselect(boolean reselect) {
        this.reselect = reselect;
    }
}
