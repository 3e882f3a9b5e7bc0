/*
 * Binds DividingDocumentRepository to DividingDocumentRepositoryImpl in the application-wide Hilt
 * component, building the implementation from the injected DBHelper and
 * GetValidVatListByDateUseCase.
 */
package sk.aldatra.database.dividingdocument.di

import com.zallador.a3pos.db.DBHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.database.dividingdocument.data.DividingDocumentRepositoryImpl
import sk.aldatra.database.dividingdocument.domain.DividingDocumentRepository
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase

@Module
@InstallIn(SingletonComponent::class)
object DividingDocumentModule {
    /**
     * There is no scope annotation, so each injection creates a new instance; the cast sets the
     * binding type to the interface.
     */
    @Provides
    fun provideDividingDocumentRepository(
        dbHelper: DBHelper,
        getValidVatListByDateUseCase: GetValidVatListByDateUseCase
    ) = DividingDocumentRepositoryImpl(
        dbHelper,
        getValidVatListByDateUseCase
    ) as DividingDocumentRepository
}
