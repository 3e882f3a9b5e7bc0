/*
 * Tells Hilt how to build the receipt repositories and use cases in the singleton component.
 * DBHelper feeds both repositories, and those repositories then feed the two use cases. No
 * provider here is scoped, so each injection point gets a fresh instance. DBHelper,
 * DatabaseTransactionManager, PaymentRepository, ReceiptContactRepository and
 * GetValidVatListByDateUseCase must be bound elsewhere in the graph, or Dagger fails at build
 * time.
 */
package sk.aldatra.database.receipt.di

import com.zallador.a3pos.db.DBHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.common.data.DatabaseTransactionManager
import sk.aldatra.database.payment.domain.PaymentRepository
import sk.aldatra.database.receipt.data.ReceiptProductRepositoryImpl
import sk.aldatra.database.receipt.data.ReceiptRepositoryImpl
import sk.aldatra.database.receipt.domain.GetReceiptProductsBetweenDatesUseCase
import sk.aldatra.database.receipt.domain.PersistReceiptUseCase
import sk.aldatra.database.receipt.domain.ReceiptProductRepository
import sk.aldatra.database.receipt.domain.ReceiptRepository
import sk.aldatra.database.receiptcontact.domain.ReceiptContactRepository
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase

@Module
@InstallIn(SingletonComponent::class)
object ReceiptModule {

    /**
     * Besides DBHelper, the receipt repository takes GetValidVatListByDateUseCase, so the VAT
     * binding must resolve before any ReceiptRepository can be injected.
     */
    @Provides
    fun provideReceiptRepository(
        dbHelper: DBHelper,
        getValidVatListByDateUseCase: GetValidVatListByDateUseCase,
    ): ReceiptRepository = ReceiptRepositoryImpl(dbHelper, getValidVatListByDateUseCase)

    @Provides
    fun provideReceiptProductRepository(dbHelper: DBHelper): ReceiptProductRepository =
        ReceiptProductRepositoryImpl(dbHelper)

    @Provides
    fun provideGetReceiptProductsBetweenDatesUseCase(receiptProductRepository: ReceiptProductRepository): GetReceiptProductsBetweenDatesUseCase =
        GetReceiptProductsBetweenDatesUseCase(receiptProductRepository)

    /**
     * The return type is inferred from the constructor call, so this binds PersistReceiptUseCase;
     * changing that expression changes the bound type too.
     */
    @Provides
    fun providePersistReceiptUseCase(
        transactionManager: DatabaseTransactionManager,
        receiptRepository: ReceiptRepository,
        receiptProductRepository: ReceiptProductRepository,
        paymentRepository: PaymentRepository,
        receiptContactRepository: ReceiptContactRepository
    ) = PersistReceiptUseCase(
        transactionManager, receiptRepository, receiptProductRepository,
        paymentRepository, receiptContactRepository
    )
}
