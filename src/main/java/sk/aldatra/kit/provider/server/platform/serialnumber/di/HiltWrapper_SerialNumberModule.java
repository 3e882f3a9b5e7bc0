/*
 * Dagger module that only pulls SerialNumberModule's bindings into the graph.
 */
package sk.aldatra.kit.provider.server.platform.serialnumber.di;

import dagger.Module;

@Module(
        includes = {SerialNumberModule.class}
)
public final class HiltWrapper_SerialNumberModule {
}
