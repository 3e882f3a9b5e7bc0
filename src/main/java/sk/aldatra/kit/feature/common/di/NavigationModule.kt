package sk.aldatra.kit.feature.common.di

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManager
import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManagerImpl

@Module
abstract class NavigationModule {
    /**
     * One NavigationManagerImpl instance answers every NavigationManager request in the singleton
     * component.
     */
    @Binds
    @Singleton
    abstract fun bindsNavigationManager(navigationManagerImpl: NavigationManagerImpl): NavigationManager
}
