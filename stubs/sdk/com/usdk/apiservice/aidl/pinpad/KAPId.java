// Stand-in for the Landi uSDK AIDL parcelable com.usdk.apiservice.aidl.pinpad.KAPId (key application
// id: region and index). Only the members the app calls.
package com.usdk.apiservice.aidl.pinpad;

public class KAPId {
    private final int regionId;
    private final int kapNum;

    public KAPId(int regionId, int kapNum) {
        this.regionId = regionId;
        this.kapNum = kapNum;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getKapNum() {
        return kapNum;
    }
}
