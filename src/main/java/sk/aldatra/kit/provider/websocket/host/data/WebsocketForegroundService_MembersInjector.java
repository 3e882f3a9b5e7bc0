/*
 * Fills the three injectable fields of a WebsocketForegroundService from providers captured at
 * construction. injectMembers takes one value from each provider and hands it to the matching
 * static setter, in this order: notification repository, websocket server, host data source. The
 * static setters can also be called on their own to set a single field, for example with a test
 * double.
 */
package sk.aldatra.kit.provider.websocket.host.data;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.notification.domain.NotificationRepository;
import sk.aldatra.kit.tool.networking.websocket.WebsocketServer;

public final class WebsocketForegroundService_MembersInjector implements MembersInjector<WebsocketForegroundService> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<WebsocketServer> websocketServerProvider;

  private final Provider<WebsocketHostDataSource> websocketHostDataSourceProvider;

  public WebsocketForegroundService_MembersInjector(
      Provider<NotificationRepository> notificationRepositoryProvider, Provider<WebsocketServer> websocketServerProvider,
      Provider<WebsocketHostDataSource> websocketHostDataSourceProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.websocketServerProvider = websocketServerProvider;
    this.websocketHostDataSourceProvider = websocketHostDataSourceProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type. No provider
   * is resolved until injectMembers runs.
   */
  public static MembersInjector<WebsocketForegroundService> create(
      Provider<NotificationRepository> notificationRepositoryProvider, Provider<WebsocketServer> websocketServerProvider,
      Provider<WebsocketHostDataSource> websocketHostDataSourceProvider) {
    return new WebsocketForegroundService_MembersInjector(notificationRepositoryProvider, websocketServerProvider, websocketHostDataSourceProvider);
  }

  @Override
  public void injectMembers(WebsocketForegroundService instance) {
    // Each injectMembers call asks every provider afresh, so whether two services share one
    // instance depends on how each provider is scoped. If a provider throws, the fields after it
    // stay unset.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectWebsocketServer(instance, websocketServerProvider.get());
    injectWebsocketHostDataSource(instance, websocketHostDataSourceProvider.get());
  }

  public static void injectNotificationRepository(WebsocketForegroundService instance,
      NotificationRepository notificationRepository) {
    // Plain field assignment from another class, so these fields on the service must stay
    // non-private and in this package. Otherwise this line stops compiling.
    instance.notificationRepository = notificationRepository;
  }

  public static void injectWebsocketServer(WebsocketForegroundService instance,
      WebsocketServer websocketServer) {
    instance.websocketServer = websocketServer;
  }

  public static void injectWebsocketHostDataSource(WebsocketForegroundService instance,
      WebsocketHostDataSource websocketHostDataSource) {
    instance.websocketHostDataSource = websocketHostDataSource;
  }
}
