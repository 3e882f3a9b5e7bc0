/*
 * Includes ConnectivityModule so its provide methods join the Dagger graph.
 */
package sk.aldatra.kit.provider.connectivity.di;

@dagger.Module(includes = ConnectivityModule.class)
public final class HiltWrapper_ConnectivityModule {
}
