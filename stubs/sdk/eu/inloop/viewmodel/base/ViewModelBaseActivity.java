// Stand-in for eu.inloop:androidviewmodel (eu.inloop.viewmodel.base.ViewModelBaseActivity), which no
// registry serves. The activity's view model (the class named as its VM type argument) is created once,
// kept across configuration changes, told onCreate/onStart/onStop/onSaveInstanceState, bound to the view
// given to setModelView, unbound when the activity is destroyed, and destroyed when it finishes.
package eu.inloop.viewmodel.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

public abstract class ViewModelBaseActivity<T extends IView, R extends AbstractViewModel<T>> extends ViewModelBaseEmptyActivity implements IView {

    private R viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelHolder.Result<R> result = ViewModelHolder.of(this, getClass(), ViewModelBaseActivity.class);
        viewModel = result.viewModel;
        if (result.created) {
            viewModel.onCreate(getIntent() != null ? getIntent().getExtras() : null, savedInstanceState);
        }
    }

    /** Binds the view (normally this activity) to the view model. */
    public void setModelView(@NonNull T view) {
        getViewModel().onBindView(view);
    }

    @NonNull
    public R getViewModel() {
        if (viewModel == null) {
            throw new IllegalStateException("The view model is created in onCreate.");
        }
        return viewModel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (viewModel != null) {
            viewModel.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            viewModel.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) {
            viewModel.clearView();
        }
        super.onDestroy();
    }
}
