/*
 * Empty Dagger module that only includes PayBySquareModule's bindings.
 */
package sk.aldatra.kit.tool.paybysquare.di;

@dagger.Module(
    includes = PayBySquareModule.class
)
public final class HiltWrapper_PayBySquareModule {
}
