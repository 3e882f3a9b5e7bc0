/*
 * Supplies WifiHotspotManager objects for Dagger. get first asks the Context provider and then the
 * HotspotStorageManager provider, and passes both to WifiHotspotManagerModule's provide method.
 * create builds a factory from the two providers, and the static method builds the manager
 * directly from ready values.
 */
package sk.aldatra.kit.feature.hotspot.hilt.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.feature.hotspot.manager.hotspot.WifiHotspotManager;
import sk.aldatra.kit.feature.hotspot.manager.storage.HotspotStorageManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WifiHotspotManagerModule_ProvideWifiHotspotManagerFactory implements Factory<WifiHotspotManager> {
  private final Provider<Context> contextProvider;

  private final Provider<HotspotStorageManager> storageManagerProvider;

  public WifiHotspotManagerModule_ProvideWifiHotspotManagerFactory(
      Provider<Context> contextProvider,
      Provider<HotspotStorageManager> storageManagerProvider) {
    this.contextProvider = contextProvider;
    this.storageManagerProvider = storageManagerProvider;
  }

  @Override
  public WifiHotspotManager get() {
    // Both providers are queried on every call, in argument order.
    return provideWifiHotspotManager(contextProvider.get(), storageManagerProvider.get());
  }

  public static WifiHotspotManagerModule_ProvideWifiHotspotManagerFactory create(
      Provider<Context> contextProvider,
      Provider<HotspotStorageManager> storageManagerProvider) {
    return new WifiHotspotManagerModule_ProvideWifiHotspotManagerFactory(contextProvider, storageManagerProvider);
  }

  public static WifiHotspotManager provideWifiHotspotManager(Context context,
      HotspotStorageManager storageManager) {
    // Throws if the module method returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(WifiHotspotManagerModule.INSTANCE.provideWifiHotspotManager(context, storageManager));
  }
}
