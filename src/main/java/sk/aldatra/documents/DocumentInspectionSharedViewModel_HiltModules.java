/*
 * Registers DocumentInspectionSharedViewModel in Hilt's view model maps. BindsModule adds the view
 * model to a ViewModel map under a lazy class key. KeyModule adds true to a Boolean map under that
 * same key, marking the class as injectable.
 */
package sk.aldatra.documents;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DocumentInspectionSharedViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private DocumentInspectionSharedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentInspectionSharedViewModel.class)
    public abstract ViewModel binds(DocumentInspectionSharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentInspectionSharedViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry matters. The constant value simply fills the map slot for
      // the class key.
      return true;
    }
  }
}
