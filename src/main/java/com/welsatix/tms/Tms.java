/*
 * Wraps the service's terminal management handle in a lazily built singleton and exposes package
 * installation as a Completable; clearInstance makes the next getInstance fetch the handle again.
 */
package com.welsatix.tms;

import android.os.Bundle;

import com.usdk.apiservice.aidl.tms.OnResultListener;
import com.usdk.apiservice.aidl.tms.UTMS;
import com.welsatix.NymphSdkService;

import java.util.List;

import io.reactivex.Completable;

/**
 * Terminal management: installs a package (e.g. a kernel update) through the service.
 */
public class Tms {

    private static Tms instance;

    private final UTMS tms;

    private Tms() {
        this.tms = NymphSdkService.getInstance().getDevices().getTms();
    }

    public static Tms getInstance() {
        if (instance == null || instance.tms == null) {
            instance = new Tms();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Completes when the service reports the package installed; fails with the error bundles'
     * contents otherwise.
     */
    public Completable install(String filePath) {
        // Nothing is sent until the Completable is subscribed, and each subscription starts
        // another install of the same path.
        return Completable.create(emitter -> {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            // The service answers through this callback stub, which ends the Completable either
            // with completion or with a TmsException carrying the error bundles.
            tms.install(bundle, new OnResultListener.Stub() {
                @Override
                public void onSuccess() {
                    emitter.onComplete();
                }

                @Override
                public void onError(List<Bundle> errorList) {
                    emitter.onError(new TmsException("TMS install failed.", errorList));
                }
            });
        });
    }
}
