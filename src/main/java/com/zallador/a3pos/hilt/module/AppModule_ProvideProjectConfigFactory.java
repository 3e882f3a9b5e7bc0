/*
 * Dagger factory without dependencies that returns AppModule's ProjectConfig; create hands out one
 * shared, lazily created factory instance.
 */
package com.zallador.a3pos.hilt.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.common.ProjectConfig;

public final class AppModule_ProvideProjectConfigFactory implements Factory<ProjectConfig> {
  @Override
  public ProjectConfig get() {
    // No caching here: each get invokes the module again.
    return provideProjectConfig();
  }

  public static AppModule_ProvideProjectConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProjectConfig provideProjectConfig() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideProjectConfig());
  }

  /**
   * Holder class initialisation by the JVM makes the shared instance lazy and created once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideProjectConfigFactory INSTANCE = new AppModule_ProvideProjectConfigFactory();
  }
}
