/*
 * Registers with Hilt's singleton component how to build a PaymentRepository, passing the injected
 * DBHelper to PaymentRepositoryImpl.
 */
package sk.aldatra.database.payment.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper
import dagger.Module
import dagger.Provides
import sk.aldatra.database.payment.data.PaymentRepositoryImpl
import sk.aldatra.database.payment.domain.PaymentRepository

/**
 * Dagger module for providing dependencies related to [Payment].
 */
@InstallIn(SingletonComponent::class)
@Module
object PaymentModule {
    /**
     * Without a scope annotation, each injection gets its own PaymentRepositoryImpl.
     */
    @Provides
    fun providePaymentRepository(dbHelper: DBHelper): PaymentRepository {
        return PaymentRepositoryImpl(dbHelper)
    }
}
