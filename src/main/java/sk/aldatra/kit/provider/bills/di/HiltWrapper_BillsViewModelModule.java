/*
 * Empty module whose only effect is to include BillsViewModelModule's bindings.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.Module;

@Module(
    includes = {
        BillsViewModelModule.class
    }
)
public final class HiltWrapper_BillsViewModelModule {
}
