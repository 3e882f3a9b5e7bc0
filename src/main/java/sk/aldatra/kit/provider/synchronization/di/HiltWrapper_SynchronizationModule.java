/*
 * Empty module that brings SynchronizationModule into the graph through includes.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.Module;

@Module(includes = {SynchronizationModule.class})
public final class HiltWrapper_SynchronizationModule {
}
