/*
 * Wraps a layout whose FrameLayout root holds one pay button and gives typed access to both. The
 * inflate methods create the view tree and hand it to bind, which looks up the button by id and
 * throws at once when it is absent.
 */
package com.zallador.a3pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallador.a3pos.R;

public final class LayoutPaymentActionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button menuButtonPay;

    private LayoutPaymentActionBinding(@NonNull FrameLayout rootView, @NonNull Button menuButtonPay) {
        this.rootView = rootView;
        this.menuButtonPay = menuButtonPay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPaymentActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPaymentActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root still gets layout params from parent, then
        // attaches it by hand only when asked.
        View root = inflater.inflate(R.layout.layout_payment_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPaymentActionBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block exits early on a missing view, so the code below can report the
        // resource name of the id that was not found.
        missingId: {
            id = R.id.menu_button_pay;
            Button menuButtonPay = ViewBindings.findChildViewById(rootView, id);
            if (menuButtonPay == null) {
                break missingId;
            }

            // The cast requires the given root to be a FrameLayout; any other view type throws
            // ClassCastException.
            return new LayoutPaymentActionBinding((FrameLayout) rootView, menuButtonPay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
