/*
 * Registers ReceiptProcessingDialogViewModel with Hilt in two maps keyed lazily by its class:
 * KeyModule records a true flag marking the class as present, and BindsModule maps the same key to
 * the view model so it can be supplied as a ViewModel.
 */
package sk.aldatra.receiptprocessing.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReceiptProcessingDialogViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the two nested modules.
   */
  private ReceiptProcessingDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReceiptProcessingDialogViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReceiptProcessingDialogViewModel.class)
    public abstract ViewModel binds(ReceiptProcessingDialogViewModel vm);
  }
}
