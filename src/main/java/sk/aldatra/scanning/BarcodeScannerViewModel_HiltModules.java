package sk.aldatra.scanning;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BarcodeScannerViewModel_HiltModules {
  private BarcodeScannerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding the view model into a map keyed by its class lets the view model lookup find this
     * type by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BarcodeScannerViewModel.class)
    public abstract ViewModel binds(BarcodeScannerViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of this key matters; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BarcodeScannerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
