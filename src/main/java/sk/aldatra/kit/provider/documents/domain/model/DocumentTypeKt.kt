/*
 * Looks up a DocumentType by code; an unmatched code, such as 5, gives UNKNOWN.
 */
@file:JvmName("DocumentTypeKt")

package sk.aldatra.kit.provider.documents.domain.model

fun fromDocumentType(number: Int): DocumentType =
    DocumentType.entries.firstOrNull { it.number == number } ?: DocumentType.UNKNOWN
