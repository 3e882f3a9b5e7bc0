/*
 * Declares two Dagger modules keyed by SearchContactsActivityViewModel. BindsModule adds the view
 * model to a map of ViewModel bindings, and KeyModule adds a boolean entry under the same class
 * key.
 */
package sk.aldatra.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchContactsActivityViewModel_HiltModules {
  private SearchContactsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchContactsActivityViewModel.class)
    public abstract ViewModel binds(SearchContactsActivityViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchContactsActivityViewModel.class)
    public static boolean provide() {
      // Only the key matters here; the true value itself carries no data.
      return true;
    }
  }
}
