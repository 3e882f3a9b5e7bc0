/*
 * Converts a server list of parked documents into local parked receipts with their product lines,
 * and builds a status report entry for the documents it processes. Each document is matched
 * against the existing receipts by UUID. One already parked locally is reported as success without
 * being rebuilt. One whose type is not among the five supported codes is rejected; any other is
 * mapped field by field into a Receipt and a list of Product. In the SK environment, return items
 * are checked against the local product table and can reject the whole document. When merge is
 * false, existing receipts not kept are added to the report with status 0 and returned for
 * cancelling; all results reach the caller only through the optional callback.
 */
package com.zallador.a3pos.utils

import android.content.Context
import com.zallador.a3pos.api.models.ParkedDocumentResponse
import com.zallador.a3pos.api.models.PostUpdateParkedStatusModel
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser
import com.zallador.a3pos.models.ReceiptAdditionalInfo
import com.zallador.a3pos.models.Row
import java.math.BigDecimal
import java.sql.SQLException
import java.util.Date
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object ParkedDocumentUtils {

    private val log by lazy { Logging(ParkedDocumentUtils::class.java.simpleName) }

    /**
     * Walks the response once in order, then, in replace mode, walks the existing receipts. An
     * existing receipt with the same UUID that is not parked does not block re-import, and
     * duplicate UUIDs within the response are each processed.
     */
    fun handleParkedDocumentsResponse(
        context: Context,
        parkedDocumentsResponse: List<ParkedDocumentResponse>,
        existingReceipts: List<Receipt>,
        merge: Boolean,
        callback: ((
            model: PostUpdateParkedStatusModel,
            validReceipts: List<Receipt>,
            receiptProductMap: Map<String, List<Product>>,
            receiptsToCancel: List<Receipt>,
            successCount: Int,
            failureCount: Int
        ) -> Unit)? = null
    ) {
        log { Event.Info.All("handleParkedDocumentsResponse called with ${parkedDocumentsResponse.size} documents") }
        val validReceipts = mutableListOf<Receipt>()
        val receiptProductMap = mutableMapOf<String, List<Product>>()

        // Starts at -1 so the first increment gives 0; it grows for every document, including
        // skipped and rejected ones, so the sequence numbers passed to getReceiptUniqueNumber can
        // have gaps.
        var receiptNum = -1
        val spManager = SPManager(context)
        val terminalUid = spManager.pidKey
        val isSkEnvironment = spManager.isSKEnvironment
        val model = PostUpdateParkedStatusModel()
        model.setDeviceType("A3Mobile")
        model.setSerialNumber(spManager.deviceId)
        // The document list is emptied before any status is added, so the report holds only
        // entries from this call.
        model.documents.clear()

        var successCount = 0
        var failureCount = 0
        val receiptDocumentTypesSK =
            setOf(DOCUMENT_TYPE_RECEIPT, DOCUMENT_TYPE_INVOICE, DOCUMENT_TYPE_PRO_FORMA,
                DOCUMENT_TYPE_ORDER, DOCUMENT_TYPE_DELIVERY_NOTE)
        // One timestamp is shared by the whole batch, so unique IDs built from it differ only by
        // receiptNum.
        val receiptDate = Date()

        for (parkedDocument in parkedDocumentsResponse) {
            log { Event.Info.Verbose("Processing document: ${parkedDocument.getuId()}") }
            receiptNum++
            val documentStatus = PostUpdateParkedStatusModel.DocumentStatus()
            documentStatus.uid = parkedDocument.getuId()

            val existingReceipt = existingReceipts.find { it.uuid == parkedDocument.getuId() }
            // An already parked local copy counts as success with status 2, but it is not added to
            // validReceipts or receiptProductMap.
            if (existingReceipt != null && existingReceipt.status == ReceiptStatus.RS_PARKED) {
                successCount++
                documentStatus.status = 2
                documentStatus.message = "Receipt with UUID ${parkedDocument.getuId()} already exists in local DB."
                log { Event.Info.Verbose(documentStatus.message) }
                model.documents.add(documentStatus)
                continue
            }

            // Only the five codes in receiptDocumentTypesSK are imported; any other type takes the
            // else branch and ends with status 9.
            val isSkDocument = receiptDocumentTypesSK.contains(parkedDocument.documentType)
            var isValid = true
            if (isSkDocument) {
                val receipt = Receipt()
                receipt.totalSum = parkedDocument.priceTotalInclVat
                receipt.uuid = parkedDocument.getuId()
                receipt.name = parkedDocument.documentNumber
                receipt.note = parkedDocument.text1
                val additionalInfo = ReceiptAdditionalInfo()
                if (!parkedDocument.text2.isNullOrBlank()) {
                    additionalInfo.otherInfo.add(
                        Row("", parkedDocument.text2, "text2")
                    )
                }
                if (!parkedDocument.text3.isNullOrBlank()) {
                    additionalInfo.otherInfo.add(
                        Row("", parkedDocument.text3, "text3")
                    )
                }
                // additionalInfo is assigned only when text2 or text3 had content, so otherwise
                // the receipt keeps its default.
                if (additionalInfo.otherInfo.size > 0) {
                    receipt.additionalInfo = additionalInfo
                }
                receipt.discount = BigDecimal.ZERO
                // Falls back to the current time when getDateObj returns null.
                receipt.dateCreated = parkedDocument.getDateObj() ?: Date()
                receipt.status = ReceiptStatus.RS_PARKED
                receipt.uniqueId =
                    Receipt.getReceiptUniqueNumber(terminalUid, receiptDate, receiptNum)
                if (!parkedDocument.barcode.isNullOrBlank()) {
                    receipt.uniqueNumber = parkedDocument.barcode
                } else {
                    // Without a barcode, the unique number is the unique ID prefixed with two
                    // zeros; for example, an ID of 123 gives 00123.
                    receipt.uniqueNumber = "00" + receipt.uniqueId
                }
                receipt.statusChangedBy = terminalUid
                receipt.setCashierNameAndPersonalNumber(
                    AuthenticatedUser("---", "---"))
                receipt.externalID = parkedDocument.documentNumber
                receipt.otherData = parkedDocument.textLong1
                receipt.reference = parkedDocument.reference
                // When the document lists no payment types, the receipt keeps its default
                // allowedPaymentTypes.
                if (parkedDocument.allowedPaymentTypes != null) {
                    receipt.allowedPaymentTypes =
                        parkedDocument.allowedPaymentTypes.toTypedArray()
                }
                // Receipt type is derived from the document type
                if (parkedDocument.documentType == DOCUMENT_TYPE_INVOICE
                    || parkedDocument.documentType == DOCUMENT_TYPE_DELIVERY_NOTE
                ) {
                    // Codes 1 and 11 give type 3 and codes 0, 40 and 10 give type 1, so every
                    // imported receipt gets type 1 or 3, which the item sign rules below depend
                    // on.
                    receipt.type = 3
                }
                if (parkedDocument.documentType == DOCUMENT_TYPE_RECEIPT
                    || parkedDocument.documentType == DOCUMENT_TYPE_PRO_FORMA
                    || parkedDocument.documentType == DOCUMENT_TYPE_ORDER
                ) {
                    receipt.type = 1
                }
                receipt.documentType =
                    parkedDocument.documentType
                receipt.paymentDocumentType = parkedDocument.paymentDocumentType
                // A missing flags object or flag gives 0.
                receipt.itemsQuantityConfirmation =
                    parkedDocument.flags?.itemsQuantityConfirmationFlag ?: 0

                val productList = mutableListOf<Product>()
                if (parkedDocument.items != null) {
                    for (item in parkedDocument.items) {
                        val product = Product()
                        // Return items get a negative amount on type 1 and a positive one on type 3
                        if (receipt.type == 1 && item.isReturn && item.quantity > BigDecimal.ZERO) {
                            // For example, a return of quantity 2 on type 1 becomes -2, while a
                            // return already sent as -2 takes the else branch and stays -2.
                            product.amount = item.quantity.negate()
                        } else {
                            product.amount = item.quantity
                        }
                        // On type 3, a return sent as -2 is flipped to 2; non-return items keep
                        // their quantity as sent on both types.
                        if (receipt.type == 3 && item.isReturn && product.amount < BigDecimal.ZERO) {
                            product.amount = product.amount.negate()
                        }
                        product.name = item.name
                        product.plu = item.article
                        product.ean = item.ean
                        product.vatIndex = item.vatId
                        product.price = item.priceInclVat
                        product.unit = DBUtils.getUnitWithIdFromDB(context, item.measureUnitId)
                        product.printOrderEnabled = true
                        product.externalID = parkedDocument.documentNumber
                        product.externalUid = item.externalUId
                        // The storno reference is copied only when it is non-blank; otherwise
                        // product.reference keeps its default.
                        if (!item.documentStornoReference.isNullOrBlank()) {
                            product.reference = item.documentStornoReference
                        }
                        // Return items must exist locally; non-returnable ones need a storno reference
                        if (isSkEnvironment && item.isReturn) {
                            var productNew: Product? = null
                            try {
                                // Matches the PLU column against the item's article; when several
                                // products share it, the first one returned is used.
                                val productInDB: List<Product>? = DBHelper.getInstance(context)
                                    .getDao(Product::class.java)
                                    .queryForEq("PLU", item.article)
                                if (productInDB != null && productInDB.size > 0) {
                                    productNew = productInDB[0]
                                }
                            } catch (e: SQLException) {
                                log { Event.Error.Verbose(e) }
                                e.printStackTrace()
                                isValid = false
                                documentStatus.message =
                                    "Product ${item.article} not found in local DB - SQL Exception!"
                            }
                            if (productNew == null) {
                                isValid = false
                                documentStatus.message = "Product ${item.article} not found in local DB"
                                // Stops reading further items of this document; the partial
                                // productList is discarded because isValid is false.
                                break
                            } else if (productNew.articleType != null) {
                                product.articleType = productNew.articleType
                                // Returnable packages may be returned without a storno reference;
                                // every other article type needs a non-blank one.
                                if (!productNew.articleType.isReturnablePackage) {
                                    if (item.documentStornoReference == null
                                        || item.documentStornoReference.isBlank()
                                    ) {
                                        isValid = false
                                        documentStatus.message =
                                            "Product ${item.article} - missing document storno reference"
                                        break
                                    }
                                }
                            }
                        }
                        // Items outside the SK environment, or not marked as returns, are added
                        // without any local lookup.
                        productList.add(product)
                    }
                }

                // The map is keyed by the document UUID, so a repeated UUID replaces the earlier
                // product list while both receipts stay in validReceipts.
                if (isValid) {
                    validReceipts.add(receipt)
                    receiptProductMap[receipt.uuid] = productList
                }
            } else {
                documentStatus.message = "Unsupported document type ${parkedDocument.documentType}"
                log { Event.Info.Verbose(documentStatus.message) }
                isValid = false
            }

            // failureCount includes both unsupported types and failed item checks; the message set
            // on failure is the last one written.
            if (isValid) {
                successCount++
                documentStatus.status = 2
            } else {
                failureCount++
                documentStatus.status = 9
            }
            model.documents.add(documentStatus)
        }
        val receiptsToCancel = mutableListOf<Receipt>()
        // In replace mode every existing receipt is reported with status 0 and returned for
        // cancelling, except those already reported above as parked, which are kept.
        if (!merge) {
            for (receipt in existingReceipts) {
                // A local receipt that is not parked is cancelled here even when the response
                // re-imports its UUID, so the caller can get the same UUID in both validReceipts
                // and receiptsToCancel.
                if (receipt.status == ReceiptStatus.RS_PARKED
                    && parkedDocumentsResponse.any { it.getuId() == receipt.uuid }
                ) {
                    continue
                }
                val documentStatus = PostUpdateParkedStatusModel.DocumentStatus()
                documentStatus.uid = receipt.uuid
                // Entries with status 0 carry no message.
                documentStatus.status = 0
                model.documents.add(documentStatus)
                receiptsToCancel.add(receipt)
            }
        }
        // Runs once, after all documents; when merge is true, receiptsToCancel is always empty.
        callback?.invoke(
            model,
            validReceipts,
            receiptProductMap,
            receiptsToCancel,
            successCount,
            failureCount
        )
    }
}
