// Stand-in for the Landi uSDK AIDL parcelable com.usdk.apiservice.aidl.data.IntValue: an out-parameter
// holder that the device service fills with an int. Only the members the app calls.
package com.usdk.apiservice.aidl.data;

public class IntValue {
    private int data;

    public IntValue() {
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
