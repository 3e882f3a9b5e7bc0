/*
 * Dagger module that contributes nothing of its own beyond including AuthModule's bindings.
 */
package sk.aldatra.kit.provider.auth.di;

@dagger.Module(
    includes = {
        AuthModule.class
    }
)
public final class HiltWrapper_AuthModule {
}
