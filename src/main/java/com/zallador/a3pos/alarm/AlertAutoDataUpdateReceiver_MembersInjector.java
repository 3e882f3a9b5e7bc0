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
public final class AlertAutoDataUpdateReceiver_MembersInjector implements MembersInjector<AlertAutoDataUpdateReceiver> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public AlertAutoDataUpdateReceiver_MembersInjector(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<AlertAutoDataUpdateReceiver> create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new AlertAutoDataUpdateReceiver_MembersInjector(remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(AlertAutoDataUpdateReceiver instance) {
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zallador.a3pos.alarm.AlertAutoDataUpdateReceiver.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(AlertAutoDataUpdateReceiver instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
