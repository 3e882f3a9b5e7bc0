/*
 * Includes CompanyModule so its provide methods join the Dagger graph.
 */
package sk.aldatra.kit.provider.company.di;

@dagger.Module(includes = CompanyModule.class)
public final class HiltWrapper_CompanyModule {
}
