// Part of the stand-in for eu.inloop:androidviewmodel (package eu.inloop.viewmodel.base), which no registry
// serves: keeps one view model across configuration changes of its activity or fragment.
package eu.inloop.viewmodel.base;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import eu.inloop.viewmodel.AbstractViewModel;

public class ViewModelHolder extends ViewModel {

    @Nullable
    private AbstractViewModel<?> viewModel;

    /** The view model of the owner, created (no-argument constructor) when the owner has none yet. */
    static <VM extends AbstractViewModel<?>> Result<VM> of(ViewModelStoreOwner owner, Class<?> ownerClass, Class<?> stopClass) {
        ViewModelHolder holder = new ViewModelProvider(owner, new ViewModelProvider.NewInstanceFactory()).get(ViewModelHolder.class);
        boolean created = false;
        if (holder.viewModel == null) {
            Class<?> type = AbstractViewModel.TypeArguments.find(ownerClass, stopClass, AbstractViewModel.class);
            if (type == null) {
                throw new IllegalStateException("No view model class in the type arguments of " + ownerClass.getName());
            }
            try {
                holder.viewModel = (AbstractViewModel<?>) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            created = true;
        }
        @SuppressWarnings("unchecked")
        VM viewModel = (VM) holder.viewModel;
        return new Result<>(viewModel, created);
    }

    @Override
    protected void onCleared() {
        if (viewModel != null) {
            viewModel.onDestroy();
            viewModel = null;
        }
    }

    static final class Result<VM> {
        final VM viewModel;
        final boolean created;

        Result(VM viewModel, boolean created) {
            this.viewModel = viewModel;
            this.created = created;
        }
    }
}
