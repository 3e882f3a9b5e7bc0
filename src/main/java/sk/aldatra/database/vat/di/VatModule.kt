/*
 * Hilt module that builds the VAT repository from DBHelper, and builds the date-based VAT list use
 * case from that repository plus SPManager.
 */
package sk.aldatra.database.vat.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.utils.SPManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import sk.aldatra.database.vat.data.VatRepositoryImpl
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase
import sk.aldatra.database.vat.domain.VatRepository

@InstallIn(SingletonComponent::class)
@Module
object VatModule {

    @Provides
    fun provideVatRepository(
        dbHelper: DBHelper
    ): VatRepository =
        VatRepositoryImpl(dbHelper)

    /**
     * The use case is one shared instance. The repository above is unscoped, so the use case keeps
     * whichever repository instance it received when it was first built.
     */
    @Singleton
    @Provides
    fun provideGetValidVatListByDateUseCase(
        vatRepository: VatRepository,
        spManager: SPManager
    ): GetValidVatListByDateUseCase =
        GetValidVatListByDateUseCase(vatRepository, spManager)

}
