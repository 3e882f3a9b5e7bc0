/*
 * Gives code that cannot use constructor injection the DividingDocumentRepository binding from the
 * singleton Hilt component, through DividingDocumentRepositoryProviderEntryPoint.
 */
package sk.aldatra.database.dividingdocument.di

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import sk.aldatra.database.dividingdocument.domain.DividingDocumentRepository

object DividingDocumentRepositoryProvider {

    @JvmStatic
    fun getInstance(context: Context): DividingDocumentRepository {
        // fromApplication resolves the application from the context, so any Context works here.
        return EntryPointAccessors.fromApplication(
            context = context,
            entryPoint = DividingDocumentRepositoryProviderEntryPoint::class.java
        ).getDividingDocumentRepository()
    }
}
