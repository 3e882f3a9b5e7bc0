/*
 * Entry point installed in the singleton component whose one method fills the injected repository
 * field of an AlertAutoDataUpdateReceiver instance.
 */
package com.zallador.a3pos.alarm;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AlertAutoDataUpdateReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AlertAutoDataUpdateReceiver_GeneratedInjector {
  void injectAlertAutoDataUpdateReceiver(AlertAutoDataUpdateReceiver alertAutoDataUpdateReceiver);
}
