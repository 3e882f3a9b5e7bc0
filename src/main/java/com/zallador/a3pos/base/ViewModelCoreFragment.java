/*
 * Generic base fragment that binds itself to its view model as soon as its view is created.
 */
package com.zallador.a3pos.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;
import eu.inloop.viewmodel.base.ViewModelBaseFragment;

public abstract class ViewModelCoreFragment<T extends IView, R extends AbstractViewModel<T>> extends ViewModelBaseFragment<T, R> implements IView {
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Erasure makes this cast unchecked at run time, so the fragment must itself implement T.
        setModelView((T) this);
    }
}
