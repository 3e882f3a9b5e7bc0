package com.zallador.a3pos.alarm;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AlertAutoDataUpdateOnBootReceiver_MembersInjector implements MembersInjector<AlertAutoDataUpdateOnBootReceiver> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public AlertAutoDataUpdateOnBootReceiver_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<AlertAutoDataUpdateOnBootReceiver> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new AlertAutoDataUpdateOnBootReceiver_MembersInjector(remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(AlertAutoDataUpdateOnBootReceiver instance) {
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zallador.a3pos.alarm.AlertAutoDataUpdateOnBootReceiver.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(AlertAutoDataUpdateOnBootReceiver instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
