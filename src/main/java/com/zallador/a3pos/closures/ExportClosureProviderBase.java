/*
 * Base for closure exporters that keeps the ClosureData they export and leaves the output type T
 * and the export itself to each subclass. Subclasses read the stored data and can use a shared
 * two-decimal number format so exported amounts look the same whatever the device locale.
 */
package com.zallador.a3pos.closures;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public abstract class ExportClosureProviderBase<T> implements iExportClosureProvider {

    /**
     * Package-private so subclasses in this package read it directly; it is set once in the
     * constructor and held by reference.
     */
    ClosureData closureData;

    public ExportClosureProviderBase(ClosureData closureData) {
        this.closureData = closureData;
    }

    public ClosureData getClosureData() {
        return closureData;
    }

    /**
     * Builds a new formatter on each call with exactly two decimals, a '.' separator whatever the
     * locale, and no thousands grouping, so 1234.5 becomes "1234.50" and 1234.567 rounds to
     * "1234.57".
     */
    DecimalFormat getClosureDecimalFormat()
    {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat dec = new DecimalFormat("0.00");
        dec.setDecimalFormatSymbols(symbols);
        dec.setGroupingUsed(false);
        dec.setMaximumFractionDigits(2);
        return dec;
    }

    @Override
    public abstract T exportClosure(Context context);
}
