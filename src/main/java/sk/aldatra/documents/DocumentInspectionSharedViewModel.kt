/*
 * Tracks one receipt under inspection: starting an inspection deep-copies the receipt, records the
 * total amount per EAN/PLU/price key and fills a list of remaining lines. Shift calls move amounts
 * between that remaining list and a selected product list, can also record shifted lines in a
 * cache, and emit each shift as an event that is replayed once to new collectors. From the cache,
 * buildCorrectionDocument persists a new receipt and marks the matching original lines as
 * restricted or partly cancelled. finishInspection can write the remaining and selected products
 * back to the document, then resets all state, and it must run before a fresh inspection starts.
 */
package sk.aldatra.documents

import dagger.hilt.android.lifecycle.HiltViewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.extensions.convertToProduct
import com.zallador.a3pos.extensions.convertToReceiptProduct
import com.zallador.a3pos.extensions.deepCopy
import com.zallador.a3pos.extensions.findProductByEanPluPrice
import com.zallador.a3pos.extensions.isPreparedFromPortal
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser
import com.zallador.a3pos.utils.DBUtils
import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.utils.model.ReceiptDeepCopy
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.kit.tool.logging.Event as LoggingEvent
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject

@HiltViewModel
class DocumentInspectionSharedViewModel @Inject constructor(
    private val application: Application,
    private val spManager: SPManager,
    private val dbHelper: DBHelper,
    private val uuidProvider: UuidProvider,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val getValidVatListByDateUseCase: GetValidVatListByDateUseCase
) : ViewModel() {

    /**
     * Deep copy taken at a fresh start; initValues reads it and finishInspection clears it.
     */
    private var originalReceipt: ReceiptDeepCopy? = null
    /**
     * Set from outside this class; isNecessaryToAddNote asks for a note only while this is false,
     * and finishInspection resets it.
     */
    var noteToDocumentAdded = false

    private val log by lazy { Logging(DocumentInspectionSharedViewModel::class.java.simpleName) }

    /**
     * Holds the deep-copied receipt, or the current receipt after
     * copyUnderInspectionDocumentToCurrentDocument; null between inspections.
     */
    private val _underInspectionDocument: MutableStateFlow<Receipt?> = MutableStateFlow(null)
    val underInspectionDocument: StateFlow<Receipt?> = _underInspectionDocument

    /**
     * True from startInspection until finishInspection; isInspectionInProgress also needs a
     * document, because continuing a session with none raises only this flag.
     */
    private val _inspectionInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val inspectionInProgress: StateFlow<Boolean> = _inspectionInProgress

    /**
     * Total original amount per EAN/PLU/price key, for example lines of 2 and 3 units give 5; used
     * as the available amount of selected products.
     */
    private val originalProductsWithAvailableAmountMap: MutableMap<InspectionProductMapKey, BigDecimal> = mutableMapOf()
    /**
     * Lines still left on the document, merged by EAN, PLU and price; a line shrinks when shifted
     * to the selected list and is removed at zero or below.
     */
    val remainingReceiptProductList = mutableListOf<ReceiptProduct>()
    /**
     * Lines shifted with saveToCache; they become the products of the correction document and are
     * cleared once it is built.
     */
    private val remainingReceiptProductListCache = mutableListOf<ReceiptProduct>()
    /**
     * Products moved off the remaining list, merged through the findProductByEanPluPrice
     * extension.
     */
    private val selectedProductList = mutableListOf<Product>()

    interface Event {
        data object None : Event
        data class ShiftReceiptProductToProduct(val from: ReceiptProduct, val to: Product) : Event
        data class ShiftProductToReceiptProduct(val from: Product, val to: ReceiptProduct) : Event
    }

    /**
     * Replay of one hands a new collector the last shift; finishInspection emits None so an old
     * shift is not replayed into the next session.
     */
    private val _event: MutableSharedFlow<Event> = MutableSharedFlow(replay = 1)
    val event: SharedFlow<Event> = _event

    @JvmOverloads
    fun startInspection(receipt: Receipt?, continueWithLastSession: Boolean = false) {
        log {
            LoggingEvent.Info.Verbose("Starting inspection for receipt with UUID: ${receipt?.uuid}, continuing last session: $continueWithLastSession.")
        }

        // A null receipt with nothing to continue leaves state and the progress flag untouched.
        if (receipt == null && !continueWithLastSession) {
            return
        }

        // A fresh start adds to the lists and the map without clearing them, so finishInspection
        // must have run first; continuing keeps the last session's state and only raises the flag.
        if (!continueWithLastSession) {
            originalReceipt = receipt?.deepCopy()
            originalReceipt?.let { initValues(it) }
        }
        _inspectionInProgress.value = true
    }

    private fun initValues(receiptDeepCopy: ReceiptDeepCopy) {
        _underInspectionDocument.value = receiptDeepCopy.receipt

        // Group receipt products by EAN, PLU, and price, then sum their amounts.
        val productGroups = receiptDeepCopy.receiptProducts
            .groupBy { InspectionProductMapKey(it.ean, it.plu, it.price) }

        // Example: lines of 2 and 3 units with the same EAN, PLU and price give one key worth 5.
        val aggregatedProductMap = productGroups.mapValues { (_, productsInGroup) ->
            productsInGroup.fold(BigDecimal.ZERO) { sum, receiptProduct ->
                sum.add(receiptProduct.amount)
            }
        }

        originalProductsWithAvailableAmountMap.putAll(aggregatedProductMap)

        // Each line goes through the merging add, so a second line with the same key adds its
        // amount to the first line's object instead of being listed.
        receiptDeepCopy.receiptProducts.forEach { receiptProduct ->
            addToRemainingProductList(receiptProduct, receiptProduct.amount)
        }
    }

    /**
     * Builds and persists a new receipt from the cached lines, then marks the original lines. Any
     * exception, including a failed product add, is logged and yields null; if it happens before
     * the clear, the cache stays filled.
     */
    fun buildCorrectionDocument(receipt: Receipt): Receipt? = try {
        var paymentType = DBUtils.getPaymentTypeById(application, receipt.paymentType)
        // Document type 40 falls back to a generic delivery note payment when no payment type is
        // found for the id.
        if (paymentType == null && receipt.documentType == 40) {
            paymentType = PaymentType.getGenericDeliveryNotePayment(application, receipt.documentType)
        }

        val invoicePaidByCash = receipt.type == 1
        // An unknown payment type counts as taxed.
        val noTaxReceipt = (paymentType?.isNoTaxPayment ?: false)

        // This map changes the cached items in place by setting reference, and negates the amount
        // only on the built products. restrictCancellationOnCanceledReceiptProducts reads those same items afterwards.
        val productList = remainingReceiptProductListCache.map {
            it.reference = receipt.fiscalId
            val gson = Gson()
            // Gson writes the cached ReceiptProduct as JSON and reads it back as a Product, so
            // fields sharing a JSON name carry over.
            val product = gson.fromJson(gson.toJson(it), Product::class.java)
            if (noTaxReceipt) {
                // Example: a cached line of 2 becomes a product of -2 on a no-tax correction.
                product.amount = product.amount.negate()
            }
            product
        }
        val date = Date()
        val newReceipt = Receipt()
        newReceipt.uuid = uuidProvider.uniqueUuidString()
        newReceipt.status = ReceiptStatus.RS_LOCKED
        newReceipt.additionalInfo = receipt.additionalInfo
        newReceipt.amountDiscount = BigDecimal.ZERO
        newReceipt.setCashierNameAndPersonalNumber(AuthenticatedUser(receipt.cashierName, receipt.cashierPersonalNumber))
        newReceipt.customerCardNumber = receipt.customerCardNumber
        newReceipt.dateCreated = date
        newReceipt.discount = BigDecimal.ZERO
        // Type 1 on the original gives document type 1; any other type gives 40.
        newReceipt.documentType = if (invoicePaidByCash) {
            1
        } else {
            40
        }
        newReceipt.emailTo = receipt.emailTo
        newReceipt.externalID = receipt.externalID
        newReceipt.fiscalCode1 = null
        newReceipt.fiscalCode2 = null
        newReceipt.fiscalId = null
        newReceipt.fiscalNumber = -1
        newReceipt.fiscalQrCode = null
        newReceipt.itemsQuantityConfirmation = 0
        newReceipt.lastParkingObjectId = receipt.lastParkingObjectId
        newReceipt.lastUsedUuidForPortal = receipt.lastUsedUuidForPortal
        // A no-tax payment gives the name STORNO and, below, type 6; otherwise the original name
        // and type 3.
        newReceipt.name = if (noTaxReceipt) "STORNO" else receipt.name
        newReceipt.note = receipt.note
        newReceipt.otherData = receipt.otherData
        newReceipt.pairingUId = receipt.pairingUId
        newReceipt.paymentDocumentType = receipt.paymentDocumentType
        newReceipt.paymentMessage = receipt.paymentMessage
        newReceipt.paymentType = receipt.paymentType
        newReceipt.priceCode = receipt.priceCode
        newReceipt.reference = receipt.reference
        newReceipt.refuseStorno = true
        newReceipt.requireClosure = receipt.requireClosure
        newReceipt.rounding = null
        newReceipt.status = ReceiptStatus.RS_PARKED
        newReceipt.tipAmount = BigDecimal.ZERO
        newReceipt.totalSum = BigDecimal.ZERO
        newReceipt.type = if (noTaxReceipt) 6 else 3
        newReceipt.uniqueId = Receipt.generateReceiptUniqueId(application, date)
        newReceipt.uniqueNumber = Receipt.getReceiptUniqueNumberStr(spManager.pidKey, date)
        newReceipt.allowedPaymentTypes = arrayOf(receipt.paymentType)

        // Throws if the products cannot be added, which the catch below turns into null.
        tryCreateOrUpdateReceiptWithProducts(newReceipt, productList)

        val existingProducts = receipt.products
        // Runs only after the new receipt and its products are saved, so original lines are marked
        // only once the correction exists.
        restrictCancellationOnCanceledReceiptProducts(existingProducts.toMutableList())

        // Clearing makes shouldDoCorrectionDocument false until new lines are cached.
        remainingReceiptProductListCache.clear()

        log {
            LoggingEvent.Info.Verbose("Correction document with UUID: ${newReceipt.uuid} created for receipt with UUID: ${receipt.uuid}.")
        }
        newReceipt
    } catch (e: Exception) {
        log {
            LoggingEvent.Error.Critical(e, "Error while creating correction document for receipt with UUID: ${receipt.uuid}")
        }
        null
    }

    /**
     * Only the first original line with the cached line's EAN, PLU and price is marked. A full
     * match, compared with compareTo so 2.0 equals 2.00, restricts storno on that line; any other
     * amount is recorded as its cancel quantity, for example 1 of 3.
     */
    private fun restrictCancellationOnCanceledReceiptProducts(receiptProductList: MutableList<ReceiptProduct>) {
        // Pair each cached product with its line on the original receipt, capturing the amount being corrected.
        val correctedAmounts = mutableMapOf<ReceiptProduct, BigDecimal>()
        remainingReceiptProductListCache.forEach { cachedProduct ->
            findReceiptProduct(receiptProductList, cachedProduct)?.let { product ->
                correctedAmounts[product] = cachedProduct.amount
            }
        }

        correctedAmounts.forEach { (product, correctedAmount) ->
            if (correctedAmount.compareTo(product.amount) == 0) {
                ReceiptProduct.restrictStorno(application, product.id)
            } else {
                ReceiptProduct.addCancelQuantity(application, product.id, correctedAmount)
            }
        }
    }

    /**
     * Emits inside viewModelScope, so callers need not suspend.
     */
    private fun setEvent(eventParam: Event) {
        viewModelScope.launch {
            _event.emit(eventParam)
        }
    }

    /**
     * Saves the receipt, reloads it through the DAO, then adds and persists the products; a false
     * result becomes an exception that buildCorrectionDocument catches and finishInspection passes
     * to its caller.
     */
    private fun tryCreateOrUpdateReceiptWithProducts(receipt: Receipt, productList: List<Product>) {
        val receiptDao = dbHelper.getDao(Receipt::class.java)
        receiptDao.createOrUpdate(receipt)
        receiptDao.refresh(receipt)

        val resultOfAddProducts = receipt.addProductsToReceiptAndPersist(application, productList)
        if (!resultOfAddProducts) {
            throw Exception("Failed to create receipt with products.")
        }
    }

    /**
     * Does [rollback] changes on receipt and it's products if [rollback] set as true.
     */
    @JvmOverloads
    fun finishInspection(rollback: Boolean = false) {
        log {
            LoggingEvent.Info.All("finishInspection(rollback = $rollback)")
        }

        // Rollback replaces the document's stored lines with the remaining plus the selected
        // amounts, so the total is kept; for example 5 units with 2 shifted come back as lines of
        // 3 and 2.
        if (rollback) {
            underInspectionDocument.value?.let { document ->

                DBUtils.deleteReceiptProducts(document, application)

                val products = remainingReceiptProductList.map {
                    it.convertToProduct(application, it.amount)
                }.plus(selectedProductList)

                tryCreateOrUpdateReceiptWithProducts(document, products)

                document.status = ReceiptStatus.RS_PARKED
                document.persist(application)
            }
        }

        // The reset runs with or without rollback, leaving nothing for the next fresh
        // startInspection to merge into.
        originalReceipt = null
        originalProductsWithAvailableAmountMap.clear()
        remainingReceiptProductList.clear()
        remainingReceiptProductListCache.clear()
        selectedProductList.clear()
        _underInspectionDocument.value = null
        noteToDocumentAdded = false

        _inspectionInProgress.value = false

        setEvent(Event.None)

        log {
            LoggingEvent.Info.Verbose("Inspection finished.")
        }
    }

    /**
     * A key missing from the original totals reports an available amount of one.
     */
    private fun findAvailableAmountForSpecificProduct(product: Product) =
        originalProductsWithAvailableAmountMap[InspectionProductMapKey(product.ean, product.plu, product.price)] ?: BigDecimal.ONE

    /**
     * Cached lines exist only after shifts with saveToCache and are cleared by building the
     * document or by finishing.
     */
    fun shouldDoCorrectionDocument(): Boolean {
        return remoteSettingsRepository.distributionAutoCorrDocEnabled && remainingReceiptProductListCache.isNotEmpty()
    }

    /**
     * A continued session with no document leaves the flag true but this false.
     */
    fun isInspectionInProgress() = inspectionInProgress.value && underInspectionDocument.value != null

    /**
     * Copies header fields from the inspected document into current and deletes the inspected
     * document from the database. The let runs even when there is no inspected document, so
     * current is still persisted and becomes the inspected document.
     */
    fun copyUnderInspectionDocumentToCurrentDocument(current: Receipt) = underInspectionDocument.value?.apply {
        // Borrow some values
        current.pairingUId =
            if (isPreparedFromPortal()) {
                // A portal-prepared document is linked by its own UUID; otherwise its existing
                // pairing id is carried over.
                uuid
            } else {
                pairingUId
            }

        current.externalID = externalID
        current.name = name
        current.note = note
        current.otherData = otherData
        current.emailTo = emailTo
        current.customerCardNumber = customerCardNumber
        current.priceCode = priceCode
        current.reference = reference
        current.allowedPaymentTypes = allowedPaymentTypes
        current.paymentType = paymentType
        current.paymentDocumentType = paymentDocumentType
        current.documentType = documentType
        current.itemsQuantityConfirmation = itemsQuantityConfirmation
        current.uniqueNumber = uniqueNumber

        DBUtils.deleteReceipt(this, application)    // Removes document from the database
    }.let {
        current.persist(application)
        _underInspectionDocument.value = current
    }

    /**
     * A null amount means one. The remaining line drops by the amount, the cache grows only when
     * saveToCache is set, and the event carries a product whose amount is the new selected total
     * for that key.
     */
    @JvmOverloads
    fun shiftToSelectedProducts(receiptProduct: ReceiptProduct, amount: BigDecimal? = BigDecimal.ONE, saveToCache: Boolean = false) {
        val shiftAmount = amount ?: BigDecimal.ONE
        removeFromRemainingProductList(receiptProduct, shiftAmount)

        if (saveToCache) {
            addToCacheRemainingProductList(receiptProduct, shiftAmount)
        }

        setEvent(
            Event.ShiftReceiptProductToProduct(
                receiptProduct, addToSelectedListAndRecalculateAmount(
                    product = receiptProduct.convertToProduct(application, shiftAmount),
                    amount = shiftAmount
                )
            )
        )
    }

    /**
     * Reverse shift: the product becomes a receipt line built with the VAT list valid today, then
     * merges into the remaining list; a product not found in the selected list is still added to
     * remaining.
     */
    @JvmOverloads
    fun shiftToRemainingProducts(product: Product, amount: BigDecimal? = BigDecimal.ONE) {
        val shiftAmount = amount ?: BigDecimal.ONE
        removeFromSelectedProductList(product, shiftAmount)
        val receiptProduct = product.convertToReceiptProduct(getValidVatListByDateUseCase(Date()))
        addToRemainingProductList(receiptProduct, shiftAmount)
        setEvent(
            Event.ShiftProductToReceiptProduct(
                product, receiptProduct
            )
        )
    }

    /**
     * A new line is stored as the passed object with its amount overwritten, so the caller's
     * object changes.
     */
    private fun addToRemainingProductList(receiptProduct: ReceiptProduct, amount: BigDecimal) {
        val existingProduct = findReceiptProduct(remainingReceiptProductList, receiptProduct)

        if (existingProduct != null) {
            existingProduct.amount = existingProduct.amount.add(amount)
        } else {
            receiptProduct.amount = amount
            remainingReceiptProductList.add(receiptProduct)
        }
    }

    /**
     * Same merge as for the remaining list, applied to the cache that feeds the correction
     * document.
     */
    private fun addToCacheRemainingProductList(receiptProduct: ReceiptProduct, amount: BigDecimal) {
        val existingProduct = findReceiptProduct(remainingReceiptProductListCache, receiptProduct)

        if (existingProduct != null) {
            existingProduct.amount = existingProduct.amount.add(amount)
        } else {
            receiptProduct.amount = amount
            remainingReceiptProductListCache.add(receiptProduct)
        }
    }

    /**
     * Returns the passed product, not the list element. When a match exists, the returned
     * product's amount is set to the merged total, for example 2 selected plus 1 gives 3, and its
     * available amount comes from the original totals.
     */
    private fun addToSelectedListAndRecalculateAmount(product: Product, amount: BigDecimal): Product {
        val existingProduct = selectedProductList.findProductByEanPluPrice(product)
        val productToBeReturned =
            if (existingProduct != null) {
                existingProduct.amount = existingProduct.amount.add(amount)
                existingProduct
            } else {
                product.amount = amount
                selectedProductList.add(product)
                product
            }
        product.setAvailableAmount(findAvailableAmountForSpecificProduct(product))
        product.amount = productToBeReturned.amount

        return product
    }

    /**
     * A missing line is ignored; a line at zero or below is removed, so shifting more than is left
     * just drops it.
     */
    private fun removeFromRemainingProductList(receiptProduct: ReceiptProduct, amount: BigDecimal) {
        val existingProduct = findReceiptProduct(remainingReceiptProductList, receiptProduct)
        if (existingProduct != null) {
            existingProduct.amount = existingProduct.amount.subtract(amount)
            if (existingProduct.amount <= BigDecimal.ZERO) {
                remainingReceiptProductList.remove(existingProduct)
            }
        }
    }

    private fun removeFromSelectedProductList(product: Product, amount: BigDecimal) {
        val existingProduct = selectedProductList.findProductByEanPluPrice(product)
        if (existingProduct != null) {
            existingProduct.amount = existingProduct.amount.subtract(amount)
            if (existingProduct.amount <= BigDecimal.ZERO) {
                selectedProductList.remove(existingProduct)
            }
        }
    }

    /**
     * Lines match on equal EAN, PLU and price, and the first match wins.
     */
    private fun findReceiptProduct(products: MutableList<ReceiptProduct>, receiptProduct: ReceiptProduct): ReceiptProduct? =
        products.firstOrNull {
            it.ean == receiptProduct.ean &&
                    it.plu == receiptProduct.plu &&
                    it.price == receiptProduct.price
        }

    /**
     * A note is asked for while the setting is on, some line is left or cached, and no note has
     * been added yet.
     */
    fun isNecessaryToAddNote(): Boolean = remoteSettingsRepository.distributionAutoCorrDocEnabled && (remainingReceiptProductListCache.isNotEmpty() || remainingReceiptProductList.isNotEmpty()) && !noteToDocumentAdded
}
