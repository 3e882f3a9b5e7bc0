/*
 * Registers ParkedDocumentsViewModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps the class to the ViewModel binding itself, and KeyModule maps the same
 * class to true.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParkedDocumentsViewModel_HiltModules {
  private ParkedDocumentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ParkedDocumentsViewModel.class)
    public abstract ViewModel binds(ParkedDocumentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ParkedDocumentsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
