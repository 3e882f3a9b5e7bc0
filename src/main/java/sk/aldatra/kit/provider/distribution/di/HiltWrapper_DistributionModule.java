/*
 * Adds no bindings of its own. It only includes DistributionModule.
 */
package sk.aldatra.kit.provider.distribution.di;

@dagger.Module(
        includes = {DistributionModule.class}
)
public final class HiltWrapper_DistributionModule {}
