/*
 * Brings in every binding CountryModule declares wherever this module is installed.
 */
package sk.aldatra.kit.provider.country.di;

import dagger.Module;

@Module(
    includes = {
        CountryModule.class
    }
)
public final class HiltWrapper_CountryModule {
}
