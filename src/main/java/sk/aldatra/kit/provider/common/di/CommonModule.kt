/*
 * Binds the kit's common services into the Hilt singleton component so any injected class can
 * request them by interface. Stateless use cases are returned as shared objects, and
 * Context-backed helpers are built from the application Context. The storage repository is
 * assembled from two providers, each chosen by the running API level. Bindings marked @Singleton
 * are created once per application graph, while the rest are rebuilt at every injection point.
 * ProjectConfig, PidProvider and RoundingConfigProvider are not provided here, so they must come
 * from other bindings in the same graph or Hilt fails at build time.
 */
package sk.aldatra.kit.provider.common.di

import android.content.Context

import androidx.work.WorkManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.common.createTextProvider
import sk.aldatra.kit.provider.common.domain.usecases.ChangeLanguageUseCase
import sk.aldatra.kit.provider.common.domain.usecases.GetCurrentAppLanguageUseCase
import sk.aldatra.kit.provider.common.domain.usecases.GetCurrentLocaleCountryCodeUseCase
import sk.aldatra.kit.provider.common.notification.data.NotificationRepositoryImpl
import sk.aldatra.kit.provider.common.notification.domain.NotificationRepository
import sk.aldatra.kit.provider.common.permission.data.PermissionManagerImpl
import sk.aldatra.kit.provider.common.permission.domain.PermissionManager
import sk.aldatra.kit.provider.common.price.domain.CalculateDiscountValueUseCase
import sk.aldatra.kit.provider.common.price.domain.CalculateOriginalPriceUseCase
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase
import sk.aldatra.kit.provider.common.rounding.data.RoundingProviderImpl
import sk.aldatra.kit.provider.common.rounding.domain.RoundingConfigProvider
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.soundplayer.data.SoundPlayerImpl
import sk.aldatra.kit.provider.common.soundplayer.domain.SoundPlayer
import sk.aldatra.kit.provider.common.storage.data.StorageRepositoryImpl
import sk.aldatra.kit.provider.common.storage.data.provider.LegacyStorageDataProviderImpl
import sk.aldatra.kit.provider.common.storage.data.provider.LegacyStoragePathProviderImpl
import sk.aldatra.kit.provider.common.storage.data.provider.StorageDataProviderImpl
import sk.aldatra.kit.provider.common.storage.data.provider.StoragePathProviderImpl
import sk.aldatra.kit.provider.common.storage.domain.StorageRepository
import sk.aldatra.kit.provider.common.storage.domain.provider.StorageDataProvider
import sk.aldatra.kit.provider.common.storage.domain.provider.StoragePathProvider
import sk.aldatra.kit.provider.common.toast.ToastProvider
import sk.aldatra.kit.provider.common.uuid.data.createUuidProvider
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.tool.common.isAtLeastNougat
import sk.aldatra.kit.tool.common.isAtLeastOreo

@Module
@InstallIn(SingletonComponent::class)
internal object CommonModule {

    /**
     * Returns the use case object itself, so every injection gets the same instance and no scope
     * annotation is needed.
     */
    @Provides
    fun provideGetCurrentLocaleCountryCodeUseCase(): GetCurrentLocaleCountryCodeUseCase =
        GetCurrentLocaleCountryCodeUseCase

    @Provides
    fun provideGetCurrentLanguageUseCase(): GetCurrentAppLanguageUseCase =
        GetCurrentAppLanguageUseCase

    @Provides
    fun provideChangeLanguageUseCase(): ChangeLanguageUseCase =
        ChangeLanguageUseCase

    /**
     * Unscoped: each injection calls createTextProvider again with the application Context, so
     * consumers do not share one ResourceProvider instance.
     */
    @Provides
    fun provideResourceProvider(
        @ApplicationContext context: Context
    ): ResourceProvider = createTextProvider(context)

    /**
     * Takes the application Context rather than an Activity, so this long-lived singleton never
     * holds a shorter-lived Context.
     */
    @Provides
    @Singleton
    fun providePermissionManager(
        @ApplicationContext context: Context
    ): PermissionManager = PermissionManagerImpl(context)

    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager {
        return WorkManager.getInstance(context)
    }

    /**
     * NotificationRepositoryProvider hands out this same singleton to non-Hilt callers through its
     * entry point.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(
        @ApplicationContext context: Context
    ): NotificationRepository = NotificationRepositoryImpl(context)

    /**
     * Built once and cached, so every consumer shares the UuidProvider made from this
     * ProjectConfig and PidProvider.
     */
    @Provides
    @Singleton
    fun provideUuidProvider(
        projectConfig: ProjectConfig,
        pidProvider: PidProvider
    ): UuidProvider = createUuidProvider(
        projectConfig = projectConfig,
        pidProvider = pidProvider
    )

    /**
     * Cached, so CalculatePriceUseCase and any other consumer share one RoundingProvider that
     * reads from the injected RoundingConfigProvider.
     */
    @Provides
    @Singleton
    fun provideRoundingProvider(
        roundingConfigProvider: RoundingConfigProvider
    ): RoundingProvider = RoundingProviderImpl(roundingConfigProvider)

    /**
     * ToastProvider is a concrete class with no separate interface, so the binding type is the
     * class itself.
     */
    @Provides
    @Singleton
    fun provideToastProvider(
        @ApplicationContext context: Context
    ): ToastProvider = ToastProvider(context)

    @Provides
    @Singleton
    fun provideSoundPlayer(
        @ApplicationContext context: Context
    ): SoundPlayer = SoundPlayerImpl(context)

    /**
     * Unscoped: every injection builds a fresh StorageRepositoryImpl with new data and path
     * providers.
     */
    @Provides
    fun provideStorageRepository(
        @ApplicationContext context: Context
    ): StorageRepository {
        // The two providers switch at different API levels. On an API 25 device, isAtLeastOreo is
        // false and isAtLeastNougat is true, so it gets LegacyStorageDataProviderImpl paired with
        // StoragePathProviderImpl.
        val storageDataProvider: StorageDataProvider = if (isAtLeastOreo()) {
            /**
             * Storage Data provider for API 26 (Oreo) and up.
             */
            StorageDataProviderImpl(context)
        } else {
            /**
             * Storage Data provider for API 25 (Nougat) and down.
             */
            LegacyStorageDataProviderImpl(context)
        }

        val storagePathProvider: StoragePathProvider = if (isAtLeastNougat()) {
            /**
             * Storage Path provider for API 24 (Nougat) and up.
             */
            StoragePathProviderImpl()
        } else {
            /**
             * Storage Path provider for API 23 (Marshmallow) and down.
             */
            LegacyStoragePathProviderImpl()
        }

        return StorageRepositoryImpl(
            storageDataProvider = storageDataProvider,
            storagePathProvider = storagePathProvider
        )
    }

    /**
     * Both price helpers below are objects returned as is and shared across all injections.
     */
    @Provides
    fun provideCalculateOriginalPriceUseCase(): CalculateOriginalPriceUseCase =
        CalculateOriginalPriceUseCase

    @Provides
    fun provideCalculateDiscountValueUseCase(): CalculateDiscountValueUseCase =
        CalculateDiscountValueUseCase

    /**
     * Constructed anew per injection, but its RoundingProvider is the cached singleton and its
     * discount use case is the shared object from the binding above.
     */
    @Provides
    fun provideCalculatePriceUseCase(
        roundingProvider: RoundingProvider,
        calculateDiscountValueUseCase: CalculateDiscountValueUseCase
    ): CalculatePriceUseCase = CalculatePriceUseCase(
        roundingProvider = roundingProvider,
        calculateDiscountValueUseCase = calculateDiscountValueUseCase
    )
}
