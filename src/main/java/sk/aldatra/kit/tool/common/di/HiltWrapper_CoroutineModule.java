/*
 * Registers CoroutineModule with Dagger by listing it as an included module.
 */
package sk.aldatra.kit.tool.common.di;

@dagger.Module(includes = CoroutineModule.class)
public final class HiltWrapper_CoroutineModule {
}
