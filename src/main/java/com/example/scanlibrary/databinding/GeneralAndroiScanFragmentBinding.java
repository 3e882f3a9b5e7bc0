/*
 * View binding for a layout whose root is a ConstraintLayout: inflate the layout or wrap an
 * existing root view, then read it back through getRoot.
 */
package com.example.scanlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.scanlibrary.R;

public final class GeneralAndroiScanFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private GeneralAndroiScanFragmentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GeneralAndroiScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GeneralAndroiScanFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with the parent only supplying layout params; attaching is done
        // explicitly below when requested.
        View root = inflater.inflate(R.layout.general_androi_scan__fragment, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent fails here with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GeneralAndroiScanFragmentBinding bind(@NonNull View rootView) {
        // Explicit check so a null root fails at once with the message "rootView" rather than
        // later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new GeneralAndroiScanFragmentBinding((ConstraintLayout) rootView);
    }
}
