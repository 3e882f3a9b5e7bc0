/*
 * Turns bills, receipts and kitchen orders into data for a native-protocol printer. Fiscal
 * documents come out as a structured Document, receipt copies and unfinished-change slips as lists
 * of raw command strings, and orders as an Order of text lines. Every bill-related builder reads
 * the current business country once per call from an eagerly collected StateFlow; the country
 * supplies the currency symbol and the rounding mode. In createDocument the bill items become
 * protocol items, invoices then collapse them into one line, and a rounding item may be appended.
 * Payments get the cash rounding and a money-back entry, and invoice cancellations flip the sign
 * of totals, rounding and payments.
 */
package sk.aldatra.kit.provider.bills.data.repository

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.Resource
import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.format

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn

import sk.aldatra.kit.provider.bills.ProviderBillsMR
import sk.aldatra.kit.provider.bills.domain.model.billitem.BillItemWithNotes
import sk.aldatra.kit.provider.bills.domain.order.OrderPrinter
import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeMoneyBackPaymentUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalAmountUseCase
import sk.aldatra.kit.provider.bills.domain.usecase.formatting.FormatDiscountUseCase
import sk.aldatra.kit.provider.codelists.bills.domain.model.Bill
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillItem
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillType
import sk.aldatra.kit.provider.codelists.bills.domain.model.isInvoice
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.common.ProviderCommonMR
import sk.aldatra.kit.provider.common.ResourceProvider
import sk.aldatra.kit.provider.common.price.domain.CalculateOriginalPriceUseCase
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider
import sk.aldatra.kit.provider.country.data.model.Country
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolCommandsBuilder
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.tool.common.isNegative
import sk.aldatra.kit.tool.common.toDisplayDateTimeCompact
import sk.aldatra.kit.tool.common.toDisplayDateTimeWithoutSeconds
import sk.aldatra.kit.tool.common.toElapsedTime
import sk.aldatra.kit.tool.common.formatting.domain.FormatDoubleUseCase

/**
 * Holds no mutable state besides the country flow, so each call builds its result only from its
 * arguments and the injected providers.
 */
internal class NativeProtocolCommandsCreatorImpl(
    private val resourceProvider: ResourceProvider,
    private val computeRoundingUseCase: ComputeRoundingUseCase,
    private val totalAmountUseCase: TotalAmountUseCase,
    private val pidProvider: PidProvider,
    mainCoroutineScope: CoroutineScope,
    observeSelectedBusinessCountryOrThrowUseCase: ObserveSelectedBusinessCountryOrThrowUseCase,
    private val computeMoneyBackPaymentUseCase: ComputeMoneyBackPaymentUseCase,
    private val projectConfig: ProjectConfig,
    private val uuidProvider: UuidProvider,
    private val roundingProvider: RoundingProvider
) : NativeProtocolCommandsCreator {

    /**
     * Collection starts eagerly at construction so that value can be read synchronously. If the
     * upstream throws (no business country selected yet), it is read again a second later, so a
     * country selected later is taken; until then the value is Slovakia.
     */
    private val country: StateFlow<Country> = observeSelectedBusinessCountryOrThrowUseCase()
        .retry { delay(1_000); true }
        .stateIn(
            scope = mainCoroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = Country.Slovakia
        )

    /**
     * Precondition: billPayments must not be empty, because the document type is taken from its
     * first element and first() throws on an empty list. The result assembles signed totals,
     * items, payments and the text blocks printed around them.
     */
    override fun createDocument(
        bill: Bill,
        billItems: List<BillItemWithNotes>,
        billPayments: List<BillPayment>,
        billNotes: List<String>,
        isFiscalProviderActivated: Boolean
    ): NativeProtocolCommandsBuilder.Document {
        // Reading the value once keeps every formatting and rounding decision in this call on the
        // same country, even if the flow updates meanwhile.
        val countryData = country.value
        // Only invoice cancellations are negated. For example, totalSumIncDisc 12.50 becomes
        // -12.50 before rounding; every other type keeps its sign.
        val signCorrection: Int = if (bill.type == BillType.InvoiceCancellation) {
            -1
        } else {
            1
        }
        val totalAmountToPay = roundingProvider.round(bill.totalSumIncDisc * signCorrection.toDouble())
        // Rounding is computed from the unsigned total and the payments, and the cancellation sign
        // is applied only afterwards, on the delta.
        val roundingInfo = computeRoundingUseCase(bill.totalSumIncDisc, billPayments)
        val rounding = roundingProvider.round(roundingInfo.delta * signCorrection.toDouble())

        // Item order matters: converted bill items, then the invoice replacement (which may
        // discard them), then the rounding item, which is appended last. Payments receive the
        // unsigned total plus the sign, so they can apply it after the money-back calculation.
        return NativeProtocolCommandsBuilder.Document(
            uuid = bill.uuid,
            type = toFtOpenType(billPayments.first().paymentTypeInfo, bill.type),
            items = toItems(billItems, countryData, isFiscalProviderActivated).let { items ->
                addRoundingItem(
                    addDefaultInvoiceItem(
                        items, bill.type, totalAmountToPay
                    ), countryData, rounding
                )
            },
            payments = toPayments(billPayments, bill.totalSumIncDisc, rounding, countryData, signCorrection),
            totalAmount = totalAmountToPay.toString(),
            implementationSoftwareId = projectConfig.implementationSoftwareId?.toInt(),
            pairingPid = pidProvider.pid,
            reference = bill.reference,
            linesAfterHead = listOf(resourceProvider.text(ProviderBillsMR.strings.cashier_number_x.format(bill.userId.value.toString()))),
            linesBeforeTotal = if (bill.type.isInvoice()) {
                // Only invoice types print the reference before the total; listOfNotNull gives an
                // empty list when the reference is null.
                listOfNotNull(bill.reference)
            } else {
                listOf()
            },
            linesAfterPayments = createLineAfterPayments(billNotes, bill, billItems),
            paragonNumber = bill.paragonData?.paragonNumber,
            paragonDatetime = bill.paragonData?.paragonDatetime?.toDisplayDateTimeCompact()
        )
    }

    /**
     * Lines come out in a fixed order: bill notes first, then the paragon time, the order number
     * and finally the elapsed time for parked bills. Each extra line is added only when its source
     * value exists.
     */
    private fun createLineAfterPayments(
        billNotes: List<String>,
        bill: Bill,
        billItems: List<BillItemWithNotes>
    ): List<String> {
        val resultList = billNotes.toMutableList()

        bill.paragonData?.paragonDatetime?.let { datetime ->
            val printableDatetime = datetime.toDisplayDateTimeWithoutSeconds()
            val time = resourceProvider.text(
                ProviderBillsMR.strings.bill_paragon_datetime.format(printableDatetime)
            )
            resultList.add(time)
        }

        // Takes the highest shop-scoped order number among the items. For example, items from
        // orders 3 and 7 print 7. If no item belongs to an order, maxOrNull gives null and no line
        // is added.
        val orderNumber = billItems
            .mapNotNull { it.billItem.billOrder?.shopScopedOrderNumber }
            .maxOrNull()

        orderNumber?.let { number ->
            val tableNumber = resourceProvider.text(ProviderBillsMR.strings.print_order_text) + ": $number"
            resultList.add(tableNumber)
        }

        val elapsedTime = getElapsedTime(bill)
        elapsedTime?.let {
            resultList.add(it)
        }

        return resultList
    }

    /**
     * Returns a line only for parked bills (parkedData not null). The time is measured from the
     * bill's creation to now, so the same bill prints a different value on each call.
     */
    private fun getElapsedTime(bill: Bill): String? {
        bill.parkedData?.let {
            val elapsedTime = bill.createdAtUtc.toElapsedTime()

            // Each unit appears only when it is above zero. For example, 1 day, 0 hours and 5
            // minutes prints the day part directly followed by the minute part, and the hours are
            // omitted.
            val elapsedTimeDays = if (elapsedTime.days > 0) {
                resourceProvider.text(ProviderCommonMR.strings.elapsed_date_days_character).format(elapsedTime.days)
            } else {
                null
            }
            val elapsedTimeHours = if (elapsedTime.hours > 0) {
                resourceProvider.text(ProviderCommonMR.strings.elapsed_date_hours_character).format(elapsedTime.hours)
            } else {
                null
            }
            val elapsedTimeMinutes = if (elapsedTime.minutes > 0) {
                resourceProvider.text(ProviderCommonMR.strings.elapsed_date_minutes_character).format(elapsedTime.minutes)
            } else {
                null
            }

            // When the elapsed time reports zero, the "less than a minute" text replaces the unit
            // parts; otherwise the non-null parts are joined with no separator.
            val printedElapsedTime = if (elapsedTime.isZero()) {
                resourceProvider.text(ProviderCommonMR.strings.elapsed_date_less_then_minute)
            } else {
                listOf(elapsedTimeDays, elapsedTimeHours, elapsedTimeMinutes)
                    .filterNotNull()
                    .joinToString("")
            }

            return resourceProvider.text(ProviderBillsMR.strings.bill_elapsed_time.format(printedElapsedTime))
        }
        return null
    }

    /**
     * Builds a non-fiscal copy as raw commands in a fixed order: unique id, optional software id,
     * optional pairing PID, open, the uppercase copy header, item commands, a separator, the sum,
     * a separator, one line per payment, then close. It uses a fresh UUID rather than the bill's,
     * and the sum is recomputed from the items, not taken from the bill total.
     */
    override fun createDocumentCopy(
        bill: Bill,
        billItems: List<BillItemWithNotes>,
        billPayments: List<BillPayment>,
        isFiscalProviderActivated: Boolean
    ): List<String> {
        val countryData = country.value
        // The sum comes from the items alone, so it carries no bill rounding, no invoice
        // replacement and no cancellation sign.
        val formattedSum = formatPrice(totalAmountUseCase(billItems.map { it.billItem }), countryData)
        val items = toItems(billItems, countryData, isFiscalProviderActivated)
        val pid = pidProvider.pid

        val commands = mutableListOf<String>()
        commands.add(NativeProtocolCommand.FtUid.command + uuidProvider.uniqueUuidString())
        // The software id and pairing PID commands are left out when their values are null.
        projectConfig.implementationSoftwareId?.let { commands.add(NativeProtocolCommand.FsImpSwId.command + it) }

        if (pid != null) {
            commands.add(NativeProtocolCommand.FsPairPid.command + pid)
        }

        commands.add(
            NativeProtocolCommand.FtOpen.command + NativeProtocolCommand.FtOpen.Type.NON_FISCAL_DOCUMENT.value.toInt()
        )
        commands.add(
            NativeProtocolCommand.FText.command + resourceProvider.text(ProviderBillsMR.strings.copy).uppercase()
        )

        // Each item builds its own list of commands, and these are flattened in item order.
        commands.addAll(items.flatMap {
            it.build()
        })

        commands.add(
            NativeProtocolCommand.FText.command + "----------------------------------------------------------------"
        )

        commands.add(
            NativeProtocolCommand.FText.command + "%W" + resourceProvider.text(ProviderBillsMR.strings.sum)
                .uppercase() + ":    " + formattedSum
        )

        commands.add(
            NativeProtocolCommand.FText.command + "----------------------------------------------------------------"
        )

        commands.addAll(
            billPayments.map {
                // Each payment prints its type name and its unsigned, unrounded sum in the country
                // currency.
                NativeProtocolCommand.FText.command + "%W" + it.paymentTypeInfo.name + ":    " + formatPrice(it.sumValue, countryData)
            }
        )

        commands.add(NativeProtocolCommand.FtClose.command)

        return commands
    }

    /**
     * Builds a non-fiscal slip reporting that a kiosk could not give full change. Unlike the copy,
     * it sends no software id or pairing PID. The amounts are printed as given, with no sign
     * correction or rounding applied here.
     */
    override suspend fun createUnfinishedChangeDocument(
        amountToPay: Double,
        paidTotal: Double,
        changeGiven: Double,
        changeToGive: Double
    ): List<String> {
        val countryData = country.value
        val commands = mutableListOf<String>()
        commands.add(NativeProtocolCommand.FtUid.command + uuidProvider.uniqueUuidString())
        commands.add(
            NativeProtocolCommand.FtOpen.command + NativeProtocolCommand.FtOpen.Type.NON_FISCAL_DOCUMENT.value.toInt()
        )
        commands.add(
            NativeProtocolCommand.FText.command + resourceProvider.text(ProviderBillsMR.strings.kiosk_cash_payment_not_enough_money_for_change)
        )
        // Two bare text commands print two empty lines between the heading and the amounts.
        commands.add(NativeProtocolCommand.FText.command)
        commands.add(NativeProtocolCommand.FText.command)
        commands.add(
            NativeProtocolCommand.FText.command +
                    resourceProvider.text(ProviderBillsMR.strings.kiosk_cash_payment_total_to_pay.format(formatPrice(amountToPay, countryData)))
        )
        commands.add(
            NativeProtocolCommand.FText.command +
                    resourceProvider.text(ProviderBillsMR.strings.kiosk_cash_payment_total_paid.format(formatPrice(paidTotal, countryData)))
        )
        commands.add(
            NativeProtocolCommand.FText.command +
                    resourceProvider.text(ProviderBillsMR.strings.kiosk_cash_payment_change_given.format(formatPrice(changeGiven, countryData)))
        )
        commands.add(
            NativeProtocolCommand.FText.command +
                    resourceProvider.text(ProviderBillsMR.strings.kiosk_cash_payment_change_to_give.format(formatPrice(changeToGive, countryData)))
        )
        commands.add(NativeProtocolCommand.FtClose.command)
        return commands
    }

    /**
     * Formats the number and appends a space and the country's ISO 4217 currency symbol.
     */
    private fun formatPrice(price: Double, country: Country): String {
        return FormatDoubleUseCase(price) + " " + country.currencyIso4217Symbol
    }

    /**
     * A non-taxable first payment forces a non-fiscal document whatever the bill type; otherwise
     * the bill type picks the document type.
     */
    private fun toFtOpenType(
        paymentTypeInfo: BillPayment.PaymentTypeInfo,
        type: BillType
    ) : NativeProtocolCommand.FtOpen.Type {
        val ftOpenType = when {
            paymentTypeInfo.nonTaxable -> NativeProtocolCommand.FtOpen.Type.NON_FISCAL_DOCUMENT
            else -> type.toDocumentType()
        }
        return ftOpenType
    }

    /**
     * Produces one protocol item per bill item, in the same order. The Item constructor is called
     * positionally, so these arguments must keep the parameter order.
     */
    private fun toItems(
        items: List<BillItemWithNotes>,
        country: Country,
        isFiscalProviderActivated: Boolean
    ): List<NativeProtocolCommandsBuilder.Document.Item> {
        return items.map {
            val fnItemType = toNativeProtocolItemType(it.billItem, isFiscalProviderActivated)
            val amount = toNativeProtocolAmount(it.billItem)
            val quantity = it.billItem.quantity.toString()
            val measureUnit = it.billItem.measureUnit?.name ?: ""
            val name = it.billItem.name
            val vatIndex = it.billItem.vatGroupIndex
            val plu = it.billItem.plu
            val isNetto = it.billItem.isNetto
            // Items with a negative quantity (returns) carry no discounts.
            val discounts = if (it.billItem.quantity.isNegative()) {
                emptyList()
            } else {
                toNativeProtocolDiscounts(it.billItem, country)
            }
            val reference = toNativeProtocolReference(it.billItem)
            val serialNumber = it.billItem.serialNumber
            // A description is added only when the item has a serial number.
            val description = it.billItem.serialNumber?.let {
                resourceProvider.text(ProviderBillsMR.strings.serial_number_description.format(serialNumber))
            }
            return@map NativeProtocolCommandsBuilder.Document.Item(
                quantity,
                amount,
                vatIndex.value,
                fnItemType,
                measureUnit,
                name,
                plu,
                isNetto,
                reference,
                discounts,
                serialNumber,
                description,
                it.notes,
            )
        }.toList()
    }

    /**
     * Item type codes are sent only when a fiscal provider is active; otherwise the type is null.
     * The returnable-pack check comes first, so a returned returnable pack with a negative
     * quantity still gets "VO" rather than "V". Every other item gets "K", whether or not it has
     * an article type.
     */
    private fun toNativeProtocolItemType(item: BillItem, isFiscalProviderActivated: Boolean): String? {
        return if (isFiscalProviderActivated) {
            when {
                item.articleType?.isReturnablePack == true -> "VO"
                item.quantity.isNegative() -> "V"
                item.articleType == null -> "K"
                else -> "K"
            }
        } else {
            null
        }
    }

    private fun toNativeProtocolAmount(item: BillItem): String {
        // With discount data the original unit price is printed, otherwise the discounted total.
        return if (item.shouldProcessDiscountData()) {
            // The unit price including VAT and the quantity are passed to
            // CalculateOriginalPriceUseCase to get the per-unit price that is printed.
            val originalOrRawPricePerOneUnit = CalculateOriginalPriceUseCase(
                item.unitPriceInclVat,
                item.quantity
            )
            FormatDoubleUseCase(originalOrRawPricePerOneUnit)
        } else {
            FormatDoubleUseCase(item.totalSumInclDisc)
        }
    }

    /**
     * An explicit reference takes priority. Win-payout articles without a reference use their name
     * in lowercase, and all other items get no reference.
     */
    private fun toNativeProtocolReference(item: BillItem): String? {
        return when {
            item.reference != null -> item.reference
            item.articleType?.isWinPayout == true -> item.name.lowercase()
            else -> null
        }
    }

    /**
     * Makes one protocol discount per entry in allDiscounts. Each one carries the item's VAT index
     * and the discount value as Double.toString().
     */
    private fun toNativeProtocolDiscounts(
        item: BillItem,
        country: Country
    ): List<NativeProtocolCommandsBuilder.Document.Item.Discount> {
        return item.allDiscounts.map {
            NativeProtocolCommandsBuilder.Document.Item.Discount(
                text = getDiscountLabel(it, country),
                amount = it.value.toString(),
                vatIndex = item.vatGroupIndex.value
            )
        }
    }

    /**
     * The label is the item-discount or bill-discount name, a space, and the formatted discount
     * with the currency symbol. The when covers both targets, so a new target would not compile
     * until it is handled here.
     */
    private fun getDiscountLabel(billItemDiscount: BillItem.BillItemDiscount, country: Country): String {
        val nameResource = when (billItemDiscount.target) {
            BillItem.BillItemDiscount.DiscountTarget.ITEM -> ProviderBillsMR.strings.discount
            BillItem.BillItemDiscount.DiscountTarget.BILL -> ProviderBillsMR.strings.bill_discount
        }
        // Commas in the formatted discount are replaced with dots.
        val discounts = FormatDiscountUseCase(
            billItemDiscount.discount,
            country.currencyIso4217Symbol
        ).replace(",", ".")
        return "${resourceProvider.text(nameResource.desc())} $discounts"
    }

    /**
     * Each payment keeps its order, uses its payment type id as the index and has a signed,
     * rounded amount. Rounding is attached to a payment only in PAYMENT_ITEM mode, and a
     * money-back entry is appended last when it is needed.
     */
    private fun toPayments(
        payments: List<BillPayment>,
        totalAmount: Double,
        rounding: Double,
        country: Country,
        signCorrection: Int
    ): List<NativeProtocolCommandsBuilder.Document.Payment> {
        val result = payments.map {
            NativeProtocolCommandsBuilder.Document.Payment(
                index = it.paymentTypeInfo.type.id.toInt().toShort(),
                amount = roundingProvider.round(it.sumValue * signCorrection).toString(),
                text = it.paymentTypeInfo.name ?: "",
            )
        }.toMutableList()

        if (rounding != 0.0 && country.roundingMode == Country.RoundingMode.PAYMENT_ITEM) {
            // With several cash payments the rounding goes to the last one. If there is no cash
            // payment, the rounding is not carried by any payment.
            val cashPaymentIndex = result.indexOfLast {
                it.index == PaymentType.Type.CASH.id.toInt().toShort()
            }
            if (cashPaymentIndex != -1) {
                result[cashPaymentIndex] = result[cashPaymentIndex].copy(rounding = rounding.toString())
            }
        }

        // Money back is computed from the unsigned total and the original payments, and the
        // cancellation sign is applied only to its result.
        val moneyBack = computeMoneyBackPaymentUseCase(totalAmount, payments)
        if (moneyBack != 0.0) {
            result.add(createMoneyBackPayment(moneyBack = roundingProvider.round(moneyBack * signCorrection)))
        }

        return result
    }

    /**
     * Money back always uses index 1 and is flagged as money back.
     */
    private fun createMoneyBackPayment(moneyBack: Double): NativeProtocolCommandsBuilder.Document.Payment {
        return NativeProtocolCommandsBuilder.Document.Payment(
            index = 1,
            amount = moneyBack.toString(),
            text = resourceProvider.text(ProviderBillsMR.strings.money_back.desc()),
            moneyBack = true,
        )
    }

    /**
     * Adds the rounding as an item only in BILL_ITEM mode, while toPayments uses it only in
     * PAYMENT_ITEM mode, so a given delta is placed in one spot at most. The item has quantity
     * "1", the rounding as its amount, the no-VAT group, type "K" and unit "x"; for example, a
     * rounding of -0.02 gives an item with amount "-0.02".
     */
    private fun addRoundingItem(
        items: List<NativeProtocolCommandsBuilder.Document.Item>,
        country: Country,
        rounding: Double
    ): List<NativeProtocolCommandsBuilder.Document.Item> {
        val mutableItems = items.toMutableList()
        if (rounding != 0.0 && country.roundingMode == Country.RoundingMode.BILL_ITEM) {
            mutableItems.add(
                NativeProtocolCommandsBuilder.Document.Item(
                    "1",
                    rounding.toString(),
                    VatGroup.noVatIndex.value,
                    "K",
                    "x",
                    resourceProvider.text(StringDesc.Resource(ProviderBillsMR.strings.rounding))
                )
            )
        }
        return mutableItems
    }

    /**
     * For invoice types every converted item is dropped and replaced by one no-VAT item for the
     * whole signed amount. Invoice and cancellation items get their own texts, and any other type
     * that isInvoice accepts gets an empty text. Non-invoice bills keep their items unchanged.
     */
    private fun addDefaultInvoiceItem(
        items: List<NativeProtocolCommandsBuilder.Document.Item>,
        billType: BillType,
        amount: Double,
    ): List<NativeProtocolCommandsBuilder.Document.Item> {
        val mutableItems = items.toMutableList()
        if (billType.isInvoice()) {
            mutableItems.clear()
            mutableItems.add(
                NativeProtocolCommandsBuilder.Document.Item(
                    amount = amount.toString(),
                    vatIndex = VatGroup.noVatIndex.value,
                    text = when (billType) {
                        BillType.Invoice -> resourceProvider.text(ProviderBillsMR.strings.invoice_item_type.desc())
                        BillType.InvoiceCancellation -> resourceProvider.text(ProviderBillsMR.strings.invoice_cancellation_item_type.desc())
                        else -> ""
                    },
                )
            )
        }
        return mutableItems
    }

    /**
     * Builds the order slip: the cashier line, a blank line, the bill and table names when not
     * empty, the order label with its number, a blank line, then each article group. A group's
     * name is not indented. Item lines get two spaces, and note lines get four, because the note
     * prefix and the per-line prefix add up. For example, a note under an item prints as four
     * spaces followed by the note text.
     */
    override suspend fun createOrder(
        orderContentToPrint: OrderPrinter.OrderContentToPrint
    ): NativeProtocolCommandsBuilder.Order {
        // Item lines are indented once, their notes twice.
        val prefix = " ".repeat(2)
        val orderItemQuantityName = orderContentToPrint.orderedItems.map { orderedByGroup ->
            val mappedItems = orderedByGroup.orderedItems.map { orderedItem ->
                val formattedQuantity = FormatDoubleUseCase(orderedItem.quantity, true)
                val preProcessedLine =
                    "${orderedItem.name} $formattedQuantity ${orderedItem.measureUnitName}"
                val preProcessedNotes = orderedItem.notes.map { note ->
                    prefix + resourceProvider.text(
                        ProviderBillsMR.strings.print_order_note_text.format(note)
                    )
                }
                // The item line and its notes are joined into one list, and the two-space prefix
                // is then added to every line of it.
                listOf(listOf(preProcessedLine), preProcessedNotes).flatten()
                    .map { line -> prefix + line }
            }.flatten()

            // Groups without a name contribute only their item lines.
            listOf(
                orderedByGroup.articleGroupName?.let { listOf(it) } ?: emptyList(),
                mappedItems
            ).flatten()
        }.flatten()


        // Blank lines are single spaces rather than empty strings.
        val content = listOf(
            listOf(
                resourceProvider.text(
                    ProviderBillsMR.strings.print_order_cashier_name_text.format(orderContentToPrint.cashierName)
                ),
                " ",
            ),
            if (orderContentToPrint.billName.isNotEmpty()) {
                listOf(orderContentToPrint.billName)
            } else {
                emptyList()
            },
            if (orderContentToPrint.tableName.isNotEmpty()) {
                listOf(orderContentToPrint.tableName)
            } else {
                emptyList()
            },
            listOf(
                "${
                    resourceProvider.text(ProviderBillsMR.strings.print_order_text)
                } ${orderContentToPrint.orderNumber}"
            ),
            listOf(" "),
            orderItemQuantityName,
        ).flatten()

        // Each order gets a newly generated UUID, so printing the same content twice gives two
        // distinct ids.
        return NativeProtocolCommandsBuilder.Order(
            uuid = uuidProvider.uniqueUuidString(),
            implementationSoftwareId = projectConfig.implementationSoftwareId?.toInt(),
            pairingPid = pidProvider.pid,
            orderLines = content
        )
    }


}
