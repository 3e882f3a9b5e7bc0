/*
 * Picks the currency symbol for the configured environment. It uses the Slovak locale's currency
 * when SPManager reports an SK environment and the Czech locale's otherwise, falling back to a
 * currency code if the lookup yields null.
 */
package com.zallador.a3pos.utils;

import android.content.Context;

import java.util.Currency;
import java.util.Locale;

public class IntermediateRefactoringUtils {


    /**
     * Builds a fresh SPManager from the context on each call.
     */
    public static String getCurrencySymbol(Context context) {
        SPManager spManager = new SPManager(context);
        return getCurrencySymbol(spManager);
    }

    public static String getCurrencySymbol(SPManager spManager) {
        Currency defCurrency = Currency.getInstance(new Locale("sk", "SK"));

        if(spManager.isSKEnvironment()) {
            return (defCurrency != null) ? defCurrency.getSymbol() : "EUR";
        } else {
            defCurrency = Currency.getInstance(new Locale("cs", "CZ"));
            return (defCurrency != null) ? defCurrency.getSymbol() : "CZK";
        }
    }
}
