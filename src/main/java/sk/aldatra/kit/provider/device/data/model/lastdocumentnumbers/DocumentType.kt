/*
 * Names the two document kinds that a PosLastDocumentNumber record is keyed by.
 */
package sk.aldatra.kit.provider.device.data.model.lastdocumentnumbers

enum class DocumentType { DAILY_CLOSURE, CASH_WITHDRAWAL }
