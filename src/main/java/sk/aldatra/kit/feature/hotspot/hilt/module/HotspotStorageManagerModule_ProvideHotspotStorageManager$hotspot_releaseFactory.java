/*
 * Supplies HotspotStorageManager objects for Dagger. get pulls an application Context from the
 * injected provider and hands it to HotspotStorageManagerModule's provide method. create wraps a
 * provider in a new factory, and the static provide method lets callers build the manager straight
 * from a Context.
 */
package sk.aldatra.kit.feature.hotspot.hilt.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.feature.hotspot.manager.storage.HotspotStorageManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HotspotStorageManagerModule_ProvideHotspotStorageManager$hotspot_releaseFactory implements Factory<HotspotStorageManager> {
  private final Provider<Context> applicationContextProvider;

  public HotspotStorageManagerModule_ProvideHotspotStorageManager$hotspot_releaseFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public HotspotStorageManager get() {
    // The Context provider is queried on every call.
    return provideHotspotStorageManager$hotspot_release(applicationContextProvider.get());
  }

  public static HotspotStorageManagerModule_ProvideHotspotStorageManager$hotspot_releaseFactory create(
      Provider<Context> applicationContextProvider) {
    return new HotspotStorageManagerModule_ProvideHotspotStorageManager$hotspot_releaseFactory(applicationContextProvider);
  }

  public static HotspotStorageManager provideHotspotStorageManager$hotspot_release(
      Context applicationContext) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(HotspotStorageManagerModule.INSTANCE.provideHotspotStorageManager$hotspot_release(applicationContext));
  }
}
