package com.zallador.a3pos.fragments;

import android.content.Context;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.manager.closures.MobileClosureManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import sk.aldatra.database.closure.domain.ClosureRepository;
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
public final class ClosuresFragment_MembersInjector implements MembersInjector<ClosuresFragment> {
  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<MobileClosureManager> mobileClosureManagerProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  public ClosuresFragment_MembersInjector(Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<MobileClosureManager> mobileClosureManagerProvider,
      Provider<SPManager> spManagerProvider, Provider<Context> applicationContextProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.mobileClosureManagerProvider = mobileClosureManagerProvider;
    this.spManagerProvider = spManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.closureRepositoryProvider = closureRepositoryProvider;
  }

  public static MembersInjector<ClosuresFragment> create(
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<MobileClosureManager> mobileClosureManagerProvider,
      Provider<SPManager> spManagerProvider, Provider<Context> applicationContextProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    return new ClosuresFragment_MembersInjector(nativeCommunicatorProvider, mobileClosureManagerProvider, spManagerProvider, applicationContextProvider, remoteSettingsRepositoryProvider, closureRepositoryProvider);
  }

  @Override
  public void injectMembers(ClosuresFragment instance) {
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    injectMobileClosureManager(instance, mobileClosureManagerProvider.get());
    injectSpManager(instance, spManagerProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectClosureRepository(instance, closureRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.ClosuresFragment.nativeCommunicator")
  public static void injectNativeCommunicator(ClosuresFragment instance,
      NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.ClosuresFragment.mobileClosureManager")
  public static void injectMobileClosureManager(ClosuresFragment instance,
      MobileClosureManager mobileClosureManager) {
    instance.mobileClosureManager = mobileClosureManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.ClosuresFragment.spManager")
  public static void injectSpManager(ClosuresFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.ClosuresFragment.applicationContext")
  public static void injectApplicationContext(ClosuresFragment instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.ClosuresFragment.remoteSettingsRepository")
  public static void injectRemoteSettingsRepository(ClosuresFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  @InjectedFieldSignature("com.zallador.a3pos.fragments.ClosuresFragment.closureRepository")
  public static void injectClosureRepository(ClosuresFragment instance,
      ClosureRepository closureRepository) {
    instance.closureRepository = closureRepository;
  }
}
