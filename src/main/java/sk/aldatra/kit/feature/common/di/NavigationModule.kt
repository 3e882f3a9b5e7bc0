/*
 * Tells Hilt to hand out NavigationManagerImpl wherever NavigationManager is requested, as one
 * instance for the whole app.
 */
package sk.aldatra.kit.feature.common.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManager
import sk.aldatra.kit.feature.common.presentation.navigation.manager.NavigationManagerImpl

@InstallIn(SingletonComponent::class)
@Module
abstract class NavigationModule {
    @Binds
    @Singleton
    abstract fun bindsNavigationManager(navigationManagerImpl: NavigationManagerImpl): NavigationManager
}
