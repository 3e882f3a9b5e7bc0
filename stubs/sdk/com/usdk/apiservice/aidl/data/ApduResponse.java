// Stand-in for the Landi uSDK AIDL parcelable com.usdk.apiservice.aidl.data.ApduResponse: result of an
// APDU exchange with a card. Only the members the app calls.
package com.usdk.apiservice.aidl.data;

public class ApduResponse {
    private final int apduRet;

    public ApduResponse(int apduRet) {
        this.apduRet = apduRet;
    }

    public int getAPDURet() {
        return apduRet;
    }
}
