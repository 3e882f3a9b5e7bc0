/*
 * Triggers a send of saved XML documents when created, and shows a pending toast when a view
 * binds.
 */
package com.zallador.a3pos.activation.viewmodel;

import android.os.Bundle;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.activation.viewmodel.view.ILoginView;
import com.zallador.a3pos.api.network.UploadDocumentAsyncTask;

import eu.inloop.viewmodel.AbstractViewModel;

public class LoginViewModel extends AbstractViewModel<ILoginView> {

    /**
     * Zero marks that no toast is pending. onBindView shows a nonzero toastResId once, then resets
     * it to this value.
     */
    private static final int NOT_VALID_RESOURCE_ID = 0;

    private int toastResId;

    @Override
    public void onCreate(Bundle arguments, Bundle savedState) {
        super.onCreate(arguments, savedState);
        UploadDocumentAsyncTask.trySendAllSavedXml(AldaTraApplication.getContext(),false);
    }

    @Override
    public void onBindView(ILoginView view) {
        super.onBindView(view);

        if (toastResId != NOT_VALID_RESOURCE_ID) {
            view.showToast(toastResId);
            toastResId = NOT_VALID_RESOURCE_ID;
        }
    }
}
