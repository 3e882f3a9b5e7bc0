/*
 * Interface that only extends DividingDocumentRepositoryProviderEntryPoint and declares nothing of
 * its own.
 */
package sk.aldatra.database.dividingdocument.di;

public interface HiltWrapper_DividingDocumentRepositoryProviderEntryPoint extends DividingDocumentRepositoryProviderEntryPoint {
}
