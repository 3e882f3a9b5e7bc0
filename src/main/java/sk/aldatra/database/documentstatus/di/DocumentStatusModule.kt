/*
 * Hilt module in the singleton component that builds DocumentStatusRepository by wrapping the
 * DBHelper and SPManager supplied by the graph.
 */
package sk.aldatra.database.documentstatus.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.utils.SPManager
import dagger.Module
import dagger.Provides
import sk.aldatra.database.documentstatus.data.DocumentStatusRepositoryImpl
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository

@InstallIn(SingletonComponent::class)
@Module
object DocumentStatusModule {

    /**
     * Unscoped, so each request for DocumentStatusRepository gets a new
     * DocumentStatusRepositoryImpl.
     */
    @Provides
    fun provideDocumentStatusRepository(
        dbHelper: DBHelper,
        spManager: SPManager
    ): DocumentStatusRepository {
        return DocumentStatusRepositoryImpl(dbHelper, spManager)
    }
}
