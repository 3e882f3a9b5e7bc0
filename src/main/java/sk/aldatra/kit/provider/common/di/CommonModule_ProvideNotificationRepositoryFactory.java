/*
 * Supplies a NotificationRepository built from an Android Context. The context provider is stored
 * at construction, resolved on each get(), and passed to CommonModule.INSTANCE, whose result is
 * null-checked. create() returns a new factory per call because each factory carries its own
 * provider.
 */
package sk.aldatra.kit.provider.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.notification.domain.NotificationRepository;

public final class CommonModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final Provider<Context> contextProvider;

  public CommonModule_ProvideNotificationRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationRepository get() {
    // The Context is fetched afresh on every call, so each get() runs the module method again with
    // whatever context the provider returns.
    return provideNotificationRepository(contextProvider.get());
  }

  public static CommonModule_ProvideNotificationRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new CommonModule_ProvideNotificationRepositoryFactory(contextProvider);
  }

  public static NotificationRepository provideNotificationRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideNotificationRepository(context));
  }
}
