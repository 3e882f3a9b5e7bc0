/*
 * Fills the three injected fields of CoinReportFragment from Dagger providers. injectMembers asks
 * each provider for a value in turn and passes it to a static setter that assigns the fragment's
 * package-private field.
 */
package com.zallador.a3pos.fragments;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.database.closure.domain.ClosureRepository;

/**
 * Each provider is queried on every injectMembers call, so what a fragment receives depends on
 * that provider's own scoping.
 */
public final class CoinReportFragment_MembersInjector implements MembersInjector<CoinReportFragment> {
  private final Provider<SPManager> spManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  public CoinReportFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    this.spManagerProvider = spManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.closureRepositoryProvider = closureRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<CoinReportFragment> create(Provider<SPManager> spManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<ClosureRepository> closureRepositoryProvider) {
    return new CoinReportFragment_MembersInjector(spManagerProvider, nativeCommunicatorProvider, closureRepositoryProvider);
  }

  @Override
  public void injectMembers(CoinReportFragment instance) {
    // Fields are filled in a fixed order: spManager, then nativeCommunicator, then
    // closureRepository.
    injectSpManager(instance, spManagerProvider.get());
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    injectClosureRepository(instance, closureRepositoryProvider.get());
  }

  /**
   * Static setters let a value be injected into a fragment without creating a MembersInjector
   * instance.
   */
  public static void injectSpManager(CoinReportFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectNativeCommunicator(CoinReportFragment instance,
      NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  public static void injectClosureRepository(CoinReportFragment instance,
      ClosureRepository closureRepository) {
    instance.closureRepository = closureRepository;
  }
}
