/*
 * Tells Hilt to satisfy every AuthenticationManager request with AuthenticationManagerImpl in the
 * singleton component, so the whole application shares one instance of the implementation.
 */
package com.zallador.a3pos.manager.authentication.hilt

import com.zallador.a3pos.manager.authentication.AuthenticationManager
import com.zallador.a3pos.manager.authentication.AuthenticationManagerImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
abstract class AuthenticationManagerModule {

    @Singleton
    @Binds
    abstract fun provideAuthenticationManager(authenticationManager: AuthenticationManagerImpl): AuthenticationManager

}
