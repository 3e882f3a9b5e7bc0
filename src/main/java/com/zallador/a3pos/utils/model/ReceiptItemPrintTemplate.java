/*
 * Formats one receipt line for printing. The constructor reads name, unit, amount and price from a
 * ReceiptProduct, computes rounded line and discount totals scaled by a multiplier, and stores
 * everything as display strings. When the product's VAT index resolves to a VAT, its text is
 * appended to both totals. A percentage discount takes precedence over an amount discount, and
 * with neither, both discount fields stay null.
 */
package com.zallador.a3pos.utils.model;

import android.content.Context;

import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.VAT;
import com.zallador.a3pos.utils.IntermediateRefactoringUtils;

import java.math.BigDecimal;

public class ReceiptItemPrintTemplate {

    //<editor-fold desc="FIELDS">
    private String name;
    private String unit;
    private String amount;
    private String unitPrice;
    private String itemTotalValue;
    private String itemDiscount;
    private String itemTotalDiscountValue;
    //</editor-fold>

    public ReceiptItemPrintTemplate(Context context, ReceiptProduct product, BigDecimal multiplier) {
        // May yield null, in which case the totals carry no VAT suffix.
        VAT vatForPrint = VAT.getValidVatByIndex(context, product.getVatIndex());

        name = product.getName();
        unit = product.getUnit().getName();
        amount = product.getAmount().toPlainString();

        // Rounded half-up to two places, e.g. a price of 3.455 prints as 3.46.
        unitPrice = product.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        // Uses the unrounded price, so price 3.455, amount 2 and multiplier 1 give 6.910 and print
        // 6.91, not the 6.92 that the rounded unit price would suggest.
        itemTotalValue = product.getPrice().multiply(product.getAmount()).multiply(multiplier).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

        String currency = IntermediateRefactoringUtils.getCurrencySymbol(context);

        if(vatForPrint != null)
            itemTotalValue = itemTotalValue.concat(" ").concat(vatForPrint.toString());

        //if both discount and discountAmount are non-zero show only discount
        if (product.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal discount = product.getDiscount();
            itemDiscount = discount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString().concat("%");

            // The percentage applies to the unrounded line value, e.g. 10 % of 6.910 is 0.6910,
            // printed as -0.69.
            itemTotalDiscountValue = discount.divide(BigDecimal.valueOf(100))
                    .multiply(product.getPrice().multiply(product.getAmount())).multiply(multiplier)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .negate() //make the value negative since it should be discounted
                    .toPlainString();
            if(vatForPrint != null)
                itemTotalDiscountValue = itemTotalDiscountValue.concat(" ").concat(vatForPrint.toString());
        } else if (product.getAmountDiscount().compareTo(BigDecimal.ZERO) != 0) {
            // Rounded to two places before use, e.g. 1.5 becomes 1.50, shown with the currency
            // symbol appended and no space.
            BigDecimal discountAmount = product.getAmountDiscount().setScale(2, BigDecimal.ROUND_HALF_UP);
            itemDiscount = discountAmount.toPlainString().concat(currency);

            // The multiplier is applied after rounding and the result is not rounded again, so a
            // multiplier of 1.0 turns 1.50 into -1.500.
            itemTotalDiscountValue = discountAmount
                    .negate() //show value discounted as negative
                    .multiply(multiplier)
                    .toPlainString();
            if(vatForPrint != null)
                itemTotalDiscountValue = itemTotalDiscountValue.concat(" ").concat(vatForPrint.toString());
        }
    }

    //<editor-fold desc="GETTERS AND SETTERS">
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getItemTotalValue() {
        return itemTotalValue;
    }

    public void setItemTotalValue(String itemTotalValue) {
        this.itemTotalValue = itemTotalValue;
    }

    public String getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(String itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public String getItemTotalDiscountValue() {
        return itemTotalDiscountValue;
    }

    public void setItemTotalDiscountValue(String itemTotalDiscountValue) {
        this.itemTotalDiscountValue = itemTotalDiscountValue;
    }
    //</editor-fold>
}
