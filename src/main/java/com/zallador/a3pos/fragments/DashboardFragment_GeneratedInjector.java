/*
 * Declares the single method through which the dependency graph fills a DashboardFragment's
 * injected fields.
 */
package com.zallador.a3pos.fragments;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
