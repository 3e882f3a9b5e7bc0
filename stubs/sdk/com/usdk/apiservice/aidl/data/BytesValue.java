// Stand-in for the Landi uSDK AIDL parcelable com.usdk.apiservice.aidl.data.BytesValue: an out-parameter
// holder that the device service fills with bytes. Only the members the app calls.
package com.usdk.apiservice.aidl.data;

public class BytesValue {
    private byte[] data;

    public BytesValue() {
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
