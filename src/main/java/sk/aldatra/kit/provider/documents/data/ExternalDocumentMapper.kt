/*
 * Turns one document from a search response into the domain ExternalDocument. Every field is
 * copied as it is, except the document type, which goes through fromDocumentType.
 */
package sk.aldatra.kit.provider.documents.data

import sk.aldatra.kit.provider.documents.domain.model.ExternalDocument
import sk.aldatra.kit.provider.documents.domain.model.fromDocumentType
import sk.aldatra.kit.provider.server.documents.model.SearchExternalResponseDto

/**
 * The id is not taken from the DTO but passed in by the caller. The repository passes the
 * document's list position as text.
 */
internal fun SearchExternalResponseDto.DocumentDto.toExternalDocument(id: String) = ExternalDocument(
    id = id,
    documentType = fromDocumentType(documentType),
    date = date,
    dueDate = dueDate,
    documentNumber = documentNumber,
    reference = reference,
    amount = amount,
    companyId = companyId,
    companyName = companyName,
    companyId2 = companyId2,
    companyName2 = companyName2
)
