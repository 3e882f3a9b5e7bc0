/*
 * Dagger module whose only content is including PaymentTypesModule's bindings.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.Module;

@Module(
    includes = PaymentTypesModule.class
)
public final class HiltWrapper_PaymentTypesModule {
}
