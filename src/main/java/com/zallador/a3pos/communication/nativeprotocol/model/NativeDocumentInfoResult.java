/*
 * Splits a newline-separated document-info reply into six string fields taken by position, and
 * falls back to fixed placeholder values when the reply is null or too short. The getters return
 * the stored strings, except the eKasa document number, which is parsed to an int on each call.
 */
package com.zallador.a3pos.communication.nativeprotocol.model;

import sk.aldatra.a3fiserver.utilities.StringTools;

public class NativeDocumentInfoResult {

    private String journalNumber;
    private String fiscalDayNumber;
    private String fiscalDateString;
    private String eKasaDocumentNumber;
    private String okp;
    private String uid;

    public NativeDocumentInfoResult(char[] resultBytes) {
        boolean fail = true;
        if (resultBytes != null) {
            String fullResult = new String(resultBytes);
            String[] result = fullResult.split("\n", -1);
            // Six lines are required; extra lines are ignored, and a shorter reply takes the
            // fallback branch below.
            if (result.length > 5) {
                journalNumber = result[0];
                fiscalDayNumber = result[1];
                fiscalDateString = result[2];
                eKasaDocumentNumber = result[3];
                okp = result[4];
                uid = result[5];
                fail = false;
            }
        }

        if (fail) {
            // The journal and day numbers fall back to "-1" and the rest to empty strings, so no
            // getter returns null.
            journalNumber = "-1";
            fiscalDayNumber = "-1";
            fiscalDateString = "";
            eKasaDocumentNumber = "";
            okp = "";
            uid = "";
        }
    }

    public String getJournalNumber() {
        return journalNumber;
    }

    public String getFiscalDayNumber() {
        return fiscalDayNumber;
    }

    public String getFiscalDateString() {
        return fiscalDateString;
    }

    public int geteKasaDocumentNumber() {
        // -1 is kept for blank text or when parseInt throws: "42" gives 42, while "4a" or the
        // fallback "" give -1.
        int result = -1;
        try {
            if (!StringTools.isNullOrWhiteSpace(eKasaDocumentNumber)) {
                result = Integer.parseInt(eKasaDocumentNumber);
            }
        } catch (Exception ignored) {}

        return result;
    }

    public String getOkp() {
        return okp;
    }

    public String getUid() {
        return uid;
    }
}
