/*
 * Makes the formatting use cases injectable from the Hilt singleton component. Five of them are
 * Kotlin objects, so each of those providers hands out the same single instance. Only the
 * data-size formatter is a class, and it needs a Context to build.
 */
package sk.aldatra.kit.tool.common.formatting.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.tool.common.formatting.domain.FormatDataSizeUseCase
import sk.aldatra.kit.tool.common.formatting.domain.FormatDoubleUseCase
import sk.aldatra.kit.tool.common.formatting.domain.FormatLocationCoordinateUseCase
import sk.aldatra.kit.tool.common.formatting.domain.FormatMonetaryValueUseCase
import sk.aldatra.kit.tool.common.formatting.domain.FormatPriceUseCase
import sk.aldatra.kit.tool.common.formatting.domain.FormatQuantityUseCase

@Module
@InstallIn(SingletonComponent::class)
object FormattingModule {

    @Provides
    fun provideFormatDoubleUseCase(): FormatDoubleUseCase = FormatDoubleUseCase

    @Provides
    fun provideFormatQuantityUseCase(): FormatQuantityUseCase = FormatQuantityUseCase

    @Provides
    fun provideFormatLocationCoordinateUseCase(): FormatLocationCoordinateUseCase =
        FormatLocationCoordinateUseCase

    @Provides
    fun provideFormatMonetaryValueUseCase(): FormatMonetaryValueUseCase = FormatMonetaryValueUseCase

    @Provides
    fun provideFormatPriceUseCase(): FormatPriceUseCase = FormatPriceUseCase

    /**
     * Takes the application context, which outlives any activity. The provider has no scope
     * annotation, so each injection gets a new FormatDataSizeUseCase.
     */
    @Provides
    fun provideFormatDataSizeUseCase(
        @ApplicationContext context: Context
    ): FormatDataSizeUseCase = FormatDataSizeUseCase(context)
}
