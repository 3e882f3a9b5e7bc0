/*
 * Empty Dagger module class whose annotation includes DistributionModule's bindings.
 */
package sk.aldatra.kit.provider.server.distribution.di;

@dagger.Module(
    includes = {
            DistributionModule.class
    }
)
public final class HiltWrapper_DistributionModule {
}
