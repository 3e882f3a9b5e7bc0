/*
 * Builds the ordered command strings for a fiscal document or a non-fiscal order. Each Item,
 * Discount and Payment emits its own prefix-plus-value strings, and Document.build stitches them
 * into a fixed sequence: optional drawer signal and UID, header commands, the open command, items,
 * total, payments, and the closing command. Optional values are added as null and removed at the
 * end, so an absent value emits no command at all. Amounts go through
 * forceNativeProtocolDelimiter, so "12,50" is sent as "12.50".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data.model

import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FIDis
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FItem
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FPay
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FText
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FTotal
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FsImpSwId
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FsPairPid
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtClose
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtEkasaDocDt
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtEkasaDocNr
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtOpen
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtPrinterType
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtReason
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtRefNr
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtUid
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolPrinterType
import sk.aldatra.kit.tool.common.toInt

/**
 * Replaces every comma with a dot.
 */
internal fun String.forceNativeProtocolDelimiter(): String = replace(",", ".")

/**
 * Returns the drawer signal command when any payment has index 1, 3 or 14, otherwise null.
 */
internal fun List<NativeProtocolCommandsBuilder.Document.Payment>.openDrawerCommandOrNull(): String? = this
    .map(NativeProtocolCommandsBuilder.Document.Payment::index)
    .any { it == FPay.Index.CASH || it == FPay.Index.CHEQUE || it == FPay.Index.MEAL_TICKET }
    .let { if (it) NativeProtocolCommand.FtSignal.Code0x02.command else null }

/**
 * Request models whose build functions fix the command order in their buildList blocks.
 */
object NativeProtocolCommandsBuilder {
    /**
     * A receipt request. uuid and totalAmount are required; implementationSoftwareId must be
     * passed but may be null, which just omits its command. type defaults to a fiscal sale.
     */
    data class Document(
        val uuid: String,
        val type: NativeProtocolCommand.FtOpen.Type = NativeProtocolCommand.FtOpen.Type.FISCAL_SALE,
        val printerType: NativeProtocolPrinterType? = null,
        val items: List<Item> = emptyList(),
        val payments: List<Payment> = emptyList(),
        val totalAmount: String,
        val implementationSoftwareId: Int?,
        val pairingPid: String? = null,
        val reference: String? = null,
        val reason: String? = null,
        val linesAfterHead: List<String> = emptyList(),
        val linesBeforeTotal: List<String> = emptyList(),
        val linesAfterPayments: List<String> = emptyList(),
        val paragonNumber: String? = null,
        val paragonDatetime: String? = null,
    ) {
        /**
         * One receipt line. build emits the item's own commands, then each discount's commands,
         * then one text command per note, so discounts and notes always follow the item they
         * belong to.
         */
        data class Item(
            val quantity: String? = null,
            val amount: String,
            val vatIndex: Int,
            val type: String? = null,
            val unit: String = "",
            val text: String = "",
            val plu: String? = null,
            val isNetto: Boolean? = null,
            val reference: String? = null,
            val discounts: List<Discount> = emptyList(),
            val serialNumber: String? = null,
            val serialNumberDescription: String? = null,
            val notes: List<String> = emptyList(),
        ) {
            data class Discount(
                val text: String,
                val amount: String,
                val vatIndex: Int,
            ) {
                /**
                 * Emits amount, text and VAT index in this order. Only the amount is normalised
                 * for the decimal separator, so commas in the text are sent unchanged.
                 */
                internal fun build(): List<String> = buildList {
                    add(FIDis.Amount.command + amount.forceNativeProtocolDelimiter())
                    add(FIDis.Text.command + text)
                    add(FIDis.VatIndex.command + vatIndex)
                }
            }

            /**
             * The amount comes first and the VAT index comes after text, quantity and unit. Null
             * optional fields add nothing, while text and unit are always sent, even when empty.
             * The serial number description goes out as a plain text command directly after the
             * serial number.
             */
            fun build(): List<String> = buildList {
                add(FItem.Amount.command + amount.forceNativeProtocolDelimiter())
                type?.let { add(FItem.Type.command + it) }
                // isNetto is converted with the shared toInt helper; null skips the command
                // entirely.
                isNetto?.let { add(FItem.Netto.command + it.toInt()) }
                plu?.let { add(FItem.Plu.command + it) }
                reference?.let { add(FItem.Reference.command + it) }
                add(FItem.Text.command + text)
                quantity?.let { add(FItem.Quantity.command + it) }
                add(FItem.Unit.command + unit)
                add(FItem.VatIndex.command + vatIndex)
                serialNumber?.let { add(FItem.SerialNumber.command + it) }
                serialNumberDescription?.let { add(FText.command + it) }
            } + discounts.flatMap { it.build() } + notes.map { FText.command + it }
        }

        /**
         * index defaults to 1 and is the field openDrawerCommandOrNull checks against the cash,
         * cheque and meal ticket indexes.
         */
        data class Payment(
            val index: Short = 1,
            val amount: String,
            val text: String = "",
            val moneyBack: Boolean = false,
            val variableSymbol: String? = null,
            val rounding: String? = null,
        ) {
            /**
             * Text precedes index. Rounding and variable symbol are added only when set, and the
             * money-back flag only when true. Unlike the item and document totals, the rounding
             * value is not passed through forceNativeProtocolDelimiter.
             */
            internal fun build(): List<String> = buildList {
                add(FPay.Text.command + text)
                add(FPay.Index.command + index)
                rounding?.let { add(FPay.Rounding.command + it) }
                if (moneyBack) add(FPay.MoneyBack.command + 1.toInt())
                add(FPay.Amount.command + amount.forceNativeProtocolDelimiter())
                variableSymbol?.let { add(FPay.VariableSymbol.command + it) }
            }
        }

        /**
         * Header commands are placed before FtOpen, and FtClose is always last. For example, one
         * cash payment with no items, lines or optional fields yields: drawer signal, UID, open,
         * total, payment text, payment index, payment amount, payment end, close.
         */
        fun build(): Array<String> = buildList {
            // Null when no payment uses the cash, cheque or meal ticket index; that null is
            // removed by filterNotNull below.
            add(payments.openDrawerCommandOrNull())
            add(FtUid.command + uuid)
            add(reference?.let { FtRefNr.command + it })
            add(reason?.let { FtReason.command + it })
            add(implementationSoftwareId?.let { FsImpSwId.command + it })
            add(pairingPid?.let { FsPairPid.command + it })
            add(FtOpen.command + type.value.toInt())
            add(printerType?.let { FtPrinterType.command + it.id })
            addAll(linesAfterHead.map { FText.command + it })
            // Paragon number and datetime come after the head text lines and before any item.
            paragonNumber?.let { add(FtEkasaDocNr.command + it) }
            paragonDatetime?.let { add(FtEkasaDocDt.command + it) }
            addAll(items.flatMap { it.build() })
            addAll(linesBeforeTotal.map { FText.command + it })
            add(FTotal.command + totalAmount.forceNativeProtocolDelimiter())
            addAll(payments.flatMap { it.build() })
            // The payment end marker is sent only when at least one payment exists. With no
            // payments, the total is followed directly by the trailing text lines and FtClose.
            if (payments.isNotEmpty()) add(FPay.End.command)
            addAll(linesAfterPayments.map { FText.command + it })
            add(FtClose.command)
        }.filterNotNull().toTypedArray()
    }

    /**
     * A non-fiscal printout consisting only of a header and plain text lines; type defaults to a
     * non-fiscal document.
     */
    data class Order(
        val uuid: String,
        val type: NativeProtocolCommand.FtOpen.Type = NativeProtocolCommand.FtOpen.Type.NON_FISCAL_DOCUMENT,
        val printerType: NativeProtocolPrinterType? = null,
        val implementationSoftwareId: Int?,
        val pairingPid: String? = null,
        val orderLines: List<String>,
    ) {
        /**
         * Same header order as Document.build, without drawer signal, reference and reason. Each
         * order line becomes one text command, and nulls are filtered out before the array is
         * returned.
         */
        fun build(): Array<String> = buildList {
            add(FtUid.command + uuid)
            add(implementationSoftwareId?.let { FsImpSwId.command + it })
            add(pairingPid?.let { FsPairPid.command + it })
            add(FtOpen.command + type.value.toInt())
            add(printerType?.let { FtPrinterType.command + it.id })
            addAll(orderLines.map { FText.command + it })
            add(FtClose.command)
        }.filterNotNull().toTypedArray()
    }
}
