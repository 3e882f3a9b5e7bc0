/*
 * Supplies the LocationManager by combining an Android Context with a PermissionManager and
 * handing both to LocationModule's provide method. The resulting manager in turn feeds the
 * location repository factory.
 */
package sk.aldatra.kit.provider.location.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.permission.domain.PermissionManager;
import sk.aldatra.kit.provider.location.domain.LocationManager;

public final class LocationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public LocationModule_ProvideLocationManagerFactory(Provider<Context> contextProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.contextProvider = contextProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public LocationManager get() {
    // The Context is resolved before the permission manager, and both are fetched anew on each
    // get().
    return provideLocationManager(contextProvider.get(), permissionManagerProvider.get());
  }

  public static LocationModule_ProvideLocationManagerFactory create(
      Provider<Context> contextProvider, Provider<PermissionManager> permissionManagerProvider) {
    return new LocationModule_ProvideLocationManagerFactory(contextProvider, permissionManagerProvider);
  }

  public static LocationManager provideLocationManager(Context context,
      PermissionManager permissionManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // dependents such as the repository factory never receive a null manager.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideLocationManager(context, permissionManager));
  }
}
