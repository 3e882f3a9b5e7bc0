/*
 * Empty Dagger module that only includes DatabaseModule's bindings.
 */
package sk.aldatra.kit.tool.database.di;

@dagger.Module(
    includes = DatabaseModule.class
)
public final class HiltWrapper_DatabaseModule {
}
