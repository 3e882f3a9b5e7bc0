/*
 * Builds a day-closure XML string from a ClosureData snapshot for export. exportClosure creates a
 * DOM document with a SaveDocument root and adds a Document section that describes an empty sale
 * with fixed values. It then adds a Result section whose Zreport element carries the VAT group,
 * turnover, daily summary and payment totals as attributes, and serializes the whole document.
 * Every amount passes through the private format extension, which uses the shared decimalFormat
 * and writes "0.00" when a value is null. Each call reads the current time once and uses it for
 * both timestamp fields.
 */
package com.zallador.a3pos.closures

import com.zallador.a3pos.utils.SPManager
import com.zallador.a3pos.xml.attribute
import com.zallador.a3pos.xml.emptyTag
import com.zallador.a3pos.xml.provideDocument
import com.zallador.a3pos.xml.tag
import com.zallador.a3pos.xml.toXmlString
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date
import javax.xml.parsers.DocumentBuilderFactory
import sk.aldatra.a3fiserver.utilities.DateTimeTools

class ExportClosurePortalXmlProvider(
    private val closureData: ClosureData,
    private val spManager: SPManager,
    private val isPaymentAppActivated: Boolean
) {
    /**
     * Created once per provider and reused for every amount written by format.
     */
    private val decimalFormat: DecimalFormat = getClosureDecimalFormat()

    fun exportClosure(): String {
        // Computed once, so the header xDate and the Result Date carry the same timestamp.
        val currentDate = DateTimeTools.toFxDateTimeFormat(Date())
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
        // Elements are built while detached and appended child-first; root is attached to doc only
        // after all of its children are added.
        val root = doc.provideDocument().createElement("SaveDocument")
        root.tag("DeviceType", "A3Mobile")
        root.tag("Version", "2")
        root.tag("CustomerID", "")
        root.tag("ShopId", "0")
        root.tag("PosId", "0")
        root.tag("PID", spManager.pidKey)
        root.tag("Application", "Mobile")
        root.tag("ImplementationSoftwareID", "34")

        // This section holds no closure figures: it has a zeroed header and empty item, discount
        // and payment lists, while the closure content goes in Result.
        val document = root.provideDocument().createElement("Document")
        document.tag("GiveMoneyBack", "0")
        document.tag("InitDocumentType", "CloseDay")
        val header = document.provideDocument().createElement("Header")
        header.tag("GiveMoneyBack", "0")
        header.tag("xDate", currentDate)
        header.tag("CashierID", "")
        header.tag("Cashier", "")
        header.tag("Total", "0")
        header.tag("Subtotal", "0")
        header.tag("Rounding", "0")
        header.tag("Mode", "Sale")
        header.tag("Uniqueidentifier", closureData.internalUUID)
        header.tag("DocumentNumber", "0")
        header.tag("Copies", "1")
        document.appendChild(header)
        document.emptyTag("Items")
        document.emptyTag("Discounts")
        document.emptyTag("Payments")
        document.tag("OpenCashDrawerNumber", "0")
        document.emptyTag("AllItems")
        root.appendChild(document)

        val result = root.provideDocument().createElement("Result")
        val zreport = result.provideDocument().createElement("Zreport")
        zreport.attribute("Number", closureData.closureNumber.toString())
        zreport.attribute("PairingNumber", closureData.managerClosureNumber.toString())
        // Date is taken from latestDocumentDate, so it always matches the LatestDocumentDate
        // attribute.
        zreport.attribute("Date", DateTimeTools.toFxDateTimeFormat(closureData.latestDocumentDate))
        zreport.attribute("DocumentsCount", closureData.documentsCount.toString())
        zreport.attribute(
            "OldestDocumentDate",
            DateTimeTools.toFxDateTimeFormat(closureData.oldestDocumentDate)
        )
        zreport.attribute(
            "LatestDocumentDate",
            DateTimeTools.toFxDateTimeFormat(closureData.latestDocumentDate)
        )

        val turnoverVatGroups = zreport.provideDocument().createElement("TurnoverVatGroups")

        // VAT index 5 is reported separately as the total without VAT
        closureData.vatList.filterNot { it.index == 5 }.forEach { vatItem ->
            turnoverVatGroups.attribute("Rate" + vatItem.presentationSymbol, vatItem.rate.format())
            // Attribute names join the kind with presentationSymbol, so symbol "A" yields RateA,
            // TotalA, VatBaseA and VatA; a group with no revenue entry writes 0.00.
            turnoverVatGroups.attribute(
                "Total" + vatItem.presentationSymbol,
                closureData.revenueTotalHashMap[vatItem].format()
            )
            // The base is revenue minus calculated VAT, rounded to closureData.scale, e.g. 12.00 −
            // 2.00 gives 10.00; when revenue is absent the safe-call chain yields null and format
            // writes 0.00.
            turnoverVatGroups.attribute(
                "VatBase" + vatItem.presentationSymbol,
                closureData.revenueTotalHashMap[vatItem]?.subtract(closureData.calculatedVatTotalHashMap[vatItem])
                    ?.setScale(closureData.scale, RoundingMode.HALF_UP).format()
            )
            turnoverVatGroups.attribute(
                "Vat" + vatItem.presentationSymbol,
                closureData.calculatedVatTotalHashMap[vatItem].format()
            )
        }
        // The index-5 group contributes only TotalWithoutVat, and if no such group exists the
        // attribute is left out.
        closureData.vatList.find { it.index == 5 }?.let { vatWithoutTax ->
            turnoverVatGroups.attribute(
                "TotalWithoutVat",
                closureData.revenueTotalHashMap[vatWithoutTax].format()
            )
        }
        zreport.appendChild(turnoverVatGroups)

        val turnover = zreport.provideDocument().createElement("Turnover")
        // Negation flips the stored sign, e.g. -5.00 is written as 5.00.
        turnover.attribute("Negative", closureData.negativeSalesRevenueTotal.negate().format())
        // Total is rounded to a fixed two places, unlike the totals that use closureData.scale.
        turnover.attribute(
            "Total",
            closureData.salesRevenueTotal.setScale(2, RoundingMode.HALF_UP).format()
        )
        turnover.attribute("Vat", closureData.vatTotal.format())
        turnover.attribute("VatBase", closureData.vatBaseTotal.format())
        zreport.appendChild(turnover)

        val dailySummary = zreport.provideDocument().createElement("DailySummary")
        // Cancellations, discounts and returns are also negated, while NegativeItems and
        // InvalidDocuments are constant 0.00.
        dailySummary.attribute("Cancellations", closureData.stornoTotal.negate().format())
        dailySummary.attribute("Discounts", closureData.discountTotal.negate().format())
        dailySummary.attribute("Returns", closureData.returnTotal.negate().format())
        dailySummary.attribute("NegativeItems", "0.00")
        dailySummary.attribute("InvalidDocuments", "0.00")
        zreport.appendChild(dailySummary)

        val paymentTypes = zreport.provideDocument().createElement("PaymentTypes")
        paymentTypes.attribute("Cash", closureData.cashTotal.setScale(2, RoundingMode.HALF_UP).format())
        // The card total is written as CreditCards when the payment app is activated, otherwise as
        // ExternalCreditCards.
        paymentTypes.attribute(
            if (isPaymentAppActivated) "CreditCards" else "ExternalCreditCards",
            closureData.cardTotal.setScale(closureData.scale, RoundingMode.HALF_UP).format()
        )
        paymentTypes.attribute(
            "OfflineCreditCards",
            closureData.cardOfflineTotal.setScale(closureData.scale, RoundingMode.HALF_UP).format()
        )
        paymentTypes.attribute(
            "CashDeposit",
            closureData.incomeTotal.setScale(closureData.scale, RoundingMode.HALF_UP).format()
        )
        // The expense total is negated before rounding to closureData.scale.
        paymentTypes.attribute(
            "CashWithdraw",
            closureData.cashExpenseTotal.negate().setScale(closureData.scale, RoundingMode.HALF_UP).format()
        )
        // These three totals are not rescaled, so their written precision depends on decimalFormat
        // alone.
        paymentTypes.attribute("Invoices", closureData.invoiceTotal.format())
        paymentTypes.attribute("Vouchers", closureData.voucherTotal.format())
        paymentTypes.attribute("Rounding", closureData.roundingTotal.format())
        zreport.appendChild(paymentTypes)
        result.appendChild(zreport)
        // DayIdentifier repeats the closure number, and Uniqueidentifier repeats the header's
        // internalUUID.
        result.tag("DayIdentifier", closureData.closureNumber.toString())
        result.tag("Training", "No")
        result.tag("Operation", "CloseDay")
        result.tag("Uniqueidentifier", closureData.internalUUID)
        result.tag("Date", currentDate)
        root.appendChild(result)

        root.tag("DocumentType", "ZReport")
        // CreatedAt is a constant rather than the export time.
        root.tag("CreatedAt", "0001-01-01T00:00:00")
        root.tag("DocumentTurnover", "false")
        root.tag("CalculateVAT", "false")
        doc.appendChild(root)

        return doc.toXmlString()
    }

    /**
     * Null maps to the literal "0.00" whatever pattern decimalFormat uses; non-null values go
     * through decimalFormat.
     */
    private fun BigDecimal?.format(): String {
        return this?.let(decimalFormat::format) ?: "0.00"
    }
}
