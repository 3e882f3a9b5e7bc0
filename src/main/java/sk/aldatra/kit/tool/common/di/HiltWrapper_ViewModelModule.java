/*
 * Makes ViewModelModule available to Dagger by including it in this module.
 */
package sk.aldatra.kit.tool.common.di;

@dagger.Module(includes = ViewModelModule.class)
public final class HiltWrapper_ViewModelModule {
}
