/*
 * Empty Dagger module class whose annotation includes CompanyModule's bindings.
 */
package sk.aldatra.kit.provider.server.company.di;

@dagger.Module(
    includes = {
            CompanyModule.class
    }
)
public final class HiltWrapper_CompanyModule {
}
