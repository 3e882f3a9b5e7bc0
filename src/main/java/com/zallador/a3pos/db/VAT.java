package com.zallador.a3pos.db;

import android.content.Context;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zallador.a3pos.utils.VatCalculatorUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import sk.aldatra.database.receipt.domain.model.Vat;

/**
 * The older view of a VAT group, used by the fiscal XML and print code. It reads the same
 * vats table that sk.aldatra.database.receipt.domain.model.Vat fills and creates (same columns).
 */
@DatabaseTable(tableName = Vat.TABLE_NAME)
public class VAT {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = Vat.INDEX_COLUMN_NAME)
    private int index;

    @DatabaseField(columnName = Vat.RATE_COLUMN_NAME, dataType = DataType.SERIALIZABLE)
    private BigDecimal rate;

    @DatabaseField(columnName = Vat.VALID_FROM_COLUMN_NAME)
    private Date validFrom;

    @DatabaseField(columnName = Vat.VALID_TO_COLUMN_NAME)
    private Date validTo;

    @DatabaseField(columnName = Vat.PRESENTATION_SYMBOL_COLUMN_NAME)
    private String presentationSymbol;

    public VAT() {
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    public String getPresentationSymbol() {
        return presentationSymbol;
    }

    /** The VAT part of a value that includes this VAT. */
    public BigDecimal getVatValueOfValueIncludingVat(Context context, BigDecimal valueIncludingVat) {
        return VatCalculatorUtil.getValueOfVat(rate, valueIncludingVat);
    }

    /** The tax base of a value that includes this VAT. */
    public BigDecimal getValueExcludingVatOfValueIncludingVat(Context context, BigDecimal valueIncludingVat) {
        return VatCalculatorUtil.getPriceWithoutVat(rate, valueIncludingVat);
    }

    private boolean isValidToday() {
        Date today = new Date();
        return validFrom != null && validFrom.before(today) && validTo != null && validTo.after(today);
    }

    /**
     * The VAT group with this index that is valid today, or null.
     */
    public static VAT getValidVatByIndex(Context context, int index) {
        try {
            List<VAT> vats = DBHelper.getInstance(context).getDao(VAT.class).queryForEq(Vat.INDEX_COLUMN_NAME, index);
            for (VAT vat : vats) {
                if (vat.isValidToday()) {
                    return vat;
                }
            }
        } catch (SQLException ignored) {
            // no valid VAT: callers treat null as "not known"
        }
        return null;
    }

    /**
     * The rate of the VAT group with this index valid today, or null.
     */
    public static BigDecimal getValidVatValueByIndex(Context context, int index) {
        VAT vat = getValidVatByIndex(context, index);
        return vat == null ? null : vat.getRate();
    }

    @Override
    public String toString() {
        return presentationSymbol != null ? presentationSymbol : (rate == null ? "" : rate.toPlainString() + "%");
    }
}
