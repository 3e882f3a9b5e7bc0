/*
 * Declares a single method for injecting a CoinReportFragment instance.
 */
package com.zallador.a3pos.fragments;

public interface CoinReportFragment_GeneratedInjector {
  void injectCoinReportFragment(CoinReportFragment coinReportFragment);
}
