/*
 * Entry point installed in the singleton component whose one method fills the injected fields of
 * an AlertAutoDataUpdateOnBootReceiver, so its repository comes from application-wide bindings.
 */
package com.zallador.a3pos.alarm;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AlertAutoDataUpdateOnBootReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AlertAutoDataUpdateOnBootReceiver_GeneratedInjector {
  void injectAlertAutoDataUpdateOnBootReceiver(
      AlertAutoDataUpdateOnBootReceiver alertAutoDataUpdateOnBootReceiver);
}
