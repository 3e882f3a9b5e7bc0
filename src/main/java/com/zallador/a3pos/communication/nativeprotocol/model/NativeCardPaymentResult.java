/*
 * Parses a newline-separated card-terminal reply into typed fields and converts it into a
 * GenericCardOperationResponse. All parsing happens in the constructor. The first line picks the
 * result type and the next two give the uid and acceptance flag. Only Purchase and Return replies
 * with at least fifteen lines also fill the card details, the optional hash, the acquirer terminal
 * id and a trailing tip. Setters can change fields afterwards, and the conversion reads whatever
 * the object holds at call time.
 */
package com.zallador.a3pos.communication.nativeprotocol.model;

import java.math.BigDecimal;
import java.util.Date;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;

public class NativeCardPaymentResult {


    /**
     * Result kinds keyed by the first reply line; Error covers unknown keywords, replies shorter
     * than three lines and a null array.
     */
    public enum CardPaymentResultType {
        Purchase,  // fa_purchase
        CancelLast,   // fa_cancellast
        Cancel, // fa_cancel
        NotFound,  // fa_resp
        Return, // fa_return
        Additional, // fa_add
        Error,
    }

    private CardPaymentResultType resultType;
    private String uid;
    private boolean accepted;
    private String cardHash;
    private String cardPan;
    private String aId;
    private String cardType;
    private String terminalId;
    private String authCode;
    private String seqNumber;
    private String variableSymbol;
    private Date dateTime;
    private boolean pinUsed;
    private boolean signatureUsed;
    private String message1;
    private String message2;
    private String acquirerTid;
    /**
     * Stays null unless a Purchase or Return reply ends with an fa_add line followed by a
     * parseable number.
     */
    private BigDecimal tipAmount;

    /**
     * A null array leaves every field at its default, except resultType, which is set to
     * Error.
     */
    public NativeCardPaymentResult(char[] resultBytes) {
        if (resultBytes == null) { resultType = CardPaymentResultType.Error; return; }

        String strResult = new String(resultBytes);
        // The -1 limit keeps trailing empty strings, so empty fields and a final newline both
        // count toward lines.length.
        String[] lines = strResult.split("\n", -1);
        // Type, uid and acceptance need three lines; a shorter reply becomes Error with every
        // other field left at its default.
        if (lines.length > 2) {
            switch (lines[0]) {

                case "fa_cancellast": resultType = CardPaymentResultType.CancelLast; break;
                case "fa_cancel": resultType = CardPaymentResultType.Cancel; break;
                case "fa_return": resultType = CardPaymentResultType.Return; break;
                case "fa_resp": resultType = CardPaymentResultType.NotFound; break;
                case "fa_purchase": resultType = CardPaymentResultType.Purchase; break;
                case "fa_add": resultType = CardPaymentResultType.Additional; break;
                // An unknown keyword still yields Error, yet the uid and acceptance flag below are
                // read as usual.
                default: resultType = CardPaymentResultType.Error; break;
            }
            uid = lines[1];
            // Only the exact string "1" counts as accepted; "01", " 1" or an empty line all give
            // false.
            accepted = lines[2].compareTo("1")==0;
            // Other types, Additional included, keep only the type, uid and acceptance flag.
            if (resultType == CardPaymentResultType.Purchase || resultType == CardPaymentResultType.Return) {
                // Card details sit at fixed indices 3 to 14, so a reply needs at least fifteen
                // lines; with fewer, all of them stay null or false.
                if(lines.length > 14) {
                    cardPan = lines[3];
                    aId = lines[4];
                    cardType = lines[5];
                    terminalId = lines[6];
                    authCode = lines[7];
                    seqNumber = lines[8];
                    variableSymbol = lines[9];
                    dateTime = DateTimeTools.parseCondensedDateTime(lines[10]);
                    pinUsed = lines[11].compareTo("1") == 0;
                    signatureUsed = lines[12].compareTo("1") == 0;
                    message1 = lines[13];
                    message2 = lines[14];

                    // Index 15 is never read; the hash at index 16 needs at least seventeen lines.
                    if (lines.length>16) {
                        cardHash = lines[16];
                    }

                    // Indices 17 and 18 are skipped; the acquirer terminal id at index 19 needs at
                    // least twenty lines.
                    if (lines.length>19) {
                        acquirerTid = lines[19];
                    }

                    // a trailing "fa_add" line is followed by the tip amount
                    if (lines[lines.length - 2].equals("fa_add")) {
                        try {
                            // A non-numeric amount is swallowed, leaving tipAmount null.
                            this.tipAmount = new BigDecimal(lines[lines.length - 1]);
                        } catch(NumberFormatException ignored){}
                    }
                }
            }


        }
        else {
            resultType = CardPaymentResultType.Error;
        }



    }

    public CardPaymentResultType getResultType() {
        return resultType;
    }

    public void setResultType(CardPaymentResultType resultType) {
        this.resultType = resultType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getCardHash() {
        return cardHash;
    }

    public void setCardHash(String cardHash) {
        this.cardHash = cardHash;
    }

    public String getCardPan() {
        return cardPan;
    }

    public void setCardPan(String cardPan) {
        this.cardPan = cardPan;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSeqNumber() {
        return seqNumber;
    }

    public void setSeqNumber(String seqNumber) {
        this.seqNumber = seqNumber;
    }

    public String getVariableSymbol() {
        return variableSymbol;
    }

    public void setVariableSymbol(String variableSymbol) {
        this.variableSymbol = variableSymbol;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isPinUsed() {
        return pinUsed;
    }

    public void setPinUsed(boolean pinUsed) {
        this.pinUsed = pinUsed;
    }

    public boolean isSignatureUsed() {
        return signatureUsed;
    }

    public void setSignatureUsed(boolean signatureUsed) {
        this.signatureUsed = signatureUsed;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public String getAcquirerTid() {
        return acquirerTid;
    }

    /**
     * Builds a new response from the current field values, so any earlier setter calls are
     * reflected.
     */
    public GenericCardOperationResponse toGenericCardOperationResponse() {
        GenericCardOperationResponse response = new GenericCardOperationResponse();

        // The result code is 0 for an accepted operation and 5 otherwise, whatever the result
        // type.
        response.setOperationResult(this.accepted ? 0 : 5);
        // The type mapping comes from NativeCardPaymentResultUtil and uses the enum value as
        // parsed or as last set.
        response.setOperationType(NativeCardPaymentResultUtil.getOperationType(this.resultType));
        response.setAid(this.aId);
        response.setTerminalIdIssuer(this.terminalId);
        response.setVs(this.variableSymbol);
        response.setCardHash(this.cardHash);
        response.setPan(this.cardPan);
        response.setCardType(this.cardType);
        response.setAuthCode(this.authCode);
        // message1 becomes the message and message2 the customer receipt text.
        response.setMessage(this.message1);
        response.setSignature(this.signatureUsed);
        response.setCustomerReceipt(this.message2);
        response.setTerminalIdAcquirer(this.acquirerTid);
        response.setTipAmount(tipAmount);
        response.setTipAmount(tipAmount);

        // A null date, as after a short or non-purchase reply, leaves the response date unset
        // instead of formatting null.
        if (this.dateTime != null) {
            response.setDateTime(DateTimeTools.simpleDateTimeFormat.format(this.dateTime));
        }

        return response;
    }
}
