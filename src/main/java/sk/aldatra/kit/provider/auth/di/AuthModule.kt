/*
 * Wires the auth layer into Hilt's app-wide singleton component. The repository is built from the
 * users repository, and the default-personal-number login use case is built from that repository.
 */
package sk.aldatra.kit.provider.auth.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.kit.provider.auth.data.AuthRepositoryImpl
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.auth.domain.usecase.LoginWithDefaultPersonalNumberUseCase
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository

@InstallIn(SingletonComponent::class)
@Module
object AuthModule {

    @Provides
    @Singleton
    fun provideAuthRepository(usersRepository: UsersRepository): AuthRepository {
        return AuthRepositoryImpl(usersRepository)
    }

    @Provides
    @Singleton
    fun provideLoginWithDefaultPersonalNumberUseCase(
        authRepository: AuthRepository
    ): LoginWithDefaultPersonalNumberUseCase {
        return LoginWithDefaultPersonalNumberUseCase(authRepository)
    }
}
