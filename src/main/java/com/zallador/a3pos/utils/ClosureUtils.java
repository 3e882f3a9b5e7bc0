/*
 * Totals payments per cashier for a closure, keyed by the pair of cashier personal number and
 * name. Invoices are read first: type 1 adds its amount and type 2 subtracts it under the
 * invoice's payment type. Then every receipt adds each of its payments, and a correction to cash
 * aligns the payment sum with the receipt's rounded total. countPaymentTypes routes each amount to
 * the card, cheque, offline card or cash total in the shared CashierClosureData.
 */
package com.zallador.a3pos.utils;

import android.util.Pair;

import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.xml.tickets.CashierClosureData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class ClosureUtils {
    public static HashMap<Pair<String, String>, CashierClosureData> getCashierClosureData(final List<Receipt> receiptList, final List<Invoice> invoices, final boolean isCashRefundAllowedForVouchers)
    {
        HashMap<Pair<String, String>, CashierClosureData> cashierClosureDataHashMap = new HashMap<>(); // kluc je dvojica cislo a meno pokladnika

        for(Invoice invoice : invoices)
        {
            // Pair compares both parts by value, so documents with an equal number and name share
            // one entry.
            Pair<String, String> cashierPair = new Pair<String, String>(invoice.getCashierPersonalNumber(), invoice.getCashierName());
            // Invoices of any other type are skipped. Those without a payment type are not stored,
            // so a cashier with only such invoices gets no entry.
            if(invoice.getType() == 1)
            {
                CashierClosureData cashierClosureData;
                if (cashierClosureDataHashMap.containsKey(cashierPair)) {
                    //takze uz taketo cislo sme v hashi mali
                    cashierClosureData = cashierClosureDataHashMap.get(cashierPair);
                } else {
                    cashierClosureData = new CashierClosureData();
                }
                if (cashierClosureData != null && invoice.getPaymentType() != null) {
                    countPaymentTypes(invoice.getPaymentType().getId(), 1, cashierClosureData, invoice.getAmount());
                    cashierClosureDataHashMap.put(cashierPair, cashierClosureData);
                }
            }
            else if(invoice.getType() == 2)
            {
                CashierClosureData cashierClosureData;
                if (cashierClosureDataHashMap.containsKey(cashierPair)) {
                    //takze uz taketo cislo sme v hashi mali
                    cashierClosureData = cashierClosureDataHashMap.get(cashierPair);
                } else {
                    cashierClosureData = new CashierClosureData();
                }
                if (cashierClosureData != null && invoice.getPaymentType() != null) {
                    // Type 2 amounts are negated before being added, which lowers the totals.
                    countPaymentTypes(invoice.getPaymentType().getId(), 2, cashierClosureData, invoice.getAmount().negate());
                    cashierClosureDataHashMap.put(cashierPair, cashierClosureData);
                }
            }
        }

        for(Receipt receipt : receiptList) { // Prejdeme vsetky doklady
            Pair<String, String> cashierPair = new Pair<String, String>(receipt.getCashierPersonalNumber(), receipt.getCashierName());

            int scipetType;
            CashierClosureData cashierClosureData;
            if (cashierClosureDataHashMap.containsKey(cashierPair)) {
                //takze uz taketo cislo sme v hashi mali
                cashierClosureData = cashierClosureDataHashMap.get(cashierPair);
            } else {
                cashierClosureData = new CashierClosureData();
            }

            BigDecimal changeValue = BigDecimal.ZERO;

            for (Payment payment : receipt.getPayments()) {
                BigDecimal paymentValue = payment.getValue();

                // typ poslednej platby dokladu
                if (receipt.getLastPayment() != null) {
                    // The same last-payment type is read for every payment of the receipt.
                    scipetType = receipt.getLastPayment().getType();
                } else {
                    scipetType = 0;
                }

                // When the last payment's type is 1, or 3 with isCashRefundAllowedForVouchers set,
                // changeValue becomes the sum of all payment values, taken before any reversal
                // negation.
                if (scipetType == 1 || (isCashRefundAllowedForVouchers && scipetType == 3)) {
                    changeValue = changeValue.add(paymentValue);
                }
                if (receipt.isSimpleReversion()) {
                    paymentValue = paymentValue.negate();
                }
                if (cashierClosureData != null) {
                    countPaymentTypes(payment.getType(), receipt.getType(), cashierClosureData, paymentValue);
                }
            }

            // Example: a total of 8.50 paid with 5.00 of type 2 and 10.00 of type 1 last gives
            // changeValue 15.00. Card gets 5.00 and cash 10.00, then cash gets 8.50 − 15.00 =
            // −6.50, so cash nets 3.50 and the totals sum to 8.50. No correction is made when the
            // sums match or changeValue is zero.
            if (cashierClosureData != null && changeValue.compareTo(receipt.getTotalWithRounding()) != 0 && changeValue.compareTo(BigDecimal.ZERO) != 0) {
                // rozdiel medzi celkovou sumou dokladu a sumou platieb sa zapocita ako hotovost
                cashierClosureData.addCashPaymentValue(receipt.getTotalWithRounding().subtract(changeValue));
            }
            // Stored even when the receipt has no payments, so the cashier of every receipt
            // appears in the result.
            cashierClosureDataHashMap.put(cashierPair, cashierClosureData);
        }
        return cashierClosureDataHashMap;
    }

    /**
     * The second argument is the document type: the invoice loop passes 1 or 2, and the receipt
     * loop passes the receipt's own type.
     */
    private static void countPaymentTypes(int paymentType, int scipetType, CashierClosureData cashierClosureData, BigDecimal paymentValue)
    {
        switch (paymentType){
            case 2:
                cashierClosureData.addCardPaymentValue(paymentValue);
                break;
            case 3:
                cashierClosureData.addChequePaymentValue(paymentValue);
                break;
            case 99:
                cashierClosureData.addCardOfflinePaymentValue(paymentValue);
                break;
            default:
                // Amounts of any other payment type count as cash, except on documents of type 6,
                // where they are dropped. Invoices never pass 6.
                if (scipetType != 6) {
                    cashierClosureData.addCashPaymentValue(paymentValue);
                }
                break;
        }
    }
}
