package sk.aldatra.kit.tool.paybysquare.di

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.tool.paybysquare.data.PayBySquareDecoderImpl
import sk.aldatra.kit.tool.paybysquare.domain.PayBySquareDecoder

@Module
object PayBySquareModule {
    @Provides
    fun providePayBySquareDecoder(): PayBySquareDecoder {
        return PayBySquareDecoderImpl()
    }
}
