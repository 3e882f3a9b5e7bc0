// Stand-in for eu.inloop:androidviewmodel (eu.inloop.viewmodel.base.ViewModelBaseFragment), which no
// registry serves. The fragment's view model (the class named as its VM type argument) is created once,
// kept across configuration changes, told onCreate (with the fragment arguments), onStart, onStop and
// onSaveInstanceState, bound to the view given to setModelView, unbound when the fragment's view is
// destroyed, and destroyed when the fragment is removed for good.
package eu.inloop.viewmodel.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.inloop.viewmodel.AbstractViewModel;
import eu.inloop.viewmodel.IView;

public abstract class ViewModelBaseFragment<T extends IView, R extends AbstractViewModel<T>> extends Fragment implements IView {

    private R viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModelHolder.Result<R> result = ViewModelHolder.of(this, getClass(), ViewModelBaseFragment.class);
        viewModel = result.viewModel;
        if (result.created) {
            viewModel.onCreate(getArguments(), savedInstanceState);
        }
    }

    /** Binds the view (normally this fragment) to the view model. */
    public void setModelView(@NonNull T view) {
        getViewModel().onBindView(view);
    }

    public R getViewModel() {
        if (viewModel == null) {
            throw new IllegalStateException("The view model is created in onCreate.");
        }
        return viewModel;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewModel != null) {
            viewModel.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewModel != null) {
            viewModel.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            viewModel.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.clearView();
        }
        super.onDestroyView();
    }
}
