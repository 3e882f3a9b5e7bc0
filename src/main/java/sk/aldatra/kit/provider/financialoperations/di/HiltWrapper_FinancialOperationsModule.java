/*
 * Dagger module with no bindings of its own; it includes FinancialOperationsModule.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.Module;

@Module(
    includes = FinancialOperationsModule.class
)
public final class HiltWrapper_FinancialOperationsModule {
}
