/*
 * Builds Android intents that pass card operations (payment or refund, cancel of the last payment,
 * reconciliation, transaction status) to an external terminal app for one of several service
 * partners, and turns that app's result intent into a GenericCardOperationResponse with receipt
 * text. A caller gets a Pair of intent and request JSON from one of the get...Request methods,
 * starts the intent, then hands requestCode, resultCode and data to getOperationResponse, which
 * picks one parser per partner. State is shared through preferences: the card payment builder
 * saves the last request JSON, result handling saves the last payment response for request codes
 * 1001 and 1004 and clears both after a 1002 cancel, and the cancel builder and the parsers read
 * them back. A cancel can therefore only be built once a payment request and its response have
 * both been saved.
 */
package sk.aldatra.payments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;

import sk.aldatra.payments.model.GenericCardOperationResponse;
import sk.aldatra.payments.model.kompakts.response.FullResponse;
import sk.aldatra.payments.model.paya920.request.ReversalRequest;
import sk.aldatra.payments.model.pc3000.SaleToPOIPaymentResponse;
import sk.aldatra.payments.model.pc3000.request.CancelRequest;
import sk.aldatra.payments.model.pc3000.request.PaymentRequest;
import sk.aldatra.payments.model.pc3000.request.SubtotalClosureRequest;
import sk.aldatra.payments.model.pc3000.request.TransactionStatusRequest;
import sk.aldatra.payments.model.pc3000.response.CancelResponse;
import sk.aldatra.payments.model.pc3000.response.PaymentResponse;
import sk.aldatra.payments.utils.PrefsUtil;

/**
 * Provides and parses some common functionality for all supported payment systems,
 * like building requests for send payment or cancel previous one,
 * parsing a response etc.
 */
public class PaymentsProvider implements OperationResult {

    /**
     * Base text that every parsed message and receipt starts from; success receipts put it before
     * the first line break.
     */
    private static final String SEPARATOR = "";

    /**
     * Only PC3000 results are actually checked: the NEXO_RESPONSE extra is unescaped, and the
     * result is false when data is null, the text is null or empty, or it contains "Failure"
     * anywhere. Every other partner returns true without looking at the intent, even when data is
     * null.
     */
    public static boolean isValidOperationResult(Intent data, ServicePartner servicePartner) {
        boolean result = true;
        switch (servicePartner) {
            case PC3000:
                if (data != null) {
                    String response = unescape(data.getStringExtra("NEXO_RESPONSE"));
                    Logger.i("isValidOperationResult? > " + response);
                    if (TextUtils.isEmpty(response)
                            || response.contains("Failure")) {
                        result = false;
                    }
                } else result = false;
                break;
            case NO_SERVICE_PARTNER:
            case KOMPAKTS_TAB:
            case KOMPAKTS:
            case PAYA920:
                // do nothing
                break;
        }
        Logger.i("isValidOperationResult = " + result);
        return result;
    }

    /**
     * Builds a status query only for PC3000, passing id as both of the first two constructor
     * arguments plus the terminal id. For every other partner both halves of the pair are null.
     * The intent half is also null when no launch intent is found for the terminal app's package,
     * while the JSON half is still returned.
     */
    public static Pair<Intent, String> getTransactionStatusRequest(String id, String terminalId, ServicePartner servicePartner, Context context) {
        Intent intent = null;
        String rawIntent = null;
        switch (servicePartner) {
            case PC3000:
                TransactionStatusRequest intentRequest = new TransactionStatusRequest(id, id, terminalId);
                rawIntent = intentRequest.toJson();
                Logger.i("getTransactionStatusRequest> " + intentRequest.toJson());
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, hence the null check below.
                intent = context.getPackageManager().getLaunchIntentForPackage("com.pc3k.pa.a3");
                if (null != intent) {
                    // Clears the flags the launch intent comes with, such as
                    // FLAG_ACTIVITY_NEW_TASK, so the terminal app is not forced into a new task.
                    intent.setFlags(0);
                    intent.putExtra("NEXO_REQUEST", intentRequest.toJson());
                }
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
            case PAYA920:
            case NO_SERVICE_PARTNER:
                // do nothing
                break;
        }
        return new Pair<>(intent, rawIntent);
    }

    /**
     * Builds the payment intent for the chosen partner and returns it with the request JSON. For
     * each partner that builds one, that JSON is also saved under KEY_LAST_CARD_PAYMENT_REQUEST,
     * overwriting the previous one, so a later cancel and the receipt parsers can read it back.
     * NO_SERVICE_PARTNER gives a pair of two nulls and saves nothing. Only the PC3000 branch looks
     * at the sign of amount; the other partners receive it unchanged.
     */
    public static Pair<Intent, String> getCardPaymentRequest(BigDecimal amount, String receiptId,
                                                             int currencyCode, String terminal, String currency, ServicePartner servicePartner, Context context) {
        Intent intent = null;
        String intentString = null;
        switch (servicePartner) {
            case PC3000:
                PaymentRequest intentRequest = new PaymentRequest(amount, receiptId, receiptId, currency, currencyCode);
                // A negative amount is sent as a refund: the payment type becomes "Refund" and the
                // requested amount is negated, so -12.50 goes out as 12.50. The JSON is serialized
                // after this change, so the saved request holds the refund form.
                if (amount.compareTo(BigDecimal.ZERO) < 0) {
                    intentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentData().setPaymentType("Refund");
                    intentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction().getAmountsReq().setRequestedAmount(
                            intentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction().getAmountsReq().getRequestedAmount().negate()
                    );
                }
                intentString = intentRequest.toJson();
                Logger.i("getCardPaymentRequest> " + intentString);
                // Saved before the launch intent is looked up, so the request is stored even when
                // the terminal app is missing and the intent half comes back null.
                PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST", intentString);
                intent = context.getPackageManager().getLaunchIntentForPackage("com.pc3k.pa.a3");
                if (null != intent) {
                    intent.setFlags(0);
                    intent.putExtra("NEXO_REQUEST", intentRequest.toJson());
                }
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                // KOMPAKTS and KOMPAKTS_TAB differ only in the target package. The activity is
                // addressed explicitly as that package's MainActivity instead of through a launch
                // intent, so the intent here is never null.
                String packageName = (servicePartner == ServicePartner.KOMPAKTS) ? "sk.co.kompakts.posterminal" : "sk.co.kompakts.posdaemon";
                String activityCanonicalName = packageName + ".MainActivity";
                // Written fully qualified because the simple name PaymentRequest already refers to
                // the imported PC3000 class.
                sk.aldatra.payments.model.kompakts.request.PaymentRequest paymentRequest = new sk.aldatra.payments.model.kompakts.request.PaymentRequest(amount, receiptId);
                intentString = paymentRequest.toJson();
                Logger.i("getCardPaymentRequest> " + intentString);
                PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST", intentString);

                intent = new Intent();
                intent.setComponent(new ComponentName(packageName, activityCanonicalName));
                intent.putExtra("POS_EMULATOR_EXTRA", paymentRequest.toJson());
                break;
            case PAYA920:
                // The PAYA920 request is saved as JSON but sent as a URI string on an
                // ACTION_SENDTO intent, so the logged text and the saved text differ.
                sk.aldatra.payments.model.paya920.request.PaymentRequest paymentRequestPaya920 = new sk.aldatra.payments.model.paya920.request.PaymentRequest(receiptId, amount, currencyCode, terminal);
                intentString = paymentRequestPaya920.toJson();
                Logger.i("getCardPaymentRequest> " + paymentRequestPaya920.asUriString());
                PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST", intentString);

                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(paymentRequestPaya920.asUriString()));
                break;
            case NO_SERVICE_PARTNER:
                // do nothing
                break;
        }
        return new Pair<>(intent, intentString);
    }

    /**
     * Builds a cancel for the last saved card payment. It returns null instead of a pair when
     * either the saved request or the saved response is missing, for example before any payment or
     * after a cancel result has cleared them, so callers must check for null. Nothing is saved
     * here. For PAYA920 and NO_SERVICE_PARTNER the JSON half stays null.
     */
    public static Pair<Intent, String> getCancelLastCardPaymentRequest(ServicePartner servicePartner, Context context) {
        Intent intent = null;
        String intentString = null;
        // Both values are read before the partner switch, so the null check applies to every
        // partner alike, NO_SERVICE_PARTNER included.
        String previousRequest = PrefsUtil.get(context, "KEY_LAST_CARD_PAYMENT_REQUEST", null);
        String previousResponse = PrefsUtil.get(context, "KEY_LAST_CARD_PAYMENT_RESPONSE", null);
        if (previousRequest != null && previousResponse != null) {
            switch (servicePartner) {
                case PC3000:
                    // The saved JSON is parsed back as a PC3000 request, so this branch needs the
                    // last payment to have gone through the same partner. The cancel reuses the
                    // sale id and POI id from that request's message header.
                    PaymentRequest paymentRequest = PaymentRequest.fromJson(previousRequest);
                    CancelRequest intentRequest = new CancelRequest(paymentRequest.getSaleToPOIPaymentRequest().getMessageHeader().getSaleId(),
                            paymentRequest.getSaleToPOIPaymentRequest().getMessageHeader().getPoiId());
                    intentString = intentRequest.toJson();
                    Logger.i("getCancelLastCardPaymentRequest> " + intentString);
                    intent = context.getPackageManager().getLaunchIntentForPackage("com.pc3k.pa.a3");
                    if (null != intent) {
                        intent.setFlags(0);
                        intent.putExtra("NEXO_REQUEST", intentRequest.toJson());
                    }
                    break;
                case KOMPAKTS:
                case KOMPAKTS_TAB:
                    String packageName = (servicePartner == ServicePartner.KOMPAKTS) ? "sk.co.kompakts.posterminal" : "sk.co.kompakts.posdaemon";
                    String activityCanonicalName = packageName + ".MainActivity";
                    sk.aldatra.payments.model.kompakts.request.PaymentRequest paymentRequest2 = sk.aldatra.payments.model.kompakts.request.PaymentRequest.fromJson(previousRequest);
                    FullResponse response = FullResponse.fromJson(previousResponse);
                    sk.aldatra.payments.model.kompakts.request.CancelRequest cancelRequest
                            = new sk.aldatra.payments.model.kompakts.request.CancelRequest(paymentRequest2.getTransactionId().concat("X"), response.getHostTransID());
                    intentString = cancelRequest.toJson();
                    Logger.i("getCancelLastCardPaymentRequest> " + intentString);

                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, activityCanonicalName));
                    intent.putExtra("POS_EMULATOR_EXTRA", cancelRequest.toJson());
                    break;
                case PAYA920:
                    // The reversal request takes no arguments and uses neither saved value; both
                    // only have to exist for this branch to be reached.
                    ReversalRequest paymentRequestPaya920 = new ReversalRequest();
                    Logger.i("getCancelLastCardPaymentRequest> " + paymentRequestPaya920.asUriString());
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(paymentRequestPaya920.asUriString()));
                    break;
                case NO_SERVICE_PARTNER:
                    // do nothing
                    break;
            }
            return new Pair<>(intent, intentString);
        } else return null;
    }

    /**
     * Builds a reconciliation (subtotal closure) request. PC3000 gets a JSON request in
     * NEXO_REQUEST, using receiptNumber for both of its first two arguments. PAYA920 gets an
     * ACTION_SENDTO URI built with currencyCode and leaves the JSON half null. KOMPAKTS,
     * KOMPAKTS_TAB and NO_SERVICE_PARTNER return two nulls.
     */
    public static Pair<Intent, String> getReconciliationRequest(String receiptNumber, int currencyCode, ServicePartner servicePartner, Context context) {
        Intent intent = null;
        String intentString = null;
        switch (servicePartner) {
            case PC3000:
                SubtotalClosureRequest intentRequest = new SubtotalClosureRequest(receiptNumber, receiptNumber, currencyCode);
                intentString = intentRequest.toJson();
                Logger.i("getReconciliationRequest> " + intentString);
                intent = context.getPackageManager().getLaunchIntentForPackage("com.pc3k.pa.a3");
                if (null != intent) {
                    intent.setFlags(0);
                    intent.putExtra("NEXO_REQUEST", intentRequest.toJson());
                }
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                // not supported
                break;
            case PAYA920:
                sk.aldatra.payments.model.paya920.request.SubtotalClosureRequest subtotalClosureRequest = new sk.aldatra.payments.model.paya920.request.SubtotalClosureRequest();
                Logger.i("getReconciliationRequest> " + subtotalClosureRequest.asUriString(currencyCode));

                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(subtotalClosureRequest.asUriString(currencyCode)));
                break;
            case NO_SERVICE_PARTNER:
                // do nothing
                break;
        }
        return new Pair<>(intent, intentString);
    }

    /**
     * Turns an activity result into a response whose operation type is the request code. Missing
     * data is checked first, so even a cancelled result without data gives result 4. With data,
     * RESULT_OK is parsed per partner, RESULT_CANCELED gives 3, and any other result code gives 5.
     * Only the RESULT_OK path reads or changes the saved request and response.
     */
    public static GenericCardOperationResponse getOperationResponse(int requestCode, int resultCode, Intent data, ServicePartner servicePartner, Context context) {
        GenericCardOperationResponse response = new GenericCardOperationResponse();
        response.setOperationType(requestCode);
        if (data != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    initGenericOperationResponse(requestCode, response, data, servicePartner, context);
                    break;
                case Activity.RESULT_CANCELED:
                    Logger.i("getOperationResponse> RESULT_CANCELED");
                    response.setOperationResult(3);
                    break;
                default:
                    Logger.i("getOperationResponse> RESULT_UNKNOWN_ERROR");
                    response.setOperationResult(5);
                    break;
            }
        } else {
            Logger.i("getOperationResponse> NO_DATA");
            response.setOperationResult(4);
        }
        return response;
    }

    /**
     * Undoes Java-style backslash escapes in one pass and copies all other characters as they are;
     * null gives null. Octal escapes take one to three digits 0-7, so \101 becomes 'A' (65), while
     * \18 becomes char 1 followed by '8'.
     */
    public static String unescape(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder unicode = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt == '\\') {
                // When the backslash is the last character, the missing next char is taken as a
                // backslash, so the backslash case below appends one backslash and the loop ends.
                char nextChar = (i == str.length() - 1) ? '\\' : str
                        .charAt(i + 1);
                // Octal escape?
                if (nextChar >= '0' && nextChar <= '7') {
                    // i is moved onto each digit as it is consumed, so after the continue the
                    // loop's i++ resumes just past the last digit.
                    String code = "" + nextChar;
                    i++;
                    if ((i < str.length() - 1) && str.charAt(i + 1) >= '0'
                            && str.charAt(i + 1) <= '7') {
                        code += str.charAt(i + 1);
                        i++;
                        if ((i < str.length() - 1) && str.charAt(i + 1) >= '0'
                                && str.charAt(i + 1) <= '7') {
                            code += str.charAt(i + 1);
                            i++;
                        }
                    }
                    // Only digits 0-7 reach parseInt, so it cannot fail here. Three digits can
                    // reach octal 777, which is 511 and does not fit in one byte.
                    unicode.append((char) Integer.parseInt(code, 8));
                    continue;
                }
                switch (nextChar) {
                    case '\'':
                        charAt = '\'';
                        i++;
                        break;
                    case '"':
                        charAt = '"';
                        i++;
                        break;
                    case '\\':
                        charAt = '\\';
                        i++;
                        break;
                    case 'b':
                        charAt = '\b';
                        i++;
                        break;
                    case 'f':
                        charAt = '\f';
                        i++;
                        break;
                    case 'n':
                        charAt = '\n';
                        i++;
                        break;
                    case 'r':
                        charAt = '\r';
                        i++;
                        break;
                    case 't':
                        charAt = '\t';
                        i++;
                        break;
                    case 'u':
                        // Unicode escape with four hex digits
                        if (i < str.length() - 5) {
                            charAt = (char) Integer.parseInt("" + str.charAt(i + 2) + str.charAt(i + 3) + str.charAt(i + 4) + str.charAt(i + 5), 16);
                            int[] codePoints = new int[1];
                            codePoints[0] = charAt;
                            unicode.append(new String(codePoints, 0, codePoints.length));
                            i += 5;
                            continue;
                        }
                        charAt = 'u';
                        i++;
                        break;
                    default:
                        // Unknown escape: the backslash is kept, the following char is skipped
                        i++;
                        break;
                }
            }
            unicode.append(charAt);
        }
        return unicode.toString();
    }

    public static String cutAroundOuterBraces(String input) {
        // Null or empty input is returned as it is.
        if (TextUtils.isEmpty(input)) return input;
        int firstLeftBrace = input.indexOf('{');
        int lastRightBrace = input.lastIndexOf('}');
        // The input is returned as is when either brace is missing.
        // Otherwise the text before the first '{' and after the last '}' is cut off, e.g. "x{a}y"
        // gives "{a}".
        boolean validBraces = firstLeftBrace >= 0 & lastRightBrace > 0;
        return validBraces ? input.substring(firstLeftBrace, lastRightBrace + 1) : input;
    }

    /**
     * Reads the partner's result extra into intentString, hands it to that partner's parser, then
     * updates the saved request and response according to the request code.
     */
    private static void initGenericOperationResponse(int requestCode, GenericCardOperationResponse response, Intent data, ServicePartner servicePartner, Context context) {
        String intentString = null;
        switch (servicePartner) {
            case PC3000:
                intentString = unescape(data.getStringExtra("NEXO_RESPONSE"));
                if (intentString != null) {
                    Logger.i("initGenericOperationResponse> " + intentString);
                    parsePc3000OperationResponse(response, intentString, requestCode, context);
                } else Logger.i("initGenericOperationResponse> NULL");
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                intentString = unescape(data.getStringExtra("POS_EMULATOR_RESULT"));
                if (intentString != null) {
                    Logger.i("initGenericOperationResponse> " + intentString);
                    parseKompaktsOperationResponse(response, intentString);
                } else Logger.i("initGenericOperationResponse> NULL");
                break;
            case PAYA920:
                // The PAYA920 extra is parsed exactly as read, without the unescaping and brace
                // trimming that the two-argument getOperationResponse applies.
                intentString = data.getStringExtra("transaction_result");
                if (intentString != null) {
                    Logger.i("initGenericOperationResponse> " + intentString);
                    parsePaya920OperationResponse(response, intentString, requestCode, context);
                } else Logger.i("initGenericOperationResponse> NULL");
                break;
            // No extra is read here, so intentString stays null and the null check after the
            // switch then sets the result to 4.
            case NO_SERVICE_PARTNER:
                response.setOperationResult(6);
                break;
        }
        // 1002: cancel of the last payment
        if (requestCode == 1002) {
            // Clearing comes after the switch because the PC3000 and PAYA920 parsers read the
            // saved request and response to describe the cancelled payment. After this,
            // getCancelLastCardPaymentRequest returns null until a new payment and its response
            // are saved. The values are cleared whatever cancel result was parsed.
            PrefsUtil.remove(context, "KEY_LAST_CARD_PAYMENT_REQUEST");
            PrefsUtil.remove(context, "KEY_LAST_CARD_PAYMENT_RESPONSE");
        }

        // For request codes 1001 and 1004, the raw response text is saved whether or not the
        // terminal reported success; the cancel builder and the cancel receipts read it back. A
        // null extra skips the parser and sets result 4 instead.
        if (intentString != null) {
            if (requestCode == 1001 || requestCode == 1004) {
                PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_RESPONSE", intentString);
            }
        } else response.setOperationResult(4);
    }

    private static void parseKompaktsOperationResponse(GenericCardOperationResponse response, String intentResult) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        FullResponse fullResponse = gson.fromJson(intentResult, FullResponse.class);
        response.setOperationResult(fullResponse.getResult() == 0 ? 0 : 1);
        response.setCardType(fullResponse.getCardBrand());
        response.setMessage(fullResponse.getRespMessage());
        response.setAuthCode(fullResponse.getAuthCode());
        response.setPan(fullResponse.getBin());
        response.setSignature(null != fullResponse.getSignature() && fullResponse.getSignature().toUpperCase().equals("Y"));
        response.setCustomerReceipt(fullResponse.getCustomerReceipt());
        response.setMerchantReceipt(fullResponse.getMerchantReceipt());
    }

    /**
     * Builds the PC3000 response and one receipt-like text that becomes the message, the customer
     * receipt and the merchant receipt alike. The result starts at 5 and stays there when the JSON
     * lacks any of the checked nested parts. Request codes other than 1001 to 1004 are not parsed
     * at all. The saved request and response are parsed up front because the cancel receipt
     * describes the cancelled payment from them.
     */
    private static void parsePc3000OperationResponse(GenericCardOperationResponse response, String intentResult, int requestCode, Context context) {
        response.setOperationResult(5);
        String previousRequest = PrefsUtil.get(context, "KEY_LAST_CARD_PAYMENT_REQUEST", null);
        String previousResponse = PrefsUtil.get(context, "KEY_LAST_CARD_PAYMENT_RESPONSE", null);
        PaymentRequest requestObject = previousRequest != null ? PaymentRequest.fromJson(previousRequest) : null;
        PaymentResponse previousResponseObject = previousResponse != null ? PaymentResponse.fromJson(previousResponse) : null;
        String resultMessage = SEPARATOR;
        SaleToPOIPaymentResponse.ProprietaryTags proprietaryTags;
        // Cancel result: only the exact text "Success" counts as 0, and anything else counts as 1.
        // On failure, the message is the terminal's additional response when one is present.
        if (requestCode == 1002) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            CancelResponse responseIntentRequest = gson.fromJson(intentResult, CancelResponse.class);
            if (!(responseIntentRequest == null || responseIntentRequest.getSaleToPOICancelResponse() == null ||
                    responseIntentRequest.getSaleToPOICancelResponse().getMessageHeader() == null ||
                    responseIntentRequest.getSaleToPOICancelResponse().getReversalResponse() == null ||
                    responseIntentRequest.getSaleToPOICancelResponse().getReversalResponse().getResponse() == null ||
                    responseIntentRequest.getSaleToPOICancelResponse().getReversalResponse().getResponse().getResult() == null)) {
                response.setOperationResult(responseIntentRequest.getSaleToPOICancelResponse().getReversalResponse().getResponse()
                        .getResult().equals("Success") ? 0 : 1);
                String additionalResponse = responseIntentRequest.getSaleToPOICancelResponse().getReversalResponse()
                        .getResponse().getAdditionalResponse();
                if (additionalResponse != null) resultMessage = additionalResponse;
                if (response.getOperationResult() == 0) {
                    resultMessage = SEPARATOR + "\n";
                    resultMessage += responseIntentRequest.getSaleToPOICancelResponse()
                            .getReversalResponse().getPoiData().getPoiTransactionID().getTimeStamp() + "\n";
                    resultMessage += context.getString(R.string.cancel_last_transaction) + "\n";
                    // Details of the cancelled payment come only from the saved PC3000 request and
                    // response. Without both, the receipt holds just the cancel time stamp and the
                    // cancel line. The terminal id is copied into response first so both Terminal
                    // lines can print it, or "-" when it is missing.
                    if (previousResponseObject != null && requestObject != null) {
                        response.setTid(previousResponseObject.getSaleToPOIPaymentResponse().getPaymentResponse()
                                .getPaymentResult().getProprietaryTags().getTerminalId());
                        resultMessage += context.getString(R.string.terminal) + ": " + replaceIfNull(response.getTid()) + "\n";
                        resultMessage += String.format(context.getString(R.string.sum), previousResponseObject.getSaleToPOIPaymentResponse()
                                .getPaymentResponse().getPaymentResult().getAmountsResp().getCurrency(),
                                previousResponseObject.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult()
                                        .getAmountsResp().getAuthorizedAmount()) + "\n";
                        resultMessage += context.getString(R.string.last_transaction) + "\n";
                        resultMessage += "\n";
                        resultMessage += requestObject.getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().getTimeStamp() + "\n";
                        resultMessage += context.getString(R.string.sale) + "\n";
                        resultMessage += context.getString(R.string.terminal) + ": " + replaceIfNull(response.getTid()) + "\n";
                        response.setPan(previousResponseObject.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getPaymentInstrumentData().getCardData().getMaskedPan());
                        resultMessage += context.getString(R.string.pan) + ": " + replaceIfNull(response.getPan()) + "\n";
                        response.setAuthCode(previousResponseObject.getSaleToPOIPaymentResponse().getPaymentResponse()
                                .getPaymentResult().getProprietaryTags().getAuthorizationCode());
                        resultMessage += context.getString(R.string.auth_code) + ": " + replaceIfNull(response.getAuthCode()) + "\n";
                        resultMessage += "\n";
                    }
                }
            }
        } else if (requestCode == 1001 || requestCode == 1003 || requestCode == 1004) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            PaymentResponse responseIntentRequest = gson.fromJson(intentResult, PaymentResponse.class);
            if (!(responseIntentRequest == null
                    || responseIntentRequest.getSaleToPOIPaymentResponse() == null
                    || responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse() == null
                    || responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getResponse() == null
                    || responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getResponse().getResult() == null)) {
                response.setOperationResult(responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getResponse().getResult().equals("Success") ? 0 : 1);
                proprietaryTags = null;
                if (responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult() != null) {
                    proprietaryTags = responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getProprietaryTags();
                }
                // The display text from the proprietary tags is preferred over the additional
                // response. It stays as the message when the payment failed; on success it is
                // replaced by the receipt text built below.
                if (proprietaryTags != null) {
                    resultMessage = proprietaryTags.getTextToDisplay();
                } else {
                    resultMessage = responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getResponse().getAdditionalResponse();
                }
                if (resultMessage == null) resultMessage = SEPARATOR;
                // Card details are filled only on success; a failed payment carries just the
                // result and the display text.
                if (response.getOperationResult() == 0) {
                    if (null != proprietaryTags) {
                        response.setCardType(proprietaryTags.getApplicationName());
                        response.setAuthCode(proprietaryTags.getAuthorizationCode());
                        response.setSignature(proprietaryTags.isSignatureRequired());
                        response.setAid(proprietaryTags.getAid());

                        response.setTid(proprietaryTags.getTerminalId());
                    }
                    if (null != responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult()
                            && null != responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getPaymentInstrumentData()) {
                        SaleToPOIPaymentResponse.CardData cardData = responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getPaymentInstrumentData().getCardData();
                        if (null != cardData) {
                            response.setPan(cardData.getMaskedPan());
                        }
                    }
                    response.setMessage(resultMessage);
                    resultMessage = SEPARATOR + "\n";
                    // The sale time stamp comes from the saved request, so it is printed only when
                    // a request was saved, and it is the time stamp of the last request built.
                    resultMessage += requestCode == 1004 ? (requestObject != null ? requestObject.getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().getTimeStamp() + "\n" : "") : (requestObject != null ? requestObject.getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().getTimeStamp() + "\n" : "");

                    // Only request code 1004 is labelled as a refund; 1001 and 1003 are labelled
                    // as a sale.
                    resultMessage += context.getString(requestCode == 1004 ? R.string.refund : R.string.sale) + "\n";
                    resultMessage += context.getString(R.string.terminal) + ": " + replaceIfNull(response.getTid()) + "\n";
                    resultMessage += context.getString(R.string.pan) + ": " + replaceIfNull(response.getPan()) + "\n";
                    resultMessage += context.getString(R.string.aid) + ": " + replaceIfNull(response.getAid()) + "\n";

                    // The balance, issuer terminal id and merchant id lines appear only when
                    // non-empty, so receipts vary in length from card to card.
                    if (null != proprietaryTags) {
                        String cardBalance = proprietaryTags.getCardBalance();
                        if (!TextUtils.isEmpty(cardBalance)) {
                            resultMessage += context.getString(R.string.card_balance) + ": " + replaceIfNull(cardBalance) + "\n";
                        }
                        String issuerTid = proprietaryTags.getIssuerTid();
                        if (!TextUtils.isEmpty(issuerTid)) {
                            resultMessage += context.getString(R.string.tid) + ": " + replaceIfNull(issuerTid) + "\n";
                        }
                        String merchantId = proprietaryTags.getIssuerMid();
                        if (!TextUtils.isEmpty(merchantId)) {
                            resultMessage += context.getString(R.string.mid) + ": " + replaceIfNull(merchantId) + "\n";
                        }
                    }

                    // The sum line uses the currency and authorized amount from this response, not
                    // the requested amount.
                    if (null != responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult()) {
                        resultMessage += String.format(context.getString(R.string.sum),
                                responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getCurrency(),
                                responseIntentRequest.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getAuthorizedAmount()) + "\n";
                    }
                    resultMessage += context.getString(R.string.auth_code) + ": " + replaceIfNull(response.getAuthCode()) + "\n";

                    resultMessage += "\n";
                }
            }
        }
        response.setMessage(resultMessage);
        response.setCustomerReceipt(resultMessage);
        response.setMerchantReceipt(resultMessage);
    }

    /**
     * Parses the PAYA920 JSON into response fields and builds receipt text for a sale (1001) or a
     * cancel (1002). For other request codes, the receipts hold only the failure lines that are
     * added when the response code is missing. Missing text fields become "-" through
     * replaceIfNull.
     */
    private static void parsePaya920OperationResponse(GenericCardOperationResponse response, String intentResult, int requestCode, Context context) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        sk.aldatra.payments.model.paya920.response.PaymentResponse responseObject = gson.fromJson(intentResult, sk.aldatra.payments.model.paya920.response.PaymentResponse.class);
        String resultMessage = SEPARATOR;
        // Result 0 needs a response code equal to "OK" in any letter case; any other code gives 1.
        // Without a code, the result is 1, and the response and card holder messages, when
        // non-empty, start the receipt text.
        if (null != responseObject.getResponseCode()) {
            response.setOperationResult((responseObject.getResponseCode().toUpperCase().equals("OK")) ? 0 : 1);
        } else {
            response.setOperationResult(1);
            if (!TextUtils.isEmpty(responseObject.getResponseMessage())) {
                resultMessage += responseObject.getResponseMessage() + "\n";
            }
            if (!TextUtils.isEmpty(responseObject.getCardHolderMessage())) {
                resultMessage += responseObject.getCardHolderMessage() + "\n";
            }
        }
        // These fields are set for every PAYA920 result, successful or not. The signature flag
        // starts false before the CVM list is checked.
        response.setCardType(replaceIfNull(responseObject.getConto()));
        response.setMessage(replaceIfNull(responseObject.getResponseMessage()));
        response.setAuthCode(replaceIfNull(responseObject.getAuthCode()));
        response.setPan(replaceIfNull(responseObject.getPan()));
        response.setTid(replaceIfNull(responseObject.getTerminalIdIssuer()));
        response.setSignature(false);
        // The signature flag becomes true when any CVM type equals "SIGNATURE" ignoring case; null
        // entries are skipped.
        if (null != (responseObject.getCvmTypeList())) {
            for (String cvmType : responseObject.getCvmTypeList()) {
                if (cvmType != null && cvmType.toUpperCase().equals("SIGNATURE")) {
                    response.setSignature(true);
                }
            }
        }
        response.setAid(replaceIfNull(responseObject.getAid()));

        // The sale receipt is built whatever the result and replaces the plain response message.
        // Its terminal line uses the acquirer terminal id and falls back to the issuer's when that
        // one is empty.
        if (requestCode == 1001) {
            resultMessage += replaceIfNull(responseObject.getDateTimeTerminal()) + "\n";
            resultMessage += context.getString(R.string.sale) + "\n";
            if (!TextUtils.isEmpty(responseObject.getTerminalIdAcquirer())) {
                resultMessage += context.getString(R.string.terminal) + ": " + replaceIfNull(responseObject.getTerminalIdAcquirer()) + "\n";
            } else {
                resultMessage += context.getString(R.string.terminal) + ": " + replaceIfNull(responseObject.getTerminalIdIssuer()) + "\n";
            }
            resultMessage += context.getString(R.string.pan) + ": " + replaceIfNull(responseObject.getPan()) + "\n";
            resultMessage += context.getString(R.string.aid) + ": " + replaceIfNull(responseObject.getAid()) + "\n";
            // The amount is treated as hundredths and divided by 100 as a float, so 1250 prints as
            // 12.5 through the sum format.
            resultMessage += String.format(context.getString(R.string.sum), responseObject.getCurrencyString(), Float.valueOf(responseObject.getAmount()) / 100) + "\n";
            resultMessage += context.getString(R.string.auth_code) + ": " + replaceIfNull(response.getAuthCode()) + "\n";

            if (!TextUtils.isEmpty(responseObject.getAvailableBalance())) {
                resultMessage += context.getString(R.string.card_balance) + ": " + replaceIfNull(responseObject.getAvailableBalance()) + "\n";
            }
            if (!TextUtils.isEmpty(responseObject.getTerminalIdIssuer())) {
                resultMessage += context.getString(R.string.tid) + ": " + replaceIfNull(responseObject.getTerminalIdIssuer()) + "\n";
            }
            if (!TextUtils.isEmpty(responseObject.getMerchantIdIssuer())) {
                resultMessage += context.getString(R.string.mid) + ": " + replaceIfNull(responseObject.getMerchantIdIssuer()) + "\n";

            }
            resultMessage += "\n";
            response.setMessage(resultMessage);
        }
        if (requestCode == 1002) {
            // The saved response is read here, before initGenericOperationResponse clears it for
            // request code 1002, and it describes the transaction being cancelled.
            sk.aldatra.payments.model.paya920.response.PaymentResponse responseObjectPrevious = null;
            String previousResponse = PrefsUtil.get(context, "KEY_LAST_CARD_PAYMENT_RESPONSE", null);
            if (previousResponse != null) {
                responseObjectPrevious = sk.aldatra.payments.model.paya920.response.PaymentResponse.fromJson(previousResponse);
            }
            if (response.getOperationResult() == 0) {
                resultMessage += replaceIfNull(responseObject.getDateTimeTerminal()) + "\n";
                resultMessage += context.getString(R.string.cancel_last_transaction) + "\n";
                resultMessage += context.getString(R.string.auth_code) + ": " + replaceIfNull(response.getAuthCode()) + "\n";
                // The currency comes from the saved payment when there is one. The amount is
                // always shown as zero or negative: 1250 prints as -12.5, and -1250 also stays
                // -12.5.
                String cancelCurrency = responseObjectPrevious != null ? responseObjectPrevious.getCurrencyString() : responseObject.getCurrencyString();
                resultMessage += String.format(context.getString(R.string.sum), cancelCurrency, Float.valueOf(responseObject.getAmount() > 0 ? -responseObject.getAmount() : responseObject.getAmount()) / 100) + "\n";
                resultMessage += "\n";

                // The message is replaced by the full receipt only when a saved payment exists.
                // Otherwise the message keeps the terminal's response text, while the receipts get
                // the shorter cancel text.
                if (responseObjectPrevious != null) {
                    resultMessage += context.getString(R.string.last_transaction) + "\n";
                    resultMessage += replaceIfNull(responseObjectPrevious.getDateTimeTerminal()) + "\n";
                    resultMessage += context.getString(R.string.sale) + "\n";
                    if (!TextUtils.isEmpty(responseObjectPrevious.getTerminalIdAcquirer())) {
                        resultMessage += context.getString(R.string.terminal) + ": " + replaceIfNull(responseObjectPrevious.getTerminalIdAcquirer()) + "\n";
                    } else {
                        resultMessage += context.getString(R.string.terminal) + ": " + replaceIfNull(responseObjectPrevious.getTerminalIdIssuer()) + "\n";
                    }
                    resultMessage += context.getString(R.string.pan) + ": " + replaceIfNull(responseObjectPrevious.getPan()) + "\n";
                    resultMessage += context.getString(R.string.aid) + ": " + replaceIfNull(responseObjectPrevious.getAid()) + "\n";
                    resultMessage += String.format(context.getString(R.string.sum), responseObjectPrevious.getCurrencyString(), Float.valueOf(responseObjectPrevious.getAmount()) / 100) + "\n";
                    resultMessage += context.getString(R.string.auth_code) + ": " + replaceIfNull(responseObjectPrevious.getAuthCode()) + "\n";

                    if (!TextUtils.isEmpty(responseObjectPrevious.getAvailableBalance())) {
                        resultMessage += context.getString(R.string.card_balance) + ": " + replaceIfNull(responseObjectPrevious.getAvailableBalance()) + "\n";
                    }
                    if (!TextUtils.isEmpty(responseObjectPrevious.getTerminalIdIssuer())) {
                        resultMessage += context.getString(R.string.tid) + ": " + replaceIfNull(responseObjectPrevious.getTerminalIdIssuer()) + "\n";
                    }
                    if (!TextUtils.isEmpty(responseObjectPrevious.getMerchantIdIssuer())) {
                        resultMessage += context.getString(R.string.mid) + ": " + replaceIfNull(responseObjectPrevious.getMerchantIdIssuer()) + "\n";

                    }
                    resultMessage += "\n";
                    response.setMessage(resultMessage);
                }
            }
        }

        response.setCustomerReceipt(resultMessage);
        response.setMerchantReceipt(resultMessage);
    }

    /**
     * Maps the configured terminal type text to a partner. Matching is exact and case-sensitive,
     * any unknown text gives NO_SERVICE_PARTNER, and a null type throws NullPointerException from
     * the string switch.
     */
    public static ServicePartner getCardPaymentServicePartner(String type) {
        switch (type) {
            case "A920":
                return ServicePartner.KOMPAKTS;
            case "A8":
                return ServicePartner.PC3000;
            case "N3":
                return ServicePartner.PAYA920;
            case "PAXTAB":
                return ServicePartner.KOMPAKTS_TAB;
            default:
                return ServicePartner.NO_SERVICE_PARTNER;
        }
    }

    /**
     * Returns the raw response text of a result intent without parsing it. It returns null for
     * NO_SERVICE_PARTNER or when the extra is missing. data is read without a null check, so it
     * must not be null.
     */
    public static String getOperationResponse(Intent data, ServicePartner servicePartner) {
        String response = null;
        switch (servicePartner) {
            case PC3000:
                response = unescape(data.getStringExtra("NEXO_RESPONSE"));
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                response = unescape(data.getStringExtra("POS_EMULATOR_RESULT"));
                break;
            case PAYA920:
                String paya920dirty = unescape(data.getStringExtra("transaction_result"));
                // The PAYA920 text is unescaped and then trimmed to its outermost braces, so text
                // around the JSON object is dropped before the caller sees it.
                response = cutAroundOuterBraces(paya920dirty);
                break;
        }
        return response;
    }

    /**
     * Missing values print as "-" in receipt lines and response fields.
     */
    private static String replaceIfNull(String value) {
        return replaceIfNull(value, "-");
    }

    private static String replaceIfNull(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
