/*
 * Read-only access to receipt label texts for header, total and cash lines.
 */
package com.zallador.a3pos.utils.model;

public interface IReceiptTemplateLabels {
    String getDocumentName();
    String getCashierNumber();
    String getDocumentTotal();
    String getCashReceive();
    String getCashReturn();
}
