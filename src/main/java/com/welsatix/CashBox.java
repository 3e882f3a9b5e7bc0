/*
 * Singleton wrapper around the SDK's UCashBox that exposes opening the box as an RxJava
 * Observable. Each subscription sends one open request with a fresh listener; the Observable emits
 * no items and ends with onComplete on success or a DeviceException carrying the device's failure
 * code.
 */
package com.welsatix;

import android.content.Context;

import com.usdk.apiservice.aidl.cashbox.OnBoxListener;
import com.usdk.apiservice.aidl.cashbox.UCashBox;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class CashBox {

    private static CashBox instance;
    private UCashBox cashBox;
    /**
     * Kept only to look up the localized failure message.
     */
    private Context context;

    private CashBox() {
        this.cashBox = NymphSdkService.getInstance().getDevices().getCashBox();
        this.context = NymphSdkService.getInstance().getContext();
    }

    public static CashBox getInstance() {
        if(instance == null || instance.cashBox == null) {
            instance = new CashBox();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public Observable open() {
        return Observable.create(emitter -> {
            cashBox.open(getOnBoxListener(emitter));
        });
    }

    private OnBoxListener getOnBoxListener(ObservableEmitter emitter) {
        return new OnBoxListener.Stub() {
            @Override
            public void onSuccess() {
                emitter.onComplete();
            }

            @Override
            public void onFail(int code) {
                // The code passed on is the value the device reports to onFail.
                emitter.onError(new DeviceException(context.getString(R.string.nymph_cash_box_open_fail), code));
            }
        };
    }
}
