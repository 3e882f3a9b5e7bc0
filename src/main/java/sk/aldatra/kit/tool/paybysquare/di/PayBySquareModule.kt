/*
 * Hilt binds PayBySquareDecoder to PayBySquareDecoderImpl in the singleton component; the binding
 * is unscoped, so each injection creates a new decoder.
 */
package sk.aldatra.kit.tool.paybysquare.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.tool.paybysquare.data.PayBySquareDecoderImpl
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquareDecoder

@InstallIn(SingletonComponent::class)
@Module
object PayBySquareModule {
    @Provides
    fun providePayBySquareDecoder(): PayBySquareDecoder {
        return PayBySquareDecoderImpl()
    }
}
