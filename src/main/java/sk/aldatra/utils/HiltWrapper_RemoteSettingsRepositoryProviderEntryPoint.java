package sk.aldatra.utils;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Wrapper entry point installed in the singleton component, used to fetch the wrapped dependency.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_RemoteSettingsRepositoryProviderEntryPoint extends RemoteSettingsRepositoryProviderEntryPoint {
}
