/*
 * Empty Dagger module that only includes NetworkingModule's bindings.
 */
package sk.aldatra.kit.tool.networking.di;

@dagger.Module(
    includes = NetworkingModule.class
)
public final class HiltWrapper_NetworkingModule {
}
