/*
 * Installs the bindings of SerialNumberModule into Hilt's application-wide singleton component.
 */
package sk.aldatra.kit.provider.platform.serialnumber.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module(includes = SerialNumberModule.class)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_SerialNumberModule {
}
