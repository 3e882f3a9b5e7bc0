/*
 * Adds the POS settings view model to Hilt's class-keyed view model maps so that the fragment's
 * view model lookup can produce it.
 */
package com.zallador.a3pos.fragments.settings.printer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules {
  private PrinterAndCommunicationSettingsPosFragmentViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the injectable view model into the ViewModel map under its class key. LazyClassKey
     * avoids loading the class until the entry is requested.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PrinterAndCommunicationSettingsPosFragmentViewModel.class)
    public abstract ViewModel binds(PrinterAndCommunicationSettingsPosFragmentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key entry marks this class as an injectable view model. Only the key's presence matters,
     * not the constant true value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PrinterAndCommunicationSettingsPosFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
