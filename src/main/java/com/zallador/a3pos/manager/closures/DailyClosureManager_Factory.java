/*
 * Dagger Factory that assembles a DailyClosureManager from four dependencies: its settings
 * manager, a MobileClosureManager, a NativeCommunicator and an SPManager. Each dependency sits
 * behind a Provider kept in a final field. get() resolves every provider and forwards the values
 * to newInstance, which runs the constructor, so every get() yields a fresh DailyClosureManager.
 * create is the static entry point that wraps the providers into a factory.
 */
package com.zallador.a3pos.manager.closures;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.fragments.settings.closure.DailyClosureSettingsManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyClosureManager_Factory implements Factory<DailyClosureManager> {
  private final Provider<DailyClosureSettingsManager> dailyClosureSettingsManagerProvider;

  private final Provider<MobileClosureManager> mobileClosureManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<SPManager> spManagerProvider;

  public DailyClosureManager_Factory(
      Provider<DailyClosureSettingsManager> dailyClosureSettingsManagerProvider,
      Provider<MobileClosureManager> mobileClosureManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<SPManager> spManagerProvider) {
    // Only the providers are stored here; no dependency is resolved until get() is called.
    this.dailyClosureSettingsManagerProvider = dailyClosureSettingsManagerProvider;
    this.mobileClosureManagerProvider = mobileClosureManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.spManagerProvider = spManagerProvider;
  }

  @Override
  public DailyClosureManager get() {
    // The four providers are queried left to right, in constructor order, on each call. This
    // factory caches nothing, so two calls to get() query every provider twice and build two
    // managers.
    return newInstance(dailyClosureSettingsManagerProvider.get(), mobileClosureManagerProvider.get(), nativeCommunicatorProvider.get(), spManagerProvider.get());
  }

  public static DailyClosureManager_Factory create(
      Provider<DailyClosureSettingsManager> dailyClosureSettingsManagerProvider,
      Provider<MobileClosureManager> mobileClosureManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<SPManager> spManagerProvider) {
    return new DailyClosureManager_Factory(dailyClosureSettingsManagerProvider, mobileClosureManagerProvider, nativeCommunicatorProvider, spManagerProvider);
  }

  public static DailyClosureManager newInstance(
      DailyClosureSettingsManager dailyClosureSettingsManager,
      MobileClosureManager mobileClosureManager, NativeCommunicator nativeCommunicator,
      SPManager spManager) {
    // Argument order must match DailyClosureManager's constructor. Code with ready objects can
    // call this static method directly and bypass the providers.
    return new DailyClosureManager(dailyClosureSettingsManager, mobileClosureManager, nativeCommunicator, spManager);
  }
}
