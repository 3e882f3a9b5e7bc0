/*
 * Hilt module in the singleton component that binds the reference-code domain interfaces to their
 * data-layer implementations. The data source is built from the IO dispatcher and local settings.
 * It then feeds the provider together with a config provider that the graph must also supply. Only
 * the provider is scoped as a singleton, so every other binding here yields a new instance per
 * injection.
 */
package sk.aldatra.kit.provider.referencecode.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.referencecode.data.DpdCodeParserImpl
import sk.aldatra.kit.provider.referencecode.data.EanCodeConverterImpl
import sk.aldatra.kit.provider.referencecode.data.PayBySquareParserImpl
import sk.aldatra.kit.provider.referencecode.data.QrPaymentPlusFParserImpl
import sk.aldatra.kit.provider.referencecode.data.ReferenceCodeDataSource
import sk.aldatra.kit.provider.referencecode.data.ReferenceCodeProviderImpl
import sk.aldatra.kit.provider.referencecode.domain.DpdCodeParser
import sk.aldatra.kit.provider.referencecode.domain.EanCodeConverter
import sk.aldatra.kit.provider.referencecode.domain.PayBySquareParser
import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusFParser
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeConfigProvider
import sk.aldatra.kit.provider.referencecode.domain.ReferenceCodeProvider
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquareDecoder

@InstallIn(SingletonComponent::class)
@Module
internal object ReferenceCodeModule {

    /**
     * Unscoped, so each request for the data source builds a fresh one.
     */
    @Provides
    fun provideReferenceCodeDataSource(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        localSettingsRepository: LocalSettingsRepository,
    ): ReferenceCodeDataSource {
        return ReferenceCodeDataSource(
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            localSettingsRepository = localSettingsRepository,
        )
    }

    /**
     * Scoped to the singleton component, so all injectors share one provider, and it receives its
     * data source only once.
     */
    @Provides
    @Singleton
    fun provideReferenceCodeProvider(
        referenceCodeDataSource: ReferenceCodeDataSource,
        referenceCodeConfigProvider: ReferenceCodeConfigProvider,
    ): ReferenceCodeProvider {
        return ReferenceCodeProviderImpl(
            referenceCodeDataSource = referenceCodeDataSource,
            referenceCodeConfigProvider = referenceCodeConfigProvider,
        )
    }

    /**
     * The EAN, DPD and QR Platba+F bindings take no dependencies and are unscoped, so each
     * injection gets a new instance.
     */
    @Provides
    fun provideEanCodeConverter(): EanCodeConverter {
        return EanCodeConverterImpl()
    }

    @Provides
    fun provideDpdCodeParser(): DpdCodeParser {
        return DpdCodeParserImpl()
    }

    @Provides
    fun provideQrPaymentPlusFParser(): QrPaymentPlusFParser {
        return QrPaymentPlusFParserImpl()
    }

    /**
     * The parser needs the decoder, so the graph must provide a binding for the decoder as well.
     */
    @Provides
    fun providePayBySquareParser(
        payBySquareDecoder: PayBySquareDecoder,
    ): PayBySquareParser {
        return PayBySquareParserImpl(
            payBySquareDecoder = payBySquareDecoder,
        )
    }
}
