/*
 * Registers in Hilt's application-wide component how to build the receipt-contact repository, by
 * handing the injected DBHelper to ReceiptContactRepositoryImpl.
 */
package sk.aldatra.database.receiptcontact.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper

import dagger.Module
import dagger.Provides

import sk.aldatra.database.receiptcontact.data.ReceiptContactRepositoryImpl
import sk.aldatra.database.receiptcontact.domain.ReceiptContactRepository

@InstallIn(SingletonComponent::class)
@Module
object ReceiptContactModule {

    /**
     * Unscoped, so each injection point receives a newly built implementation.
     */
    @Provides
    fun provideReceiptContactRepository(
        dbHelper: DBHelper
    ): ReceiptContactRepository =
        ReceiptContactRepositoryImpl(dbHelper)

}
