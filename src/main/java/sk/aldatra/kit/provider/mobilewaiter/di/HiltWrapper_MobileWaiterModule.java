/*
 * Exposes MobileWaiterModule's bindings to Dagger by listing it under includes.
 */
package sk.aldatra.kit.provider.mobilewaiter.di;

import dagger.Module;

@Module(
    includes = {
        MobileWaiterModule.class
    }
)
public final class HiltWrapper_MobileWaiterModule {
}
