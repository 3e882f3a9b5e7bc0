/*
 * Builds the Intents and request JSON that start an external card-terminal app for payments,
 * refunds, preauthorizations, cancels, status queries and reconciliations, and turns the Intent
 * that comes back into a GenericCardOperationResponse. getCardPaymentServicePartner picks the
 * partner from the device class and the installed packages. Each static method then switches on
 * ServicePartner, because every partner app takes a different extra, URI or JSON model. Requests
 * and responses are kept in preferences through PrefsUtil under fixed keys. getCardPaymentRequest
 * saves the request and a placeholder response before launch, and getOperationResponse parses the
 * result and merges the saved transaction ID, amount and vs back in. Cancel requests and cancel
 * receipts rely on the last successful payment stored there, so calls have to follow that order:
 * build the request, launch it, then parse the result.
 */
package sk.aldatra.kit.provider.payments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import sk.aldatra.kit.provider.device.data.Device;
import sk.aldatra.kit.provider.device.data.DeviceKt;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;
import sk.aldatra.kit.provider.payments.model.kompakts.response.BaseResponse;
import sk.aldatra.kit.provider.payments.model.kompakts.response.FullResponse;
import sk.aldatra.kit.provider.payments.model.kompakts.response.FullResponse2;
import sk.aldatra.kit.provider.payments.model.paya920.BatchTotals;
import sk.aldatra.kit.provider.payments.model.paya920.PayaConstantKt;
import sk.aldatra.kit.provider.payments.model.paya920.request.BaseRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.EcrType;
import sk.aldatra.kit.provider.payments.model.paya920.request.GetTransactionRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.InitializeTerminalRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.MotoRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.PaymentAuthData;
import sk.aldatra.kit.provider.payments.model.paya920.request.PreAuthExternalCancelRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.PreAuthExternalCompleteRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.PreauthRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.RefundRequest;
import sk.aldatra.kit.provider.payments.model.paya920.request.ReversalRequest;
import sk.aldatra.kit.provider.payments.model.paya920.response.BaseSubtotalClosureResponse;
import sk.aldatra.kit.provider.payments.model.paya920.response.legacy.SubtotalClosureResponse;
import sk.aldatra.kit.provider.payments.model.pc3000.SaleToPOIPaymentResponse;
import sk.aldatra.kit.provider.payments.model.pc3000.request.CancelRequest;
import sk.aldatra.kit.provider.payments.model.pc3000.request.PaymentRequest;
import sk.aldatra.kit.provider.payments.model.pc3000.request.SubtotalClosureRequest;
import sk.aldatra.kit.provider.payments.model.pc3000.request.TransactionStatusRequest;
import sk.aldatra.kit.provider.payments.model.pc3000.response.CancelResponse;
import sk.aldatra.kit.provider.payments.model.pc3000.response.PaymentResponse;
import sk.aldatra.kit.provider.payments.model.pc3000.response.ReconciliationResponse;
import sk.aldatra.kit.provider.payments.provider.Pc3000Util;
import sk.aldatra.kit.provider.payments.utils.PAUtils;
import sk.aldatra.kit.provider.payments.utils.PrefsUtil;
import sk.aldatra.kit.tool.common.extension.ContextKt;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Holds no instance state: every method and field is static. The OPERATION_RESULT_* codes used
 * unqualified below come from the implemented OperationResult interface.
 */
public class PaymentsProvider implements OperationResult {

    /**
     * Shared logger. The builders send each request JSON or request URI to it as an info event,
     * and the parsers send each raw terminal response.
     */
    private static final Log log = Logging.create("PaymentsProvider");

    /**
     * Cache from terminal response code to display text. getTransactionResponseCodeMessage fills
     * it from R.array.code_list on first use and rebuilds it only while it is null or empty.
     * Because it is static, it outlives any single Context passed in.
     */
    private static HashMap<String, String> responseCodeMap;

    private static final String SEPARATOR = "";

    /**
     * Decides whether a returned Intent counts as a finished operation for the given sale. Only
     * PC3000 and PC3000_MOCK inspect the data: the unescaped NEXO_RESPONSE must report success or
     * a user cancel, and its sale ID must fit saleId. The decision is logged in every case.
     */
    public static boolean isValidOperationResult(Intent data, ServicePartner servicePartner,
                                                 String saleId) {
        // Starts true, so PAYA920, KOMPAKTS, KOMPAKTS_TAB and NO_SERVICE_PARTNER are always
        // reported valid, even with null data. Only the PC3000 branch resets it to false and needs
        // the checks below to set it back.
        boolean isValid = true;

        switch (servicePartner) {
            case PC3000:
            case PC3000_MOCK:
                isValid = false;
                if (data != null) {
                    // unescape turns backslash-escaped quotes into plain ones, so the quoted
                    // key/value pairs searched for below can also match text that arrived escaped.
                    String response = unescape(data.getStringExtra("NEXO_RESPONSE"));
                    log.send(new Event.Info.All("isValidOperationResult: " + response));
                    // Pc3000Util.getSaleId may give null, and a null here counts as a match in the
                    // check below.
                    String operationSaleId = Pc3000Util.getSaleId(response);

                    // These are plain substring tests, so each pair must appear exactly as
                    // written, with no spaces around the colon. Example: saleId "A" with a success
                    // response carrying sale ID "B" is rejected. The same response with saleId
                    // null, or with no sale ID found in it, is accepted. An empty or null response
                    // is always rejected.
                    if (!TextUtils.isEmpty(response) && (response.contains("\"Result\":\"Success\"") ||
                            response.contains("\"AdditionalResponse\":\"User Cancel\"")) &&
                            (operationSaleId == null || operationSaleId.equals(saleId) || saleId == null)) {
                        isValid = true;
                    }
                }
                break;
            case PAYA920:
                if (data != null) {
                    // For PAYA920 the extra is only logged and has no effect on the result.
                    String response = data.getStringExtra("transaction_result");
                    log.send(new Event.Info.All("isValidOperationResult: " + response));
                } else {
                    log.send(new Event.Info.All("isValidOperationResult: data NULL"));
                }
                break;
        }
        log.send(new Event.Info.All("isValidOperationResult: " + isValid));
        return isValid;
    }

    /**
     * Builds a PC3000 transaction status query and returns the launch Intent with its JSON. For
     * PAYA920 and any other partner both halves of the pair are null. The Intent is also null when
     * the partner package has no launch activity.
     */
    public static Pair<Intent, String> getTransactionStatusRequest(String saleId, String poiId,
                                                                   ServicePartner servicePartner,
                                                                   Context context) {
        Intent intent = null;
        String requestJson = null;

        switch (servicePartner) {
            case PC3000:
            case PC3000_MOCK:
                // The mock partner is a separately installed package, so only the target package
                // changes; the request itself is identical.
                String appId = servicePartner == ServicePartner.PC3000 ? "com.pc3k.pa.a3" :
                        "com.pc3k.pa.a3.mock";
                // saleId fills both of the first two constructor arguments, the same way
                // getCardPaymentRequest passes transactionId twice.
                requestJson = new TransactionStatusRequest(saleId, saleId, poiId)
                        .toJson();
                log.send(new Event.Info.All("getTransactionStatusRequest: " + requestJson));

                // getLaunchIntentForPackage gives null when the package is missing or has no
                // launcher activity. The JSON is still returned in that case, so callers must
                // check the Intent separately.
                intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                if (intent != null) {
                    // Drops every flag the launch Intent came with, leaving its component and the
                    // NEXO_REQUEST extra.
                    intent.setFlags(0);
                    intent.putExtra("NEXO_REQUEST", requestJson);
                }
                break;
            case PAYA920:
                break;
        }

        return new Pair<>(intent, requestJson);
    }

    /**
     * Builds the request for a sale, refund, MOTO or preauthorization step on the partner found by
     * getCardPaymentServicePartner. It stores that request as the last card payment request and
     * stores a placeholder GenericCardOperationResponse marked OPERATION_RESULT_NONE. Either half
     * of the returned pair may be null when the partner or operation type produces no request.
     */
    public static Pair<Intent, String> getCardPaymentRequest(int operationType, BigDecimal amount,
                                                             String transactionId, int currency,
                                                             String vs, String customerId,
                                                             String branch, String addData,
                                                             String originalId,
                                                             String originalPoiTransactionId, String authCode,
                                                             String sequenceNumber, Context context) {

        // Both a preauthorization and its completion count as preauth. When this is true, KOMPAKTS
        // and KOMPAKTS_TAB build nothing and PC3000 takes its reservation branches.
        boolean preauth = operationType == OperationType.OPERATION_TYPE_PREAUTH ||
                operationType == OperationType.OPERATION_TYPE_PREAUTH_COMPLETE;

        Intent intent = null;
        String requestJson = null;

        // Unlike the other builders, the partner is not passed in but detected again on every
        // call. A NO_SERVICE_PARTNER result matches no case, so intent and requestJson stay null.
        ServicePartner servicePartner = getCardPaymentServicePartner(context);

        // An empty or null vs is replaced by one generated from customerId and branch. The
        // generated value is also what goes into the stored placeholder response at the end.
        if (TextUtils.isEmpty(vs)) {
            vs = PAUtils.generateVariableSymbol(customerId, branch, context);
        }

        switch (servicePartner) {
            case PC3000:
            case PC3000_MOCK:
                String appId = servicePartner == ServicePartner.PC3000 ? "com.pc3k.pa.a3" :
                        "com.pc3k.pa.a3.mock";

                // transactionId fills both of the first two ID arguments. The payment type set
                // below decides whether the request is a sale, refund, reservation or completion.
                PaymentRequest paymentRequest = new PaymentRequest(amount, transactionId, transactionId,
                        addData, currency, vs);

                if (preauth) {
                    if (operationType == OperationType.OPERATION_TYPE_PREAUTH_COMPLETE) {
                        // A completion needs the POI transaction ID of the original reservation.
                        // Without it nothing is built or stored as the last request, and the
                        // method returns a pair of nulls, though the placeholder response is still
                        // saved at the end.
                        if (!TextUtils.isEmpty(originalPoiTransactionId)) {
                            paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentData()
                                    .setPaymentType("Completion");
                            paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction()
                                    .setOriginalPOITransaction(originalPoiTransactionId, null);
                            requestJson = paymentRequest.toJson();
                            log.send(new Event.Info.All("getCardPaymentRequest (preauthComplete): " + requestJson));

                            // Saved before launch so that parsePc3000OperationResponse can later
                            // read the sale timestamp for its receipt.
                            // initGenericOperationResponse removes it again after a cancel or
                            // refund result.
                            PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST", requestJson);

                            intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                            if (intent != null) {
                                intent.setFlags(0);
                                intent.putExtra("NEXO_REQUEST", requestJson);
                            }
                        } else {
                            log.send(new Event.Info.All("getCardPaymentRequest (preauthComplete): original transaction ID undefined!"));
                        }
                    } else {
                        // A plain preauthorization goes out as a one-time reservation, with no
                        // reference to an earlier transaction.
                        paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentData()
                                .setPaymentType("OneTimeReservation");
                        requestJson = paymentRequest.toJson();
                        log.send(new Event.Info.All("getCardPaymentRequest (preauth): " + requestJson));

                        PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST", requestJson);

                        intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                        if (intent != null) {
                            intent.setFlags(0);
                            intent.putExtra("NEXO_REQUEST", requestJson);
                        }
                    }
                } else {
                    paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentData()
                            .setPaymentType("Normal");

                    // A negative amount switches the type from Normal to Refund and flips the sign
                    // of the amount held in the request. The refund is therefore sent with the
                    // sign opposite to the one it was built with: -5.00 becomes 5.00 if the
                    // constructor kept the value as given.
                    if (amount.compareTo(BigDecimal.ZERO) < 0) {
                        paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentData()
                                .setPaymentType("Refund");
                        paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction()
                                .getAmountsReq().setRequestedAmount(paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getPaymentTransaction()
                                        .getAmountsReq().getRequestedAmount().negate());
                    }

                    requestJson = paymentRequest.toJson();
                    log.send(new Event.Info.All("getCardPaymentRequest: " + requestJson));

                    PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST", requestJson);

                    intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                    if (intent != null) {
                        intent.setFlags(0);
                        intent.putExtra("NEXO_REQUEST", requestJson);
                    }
                }
                break;
            case PAYA920:
                // Amount in minor units, truncated rather than rounded: 12.345 times 100 is
                // 1234.5, and intValue gives 1234. Only MOTO and preauth completion use this
                // value. Preauth, refund and payment requests take the BigDecimal instead.
                int amountInt = amount.multiply(new BigDecimal(100)).intValue();
                BaseRequest baseRequest;
                // ECR_V5 or ECR_V2, depending on the installed package version. It supplies the
                // Intent action and is passed into every request built below.
                EcrType ecrType = getEcrType(context);
                switch (operationType) {
                    case OperationType.OPERATION_TYPE_PREAUTH_COMPLETE:
                        // Completion and cancel of a preauthorization both refer to the earlier
                        // operation through originalId, authCode and sequenceNumber, wrapped in
                        // PaymentAuthData.
                        baseRequest = new PreAuthExternalCompleteRequest(ecrType,
                                transactionId, new PaymentAuthData(originalId, authCode,
                                sequenceNumber), amountInt, vs, "");
                        requestJson = baseRequest.toJson();
                        intent = new Intent(ecrType.getIntentAction(),
                                Uri.parse(baseRequest.getUriString()));
                        log.send(new Event.Info.All("getCardPaymentRequest (preauthComplete): " + baseRequest.getUriString()));
                        break;
                    case OperationType.OPERATION_TYPE_PREAUTH:
                        baseRequest = new PreauthRequest(ecrType, transactionId, amount, currency, vs);
                        requestJson = baseRequest.toJson();
                        intent = new Intent(ecrType.getIntentAction(),
                                Uri.parse(baseRequest.getUriString()));
                        log.send(new Event.Info.All("getCardPaymentRequest (preauth): " + baseRequest.getUriString()));
                        break;
                    case OperationType.OPERATION_TYPE_PREAUTH_CANCEL:
                        baseRequest = new PreAuthExternalCancelRequest(ecrType, transactionId,
                                new PaymentAuthData(originalId, authCode, sequenceNumber),
                                "");
                        requestJson = baseRequest.toJson();
                        intent = new Intent(ecrType.getIntentAction(),
                                Uri.parse(baseRequest.getUriString()));
                        log.send(new Event.Info.All("getCardPaymentRequest (preauthCancel): " + baseRequest.getUriString()));
                        break;
                    case OperationType.OPERATION_TYPE_MOTO:
                        baseRequest = new MotoRequest(ecrType, transactionId, amountInt, currency,
                                vs, "");
                        requestJson = baseRequest.toJson();
                        intent = new Intent(ecrType.getIntentAction(),
                                Uri.parse(baseRequest.getUriString()));
                        log.send(new Event.Info.All("getCardPaymentRequest (moto): " + baseRequest.getUriString()));
                        break;
                    // Covers PAYMENT, REFUND and every type not listed above. The sign of amount
                    // picks the request: -5.00 gives a RefundRequest for 5.00, while 5.00 or zero
                    // gives a PaymentRequest. abs() is applied in both cases.
                    default:
                        if (amount.compareTo(BigDecimal.ZERO) < 0) {
                            baseRequest = new RefundRequest(ecrType, transactionId, amount.abs(), currency,
                                    vs);
                        } else {
                            baseRequest = new sk.aldatra.kit.provider.payments.model.paya920.request.PaymentRequest(ecrType,
                                    transactionId, amount.abs(), currency, vs);
                        }
                        requestJson = baseRequest.toJson();
                        intent = new Intent(ecrType.getIntentAction(),
                                Uri.parse(baseRequest.getUriString()));
                        log.send(new Event.Info.All("getCardPaymentRequest: " + baseRequest.getUriString()));
                        break;
                }

                // Every PAYA920 branch sets requestJson, so this always stores the JSON form of
                // the request, even though the terminal receives the URI.
                PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST",
                        requestJson);
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                // Preauthorization is not built for these partners. intent and requestJson stay
                // null, yet the placeholder response below is still stored.
                if (!preauth) {
                    String packageName;
                    if (servicePartner == ServicePartner.KOMPAKTS) {
                        packageName = "sk.co.kompakts.posterminal";
                    } else {
                        packageName = "sk.co.kompakts.posdaemon";
                    }
                    // The Intent is explicit: it names the MainActivity of the chosen package
                    // directly and carries the JSON in the POS_EMULATOR_EXTRA extra.
                    String mainActivity = packageName + ".MainActivity";

                    requestJson = new sk.aldatra.kit.provider.payments.model.kompakts.request.PaymentRequest(amount, transactionId).toJson();
                    log.send(new Event.Info.All("getCardPaymentRequest: " + requestJson));

                    PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_REQUEST", requestJson);

                    intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, mainActivity));
                    intent.putExtra("POS_EMULATOR_EXTRA", requestJson);
                }
                break;
        }

        // Stored for every partner and outcome, even when nothing was built. For payment-like
        // operations, getOperationResponse later copies its transactionId, amount, vs and tip
        // amount into the parsed result, so the result keeps the values passed in here even when
        // the terminal does not return them.
        GenericCardOperationResponse operationResponse = new GenericCardOperationResponse();
        operationResponse.setAmount(amount);
        operationResponse.setTransactionId(transactionId);
        operationResponse.setVs(vs);
        operationResponse.setOperationType(operationType);
        operationResponse.setAuthCode(authCode);
        operationResponse.setSequenceNumber(sequenceNumber);
        operationResponse.setOperationResult(OPERATION_RESULT_NONE);
        PrefsUtil.put(context, "KEY_LAST_GENERIC_CARD_OPERATION_RESPONSE", operationResponse.toJson());

        return new Pair<>(intent, requestJson);
    }

    /**
     * Builds a PAYA920 request that asks the terminal app for a transaction by ID. For every other
     * partner it returns null rather than a pair of nulls, so callers must check the pair itself.
     */
    public static Pair<Intent, String> getTransaction(Context context,
                                                      String transactionId) {
        ServicePartner servicePartner = getCardPaymentServicePartner(context);
        Intent intent = null;
        String requestJson = null;

        switch (servicePartner) {
            case PAYA920:
                GetTransactionRequest transactionRequest = new GetTransactionRequest(transactionId);
                // The terminal gets the request through the URI of an ACTION_SENDTO Intent; the
                // JSON form is only returned alongside it.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(transactionRequest.getUriString()));
                requestJson = transactionRequest.toJson();
                break;
            default:
                return null;
        }

        return new Pair<>(intent, requestJson);
    }

    /**
     * Joins preauthorization data into one slash-separated string behind the fixed FPPRED01
     * prefix. Null fields become empty, so there are always seven slashes and every field keeps
     * its position.
     */
    public static String getPreauthInfoAsQrCodeString(String vs, String amount, String cardType,
                                                      String authcode, BigDecimal sum,
                                                      String cardHash, String userId) {
        if (vs == null) vs = "";
        if (amount == null) amount = "";
        if (cardType == null) cardType = "";
        if (authcode == null) authcode = "";
        if (cardHash == null) cardHash = "";
        if (userId == null) userId = "";
        // sum is formatted with two decimals in the default locale, so the decimal separator
        // follows the device. Example: vs "123", amount "10", sum 12.5 and everything else null
        // gives FPPRED01/123/10///12.50// in a locale that uses a point.
        return String.format(Locale.getDefault(), "FPPRED01/%s/%s/%s/%s/%s/%s/%s", vs, amount, cardType, authcode, sum == null ? "" : String.format(Locale.getDefault(), "%.2f", sum), cardHash, userId);
    }

    /**
     * Reports two flags. The first is true when the detected partner is PAYA920. The second is
     * true only when, in addition, the installed package's version code is at least
     * PAYA_3_2_0_VERSION_CODE; a missing package gives a null version code and so false.
     */
    public static SupportedPaymentFunctions getSupportedPaymentFunctions(Context context) {
        boolean isSwitchioAvailable = getCardPaymentServicePartner(context) == ServicePartner.PAYA920;
        String switchioPackageName = "cz.co.payment.paya_dorvovan";
        Long packageVersionCode = ContextKt.getPackageVersionCode(context, switchioPackageName);
        boolean isPreAuthSupportedByVersion = packageVersionCode != null && packageVersionCode >= PayaConstantKt.PAYA_3_2_0_VERSION_CODE;
        return new SupportedPaymentFunctions(isSwitchioAvailable, isSwitchioAvailable && isPreAuthSupportedByVersion);
    }

    /**
     * Classifies the installed PAYA920 package by version code. The lower range is tested first: a
     * code at or below PAYA_4_3_0_VERSION_CODE gives AT_MOST_4_3_0, and one at or above
     * PAYA_4_6_0_VERSION_CODE gives AT_LEAST_4_6_0. Anything in between, a missing package or
     * another partner gives UNSUPPORTED.
     */
    public static PayaVersionStatus getPayaVersionStatus(Context context) {
        String switchioPackageName = "cz.co.payment.paya_dorvovan";
        Long packageVersionCode = ContextKt.getPackageVersionCode(context, switchioPackageName);
        if (packageVersionCode != null && getCardPaymentServicePartner(context) == ServicePartner.PAYA920) {
            if (packageVersionCode <= PayaConstantKt.PAYA_4_3_0_VERSION_CODE) return PayaVersionStatus.AT_MOST_4_3_0;
            if (packageVersionCode >= PayaConstantKt.PAYA_4_6_0_VERSION_CODE) return PayaVersionStatus.AT_LEAST_4_6_0;
            return PayaVersionStatus.UNSUPPORTED;
        }
        return PayaVersionStatus.UNSUPPORTED;
    }

    /**
     * Builds a request that reverses the last successful payment. It returns null unless both the
     * last successful request and its response are stored. Those are written on an approved
     * PAYMENT or MOTO and removed when a CANCEL or REFUND result with data is parsed. Partners
     * without a case get a pair of nulls.
     */
    public static Pair<Intent, String> getCancelLastCardPaymentRequest(ServicePartner servicePartner,
                                                                       Context context) {
        Intent intent = null;
        String requestJson = null;

        String lastSuccessfulRequestJson = PrefsUtil.get(context,
                "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_REQUEST", null);
        String lastSuccessfulResponseJson = PrefsUtil.get(context,
                "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_RESPONSE", null);

        if (lastSuccessfulRequestJson == null || lastSuccessfulResponseJson == null) {
            return null;
        }

        switch (servicePartner) {
            case PC3000:
            case PC3000_MOCK:
                String appId = servicePartner == ServicePartner.PC3000 ? "com.pc3k.pa.a3" :
                        "com.pc3k.pa.a3.mock";

                // The stored JSON must be a PC3000 PaymentRequest, so it has to have been written
                // while the same partner was active. The cancel reuses the sale ID and POI ID from
                // its message header.
                PaymentRequest lastRequest = PaymentRequest.fromJson(lastSuccessfulRequestJson);
                requestJson = new CancelRequest(lastRequest.getSaleToPOIPaymentRequest().getMessageHeader().getSaleId(),
                        lastRequest.getSaleToPOIPaymentRequest().getMessageHeader().getPoiId()).toJson();
                log.send(new Event.Info.All("getCancelLastCardPaymentRequest: " + requestJson));

                intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                if (intent != null) {
                    intent.setFlags(0);
                    intent.putExtra("NEXO_REQUEST", requestJson);
                }
                break;
            case PAYA920:
                // The reversal is built without arguments and carries nothing from the stored
                // request or response; those only decide above whether the method proceeds.
                ReversalRequest reversalRequest = new ReversalRequest();
                requestJson = reversalRequest.toJson();
                log.send(new Event.Info.All("getCancelLastCardPaymentRequest: " + reversalRequest.getUriString()));
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(reversalRequest.getUriString()));
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                String packageName;
                if (servicePartner == ServicePartner.KOMPAKTS) {
                    packageName = "sk.co.kompakts.posterminal";
                } else {
                    packageName = "sk.co.kompakts.posdaemon";
                }
                String mainActivity = packageName + ".MainActivity";

                sk.aldatra.kit.provider.payments.model.kompakts.request.PaymentRequest lastKompaktsRequest =
                        sk.aldatra.kit.provider.payments.model.kompakts.request.PaymentRequest.fromJson(lastSuccessfulRequestJson);
                FullResponse lastKompaktsResponse = FullResponse.fromJson(lastSuccessfulResponseJson);

                // The cancel gets its own transaction ID, which is the original one with "X"
                // appended, so "T100" becomes "T100X". It points at the original payment through
                // the host transaction ID taken from the stored FullResponse.
                requestJson = new sk.aldatra.kit.provider.payments.model.kompakts.request.CancelRequest(
                        lastKompaktsRequest.getTransactionId().concat("X"),
                        lastKompaktsResponse.getHostTransID()).toJson();
                log.send(new Event.Info.All("getCancelLastCardPaymentRequest: " + requestJson));

                intent = new Intent();
                intent.setComponent(new ComponentName(packageName, mainActivity));
                intent.putExtra("POS_EMULATOR_EXTRA", requestJson);
                break;
        }

        return new Pair<>(intent, requestJson);
    }

    /**
     * Builds a subtotal or closure request for the given reconciliationId. PC3000 returns the
     * launch Intent plus JSON. PAYA920 returns only the Intent and leaves requestJson null. Other
     * partners get a pair of nulls.
     */
    public static Pair<Intent, String> getReconciliationRequest(String saleId, int reconciliationId,
                                                                ServicePartner servicePartner,
                                                                Context context) {
        Intent intent = null;
        String requestJson = null;

        switch (servicePartner) {
            case PC3000:
            case PC3000_MOCK:
                String appId = servicePartner == ServicePartner.PC3000 ? "com.pc3k.pa.a3" :
                        "com.pc3k.pa.a3.mock";
                requestJson = new SubtotalClosureRequest(saleId, saleId, reconciliationId).toJson();
                log.send(new Event.Info.All("getReconciliationRequest: " + requestJson));

                intent = context.getPackageManager().getLaunchIntentForPackage(appId);
                if (intent != null) {
                    intent.setFlags(0);
                    intent.putExtra("NEXO_REQUEST", requestJson);
                }
                break;
            case PAYA920:
                sk.aldatra.kit.provider.payments.model.paya920.request.SubtotalClosureRequest subtotalClosureRequest =
                        new sk.aldatra.kit.provider.payments.model.paya920.request.SubtotalClosureRequest(reconciliationId);
                log.send(new Event.Info.All("getReconciliationRequest: " + subtotalClosureRequest.getUriString()));
                intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse(subtotalClosureRequest.getUriString()));
                break;
        }

        return new Pair<>(intent, requestJson);
    }

    /**
     * Turns the result Intent of any operation into a GenericCardOperationResponse and stores it
     * as the last generic response, replacing the placeholder from getCardPaymentRequest.
     * requestJson should be the request that started the operation, because an approved payment
     * saves it as the last successful request, which later cancels and amount lookups read.
     */
    public static GenericCardOperationResponse getOperationResponse(int operationType,
                                                                    int resultCode,
                                                                    Intent data,
                                                                    ServicePartner servicePartner,
                                                                    Context context,
                                                                    String requestJson) {
        GenericCardOperationResponse operationResponse = new GenericCardOperationResponse();
        operationResponse.setOperationType(operationType);

        // Null data skips parsing and the request/response bookkeeping in
        // initGenericOperationResponse; the result is only marked NO_DATA.
        if (data != null) {
            initGenericOperationResponse(operationType, operationResponse, data, servicePartner,
                    context, requestJson);
        } else {
            log.send(new Event.Info.All("getOperationResponse: NO_DATA"));
            operationResponse.setOperationResult(OPERATION_RESULT_NO_DATA);
        }

        // For these payment-like types, the values saved before launch win over what the parser
        // found: each non-null transactionId, amount, vs and tip amount from the stored
        // placeholder replaces the parsed one. Preauthorization, subtotal and closure results keep
        // their parsed values.
        if (operationResponse.getOperationType() == OperationType.OPERATION_TYPE_PAYMENT ||
                operationResponse.getOperationType() == OperationType.OPERATION_TYPE_TRANSACTION_STATUS ||
                operationResponse.getOperationType() == OperationType.OPERATION_TYPE_CANCEL ||
                operationResponse.getOperationType() == OperationType.OPERATION_TYPE_MOTO ||
                operationResponse.getOperationType() == OperationType.OPERATION_TYPE_REFUND) {
            String lastGenericOperationResponseJson = PrefsUtil.get(context,
                    "KEY_LAST_GENERIC_CARD_OPERATION_RESPONSE", null);
            if (!TextUtils.isEmpty(lastGenericOperationResponseJson)) {
                // Relies on getCardPaymentRequest having stored the placeholder for this same
                // operation, because the stored values are copied without comparing IDs.
                GenericCardOperationResponse lastGenericOperationResponse = GenericCardOperationResponse.fromJson(lastGenericOperationResponseJson);
                if (lastGenericOperationResponse.getTransactionId() != null) {
                    operationResponse.setTransactionId(lastGenericOperationResponse.getTransactionId());
                }
                if (lastGenericOperationResponse.getAmount() != null) {
                    operationResponse.setAmount(lastGenericOperationResponse.getAmount());
                }
                if (lastGenericOperationResponse.getVs() != null) {
                    operationResponse.setVs(lastGenericOperationResponse.getVs());
                }
                if (lastGenericOperationResponse.getTipAmount() != null) {
                    operationResponse.setTipAmount(lastGenericOperationResponse.getTipAmount());
                }
            }
        }

        // Stored in every case, so getLastTransactionResponse returns this parsed result until the
        // next request or parse overwrites it.
        PrefsUtil.put(context, "KEY_LAST_GENERIC_CARD_OPERATION_RESPONSE", operationResponse.toJson());

        return operationResponse;
    }

    /**
     * Resolves Java-style backslash escapes: b, f, n, r and t, the two quote characters, the
     * backslash, octal escapes of one to three digits, and a u followed by four hex digits. Null
     * input gives null, and text without backslashes is copied unchanged.
     */
    public static String unescape(final String sInput) {
        if (sInput == null)
            return null;

        final StringBuilder sbResult = new StringBuilder(sInput.length());
        final int nLen = sInput.length();
        for (int nIndex = 0; nIndex < nLen; ++nIndex) {
            char cCurrent = sInput.charAt(nIndex);
            if (cCurrent == '\\') {
                // A backslash as the last character is read as if another backslash followed it.
                // It is therefore kept as a single backslash, and the increment below ends the
                // loop.
                char cNext = nIndex == nLen - 1 ? '\\' : sInput.charAt(nIndex + 1);
                // Octal digits are taken greedily, at most three, and each step first checks that
                // a next character exists. Example: backslash 101 reads 101 in base 8, which is
                // 65, and appends 'A'. Backslash 1019 takes only 101 and leaves 9 as plain text.
                if (cNext >= '0' && cNext <= '7') {
                    // 1, 2 or 3 digit octal digit?
                    String sOctal = SEPARATOR + cNext;
                    ++nIndex;
                    if (nIndex < nLen - 1 &&
                            sInput.charAt(nIndex + 1) >= '0' &&
                            sInput.charAt(nIndex + 1) <= '7') {
                        sOctal += sInput.charAt(nIndex + 1);
                        ++nIndex;
                        if (nIndex < nLen - 1 &&
                                sInput.charAt(nIndex + 1) >= '0' &&
                                sInput.charAt(nIndex + 1) <= '7') {
                            sOctal += sInput.charAt(nIndex + 1);
                            ++nIndex;
                        }
                    }
                    // Three digits can exceed one byte: backslash 777 is 511, and the cast keeps
                    // it as char 511.
                    sbResult.append((char) Integer.parseInt(sOctal, 8));
                } else if (cNext == 'u') {
                    // Unicode
                    if (nIndex < sInput.length() - 5) {
                        // Runs only when four characters follow the 'u', that is, when the
                        // backslash index plus 5 is still inside the string. Example: backslash,
                        // u, 0041 parses 0041 in base 16, which is 65, and appends 'A'. It then
                        // skips five characters, so the loop's own increment moves past the
                        // escape. A non-hex digit makes Integer.parseInt throw
                        // NumberFormatException out of unescape.
                        sbResult.append(Character.toChars(Integer.parseInt(SEPARATOR +
                                sInput.charAt(nIndex + 2) +
                                sInput.charAt(nIndex + 3) +
                                sInput.charAt(nIndex + 4) +
                                sInput.charAt(nIndex + 5), 16)));
                        nIndex += 5;
                    } else {
                        // With fewer than four characters after the 'u', only the 'u' is appended
                        // and the backslash is dropped. For example, backslash, u, 12 at the end
                        // of the input becomes u12.
                        sbResult.append(cNext);
                        ++nIndex;
                    }
                } else {
                    switch (cNext) {
                        case 'b':
                            cNext = '\b';
                            break;
                        case 'f':
                            cNext = '\f';
                            break;
                        case 'n':
                            cNext = '\n';
                            break;
                        case 'r':
                            cNext = '\r';
                            break;
                        case 't':
                            cNext = '\t';
                            break;
                        // Escaped backslashes and quotes map to themselves, so the character after
                        // the backslash is appended unchanged.
                        case '\\':
                        case '\'':
                        case '"':
                            break;
                        default:
                            // unknown escape sequences are replaced by a backslash
                            cNext = '\\';
                    }
                    sbResult.append(cNext);
                    // Skips the escaped character, which has already been appended in its
                    // translated form.
                    ++nIndex;
                }
            } else {
                sbResult.append(cCurrent);
            }
        }
        return sbResult.toString();
    }

    /**
     * Keeps everything from the first '{' to the last '}' inclusive, e.g. "x{a}y" gives "{a}".
     * A string lacking either brace is returned whole.
     */
    public static String cutAroundOuterBraces(String s) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        // indexOf finds the first '{' and lastIndexOf finds the last '}', so several objects in a
        // row stay inside the slice: "a{x}{y}b" gives "{x}{y}".
        int innerStart = s.indexOf('{');
        int innerEnd = s.lastIndexOf('}');

        if (innerStart >= 0 & innerEnd > 0) {
            return s.substring(innerStart, innerEnd + 1);
        }

        return s;
    }

    /**
     * Dispatches the raw result extra to the matching parser, then keeps the stored requests and
     * responses in step with the result. A cancel or refund result clears all four stored
     * request/response keys, an approved PAYMENT or MOTO becomes the new last successful pair, and
     * a PAYMENT or REFUND response becomes the last card payment response. The parsers run first,
     * so a cancel parser still sees the last successful payment before it is cleared.
     */
    private static void initGenericOperationResponse(int operationType,
                                                     GenericCardOperationResponse operationResponse,
                                                     Intent data, ServicePartner servicePartner,
                                                     Context context, String requestJson) {
        String response = null;

        switch (servicePartner) {
            case PC3000:
            case PC3000_MOCK:
                // PC3000 and the KOMPAKTS partners send an escaped extra, which is unescaped here;
                // the PAYA920 extra goes to its parser as read.
                response = unescape(data.getStringExtra("NEXO_RESPONSE"));
                if (response != null) {
                    log.send(new Event.Info.All("initGenericOperationResponse: " + response));
                    parsePc3000OperationResponse(operationResponse, response, operationType,
                            servicePartner, context);
                } else {
                    log.send(new Event.Info.All("initGenericOperationResponse: NULL"));
                    operationResponse.setOperationResult(OPERATION_RESULT_NO_DATA);
                }
                break;
            case PAYA920:
                response = data.getStringExtra("transaction_result");
                if (response != null) {
                    log.send(new Event.Info.All("initGenericOperationResponse: " + response));
                    parsePaya920OperationResponse(operationResponse, response, operationType,
                            context);
                } else {
                    log.send(new Event.Info.All("initGenericOperationResponse: NULL"));
                    operationResponse.setOperationResult(OPERATION_RESULT_NO_DATA);
                }
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                response = unescape(data.getStringExtra("POS_EMULATOR_RESULT"));
                if (response != null) {
                    log.send(new Event.Info.All("initGenericOperationResponse: " + response));
                    parseKompaktsOperationResponse(operationResponse, response);
                } else {
                    log.send(new Event.Info.All("initGenericOperationResponse: NULL"));
                    operationResponse.setOperationResult(OPERATION_RESULT_NO_DATA);
                }
                break;
            // NO_SERVICE_PARTNER lands here. response stays null, so the final step below sets the
            // result to NO_DATA.
            default:
                operationResponse.setOperationResult(OPERATION_RESULT_NOT_SUPPORTED);
                break;
        }

        // Clearing runs after parsing, so both cancel parsers have already read the stored payment
        // for their receipt. It runs whatever the result, rejected cancels and refunds included.
        if (operationType == OperationType.OPERATION_TYPE_CANCEL ||
                operationType == OperationType.OPERATION_TYPE_REFUND) {
            PrefsUtil.remove(context, "KEY_LAST_CARD_PAYMENT_REQUEST");
            PrefsUtil.remove(context, "KEY_LAST_CARD_PAYMENT_RESPONSE");
            PrefsUtil.remove(context, "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_REQUEST");
            PrefsUtil.remove(context, "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_RESPONSE");
        }

        // Checks the response's own type, which getOperationResponse set before parsing, and only
        // approved results pass. The raw response is stored as it is, so for PAYA920 it is the
        // extra exactly as received.
        if ((operationResponse.getOperationType() == OperationType.OPERATION_TYPE_PAYMENT ||
                operationResponse.getOperationType() == OperationType.OPERATION_TYPE_MOTO) &&
                operationResponse.getOperationResult() == OPERATION_RESULT_APPROVED) {
            PrefsUtil.put(context, "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_REQUEST",
                    requestJson);
            PrefsUtil.put(context, "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_RESPONSE",
                    response);
        }

        if (response != null) {
            // This write comes right after the clearing above, so after a refund the last card
            // payment response key holds the refund's own response.
            if (operationType == OperationType.OPERATION_TYPE_PAYMENT ||
                    operationType == OperationType.OPERATION_TYPE_REFUND) {
                PrefsUtil.put(context, "KEY_LAST_CARD_PAYMENT_RESPONSE", response);
            }
        } else {
            operationResponse.setOperationResult(OPERATION_RESULT_NO_DATA);
        }
    }

    private static void parseKompaktsOperationResponse(GenericCardOperationResponse operationResponse,
                                                       String response) {
        FullResponse fullResponse = null;
        FullResponse2 fullResponse2 = null;
        try {
            fullResponse = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(response, FullResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        try {
            fullResponse2 = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response,
                    FullResponse2.class);
        } catch (JsonSyntaxException e2) {
            e2.printStackTrace();
        }

        if (fullResponse != null) {
            // RESULT_CODE_SUCCESS maps to APPROVED and every other result code to REJECTED. The
            // signature flag is set only for a value of "Y" in any case, so a missing value means
            // false.
            operationResponse.setOperationResult(fullResponse.getResult() == BaseResponse.RESULT_CODE_SUCCESS ?
                    OPERATION_RESULT_APPROVED : OPERATION_RESULT_REJECTED);
            operationResponse.setCardType(fullResponse.getCardBrand());
            operationResponse.setMessage(fullResponse.getRespMessage());
            operationResponse.setAuthCode(fullResponse.getAuthCode());
            operationResponse.setPan(fullResponse.getBin());
            operationResponse.setSignature(fullResponse.getSignature() != null &&
                    fullResponse.getSignature().equalsIgnoreCase("Y"));
            operationResponse.setCustomerReceipt(fullResponse.getCustomerReceipt());
            operationResponse.setMerchantReceipt(fullResponse.getMerchantReceipt());
        } else if (fullResponse2 != null) {
            operationResponse.setOperationResult(fullResponse2.getResult() == BaseResponse.RESULT_CODE_SUCCESS ?
                    OPERATION_RESULT_APPROVED : OPERATION_RESULT_REJECTED);
            operationResponse.setCardType(fullResponse2.getCardBrand());
            operationResponse.setMessage(fullResponse2.getRespMessage());
            operationResponse.setAuthCode(fullResponse2.getAuthCode());
            operationResponse.setPan(fullResponse2.getBin());
            operationResponse.setSignature(fullResponse2.getSignature() != null &&
                    fullResponse2.getSignature().equalsIgnoreCase("Y"));
            // Each receipt line is followed by two line breaks, so the lines ["A", "B"] give
            // "A\n\nB\n\n". A missing list gives an empty receipt rather than null.
            String customerReceipt = "";
            if (fullResponse2.getCustomerReceipt() != null) {
                for (String line : fullResponse2.getCustomerReceipt()) {
                    customerReceipt = customerReceipt + line + "\n\n";
                }
            }
            String merchantReceipt = "";
            if (fullResponse2.getMerchantReceipt() != null) {
                for (String line : fullResponse2.getMerchantReceipt()) {
                    merchantReceipt = merchantReceipt + line + "\n\n";
                }
            }
            operationResponse.setCustomerReceipt(customerReceipt);
            operationResponse.setMerchantReceipt(merchantReceipt);
        }
    }

    /**
     * Parses a PC3000 JSON result according to operationType. SUBTOTAL and CLOSURE yield
     * reconciliation totals, payment-like types yield a result and a text receipt, and CANCEL
     * yields the reversal result and its receipt. At the end, a terminal error text takes
     * priority; otherwise the built receipt or the terminal's additional text becomes the message
     * and both receipts.
     */
    private static void parsePc3000OperationResponse(GenericCardOperationResponse operationResponse,
                                                     String response, int operationType,
                                                     ServicePartner servicePartner,
                                                     Context context) {
        // Default for every path that cannot read a Result field, including operation types that
        // none of the blocks below handles.
        operationResponse.setOperationResult(OPERATION_RESULT_UNKNOWN_ERROR);

        // Both stored values are read before initGenericOperationResponse clears them on a cancel,
        // so the cancel receipt can describe the payment being reversed. Either may be null when
        // nothing was stored.
        String lastCardPaymentRequest = PrefsUtil.get(context, "KEY_LAST_CARD_PAYMENT_REQUEST", null);
        String lastCardPaymentResponse = PrefsUtil.get(context, "KEY_LAST_CARD_PAYMENT_RESPONSE", null);
        PaymentRequest paymentRequest = lastCardPaymentRequest != null ? PaymentRequest.fromJson(lastCardPaymentRequest) : null;
        PaymentResponse lastPaymentResponse = lastCardPaymentResponse != null ? PaymentResponse.fromJson(lastCardPaymentResponse) : null;

        String recaMessage = "";

        // SUBTOTAL and CLOSURE results carry reconciliation totals. recaMessage takes the
        // terminal's additional response text, or stays empty when it is missing.
        if (operationType == OperationType.OPERATION_TYPE_SUBTOTAL ||
                operationType == OperationType.OPERATION_TYPE_CLOSURE) {
            ReconciliationResponse reconciliationResponse = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(response, ReconciliationResponse.class);
            if (reconciliationResponse != null &&
                    reconciliationResponse.getSaleToPOIPaymentResponse() != null &&
                    reconciliationResponse.getSaleToPOIPaymentResponse().getReconciliationResponse() != null) {
                if (reconciliationResponse.getSaleToPOIPaymentResponse().getReconciliationResponse().getResponse() != null) {
                    recaMessage = reconciliationResponse.getSaleToPOIPaymentResponse().getReconciliationResponse().getResponse().getAdditionalResponse();
                }

                recaMessage = recaMessage == null ? "" : recaMessage;

                if (reconciliationResponse.getSaleToPOIPaymentResponse().getReconciliationResponse().getTransactionTotals() != null &&
                        reconciliationResponse.getSaleToPOIPaymentResponse().getReconciliationResponse().getTransactionTotals().size() > 0) {

                    // Only the first TransactionTotal is used; any further ones are ignored.
                    SaleToPOIPaymentResponse.TransactionTotal transactionTotal = reconciliationResponse.getSaleToPOIPaymentResponse().getReconciliationResponse().getTransactionTotals().get(0);
                    Integer reconciliationId = reconciliationResponse.getSaleToPOIPaymentResponse().getReconciliationResponse().getPoiReconciliationId();
                    Integer debitCount = null;
                    BigDecimal debitSum = null;
                    Integer creditCount = null;
                    BigDecimal creditSum = null;

                    // Entries with an empty type are skipped. If two entries share the Debit or
                    // Credit type, the later entry's count and sum replace the earlier ones.
                    for (SaleToPOIPaymentResponse.PaymentTotal paymentTotal : transactionTotal.getPaymentTotals()) {
                        if (paymentTotal != null && !TextUtils.isEmpty(paymentTotal.getTransactionType())) {
                            if (paymentTotal.getTransactionType().equals("Debit")) {
                                debitCount = paymentTotal.getTransactionCount();
                                debitSum = paymentTotal.getTransactionAmount();
                            }

                            if (paymentTotal.getTransactionType().equals("Credit")) {
                                creditCount = paymentTotal.getTransactionCount();
                                creditSum = paymentTotal.getTransactionAmount();
                            }

                            if (paymentTotal.getTransactionType().equals("ReverseDebit")) {
                                // not used at the moment
                            }
                        }
                    }

                    // This response has no adjustment or shift values, so null is passed for them;
                    // the reconciliation ID is the POI's.
                    operationResponse.initBatchTotals(null, null, reconciliationId,
                            creditSum, creditCount, debitSum, debitCount, null);
                }
            }
        }

        String message = null;
        if (operationType == OperationType.OPERATION_TYPE_PAYMENT ||
                operationType == OperationType.OPERATION_TYPE_TRANSACTION_STATUS ||
                operationType == OperationType.OPERATION_TYPE_REFUND ||
                operationType == OperationType.OPERATION_TYPE_PREAUTH ||
                operationType == OperationType.OPERATION_TYPE_PREAUTH_COMPLETE) {
            PaymentResponse paymentResponse = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response, PaymentResponse.class);
            if (paymentResponse != null && paymentResponse.getSaleToPOIPaymentResponse() != null &&
                    paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse() != null &&
                    paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getResponse() != null) {
                // Maps the errorCondition code to a localized text. A null or unknown code gives
                // null, which leaves message empty so the fallback at the end can apply.
                message = getAdditionalMessage(
                        paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse()
                                .getResponse().getErrorCondition(),
                        servicePartner, context);
            }

            if (paymentResponse != null && paymentResponse.getSaleToPOIPaymentResponse() != null &&
                    paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse() != null &&
                    paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getResponse() != null &&
                    paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getResponse().getResult() != null) {

                // Only the exact string Success counts as approved. Any other non-null Result is
                // REJECTED, and a missing Result keeps UNKNOWN_ERROR.
                operationResponse.setOperationResult(paymentResponse.getSaleToPOIPaymentResponse()
                        .getPaymentResponse().getResponse().getResult().equals("Success")
                        ? OPERATION_RESULT_APPROVED : OPERATION_RESULT_REJECTED);

                SaleToPOIPaymentResponse.ProprietaryTags proprietaryTags = null;
                if (paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult() != null) {
                    proprietaryTags = paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse()
                            .getPaymentResult().getProprietaryTags();
                }

                if (proprietaryTags != null) {
                    // The text for the proprietary response code is added after any
                    // error-condition text, separated by a line break, or becomes the message on
                    // its own.
                    String responseCodeMessage = getTransactionResponseCodeMessage(proprietaryTags.getSpdhResponseCode(),
                            context);
                    if (!TextUtils.isEmpty(responseCodeMessage)) {
                        if (TextUtils.isEmpty(message)) {
                            message = responseCodeMessage;
                        } else {
                            message += "\n" + responseCodeMessage;
                        }
                    }
                    operationResponse.setCardType(proprietaryTags.getApplicationName());
                    operationResponse.setAuthCode(proprietaryTags.getAuthorizationCode());
                    operationResponse.setSignature(proprietaryTags.isSignatureRequired());
                    operationResponse.setAid(proprietaryTags.getAid());
                    operationResponse.setTerminalIdIssuer(proprietaryTags.getIssuerTid());
                    operationResponse.setTerminalIdAcquirer(proprietaryTags.getTerminalId());
                    operationResponse.setCardHash(proprietaryTags.getPanHash());
                    // The vs reported by the terminal is set here, but for PAYMENT, REFUND and
                    // TRANSACTION_STATUS getOperationResponse replaces it with the stored vs when
                    // one was saved.
                    operationResponse.setVs(proprietaryTags.getVariableSymbol());

                    // The terminal's display text is preferred for recaMessage. The additional
                    // response is the fallback, and it is also used when there are no proprietary
                    // tags.
                    if (!TextUtils.isEmpty(proprietaryTags.getTextToDisplay())) {
                        recaMessage = proprietaryTags.getTextToDisplay();
                    } else {
                        recaMessage = paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse()
                                .getResponse().getAdditionalResponse();
                    }
                } else {
                    recaMessage = paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse()
                            .getResponse().getAdditionalResponse();
                }

                if (recaMessage == null) {
                    recaMessage = "";
                }

                // For an approved result, recaMessage is replaced by a receipt built line by line:
                // sale timestamp, operation title, terminal, PAN and AID, then optional balance,
                // TID and MID, then sum, auth code and vs. Missing values print as "-".
                if (operationResponse.getOperationResult() == OPERATION_RESULT_APPROVED) {
                    if (paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult() != null
                            && paymentResponse.getSaleToPOIPaymentResponse()
                            .getPaymentResponse().getPaymentResult().getPaymentInstrumentData() != null) {
                        SaleToPOIPaymentResponse.CardData cardData =
                                paymentResponse.getSaleToPOIPaymentResponse()
                                        .getPaymentResponse().getPaymentResult()
                                        .getPaymentInstrumentData().getCardData();
                        if (cardData != null) {
                            operationResponse.setPan(cardData.getMaskedPan());
                        }
                    }

                    operationResponse.setMessage(recaMessage);

                    String receipt = "\n";
                    if (paymentRequest != null) {
                        // The timestamp comes from the last stored request, not from the response,
                        // so it belongs to this result only if getCardPaymentRequest stored the
                        // request for this same operation.
                        receipt += paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().getTimeStamp() + "\n";
                    }
                    Integer operationTitle = getTypeTitleRes(operationType);
                    if (operationTitle != null) {
                        receipt += context.getString(operationTitle) + "\n";
                    }
                    receipt += context.getString(R.string.terminal) + ": " +
                            replaceIfNull(operationResponse.getTerminalIdIssuer()) + "\n";
                    receipt += context.getString(R.string.pan) + ": " + replaceIfNull(operationResponse.getPan()) + "\n";
                    receipt += context.getString(R.string.aid) + ": " + replaceIfNull(operationResponse.getAid()) + "\n";
                    if (proprietaryTags != null) {
                        String cardBalance = proprietaryTags.getCardBalance();
                        if (!TextUtils.isEmpty(cardBalance)) {
                            receipt += context.getString(R.string.card_balance) + ": " + replaceIfNull(cardBalance) + "\n";
                        }
                        String tid = proprietaryTags.getIssuerTid();
                        if (!TextUtils.isEmpty(tid)) {
                            receipt += context.getString(R.string.tid) + ": " + replaceIfNull(tid) + "\n";
                        }
                        String mid = proprietaryTags.getIssuerMid();
                        if (!TextUtils.isEmpty(mid)) {
                            receipt += context.getString(R.string.mid) + ": " + replaceIfNull(mid) + "\n";
                        }
                    }

                    if (paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult() != null) {
                        // R.string.sum is used as a format string that takes the currency first
                        // and the authorized amount second. The line is skipped when there is no
                        // PaymentResult.
                        receipt += String.format(context.getString(R.string.sum), paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getCurrency(), paymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getAuthorizedAmount()) + "\n";
                    }
                    receipt += context.getString(R.string.auth_code) + ": " + replaceIfNull(operationResponse.getAuthCode()) + "\n";
                    receipt += context.getString(R.string.variable_symbol) + ": " + replaceIfNull(operationResponse.getVs()) + "\n";
                    receipt += "\n";

                    recaMessage = receipt;
                }
            }
        }

        // CANCEL results are reversal responses. They also need a MessageHeader; without one the
        // result stays UNKNOWN_ERROR.
        if (operationType == OperationType.OPERATION_TYPE_CANCEL) {
            CancelResponse cancelResponse = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(response, CancelResponse.class);
            if (cancelResponse != null &&
                    cancelResponse.getSaleToPOICancelResponse() != null &&
                    cancelResponse.getSaleToPOICancelResponse().getMessageHeader() != null &&
                    cancelResponse.getSaleToPOICancelResponse().getReversalResponse() != null &&
                    cancelResponse.getSaleToPOICancelResponse().getReversalResponse().getResponse() != null) {
                // Error texts are looked up with ServicePartner.PC3000 whatever the actual
                // partner, which gives the same table that getAdditionalMessage uses for the mock.
                message = getAdditionalMessage(cancelResponse.getSaleToPOICancelResponse()
                        .getReversalResponse().getResponse().getErrorCondition(), ServicePartner.PC3000, context);
            }

            if (cancelResponse != null &&
                    cancelResponse.getSaleToPOICancelResponse() != null &&
                    cancelResponse.getSaleToPOICancelResponse().getMessageHeader() != null &&
                    cancelResponse.getSaleToPOICancelResponse().getReversalResponse() != null &&
                    cancelResponse.getSaleToPOICancelResponse().getReversalResponse().getResponse() != null &&
                    cancelResponse.getSaleToPOICancelResponse().getReversalResponse().getResponse().getResult() != null) {

                operationResponse.setOperationResult(
                        cancelResponse.getSaleToPOICancelResponse().getReversalResponse()
                                .getResponse().getResult().equals("Success") ?
                                OPERATION_RESULT_APPROVED : OPERATION_RESULT_REJECTED);

                recaMessage = cancelResponse.getSaleToPOICancelResponse()
                        .getReversalResponse().getResponse().getAdditionalResponse();
                if (recaMessage == null) {
                    recaMessage = "";
                }

                // The approved cancel receipt starts with the reversal timestamp. When both the
                // stored last payment response and request exist, it also repeats the reversed
                // payment's terminal, sum, timestamp, PAN, auth code and vs, and copies those
                // values into operationResponse.
                if (operationResponse.getOperationResult() == OPERATION_RESULT_APPROVED) {
                    String receipt = "\n";
                    receipt += cancelResponse.getSaleToPOICancelResponse().getReversalResponse()
                            .getPoiData().getPoiTransactionID().getTimeStamp() + "\n";
                    receipt += context.getString(R.string.cancel_last_transaction) + "\n";
                    if (lastPaymentResponse != null && paymentRequest != null) {
                        operationResponse.setTerminalIdIssuer(lastPaymentResponse.getSaleToPOIPaymentResponse()
                                .getPaymentResponse().getPaymentResult().getProprietaryTags().getIssuerTid());
                        operationResponse.setTerminalIdAcquirer(lastPaymentResponse.getSaleToPOIPaymentResponse()
                                .getPaymentResponse().getPaymentResult().getProprietaryTags().getTerminalId());
                        receipt += context.getString(R.string.terminal) + ": " +
                                replaceIfNull(operationResponse.getTerminalIdIssuer()) + "\n";

                        receipt += String.format(context.getString(R.string.sum), lastPaymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getCurrency(), lastPaymentResponse.getSaleToPOIPaymentResponse().getPaymentResponse().getPaymentResult().getAmountsResp().getAuthorizedAmount()) + "\n";
                        receipt += context.getString(R.string.last_transaction) + "\n";
                        receipt += "\n";
                        receipt += paymentRequest.getSaleToPOIPaymentRequest().getPaymentRequest().getSaleData().getSaleTransactionId().getTimeStamp() + "\n";
                        receipt += context.getString(R.string.sale) + "\n";
                        receipt += context.getString(R.string.terminal) + ": " +
                                replaceIfNull(operationResponse.getTerminalIdIssuer()) + "\n";
                        operationResponse.setPan(lastPaymentResponse.getSaleToPOIPaymentResponse()
                                .getPaymentResponse().getPaymentResult().getPaymentInstrumentData().getCardData().getMaskedPan());
                        receipt += context.getString(R.string.pan) + ": " +
                                replaceIfNull(operationResponse.getPan()) + "\n";
                        operationResponse.setAuthCode(lastPaymentResponse.getSaleToPOIPaymentResponse()
                                .getPaymentResponse().getPaymentResult().getProprietaryTags().getAuthorizationCode());
                        receipt += context.getString(R.string.auth_code) + ": " + replaceIfNull(operationResponse.getAuthCode()) + "\n";
                        operationResponse.setVs(lastPaymentResponse.getSaleToPOIPaymentResponse()
                                .getPaymentResponse().getPaymentResult().getProprietaryTags().getVariableSymbol());
                        receipt += context.getString(R.string.variable_symbol) + ": " + replaceIfNull(operationResponse.getVs()) + "\n";
                        receipt += "\n";
                    }

                    recaMessage = receipt;
                }
            }
        }

        // The error-condition text wins; the receipt or additional text becomes the message only
        // when that text is empty. The same text then serves as message, customer receipt and
        // merchant receipt.
        if (TextUtils.isEmpty(message)) {
            message = recaMessage;
        }
        operationResponse.setMessage(message);
        operationResponse.setCustomerReceipt(message);
        operationResponse.setMerchantReceipt(message);
    }

    /**
     * Parses a PAYA920 JSON result. SUBTOTAL and CLOSURE use a batch-totals model chosen by the
     * installed package version; every other type uses the payment model. There, a ResponseCode of
     * OK in any case means approved, another code means rejected, and a missing code gives
     * UNKNOWN_ERROR. Approved results get a text receipt, and rejected ones get an error line.
     */
    private static void parsePaya920OperationResponse(GenericCardOperationResponse operationResponse,
                                                      String response, int operationType,
                                                      Context context) {
        if (operationType != OperationType.OPERATION_TYPE_SUBTOTAL &&
                operationType != OperationType.OPERATION_TYPE_CLOSURE) {
            sk.aldatra.kit.provider.payments.model.paya920.response.PaymentResponse paymentResponse = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(response,
                    sk.aldatra.kit.provider.payments.model.paya920.response.PaymentResponse.class);

            if (paymentResponse.getResponseCode() != null) {
                operationResponse.setOperationResult(paymentResponse.getResponseCode().equalsIgnoreCase("OK") ?
                        OPERATION_RESULT_APPROVED : OPERATION_RESULT_REJECTED);
            } else {
                operationResponse.setOperationResult(OPERATION_RESULT_UNKNOWN_ERROR);
            }

            // Card and transaction details are copied only for approved results. The signature
            // flag starts false, and the CVM list below can set it.
            if (operationResponse.getOperationResult() == OPERATION_RESULT_APPROVED) {
                operationResponse.setCardType(paymentResponse.getCardType(getEcrType(context)));
                operationResponse.setMessage(paymentResponse.getResponseMessage());
                operationResponse.setAuthCode(paymentResponse.getAuthCode());
                operationResponse.setSequenceNumber(paymentResponse.getSequenceNumber());
                operationResponse.setDateTime(transformPayaDateTimeToIso8601(paymentResponse.getDateTimeTerminal()));
                operationResponse.setPan(paymentResponse.getPan());
                operationResponse.setTerminalIdIssuer(paymentResponse.getTerminalIdIssuer());
                operationResponse.setTerminalIdAcquirer(paymentResponse.getTerminalIdAcquirer());
                operationResponse.setSignature(false);
                operationResponse.setVs(paymentResponse.getInvoiceNumber());
                operationResponse.setCardHash(paymentResponse.getMonetToken());

                // Any CVM entry equal to SIGNATURE, in any case, sets the flag; null entries are
                // skipped.
                if (paymentResponse.getCvmTypeList() != null) {
                    for (String cvmType : paymentResponse.getCvmTypeList()) {
                        if (cvmType != null) {
                            if (cvmType.equalsIgnoreCase("SIGNATURE")) {
                                operationResponse.setSignature(true);
                            }
                        }
                    }
                }
                operationResponse.setAid(paymentResponse.getAid());

                // For payment-like types, the receipt lists only non-empty fields, apart from
                // date/time and sum, which always appear. It replaces the message set above from
                // the response message.
                String receipt = "";
                if (operationType == OperationType.OPERATION_TYPE_PAYMENT ||
                        operationType == OperationType.OPERATION_TYPE_PREAUTH ||
                        operationType == OperationType.OPERATION_TYPE_PREAUTH_COMPLETE ||
                        operationType == OperationType.OPERATION_TYPE_PREAUTH_CANCEL ||
                        operationType == OperationType.OPERATION_TYPE_REFUND ||
                        operationType == OperationType.OPERATION_TYPE_MOTO) {

                    receipt = replaceIfNull(paymentResponse.getDateTimeTerminal()) + "\n";

                    Integer operationTitle = getTypeTitleRes(operationType);
                    if (operationTitle != null) {
                        receipt += context.getString(operationTitle) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getTerminalIdAcquirer())) {
                        receipt += context.getString(R.string.terminal) + ": " +
                                replaceIfNull(paymentResponse.getTerminalIdAcquirer()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getPan())) {
                        receipt += context.getString(R.string.pan) + ": " +
                                replaceIfNull(paymentResponse.getPan()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getAid())) {
                        receipt += context.getString(R.string.aid) + ": " +
                                replaceIfNull(paymentResponse.getAid()) + "\n";
                    }

                    // The amount is in minor units and divided as a float, so 1234 gives 12.34. It
                    // is formatted with R.string.sum after the currency, or after "-" when no
                    // currency string is given.
                    receipt += String.format(context.getString(R.string.sum),
                            replaceIfNull(paymentResponse.getCurrencyString()),
                            paymentResponse.getAmount() / 100.0f) + "\n";

                    if (!TextUtils.isEmpty(paymentResponse.getAuthCode())) {
                        receipt += context.getString(R.string.auth_code) + ": " +
                                replaceIfNull(paymentResponse.getAuthCode()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getSequenceNumber())) {
                        receipt += context.getString(R.string.sequence_number) + ": " +
                                replaceIfNull(paymentResponse.getSequenceNumber()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getAvailableBalance())) {
                        receipt += context.getString(R.string.card_balance) + ": " +
                                replaceIfNull(paymentResponse.getAvailableBalance()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getTerminalIdIssuer())) {
                        receipt += context.getString(R.string.tid) + ": " +
                                replaceIfNull(paymentResponse.getTerminalIdIssuer()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getMerchantIdIssuer())) {
                        receipt += context.getString(R.string.mid) + ": " +
                                replaceIfNull(paymentResponse.getMerchantIdIssuer()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getInvoiceNumber())) {
                        receipt += context.getString(R.string.variable_symbol) + ": " +
                                replaceIfNull(paymentResponse.getInvoiceNumber()) + "\n";
                    }

                    if (!TextUtils.isEmpty(paymentResponse.getMonetToken())) {
                        receipt += context.getString(R.string.card_hash) + ": " +
                                replaceIfNull(paymentResponse.getMonetToken()) + "\n";
                    }
                    receipt += "\n";

                    operationResponse.setMessage(receipt);
                }

                // For CANCEL, the receipt shows the reversal and then the reversed sale, read from
                // the last successful payment response that is still stored at this point. It is
                // built only when that stored response exists; otherwise the message stays the
                // terminal's response message.
                if (operationType == OperationType.OPERATION_TYPE_CANCEL) {
                    String recaMessage = "";

                    String lastTransactionResponse = PrefsUtil.get(context,
                            "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_RESPONSE", null);
                    sk.aldatra.kit.provider.payments.model.paya920.response.PaymentResponse lastPaymentResponse = null;
                    if (lastTransactionResponse != null) {
                        lastPaymentResponse = sk.aldatra.kit.provider.payments.model.paya920.response.PaymentResponse.fromJson(lastTransactionResponse);
                    }

                    if (operationResponse.getOperationResult() == OPERATION_RESULT_APPROVED) {
                        String receipt2 = recaMessage;
                        receipt2 += replaceIfNull(paymentResponse.getDateTimeTerminal()) + "\n";
                        receipt2 += context.getString(R.string.cancel_last_transaction) + "\n";
                        receipt2 += context.getString(R.string.auth_code) + ": " +
                                replaceIfNull(operationResponse.getAuthCode()) + "\n";
                        // The reversed amount always prints as negative: 500 and -500 both give
                        // -5.00. Without a stored payment, the currency prints as "?".
                        receipt2 += String.format(context.getString(R.string.sum),
                                lastPaymentResponse == null ? "?" : replaceIfNull(lastPaymentResponse.getCurrencyString()),
                                (paymentResponse.getAmount() > 0 ? -paymentResponse.getAmount() : paymentResponse.getAmount()) / 100.0f) + "\n";
                        receipt2 += "\n";
                        if (lastPaymentResponse != null) {
                            receipt2 += context.getString(R.string.last_transaction) + "\n";
                            receipt2 += replaceIfNull(lastPaymentResponse.getDateTimeTerminal()) + "\n";
                            receipt2 += context.getString(R.string.sale) + "\n";

                            // Terminal IDs of the reversed sale, when present, overwrite the ones
                            // read from the cancel response.
                            if (!TextUtils.isEmpty(lastPaymentResponse.getTerminalIdAcquirer())) {
                                operationResponse.setTerminalIdAcquirer(lastPaymentResponse.getTerminalIdAcquirer());
                                receipt2 += context.getString(R.string.terminal) + ": " +
                                        replaceIfNull(lastPaymentResponse.getTerminalIdAcquirer()) + "\n";
                            }

                            receipt2 += context.getString(R.string.pan) + ": " +
                                    replaceIfNull(lastPaymentResponse.getPan()) + "\n";

                            receipt2 += context.getString(R.string.aid) + ": " +
                                    replaceIfNull(lastPaymentResponse.getAid()) + "\n";

                            receipt2 += String.format(context.getString(R.string.sum),
                                    lastPaymentResponse.getCurrencyString(),
                                    lastPaymentResponse.getAmount() / 100.0f) + "\n";

                            receipt2 += context.getString(R.string.auth_code) + ": " +
                                    replaceIfNull(lastPaymentResponse.getAuthCode()) + "\n";

                            if (!TextUtils.isEmpty(lastPaymentResponse.getAvailableBalance())) {
                                receipt2 += context.getString(R.string.card_balance) + ": " +
                                        replaceIfNull(lastPaymentResponse.getAvailableBalance()) + "\n";
                            }

                            if (!TextUtils.isEmpty(lastPaymentResponse.getTerminalIdIssuer())) {
                                operationResponse.setTerminalIdIssuer(lastPaymentResponse.getTerminalIdIssuer());
                                receipt2 += context.getString(R.string.tid) + ": " +
                                        replaceIfNull(lastPaymentResponse.getTerminalIdIssuer()) + "\n";
                            }

                            if (!TextUtils.isEmpty(lastPaymentResponse.getMerchantIdIssuer())) {
                                receipt2 += context.getString(R.string.mid) + ": " +
                                        replaceIfNull(lastPaymentResponse.getMerchantIdIssuer()) + "\n";
                            }

                            if (!TextUtils.isEmpty(lastPaymentResponse.getInvoiceNumber())) {
                                receipt2 += context.getString(R.string.variable_symbol) + ": " +
                                        replaceIfNull(lastPaymentResponse.getInvoiceNumber()) + "\n";
                            }

                            if (!TextUtils.isEmpty(lastPaymentResponse.getMonetToken())) {
                                receipt2 += context.getString(R.string.card_hash) + ": " +
                                        replaceIfNull(lastPaymentResponse.getMonetToken()) + "\n";
                            }
                            receipt2 += "\n";

                            receipt = receipt2;
                            operationResponse.setMessage(receipt);
                        }
                    }
                }
            } else {
                // For rejected or unknown results, the terminal IDs and time are still kept when
                // present. The message is the response message followed by the code in
                // parentheses, as in "<message> (<code>)", then the card holder message on its own
                // line if there is one.
                if (paymentResponse.getTerminalIdAcquirer() != null) {
                    operationResponse.setTerminalIdAcquirer(paymentResponse.getTerminalIdAcquirer());
                }
                if (paymentResponse.getDateTimeTerminal() != null) {
                    operationResponse.setDateTime(transformPayaDateTimeToIso8601(paymentResponse.getDateTimeTerminal()));
                }
                if (paymentResponse.getTerminalIdIssuer() != null) {
                    operationResponse.setTerminalIdIssuer(paymentResponse.getTerminalIdIssuer());
                }
                String errorMessage = String.format("%s (%s)",
                        replaceIfNull(paymentResponse.getResponseMessage()),
                        replaceIfNull(paymentResponse.getResponseCode())) + "\n";
                if (!TextUtils.isEmpty(paymentResponse.getCardHolderMessage())) {
                    errorMessage += paymentResponse.getCardHolderMessage() + "\n";
                }
                operationResponse.setMessage(errorMessage);
            }

            // Both receipts equal the message. For an approved type outside the receipt lists,
            // such as TRANSACTION_STATUS, that is still the terminal's response message set
            // earlier.
            operationResponse.setCustomerReceipt(operationResponse.getMessage());
            operationResponse.setMerchantReceipt(operationResponse.getMessage());
        } else {
            BaseSubtotalClosureResponse subtotalClosureResponse = null;
            BatchTotals batchTotals = null;

            // A missing package or a version code below 22080300 selects the legacy model. In that
            // model the batch totals arrive as an escaped JSON string, which is unescaped and
            // parsed separately; newer versions carry them as an object.
            Long packageVersionCode = ContextKt.getPackageVersionCode(context, "cz.co.payment.paya_dorvovan");
            boolean useOldResponseType = packageVersionCode == null || packageVersionCode < 22080300;

            if (useOldResponseType) {
                SubtotalClosureResponse legacyResponse = SubtotalClosureResponse.fromJson(response);
                subtotalClosureResponse = legacyResponse;

                String batchTotalsJson = legacyResponse.getBatchTotals();
                if (!TextUtils.isEmpty(batchTotalsJson)) {
                    batchTotals = BatchTotals.fromJson(unescape(batchTotalsJson));
                }
            } else {
                sk.aldatra.kit.provider.payments.model.paya920.response.v32.SubtotalClosureResponse v32Response =
                        sk.aldatra.kit.provider.payments.model.paya920.response.v32.SubtotalClosureResponse.fromJson(response);
                subtotalClosureResponse = v32Response;
                batchTotals = v32Response.getBatchTotals();
            }

            // Totals are copied only when present, and the result code is evaluated independently
            // of them.
            if (batchTotals != null) {

                operationResponse.initBatchTotals(batchTotals.getAdjsAmount(), batchTotals.getAdjsCount(),
                        batchTotals.getBatchNumber(), batchTotals.getCreditsAmount(),
                        batchTotals.getCreditsCount(), batchTotals.getDebitsAmount(),
                        batchTotals.getDebitsCount(), batchTotals.getShiftNumber());
            }

            if (subtotalClosureResponse.getResponseCode() != null) {
                operationResponse.setOperationResult(subtotalClosureResponse.getResponseCode()
                        .equalsIgnoreCase("OK") ? OPERATION_RESULT_APPROVED :
                        OPERATION_RESULT_REJECTED);
            } else {
                operationResponse.setOperationResult(OPERATION_RESULT_UNKNOWN_ERROR);
            }

            String recaMessage = "";
            // An approved report gets an empty message. Any other result gets "<message>
            // (<code>)", with "-" for each missing part; the receipts are not set on this path.
            if (operationResponse.getOperationResult() != OPERATION_RESULT_APPROVED) {
                recaMessage = "";
                recaMessage += String.format("%s (%s)",
                        replaceIfNull(subtotalClosureResponse.getResponseMessage()),
                        replaceIfNull(subtotalClosureResponse.getResponseCode()));
                recaMessage += "\n";
            }
            operationResponse.setMessage(recaMessage);
        }
    }

    /**
     * Converts a terminal date/time in "MMM dd, yyyy hh:mm:ss" form, with or without an AM/PM
     * marker, into local ISO 8601 text without an offset. Null or unparseable input gives null.
     */
    private static String transformPayaDateTimeToIso8601(String payaDateTime) {
        if (payaDateTime == null) {
            return null;
        }

        // A leading quote marks a quoted value, and the first and last characters are then cut,
        // whatever the last one is.
        if (payaDateTime.startsWith("\"")) {
            payaDateTime = payaDateTime.substring(1, payaDateTime.length() - 1);
        }

        String iso8601FormattedString = null;
        Date date = null;

        try {
            // Month names and the AM/PM marker are parsed in the device's default locale. Text
            // that fails this pattern is tried once more without the marker.
            SimpleDateFormat paFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", Locale.getDefault());
            date = paFormat.parse(payaDateTime);
        } catch (ParseException e) {
            try {
                SimpleDateFormat paFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.getDefault());
                date = paFormat.parse(payaDateTime);
            } catch (ParseException e2) {
                payaDateTime = null;
            }
        }

        if (date != null) {
            // Output uses 24-hour HH, so a parsed time of "02:30:00 PM" becomes T14:30:00.
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            iso8601FormattedString = isoFormat.format(date);
        }

        return iso8601FormattedString;
    }

    /**
     * Devices are checked in the order DorvoVan, Landi, Pax. On Landi the real PC3000 app wins over
     * the mock. On Pax the device model decides which Kompakts app counts. Every other combination
     * gives NO_SERVICE_PARTNER.
     */
    public static ServicePartner getCardPaymentServicePartner(Context context) {
        // Detection depends on both the device class and the installed packages, and it is
        // recomputed on each call with nothing cached.
        Device device = DeviceKt.getDevice();

        // A DorvoVan device without this package falls through to the Landi and Pax checks.
        if (device instanceof Device.DorvoVan && ContextKt.isPackageInstalled(context, "cz.co.payment.paya_dorvovan")) {
            return ServicePartner.PAYA920;
        }

        if (device instanceof Device.Landi) {
            if (ContextKt.isPackageInstalled(context, "com.pc3k.pa.a3")) {
                return ServicePartner.PC3000;
            } else if (ContextKt.isPackageInstalled(context, "com.pc3k.pa.a3.mock")) {
                return ServicePartner.PC3000_MOCK;
            } else {
                return ServicePartner.NO_SERVICE_PARTNER;
            }
        }

        if (device instanceof Device.Pax) {
            // Each Pax model is tied to one package: A920 to posterminal and E800 to posdaemon. A
            // model that has only the other package installed gets NO_SERVICE_PARTNER.
            if (device instanceof Device.Pax.A920 && ContextKt.isPackageInstalled(context, "sk.co.kompakts.posterminal")) {
                return ServicePartner.KOMPAKTS;
            } else if (device instanceof Device.Pax.E800 && ContextKt.isPackageInstalled(context, "sk.co.kompakts.posdaemon")) {
                return ServicePartner.KOMPAKTS_TAB;
            } else {
                return ServicePartner.NO_SERVICE_PARTNER;
            }
        }

        return ServicePartner.NO_SERVICE_PARTNER;
    }

    /**
     * Returns the raw result text for a partner without parsing it, and data must not be null.
     * PAYA920 text is unescaped and then trimmed to the outermost braces, which
     * initGenericOperationResponse does not do. NO_SERVICE_PARTNER gives null.
     */
    public static String getOperationResponse(Intent data, ServicePartner servicePartner) {
        String response = null;

        switch (servicePartner) {
            case PC3000:
            case PC3000_MOCK:
                response = unescape(data.getStringExtra("NEXO_RESPONSE"));
                break;
            case PAYA920:
                response = cutAroundOuterBraces(unescape(data.getStringExtra("transaction_result")));
                break;
            case KOMPAKTS:
            case KOMPAKTS_TAB:
                response = unescape(data.getStringExtra("POS_EMULATOR_RESULT"));
                break;
        }

        return response;
    }

    /**
     * Returns whatever getOperationResponse or getCardPaymentRequest stored last. Right after a
     * request is built, that is the placeholder marked OPERATION_RESULT_NONE. Returns null when
     * nothing is stored.
     */
    public static GenericCardOperationResponse getLastTransactionResponse(Context context) {
        String json = PrefsUtil.get(context, "KEY_LAST_GENERIC_CARD_OPERATION_RESPONSE", null);
        return !TextUtils.isEmpty(json) ? GenericCardOperationResponse.fromJson(json) : null;
    }

    /**
     * Reads the amount of the last successful PAYMENT or MOTO request using the given partner's
     * model, so the partner must match the one that stored it. Returns null when nothing is stored
     * or servicePartner is null.
     */
    public static BigDecimal getLastTransactionAmount(ServicePartner servicePartner, Context context) {
        String lastSuccessfulRequestJson = PrefsUtil.get(context,
                "KEY_LAST_SUCCESSFUL_CARD_PAYMENT_REQUEST", null);

        BigDecimal lastTransactionAmount = null;

        if (!TextUtils.isEmpty(lastSuccessfulRequestJson) && servicePartner != null) {
            switch (servicePartner) {
                case PC3000:
                case PC3000_MOCK:
                    PaymentRequest lastPC3000Request = PaymentRequest.fromJson(lastSuccessfulRequestJson);
                    lastTransactionAmount = lastPC3000Request.getSaleToPOIPaymentRequest()
                            .getPaymentRequest().getPaymentTransaction().getAmountsReq().getRequestedAmount();
                    break;
                case PAYA920:
                    sk.aldatra.kit.provider.payments.model.paya920.request.PaymentRequest lastPayaRequest =
                            sk.aldatra.kit.provider.payments.model.paya920.request.PaymentRequest.fromJson(lastSuccessfulRequestJson);
                    // PAYA920 stores minor units, so 1250 divided by 100 gives 12.5. The division
                    // is exact and cannot fail, because dividing by 100 always terminates.
                    lastTransactionAmount = new BigDecimal(lastPayaRequest.getAmount())
                            .divide(new BigDecimal(100));
                    break;
                case KOMPAKTS:
                case KOMPAKTS_TAB:
                    sk.aldatra.kit.provider.payments.model.kompakts.request.PaymentRequest lastKompaktsRequest =
                            sk.aldatra.kit.provider.payments.model.kompakts.request.PaymentRequest.fromJson(lastSuccessfulRequestJson);
                    lastTransactionAmount = lastKompaktsRequest.getAmount();
                    break;
            }
        }

        return lastTransactionAmount;
    }

    /**
     * Builds a terminal initialization request only for PAYA920 with a package version code of at
     * least 25010200, always as ECR_V5. Returns null in every other case, including a missing
     * package.
     */
    public static Pair<Intent, String> initializeSwitchioPay(ServicePartner servicePartner, Context context) {
        Intent intent;
        String requestJson;
        if (ServicePartner.PAYA920.equals(servicePartner)) {
            String switchioPackageName = "cz.co.payment.paya_dorvovan";
            Long packageVersionCode = ContextKt.getPackageVersionCode(context, switchioPackageName);
            boolean useOldResponseType = packageVersionCode == null || packageVersionCode < 25010200;
            if (!useOldResponseType) {
                InitializeTerminalRequest request = new InitializeTerminalRequest(false);
                requestJson = request.toJson();
                intent = new Intent(EcrType.ECR_V5.getIntentAction(), Uri.parse(request.getUriString()));
                return new Pair<>(intent, requestJson);
            }
        }
        return null;
    }

    /**
     * Missing values print as "-" in receipts and error lines.
     */
    private static String replaceIfNull(String value) {
        return replaceIfNull(value, "-");
    }

    /**
     * Maps a PC3000 error condition to a localized text. A null condition, an unknown condition or
     * a partner other than PC3000 and PC3000_MOCK gives null, which lets the caller fall back to
     * other text.
     */
    private static String getAdditionalMessage(String errorContition,
                                               ServicePartner servicePartner,
                                               Context context) {
        String message = null;

        if (errorContition == null) {
            return null;
        }

        if (servicePartner.equals(ServicePartner.PC3000) || servicePartner.equals(ServicePartner.PC3000_MOCK)) {
            switch (errorContition) {
                case "CANCELLED":
                    message = context.getString(R.string.add_trn_status_cancelled);
                    break;
                case "ABORTED":
                    message = context.getString(R.string.add_trn_status_aborted);
                    break;
                case "CARD_READ_TIMEOUT":
                    message = context.getString(R.string.add_trn_status_card_read_timeout);
                    break;
                case "LICENSE_EXPIRED":
                    message = context.getString(R.string.add_trn_status_license_expired);
                    break;
                case "WRONG_PIN":
                    message = context.getString(R.string.add_trn_status_wrong_pin);
                    break;
                case "REFUSAL":
                    message = context.getString(R.string.add_trn_status_refusal);
                    break;
                case "CURRENCY_INVALID":
                    message = context.getString(R.string.add_trn_status_currency_invalid);
                    break;
                case "NO_TRN_FOUND":
                    message = context.getString(R.string.add_trn_status_no_trn_found);
                    break;
                case "TRN_ALREADY_EXISTS":
                    message = context.getString(R.string.add_trn_status_trn_already_exists);
                    break;
                case "INVALID_TRN_REFERENCE":
                    message = context.getString(R.string.add_trn_status_invalid_trn_reference);
                    break;
                case "CURRENCY_DOES_NOT_MATCH_MERCHANT":
                    message = context.getString(R.string.add_trn_status_currency_does_not_match_merchant);
                    break;
                case "UNREACHABLE_HOST":
                    message = context.getString(R.string.add_trn_status_unreachable_host);
                    break;
                case "MESSAGE_FORMAT_ERROR":
                    message = context.getString(R.string.add_trn_status_message_format_error);
                    break;
                case "REVERSAL_NO_REVERSIBLE_TRN":
                    message = context.getString(R.string.add_trn_status_reversal_no_reversible_trn);
                    break;
                case "NOT_FOUND":
                    message = context.getString(R.string.add_trn_status_not_found);
                    break;
            }
        }

        return message;
    }

    /**
     * Looks up the text for a terminal response code and returns it followed by the code in
     * parentheses. A null or empty code, or an unknown code, gives null.
     */
    private static String getTransactionResponseCodeMessage(String code, Context context) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        // Each array entry has the form "code|text" and must contain a '|'; the pipe is escaped
        // because split takes a regex. Example: the entry "X1|Text" makes get("X1") return "Text",
        // and the method returns "Text (X1)". A later entry with the same code replaces an earlier
        // one.
        if (responseCodeMap == null || responseCodeMap.isEmpty()) {
            String[] codes = context.getResources().getStringArray(R.array.code_list);
            responseCodeMap = new HashMap<>();
            for (String s : codes) {
                String[] splitCode = s.split("\\|");
                responseCodeMap.put(splitCode[0], splitCode[1]);
            }
        }

        String codeMessage = responseCodeMap.get(code);

        if (TextUtils.isEmpty(codeMessage)) {
            return null;
        }

        return codeMessage.concat(String.format(" (%s)", code));
    }

    /**
     * Returns the title shown at the top of receipts. CANCEL, TRANSACTION_STATUS, SUBTOTAL,
     * CLOSURE and other types give null, and the receipt builders then leave the title line out.
     */
    private static Integer getTypeTitleRes(int operationType) {
        switch (operationType) {
            case OperationType.OPERATION_TYPE_PAYMENT:
            case OperationType.OPERATION_TYPE_MOTO:
                return R.string.sale;
            case OperationType.OPERATION_TYPE_REFUND:
                return R.string.refund;
            case OperationType.OPERATION_TYPE_PREAUTH:
                return R.string.preauthorization;
            case OperationType.OPERATION_TYPE_PREAUTH_COMPLETE:
                return R.string.preauthorization_completion;
            case OperationType.OPERATION_TYPE_PREAUTH_CANCEL:
                return R.string.cancelation_of_preauthorization;
        }

        return null;
    }

    /**
     * Chooses the protocol from the installed package version: ECR_V5 from PAYA_4_2_0_VERSION_CODE
     * upward, and ECR_V2 for older versions or when the package is missing.
     */
    private static EcrType getEcrType(Context context) {
        String switchioPackageName = "cz.co.payment.paya_dorvovan";
        Long packageVersionCode = ContextKt.getPackageVersionCode(context, switchioPackageName);
        if (packageVersionCode != null && packageVersionCode >= PayaConstantKt.PAYA_4_2_0_VERSION_CODE) {
            return EcrType.ECR_V5;
        }
        return EcrType.ECR_V2;
    }

    private static String replaceIfNull(String value, String replacement) {
        if (value == null) {
            return replacement;
        } else {
            return value;
        }
    }
}
