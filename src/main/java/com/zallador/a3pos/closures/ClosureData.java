/*
 * Builds the figures for one closure report from lists of invoices, receipts and financial
 * operations, and exposes them through getters. All of the work runs once, in the constructor.
 * calculateClosure walks invoices first, then receipts, and turns the per-VAT revenue and
 * per-payment-type maps into totals. It then walks financial operations and finally derives the
 * drawer balances, including any drawer timeline items that automatic withdrawal has not removed.
 * The passes share one set of accumulator fields and maps. paymentTotalSparseArray is keyed by
 * payment type id, and later steps read keys 1, 2, 3 and 99 back as the cash, card, voucher and
 * offline-card totals.
 */
package com.zallador.a3pos.closures;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.db.DrawerTimelineItem;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.VatCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IReceiptProcessor;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class ClosureData {

    /**
     * Used for a critical event when a drawer item has no payment type, and for verbose errors
     * when card response JSON fails to parse.
     */
    private static final Log log = Logging.create("ClosureData");

    private final int scale;
    private final boolean zReport;
    /**
     * Items resolve their VAT from this list by index, and calculated VAT resolves by rate. Its
     * order drives the final revenue pass, where every entry gets a rescaled revenue entry.
     */
    @NonNull
    private final List<Vat> vatList;
    /**
     * Read once from SPManager at construction; nothing here changes it.
     */
    private final int closureNumber;
    @NonNull
    private final String internalUUID;

    @NonNull
    private Date closureDate;
    @Nullable
    private Date oldestDocumentDate;
    @Nullable
    private Date latestDocumentDate;

    /**
     * Derived last: salesRevenueTotal minus the index-5 VAT revenue minus vatTotal, at scale 12.
     */
    private BigDecimal vatBaseTotal;

    /**
     * Starts at zero and is only filled at the end of calculateClosure from income, expenses, cash
     * payments and unwithdrawn cash drawer items.
     */
    private BigDecimal cashDrawer;

    private BigDecimal cardDrawer;

    private BigDecimal cardOfflineDrawer;

    private BigDecimal voucherDrawer;

    /**
     * Collects netto values of negative storno, return and sale items plus type-2 invoice amounts,
     * and has discountTotal added after all documents are processed.
     */
    private BigDecimal negativeSalesRevenueTotal;

    private BigDecimal stornoTotal;

    private BigDecimal discountTotal;

    private BigDecimal returnTotal;

    private BigDecimal salesRevenueTotal;

    private BigDecimal vatTotal;

    private BigDecimal cashTotal;

    private BigDecimal cardTotal;

    private BigDecimal cardOfflineTotal;

    private BigDecimal voucherTotal;

    private BigDecimal incomeTotal;

    private BigDecimal cashExpenseTotal;

    private BigDecimal cardExpenseTotal;

    private BigDecimal voucherExpenseTotal;

    private BigDecimal customerIncomeTotal;

    private BigDecimal customerExpenseTotal;

    private BigDecimal invoiceTotal;

    private BigDecimal invoiceStornoTotal;

    /**
     * Signed per document type: some invoice and receipt types add their rounding, others subtract
     * it.
     */
    private BigDecimal roundingTotal;

    private BigDecimal tipsTotal;

    /**
     * Grows from approved terminal card payments with non-negative sums under payment type 2, and
     * has tipsTotal added after the financial operations pass.
     */
    private BigDecimal cardDebitsTotal;
    private BigDecimal cardCreditsTotal;

    /**
     * Decides whether voucher (CHEQUE) payments count with cash in the receipt cash
     * reconciliation. It also decides whether receipts whose last payment is a voucher are
     * reconciled at all.
     */
    private final boolean isCashRefundAllowedForVouchers;

    private int stornoCounter;

    private int discountCounter;

    private int returnCounter;

    /**
     * Receipts plus invoices, minus receipts of type NON_TAX.
     */
    private int documentsCount;

    private int nonTaxDocumentsCount;

    private int tipsCount;

    private int cardDebitsCount;
    private int cardCreditsCount;

    @NonNull
    private final HashMap<Vat, BigDecimal> revenueTotalHashMap;
    @NonNull
    private final HashMap<Vat, BigDecimal> calculatedVatTotalHashMap;
    @NonNull
    private final SparseArray<BigDecimal> paymentTotalSparseArray;
    @NonNull
    private final SparseArray<BigDecimal> invoiceTotalSparseArray;

    @NonNull
    private final Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> automaticDrawerWithdrawalOptions;
    @NonNull
    private final List<DrawerTimelineItem> lastDrawerItems;

    private final int managerClosureNumber;

    /**
     * Fully computes the closure, so an instance is complete once constructed. Every accumulator,
     * map and the two drawer-related fields must be set before the call to calculateClosure at the
     * end. That method adds onto them and reads lastDrawerItems and
     * automaticDrawerWithdrawalOptions.
     */
    public ClosureData(@NonNull SPManager spManager,
                       @NonNull UuidProvider uuidProvider,
                       boolean isZClosure,
                       boolean isCashRefundAllowedForVouchers,
                       @NonNull List<Vat> vatList,
                       @NonNull List<FinancialOperation> financialOperationList,
                       @NonNull List<Receipt> receiptList,
                       @NonNull List<Invoice> invoiceList,
                       @NonNull Set<RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option> automaticDrawerWithdrawalOptions,
                       @NonNull List<DrawerTimelineItem> lastDrawerItems,
                       int managerClosureNumber) {
        scale = 12;
        zReport = isZClosure;
        this.isCashRefundAllowedForVouchers = isCashRefundAllowedForVouchers;
        this.vatList = vatList;
        closureNumber = spManager.getClosureNumber();
        internalUUID = uuidProvider.uniqueUuidString();
        closureDate = new Date();
        oldestDocumentDate = null;
        latestDocumentDate = null;

        vatBaseTotal = BigDecimal.ZERO;

        cashDrawer = BigDecimal.ZERO;
        cardDrawer = BigDecimal.ZERO;
        cardOfflineDrawer = BigDecimal.ZERO;
        voucherDrawer = BigDecimal.ZERO;

        negativeSalesRevenueTotal = BigDecimal.ZERO;
        // These three start at scale 12 with HALF_UP. The other accumulators start as plain ZERO
        // and take their scale from whatever is added to them.
        stornoTotal = BigDecimal.ZERO.setScale(getScale(), RoundingMode.HALF_UP);
        discountTotal = BigDecimal.ZERO.setScale(getScale(), RoundingMode.HALF_UP);
        returnTotal = BigDecimal.ZERO.setScale(getScale(), RoundingMode.HALF_UP);
        salesRevenueTotal = BigDecimal.ZERO;
        vatTotal = BigDecimal.ZERO;

        cashTotal = BigDecimal.ZERO;
        cardTotal = BigDecimal.ZERO;
        cardOfflineTotal = BigDecimal.ZERO;
        voucherTotal = BigDecimal.ZERO;

        incomeTotal = BigDecimal.ZERO;
        cashExpenseTotal = BigDecimal.ZERO;
        cardExpenseTotal = BigDecimal.ZERO;
        voucherExpenseTotal = BigDecimal.ZERO;
        customerIncomeTotal = BigDecimal.ZERO;
        customerExpenseTotal = BigDecimal.ZERO;

        invoiceTotal = BigDecimal.ZERO;
        invoiceStornoTotal = BigDecimal.ZERO;
        roundingTotal = BigDecimal.ZERO;
        tipsTotal = BigDecimal.ZERO;

        cardDebitsTotal = BigDecimal.ZERO;
        cardCreditsTotal = BigDecimal.ZERO;

        stornoCounter = 0;
        discountCounter = 0;
        returnCounter = 0;
        documentsCount = 0;
        nonTaxDocumentsCount = 0;
        tipsCount = 0;

        cardDebitsCount = 0;
        cardCreditsCount = 0;

        revenueTotalHashMap = new HashMap<>();
        calculatedVatTotalHashMap = new HashMap<>();
        paymentTotalSparseArray = new SparseArray<>();
        invoiceTotalSparseArray = new SparseArray<>();

        // Assigned before calculateClosure runs, because its final drawer pass reads both
        // collections.
        this.automaticDrawerWithdrawalOptions = automaticDrawerWithdrawalOptions;
        this.lastDrawerItems = lastDrawerItems;
        this.managerClosureNumber = managerClosureNumber;

        // Must stay the last statement so every field above is initialised before the passes add
        // onto it.
        calculateClosure(spManager, financialOperationList, receiptList, invoiceList);
    }

    public boolean isZReport() {
        return zReport;
    }

    @NonNull
    public List<Vat> getVatList() {
        return vatList;
    }

    public int getClosureNumber() {
        return closureNumber;
    }

    public int getManagerClosureNumber() {
        return managerClosureNumber;
    }

    @NonNull
    public String getInternalUUID() {
        return internalUUID;
    }

    @NonNull
    public Date getClosureDate() {
        return closureDate;
    }

    @NonNull
    public Date getOldestDocumentDate() {
        // With no dated documents, both ends of the range collapse to closureDate.
        return oldestDocumentDate != null ? oldestDocumentDate : closureDate;
    }

    @NonNull
    public Date getLatestDocumentDate() {
        return latestDocumentDate != null ? latestDocumentDate : closureDate;
    }

    public BigDecimal getCashDrawer() {
        return cashDrawer;
    }

    public BigDecimal getCardDrawer() {
        return cardDrawer;
    }

    public BigDecimal getCardOfflineDrawer() {
        return cardOfflineDrawer;
    }

    public BigDecimal getVoucherDrawer() {
        return voucherDrawer;
    }

    public BigDecimal getDiscountTotal() {
        return discountTotal;
    }

    public BigDecimal getNegativeSalesRevenueTotal() {
        return negativeSalesRevenueTotal;
    }

    public BigDecimal getReturnTotal() {
        return returnTotal;
    }

    public BigDecimal getStornoTotal() {
        return stornoTotal;
    }

    public BigDecimal getSalesRevenueTotal() {
        return salesRevenueTotal;
    }

    public BigDecimal getVatTotal() {
        return vatTotal;
    }

    public BigDecimal getCashTotal() {
        return cashTotal;
    }

    public BigDecimal getVatBaseTotal() {
        return vatBaseTotal;
    }

    public int getDiscountCounter() {
        return discountCounter;
    }

    public BigDecimal getCardTotal() {
        return cardTotal;
    }

    public BigDecimal getCardOfflineTotal() {
        return cardOfflineTotal;
    }

    public int getDocumentsCount() {
        return documentsCount;
    }

    public int getReturnCounter() {
        return returnCounter;
    }

    public int getStornoCounter() {
        return stornoCounter;
    }

    public BigDecimal getCashExpenseTotal() {
        return cashExpenseTotal;
    }

    public BigDecimal getCardExpenseTotal() {
        return cardExpenseTotal;
    }

    public BigDecimal getVoucherExpenseTotal() {
        return voucherExpenseTotal;
    }

    /**
     * Sums only the cash, card and voucher expense buckets; customerExpenseTotal is not part of
     * it.
     */
    public BigDecimal getTotalExpense() {
        return cashExpenseTotal.add(cardExpenseTotal).add(voucherExpenseTotal);
    }

    public BigDecimal getIncomeTotal() {
        return incomeTotal;
    }

    public BigDecimal getCustomerIncomeTotal() {
        return customerIncomeTotal;
    }

    public BigDecimal getCustomerExpenseTotal() {
        return customerExpenseTotal;
    }

    public BigDecimal getVoucherTotal() {
        return voucherTotal;
    }

    public BigDecimal getInvoiceStornoTotal() {
        return invoiceStornoTotal;
    }

    public BigDecimal getInvoiceTotal() {
        return invoiceTotal;
    }

    public BigDecimal getRoundingTotal() { return roundingTotal; }

    public BigDecimal getTipsTotal() {
        return tipsTotal;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    @NonNull
    public BigDecimal getCardDebitsTotal() {
        return cardDebitsTotal;
    }

    @NonNull
    public BigDecimal getCardCreditsTotal() {
        return cardCreditsTotal;
    }

    public int getCardDebitsCount() {
        return cardDebitsCount;
    }

    public int getCardCreditsCount() {
        return cardCreditsCount;
    }

    /**
     * The getters below return the internal collections themselves, so a caller that changes them
     * changes this object's figures.
     */
    @NonNull
    public SparseArray<BigDecimal> getInvoiceTotalSparseArray() {
        return invoiceTotalSparseArray;
    }

    @NonNull
    public SparseArray<BigDecimal> getPaymentTotalSparseArray() {
        return paymentTotalSparseArray;
    }

    @NonNull
    public HashMap<Vat, BigDecimal> getCalculatedVatTotalHashMap() {
        return calculatedVatTotalHashMap;
    }

    @NonNull
    public HashMap<Vat, BigDecimal> getRevenueTotalHashMap() {
        return revenueTotalHashMap;
    }

    /**
     * Widens the known range by one date; null dates are ignored. For example, dates on the 5th,
     * the 2nd and then the 9th leave oldest at the 2nd and latest at the 9th.
     */
    private void updateDateRange(@Nullable Date documentDate) {
        if (documentDate == null) {
            return;
        }
        // The first non-null date sets both ends, through the null checks here and below.
        if (oldestDocumentDate == null) {
            oldestDocumentDate = documentDate;
        }
        else if (oldestDocumentDate.compareTo(documentDate) > 0) {
            oldestDocumentDate = documentDate;
        }

        if (latestDocumentDate == null) {
            latestDocumentDate = documentDate;
        }
        else if (latestDocumentDate.compareTo(documentDate) < 0) {
            latestDocumentDate = documentDate;
        }
    }

    /**
     * Runs in a fixed order. Invoices, then receipts, fill the revenue, VAT, payment and discount
     * accumulators. A revenue pass then sets salesRevenueTotal, vatTotal and vatBaseTotal, and
     * payment totals are read out of paymentTotalSparseArray. Financial operations follow, and
     * drawer balances come last. The payment totals are read before financial operations are
     * walked, so those operations never change cashTotal, cardTotal, voucherTotal or
     * cardOfflineTotal.
     */
    private void calculateClosure(@NonNull SPManager spManager,
                                  @NonNull List<FinancialOperation> financialOperationList,
                                  @NonNull List<Receipt> receiptList,
                                  @NonNull List<Invoice> invoiceList) {
        int financialOperationPayType;
        // The VAT with index 5 is the bucket for invoice amounts and receipt cash-rounding
        // revenue. The final revenue pass keeps it out of the VAT sum and vatBaseTotal.
        Vat vat = Vat.getValidVatByIndex(vatList, 5);
        // Invoices of types 1 and 2
        for(Invoice invoice : invoiceList) {
            updateDateRange(invoice.getDate());
            // Invoice types other than 1 and 2 keep a zero price. They are still added, as zero,
            // to the payment and invoice-type arrays, and they count toward documentsCount.
            BigDecimal invPrice = BigDecimal.ZERO;
            BigDecimal invoiceRounding = invoice.getRounding();
            // A type-1 invoice adds getAmount to index-5 revenue and getAmountWithRounding to the
            // payment and invoice-type totals.
            if(invoice.getType() == 1) {
                invPrice = invoice.getAmountWithRounding();

                BigDecimal extractedVatTotal = invoice.getAmount();
                if(revenueTotalHashMap.containsKey(vat)) {
                    BigDecimal value = revenueTotalHashMap.get(vat);
                    revenueTotalHashMap.put(vat, Objects.requireNonNull(value).add(extractedVatTotal));
                }
                else {
                    revenueTotalHashMap.put(vat, extractedVatTotal);
                }

                if (invoiceRounding != null) {
                    roundingTotal = roundingTotal.add(invoiceRounding);
                }
            }
            else if(invoice.getType() == 2) {
                // A type-2 invoice counts against the totals. If getAmountWithRounding returns
                // 10.00, invPrice is -10.00 for the payment and invoice-type arrays, while
                // getAmount is subtracted from index-5 revenue and added to
                // negativeSalesRevenueTotal and returnTotal.
                invPrice = invoice.getAmountWithRounding().negate();

                BigDecimal extractedVatTotalNegate = invoice.getAmount();
                negativeSalesRevenueTotal = negativeSalesRevenueTotal.add(extractedVatTotalNegate);
                if(revenueTotalHashMap.containsKey(vat)) {
                    BigDecimal value = revenueTotalHashMap.get(vat);
                    revenueTotalHashMap.put(vat, Objects.requireNonNull(value).add(extractedVatTotalNegate.negate()));
                }
                else {
                    revenueTotalHashMap.put(vat, extractedVatTotalNegate.negate());
                }

                if (invoiceRounding != null) {
                    roundingTotal = roundingTotal.add(invoiceRounding.negate());
                }
                returnTotal = returnTotal.add(invoice.getAmount());
                returnCounter++;
            }

            // An invoice without a payment type is booked under key 1, which is later read as
            // cashTotal.
            financialOperationPayType = invoice.getPaymentType() != null ?
                    invoice.getPaymentType().getId() : 1;

            BigDecimal value = paymentTotalSparseArray.get(financialOperationPayType);
            if(value == null) {
                paymentTotalSparseArray.put(financialOperationPayType, invPrice);
            }
            else {
                paymentTotalSparseArray.put(financialOperationPayType, value.add(invPrice));
            }

            value = invoiceTotalSparseArray.get(invoice.getType());
            if(value == null) {
                invoiceTotalSparseArray.put(invoice.getType(), invPrice);
            }
            else {
                invoiceTotalSparseArray.put(invoice.getType(), value.add(invPrice));
            }

            // Only invoices whose otherData parses to an approved card response feed the card
            // debit and credit figures. A negative invPrice makes it a credit.
            if (isCardOperationResponseJsonValid(invoice.getOtherData())) {
                appendTerminalCardPayment(financialOperationPayType, invPrice.abs(), invPrice.signum() < 0);
            }
        }

        // Receipts
        for(Receipt receipt : receiptList) {
            updateDateRange(receipt.getDate());
            // A factory is built for each receipt; it supplies the receipt processor and, below,
            // one item processor per product.
            BusinessProcessorFactory factory = new BusinessProcessorFactory(spManager);
            IReceiptProcessor iReceiptProcessor = factory.getReceiptProcessor(receipt);
            // Iterates over a copy of the product list.
            List<ReceiptProduct> products = new ArrayList<>(receipt.getProducts());

            // A tip is counted when non-zero, storno receipts included. Storno receipts subtract
            // the tip amount from tipsTotal, and all other types add it.
            BigDecimal tipAmount = receipt.getTipAmount();
            if (tipAmount != null) {
                if (tipAmount.compareTo(BigDecimal.ZERO) != 0) {
                    tipsCount++;
                }
                if (receipt.getType() == Receipt.STORNO) {
                    tipsTotal = tipsTotal.subtract(tipAmount);
                } else {
                    tipsTotal = tipsTotal.add(tipAmount);
                }
            }

            BigDecimal totalRounding = receipt.getRounding();
            if (totalRounding != null) {
                // Receipt types 1 and 4 add their rounding; 2, 3 and 5 subtract it; any other type
                // leaves roundingTotal unchanged.
                switch (receipt.getType()) {
                    case 1:
                        roundingTotal = roundingTotal.add(totalRounding);
                        break;
                    case 2:
                    case 3:
                        roundingTotal = roundingTotal.add(totalRounding.negate());
                        break;
                    case 4:
                        roundingTotal = roundingTotal.add(totalRounding);
                        break;
                    case 5:
                        roundingTotal = roundingTotal.add(totalRounding.negate());
                        break;
                    default:
                        break;
                }
            }

            // Non-tax receipts still pass through every step below; they are only left out of
            // documentsCount.
            if (receipt.getType() == Receipt.NON_TAX) {
                nonTaxDocumentsCount++;
            }

            VatCalculator vatCalculator = new VatCalculator();
            for (ReceiptProduct product : products) {
                int vatIndex = product.getVatIndex();
                Vat itemVat = Vat.getValidVatByIndex(vatList, vatIndex);
                IItemProcessor iItemProcessor = factory.getItemProcessor(product, receipt);
                // Unsigned netto total of this item. Whether it counts as negative comes from
                // isOverallMeaningNegative.
                BigDecimal nettoValue = iReceiptProcessor.getItemNettoTotalValueOfItem(product.getSimpleId());

                // Sum up negativeSalesRevenueTotal
                if(receipt.getType() == Receipt.STORNO) {
                    // On a storno receipt a negative-meaning item adds its netto value to both
                    // totals and a positive one subtracts it. For example, items of 8.00 negative
                    // and 3.00 positive leave stornoTotal at 5.00.
                    if (iItemProcessor.isOverallMeaningNegative()) {
                        negativeSalesRevenueTotal = negativeSalesRevenueTotal.add(nettoValue);
                        stornoTotal = stornoTotal.add(nettoValue);
                    }
                    else {
                        negativeSalesRevenueTotal = negativeSalesRevenueTotal.subtract(nettoValue);
                        stornoTotal = stornoTotal.subtract(nettoValue);
                    }

                }
                else if(receipt.getType() == Receipt.RETURN) {
                    // On a return receipt, positive-meaning items lower returnTotal and also
                    // decrement returnCounter, so the counter is net rather than a plain item
                    // count.
                    if (iItemProcessor.isOverallMeaningNegative()) {
                        negativeSalesRevenueTotal = negativeSalesRevenueTotal.add(nettoValue);
                        returnTotal = returnTotal.add(nettoValue);
                        returnCounter++;
                    }
                    else {
                        negativeSalesRevenueTotal = negativeSalesRevenueTotal.subtract(nettoValue);
                        returnTotal = returnTotal.subtract(nettoValue);
                        returnCounter--;
                    }
                }
                else if(receipt.getType() == Receipt.SALE){
                    // Signs the netto value and adds the item's rounding string. For example, a
                    // negative item of 5.00 with rounding 0.01 gives -4.99, which is below zero,
                    // so returnTotal grows by the unsigned 5.00. A rounding string that is not a
                    // number makes new BigDecimal throw NumberFormatException.
                    BigDecimal valueToCheck = nettoValue;
                    if (iItemProcessor.isOverallMeaningNegative()) {
                        valueToCheck = valueToCheck.negate();
                    }

                    if (!StringTools.isNullOrWhiteSpace(product.getRounding())) {
                        valueToCheck = valueToCheck.add(new BigDecimal(product.getRounding()));
                    }

                    // Case when item's value is negative
                    if (valueToCheck.compareTo(BigDecimal.ZERO) < 0) {
                        negativeSalesRevenueTotal = negativeSalesRevenueTotal.add(nettoValue);
                        returnTotal = returnTotal.add(nettoValue);
                        returnCounter++;
                    }
                }
                else {
                    // Items of other receipt types are not summed up
                    continue;
                }

                // Item discounts count up for positive-meaning items and count back for negative
                // ones. The same holds for the item's share of a document discount below, so
                // discountCounter is net.
                if(iItemProcessor.getItemDiscountValue().compareTo(BigDecimal.ZERO) > 0) {
                    if (iItemProcessor.isOverallMeaningNegative()) {
                        discountTotal = discountTotal.subtract(iItemProcessor.getItemDiscountValue());
                        discountCounter--;
                    }
                    else {
                        discountTotal = discountTotal.add(iItemProcessor.getItemDiscountValue());
                        discountCounter++;
                    }

                }
                if (iItemProcessor.getPartialDocumentDiscountValue(nettoValue).compareTo(BigDecimal.ZERO) > 0) {
                    if (iItemProcessor.isOverallMeaningNegative()) {
                        discountTotal = discountTotal.subtract(iItemProcessor.getPartialDocumentDiscountValue());
                        discountCounter--;
                    }
                    else {
                        discountTotal = discountTotal.add(iItemProcessor.getPartialDocumentDiscountValue());
                        discountCounter++;
                    }
                }

                // Revenue is added per item VAT. nettoValue is signed here, so a negative-meaning
                // item of 4.00 lowers its VAT's revenue by 4.00 and passes -4.00 to vatCalculator.
                BigDecimal vatTotalForRevenue = revenueTotalHashMap.get(itemVat) == null ? BigDecimal.ZERO : revenueTotalHashMap.get(itemVat);
                if (iItemProcessor.isOverallMeaningNegative()) {
                    nettoValue = nettoValue.negate();
                }
                BigDecimal o = Objects.requireNonNull(vatTotalForRevenue).add(nettoValue);
                revenueTotalHashMap.put(itemVat, o);

                // An item whose VAT index does not resolve still has revenue recorded under a null
                // key, but it adds nothing to the calculated VAT.
                if (itemVat != null) {
                    vatCalculator.add(itemVat.getRate(), nettoValue);
                }
            }

            // Now we have sum of all netto prices for each vat rate in vatCalculator
            // We can calculate vat adding each vat to corresponding totalVat
            for (BigDecimal key : vatCalculator.getKeySet()) {
                Vat currentVat = getVatByRate(key);
                BigDecimal vatValue = calculatedVatTotalHashMap.get(currentVat) == null ? BigDecimal.ZERO : calculatedVatTotalHashMap.get(currentVat);
                calculatedVatTotalHashMap.put(currentVat, vatValue.add(vatCalculator.getAmount(key)));
            }

            // Counts storno receipts, not storno items.
            if(receipt.getType() == Receipt.STORNO) {
                stornoCounter++;
            }

            List<Payment> payments = new ArrayList<>(receipt.getPayments());
            BigDecimal totalPayments = BigDecimal.ZERO, totalNonCashTypes = BigDecimal.ZERO;

            // Each payment contributes value times amount, negated on storno and return receipts.
            // For example, value 5.00 with amount 3 adds 15.00, or -15.00 on a return.
            for(Payment payment : payments) {
                // The type of payment
                int type = payment.getType();
                BigDecimal denomination = payment.getValue();
                if (receipt.getType() == Receipt.STORNO || receipt.getType() == Receipt.RETURN) {
                    denomination = denomination.negate();
                }

                // Uses the signed denomination so refunds on approved terminal payments are
                // counted as card credits.
                appendTerminalCardPayment(payment, denomination.signum() < 0);

                totalPayments = totalPayments.add(denomination.multiply(new BigDecimal(payment.getAmount())));

                //In case of refund vouchers for cash when a customer return a product with a voucher
                //pay type and don't give him a voucher value, you need to consider that as a cash
                if ((!isCashRefundAllowedForVouchers && payment.getType() != PaymentTypeId.CASH.getValue())
                        || (isCashRefundAllowedForVouchers && payment.getType() != PaymentTypeId.CHEQUE.getValue() && payment.getType() != PaymentTypeId.CASH.getValue())) {
                    totalNonCashTypes = totalNonCashTypes.add(denomination.multiply(new BigDecimal(payment.getAmount())));
                }

                BigDecimal value = paymentTotalSparseArray.get(type);
                if(value == null) {
                    paymentTotalSparseArray.put(type, denomination.multiply(new BigDecimal(payment.getAmount())));
                }
                else {
                    paymentTotalSparseArray.put(type, value.add(denomination.multiply(new BigDecimal(payment.getAmount()))));
                }
            }

            // paid is the part of the payments treated as cash, and vouchers too when voucher cash
            // refunds are allowed.
            BigDecimal paid = totalPayments.subtract(totalNonCashTypes);
            boolean lastPayIsVoucher = receipt.getLastPayment() == null ? false : receipt.getLastPayment().getType() == PaymentTypeId.CHEQUE.getValue();

            // Reconciles cash when the payments differ from the receipt total and the cash part is
            // non-zero. Receipts whose last payment is a voucher are skipped unless voucher cash
            // refunds are allowed.
            if ((isCashRefundAllowedForVouchers || !lastPayIsVoucher) && totalPayments.compareTo(receipt.getTotalSum()) != 0 && paid.compareTo(BigDecimal.ZERO) != 0) {
                // The receipt's cash-rounding value, negated for simple reversions, also goes into
                // index-5 revenue.
                BigDecimal receiptAmount = iReceiptProcessor.getTotalCashRoundingValue();
                if (iReceiptProcessor.getSimpleReceipt().isSimpleReversion()) {
                    receiptAmount = receiptAmount.negate();
                }

                BigDecimal vatTotalForRevenue = revenueTotalHashMap.get(vat) == null ? BigDecimal.ZERO : revenueTotalHashMap.get(vat);
                BigDecimal o = Objects.requireNonNull(vatTotalForRevenue).add(receiptAmount);
                revenueTotalHashMap.put(vat, o);

                // Cash amount is total receipt amount minus other payments
                // For simple reversions, we consider total sum negative
                BigDecimal totalSum = receipt.getTotalSum().add(receipt.getRounding() != null ? receipt.getRounding() : BigDecimal.ZERO);
                if (iReceiptProcessor.getSimpleReceipt().isSimpleReversion()) {
                    totalSum = totalSum.negate();
                }

                // The difference between what the receipt is worth and what was paid is booked
                // under key 1. For example, total 10.00, no rounding, receiptAmount 0.02 and a
                // cash payment of 20.00 give -9.98, so key 1 nets 20.00 - 9.98 = 10.02.
                BigDecimal cashAmount = totalSum.add(receiptAmount).subtract(totalPayments);

                if (paymentTotalSparseArray.get(1) != null) {
                    cashAmount = paymentTotalSparseArray.get(1).add(cashAmount);
                }
                paymentTotalSparseArray.put(1, cashAmount);
            }
        }

        // At this point there are all payments, vats and discounts for invoices and receipts
        // Additional modification in case of negative item's netto price sums
        negativeSalesRevenueTotal = negativeSalesRevenueTotal.add(discountTotal);

        // Holds the index-5 revenue so it can be taken out of vatBaseTotal.
        BigDecimal tmp = BigDecimal.ZERO;
        for(Vat vatKey: vatList) {
            // Every VAT in vatList gets a revenue entry at scale 12, with zero for VATs no
            // document used. Revenue under keys not in vatList is neither rescaled nor summed into
            // salesRevenueTotal.
            BigDecimal vatNewTotal = revenueTotalHashMap.get(vatKey) == null ? BigDecimal.ZERO.setScale(getScale(), RoundingMode.HALF_UP) : Objects.requireNonNull(revenueTotalHashMap.get(vatKey)).setScale(getScale(), RoundingMode.HALF_UP);

            revenueTotalHashMap.put(vatKey, vatNewTotal);

            // Vat index 5 is kept apart from calculated vats,
            // all of them count into totalSalesRevenue
            salesRevenueTotal = salesRevenueTotal.add(vatNewTotal);
            // Only VATs other than index 5 add to vatTotal; this also makes sure each has an entry
            // in calculatedVatTotalHashMap.
            if(vatKey.getIndex() != 5) {
                BigDecimal tmpCalculatedVat = calculatedVatTotalHashMap.get(vatKey) == null ? BigDecimal.ZERO : calculatedVatTotalHashMap.get(vatKey);
                calculatedVatTotalHashMap.put(vatKey, tmpCalculatedVat);
                vatTotal = vatTotal.add(tmpCalculatedVat);
            }
            else {
                tmp = vatNewTotal;
            }
        }

        // For example, revenue of 120.00 under one rate plus 30.00 under index 5 gives
        // salesRevenueTotal 150.00. With a calculated VAT of 20.00, this yields 150.00 - 30.00 -
        // 20.00 = 100.00.
        vatBaseTotal = salesRevenueTotal.subtract(tmp).subtract(vatTotal).setScale(getScale(), RoundingMode.HALF_UP);

        // Counts documents, not items. Non-tax receipts are removed, but invoices of any type are
        // included.
        documentsCount = receiptList.size() + invoiceList.size() - nonTaxDocumentsCount;

        // A key with no entry yields zero.
        cashTotal = paymentTotalSparseArray.get(1) == null ? BigDecimal.ZERO : paymentTotalSparseArray.get(1);
        cardTotal = paymentTotalSparseArray.get(2) == null ? BigDecimal.ZERO : paymentTotalSparseArray.get(2);
        cardOfflineTotal = paymentTotalSparseArray.get(99) == null ? BigDecimal.ZERO : paymentTotalSparseArray.get(99);
        voucherTotal = paymentTotalSparseArray.get(3) == null ? BigDecimal.ZERO : paymentTotalSparseArray.get(3);


        // Resets these accumulators, which the constructor already set to zero, just before the
        // financial operations pass.
        BigDecimal zero = BigDecimal.ZERO;
        customerExpenseTotal = zero;
        customerIncomeTotal = zero;
        BigDecimal customerCashIncome = zero;
        cashExpenseTotal = zero;
        incomeTotal = zero;
        // Type 1 adds to income. Type 2 is an expense split by payment type: 1 cash, 3 voucher, 2
        // or 99 card, and any other type is dropped. Type 3 is customer income, with its cash part
        // also kept in customerCashIncome for the cash drawer. Type 4 is customer expense. Other
        // types only widen the date range.
        for(FinancialOperation financialOperation : financialOperationList) {
            updateDateRange(financialOperation.getDate());
            int financialOperationType = financialOperation.getType();
            BigDecimal financialOperationAmount = financialOperation.getAmount();

            financialOperationPayType = financialOperation.getPaymentType() != null ?
                    financialOperation.getPaymentType().getId() : PaymentTypeId.CASH.getValue();
            switch(financialOperationType) {
                case 1:
                    incomeTotal = incomeTotal.add(financialOperationAmount);
                    break;
                case 2:
                    if(financialOperationPayType == 1) {
                        cashExpenseTotal = cashExpenseTotal.add(financialOperationAmount);
                    }
                    else if(financialOperationPayType == 3) {
                        voucherExpenseTotal = voucherExpenseTotal.add(financialOperationAmount);
                    }
                    else if(
                            financialOperationPayType == 2 ||
                            financialOperationPayType == 99
                    ) {
                        cardExpenseTotal = cardExpenseTotal.add(financialOperationAmount);
                    }
                    break;
                case 3:
                    if(financialOperationPayType == 1) {
                        customerCashIncome = customerCashIncome.add(financialOperationAmount);
                    }
                    customerIncomeTotal = customerIncomeTotal.add(financialOperationAmount);
                    break;
                case 4:
                    customerExpenseTotal = customerExpenseTotal.add(financialOperationAmount);
                    break;
                default:
                    break;
            }

            // Operations with a payment type and an approved card response feed card debits or
            // credits; a negative amount counts as a credit.
            if (financialOperation.getPaymentType() != null && isCardOperationResponseJsonValid(financialOperation.getOtherData())) {
                int paymentTypeId = financialOperation.getPaymentType().getId();
                appendTerminalCardPayment(paymentTypeId, financialOperationAmount.abs(), financialOperationAmount.signum() < 0);
            }
        }

        // Tips raise the card debit total but not cardDebitsCount.
        cardDebitsTotal = cardDebitsTotal.add(tipsTotal);

        // Read after the invoice loop, since only invoices fill invoiceTotalSparseArray.
        invoiceTotal = invoiceTotalSparseArray.get(1) == null ? BigDecimal.ZERO : invoiceTotalSparseArray.get(1);
        invoiceStornoTotal = invoiceTotalSparseArray.get(2) == null ? BigDecimal.ZERO : invoiceTotalSparseArray.get(2);

        // For example, income 50, cash expenses 20, cashTotal 100, customer cash income 10 and
        // customer expenses 5 give 0 + 50 - 20 + 100 + 10 + 5 = 145.
        cashDrawer = cashDrawer.add(incomeTotal).subtract(cashExpenseTotal).add(cashTotal).add(customerCashIncome).add(customerExpenseTotal);
        cardDrawer = cardTotal.subtract(cardExpenseTotal);
        cardOfflineDrawer = cardOfflineTotal;
        voucherDrawer = voucherTotal.subtract(voucherExpenseTotal);

        // Now add all funds for current closure, which have not been withdrawn by auto drawer withdrawal feature
        DrawerTimelineItem lastDepositWithdrawalItem;
        PaymentType paymentType;
        int paymentTypeId;
        // Items without a payment type are logged as critical and skipped. Types 1, 2, 99 and 3
        // add to the cash, card, offline-card and voucher drawers unless their category is
        // auto-withdrawn; other types are ignored.
        for (DrawerTimelineItem item : lastDrawerItems) {
            paymentType = item.getPaymentType();
            if (paymentType == null) {
                log.send(new Event.Info.Critical("PaymentType is null for DrawerTimelineItem with ID: " + item.getId() + ", amount: " + item.getAmount() + ", date: " + item.getDrawerTimeline().getDate()));
                continue;
            }
            paymentTypeId = paymentType.getId();
            lastDepositWithdrawalItem = item;

            if (paymentTypeId == 1 && !automaticDrawerWithdrawalOptions.contains(RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CASH)) {
                cashDrawer = cashDrawer.add(lastDepositWithdrawalItem.getAmount());
            }
            else if (paymentTypeId == 2 && !automaticDrawerWithdrawalOptions.contains(RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS)) {
                cardDrawer = cardDrawer.add(lastDepositWithdrawalItem.getAmount());
            }
            else if (paymentTypeId == 99 && !automaticDrawerWithdrawalOptions.contains(RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.CARDS)) {
                cardOfflineDrawer = cardOfflineDrawer.add(lastDepositWithdrawalItem.getAmount());
            }
            else if (paymentTypeId == 3 && !automaticDrawerWithdrawalOptions.contains(RemoteSettingKey.AutomaticDrawerWithdrawalEnabled.Option.VOUCHERS)) {
                voucherDrawer = voucherDrawer.add(lastDepositWithdrawalItem.getAmount());
            }
        }

    }

    /**
     * Returns the first Vat whose rate is numerically equal, so scale differences do not matter,
     * or null when no rate matches.
     */
    @Nullable
    private Vat getVatByRate(@NonNull BigDecimal rate) {
        for(Vat vat: vatList) {
            if(rate.compareTo(vat.getRate()) == 0) {
                return vat;
            }
        }
        return null;
    }

    /**
     * Takes the absolute sum of value times amount for payments whose serialized details are an
     * approved card response. The caller decides the sign through isNegativeAmount.
     */
    private void appendTerminalCardPayment(@NonNull Payment payment, boolean isNegativeAmount) {
        if (isCardOperationResponseJsonValid(payment.getSerializedPaymentDetails())) {
            BigDecimal paymentSum = payment.getValue().multiply(new BigDecimal(payment.getAmount()));
            appendTerminalCardPayment(payment.getType(), paymentSum.abs(), isNegativeAmount);
        }
    }

    /**
     * Valid means the JSON parses to a non-null response with a non-empty auth code and an
     * operation result of 0. Null input returns false, and a parse failure is logged verbosely and
     * also returns false.
     */
    private boolean isCardOperationResponseJsonValid(@Nullable String cardOperationResponseJson) {
        if (cardOperationResponseJson == null) {
            return false;
        }
        try {
            GenericCardOperationResponse paymentDetails = GenericCardOperationResponse.fromJson(cardOperationResponseJson);
            if (paymentDetails != null && !TextUtils.isEmpty(paymentDetails.getAuthCode()) && paymentDetails.getOperationResult() == 0) {
                return true;
            }
        }
        catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return false;
    }

    /**
     * Only payment type id 2 is counted; 99 and all other ids are ignored. Callers pass an
     * absolute sum, so the flag alone chooses credit over debit.
     */
    private void appendTerminalCardPayment(int paymentTypeId, @NonNull BigDecimal paymentSum, boolean isNegativeAmount) {
        if (paymentTypeId == 2) {
            //for negative amount (sum) the payment should be reported as a "credit"
            if (isNegativeAmount) {
                cardCreditsCount++;
                cardCreditsTotal = cardCreditsTotal.add(paymentSum);
            } else {
                cardDebitsCount++;
                cardDebitsTotal = cardDebitsTotal.add(paymentSum);
            }
        }
    }

    /**
     * Used with HALF_UP for the initial storno, discount and return totals, the per-VAT revenue
     * entries and vatBaseTotal.
     */
    public int getScale() {
        // Number of decimal places considered and kept
        return 12;
    }

}
