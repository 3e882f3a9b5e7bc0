/*
 * Builds the VAT recapitulation rows of a receipt. getList takes the receipt's sums per VAT index
 * and, for each, formats rate, value with VAT, VAT value and value without VAT, all scaled by a
 * multiplier, then appends one summary row. The instance fields are filled only by getList or the
 * setters; a bare instance has all four null.
 */
package com.zallador.a3pos.utils.model;

import android.content.Context;
import android.util.Pair;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.VAT;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class VatSumPrintTemplate {

    //<editor-fold desc="FIELDS">
    private String rate;
    private String withoutVat;
    private String includingVat;
    private String vatValue;
    //</editor-fold>

    //<editor-fold desc="GETTERS AND SETTERS">
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getWithoutVat() {
        return withoutVat;
    }

    public void setWithoutVat(String withoutVat) {
        this.withoutVat = withoutVat;
    }

    public String getIncludingVat() {
        return includingVat;
    }

    public void setIncludingVat(String includingVat) {
        this.includingVat = includingVat;
    }

    public String getVatValue() {
        return vatValue;
    }

    public void setVatValue(String vatValue) {
        this.vatValue = vatValue;
    }
    //</editor-fold>

    static List<VatSumPrintTemplate> getList(Context context, Receipt receipt, BigDecimal multiplier) {
        List<VatSumPrintTemplate> vatSumPrintTemplates = new ArrayList<>();

        // Keys are VAT indexes; each pair holds the VAT and a summed value that the code below
        // treats as including VAT.
        Hashtable<Integer, Pair<VAT, BigDecimal>> vatRecapitulationGroupedData = receipt.getVatGroupedSumNettoValues(context);
        // Running totals for the summary row are fed from the rounded printed strings, so the
        // summary equals the sum of the printed rows, e.g. two rows with 0.125 VAT each print 0.13
        // and sum to 0.26, not 0.25.
        BigDecimal summarizedIncludingVat = BigDecimal.ZERO;
        BigDecimal summarizedWithoutVat = BigDecimal.ZERO;
        BigDecimal summarizedVatValue = BigDecimal.ZERO;
        // iterate recapitulation
        for (Integer vatIndex : vatRecapitulationGroupedData.keySet()) {
            // Hashtable iteration order is unspecified, so row order need not follow VAT index
            // order.
            Pair<VAT, BigDecimal> vatBigDecimalPair = vatRecapitulationGroupedData.get(vatIndex);

            VatSumPrintTemplate vatSumPrintTemplate = new VatSumPrintTemplate();

            // Entries without a VAT are skipped and add nothing to the summary.
            if(vatBigDecimalPair == null || vatBigDecimalPair.first == null) {
                continue;
            }

            // A rate of 20 prints as 20.00 followed by a space and a percent sign.
            vatSumPrintTemplate.rate = vatBigDecimalPair.first.getRate()
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString().concat(" %");

            vatSumPrintTemplate.includingVat = vatBigDecimalPair.second
                    .multiply(multiplier)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

            summarizedIncludingVat = summarizedIncludingVat.add(new BigDecimal(vatSumPrintTemplate.includingVat));

            //calculate VAT value from brutto value
            vatSumPrintTemplate.vatValue = vatBigDecimalPair.first.getVatValueOfValueIncludingVat(context, vatBigDecimalPair.second)
                    .multiply(multiplier)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();

            summarizedVatValue = summarizedVatValue.add(new BigDecimal(vatSumPrintTemplate.vatValue));

            // VAT value and value without VAT come from the same unrounded gross and are rounded
            // separately, so their printed sum need not equal the printed value with VAT.
            vatSumPrintTemplate.withoutVat = vatBigDecimalPair.first
                    .getValueExcludingVatOfValueIncludingVat(context, vatBigDecimalPair.second)
                    .multiply(multiplier)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();

            summarizedWithoutVat = summarizedWithoutVat.add(new BigDecimal(vatSumPrintTemplate.withoutVat));

            vatSumPrintTemplates.add(vatSumPrintTemplate);
        }

        //add one more VatSumPrintTemplate for VAT recapitulation of all VATs
        VatSumPrintTemplate vatSumPrintTemplateForAllSumValue = new VatSumPrintTemplate();
        // Added even when no row was produced, then with all three totals as 0; its rate column
        // holds a caption instead of a percentage.
        vatSumPrintTemplateForAllSumValue.rate = context.getString(R.string.print_common_vat_summary);
        vatSumPrintTemplateForAllSumValue.includingVat = summarizedIncludingVat.toPlainString();
        vatSumPrintTemplateForAllSumValue.vatValue = summarizedVatValue.toPlainString();
        vatSumPrintTemplateForAllSumValue.withoutVat = summarizedWithoutVat.toPlainString();

        vatSumPrintTemplates.add(vatSumPrintTemplateForAllSumValue);

        return vatSumPrintTemplates;
    }
}
