/*
 * Builds requests for the A3FiServer service and sends them with AsyncFiServerTask. The requests
 * cover plain printouts, fiscal registration of sales receipts, invoices and cash in/out
 * documents, location registrations, and reprints of the last receipt. Most builders only return
 * an A3FiServerRequest; the caller passes it to print(), which runs the caller's callbacks and
 * shows errors. A failure with status 403 has its response body parsed by tryToSaveBlockingData,
 * which stores any blocking data in SPManager preferences. Every print-only request gets internal
 * document number "0" and a document UUID before its PrintCommands are attached. The sales receipt
 * builder also adds a payment and contact overview that is printed after the total sum.
 */
package com.zallador.a3pos.fiscalservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.VAT;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.fragments.model.CoinageItem;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.ClosureUtils;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.StringUtils;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.tickets.CashierClosureData;
import com.google.gson.Gson;
import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintCommands;
import sk.aldatra.printing.printing.models.TextFormat;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import sk.aldatra.a3fiserver.models.A3FiServerRequest;
import sk.aldatra.a3fiserver.models.A3FiServerRequestExtension;
import sk.aldatra.a3fiserver.models.A3FiServerRequestType;
import sk.aldatra.a3fiserver.models.A3FiServerResponse;
import sk.aldatra.a3fiserver.models.A3FiServerResponseType;
import sk.aldatra.a3fiserver.models.PrintRequest;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location.Gps;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location.Location;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location.LocationData;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location.Other;
import sk.aldatra.a3fiserver.models.fiscommunication.register_location.RegisterLocationRequest;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.CustomerIdType;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.Item;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.ItemType;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.Items;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.ReceiptData;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.ReceiptType;
import sk.aldatra.a3fiserver.models.fiscommunication.register_receipt.RegisterReceiptRequest;
import sk.aldatra.a3fiserver.models.identity.CashRegisterType;
import sk.aldatra.a3fiserver.models.identity.IdentityData;
import sk.aldatra.a3fiserver.models.identity.PhysicalAddress;
import sk.aldatra.a3fiserver.models.printing.HwPrintResultKind;
import sk.aldatra.a3fiserver.networking.AsyncFiServerTask;
import sk.aldatra.a3fiserver.networking.SendFiServerRequestListener;
import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.PrintObjectTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IReceiptProcessor;
import sk.aldatra.contacts.room.view.UniqueContactAddressCard;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;
import sk.aldatra.utils.UIUtils;

/**
 * Holds only static methods and no fields, so calls share no state except what SPManager stores
 * and what the request objects carry between calls.
 */
public class FiscalToolSk {

    /**
     * Prints free text as an OTHER_PRINT document with a fresh random UUID, one print row per
     * input line, and sends it at once through print().
     */
    public static void printCardPaymentReceipt(Context context, Activity activity, String text, Runnable onSuccess, Runnable onFailure) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.OTHER_PRINT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        request.getA3FiServerRequestExtension().setInternalDocumentNumber("0");
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(UUID.randomUUID().toString());
        PrintRequest printRequest = new PrintRequest();
        PrintCommands commands = PrintCommands.createPrintCommands();
        TextFormat textFormat = PrintObjectTools.buildTextFormat(18, true, PrintAlignment.LEFT);
        // A null text still sends a request, only with empty print commands.
        if (text != null) {
            // String.split drops trailing empty strings, so blank lines at the end of the text are
            // not printed, while blank lines in the middle become empty rows.
            String[] lines = text.split("\n");
            for (String line : lines) {
                commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormat, line));
            }
        }
        printRequest.setPrintCommands(commands);
        request.setPrintRequest(printRequest);
        // onSuccess is passed again as the out-of-paper callback, so an out-of-paper result runs
        // the caller's success action instead of onFailure.
        print(context, activity, request, onSuccess, onFailure, onSuccess);
    }

    /**
     * Sends any request on an AsyncFiServerTask and reports the outcome through three optional
     * callbacks. A response counts as success only when its type is OTHER_PRINT_OK. Any null
     * callback is skipped. The activity is used only to find R.id.root_view for snackbars, so a
     * null activity means errors are logged but never shown.
     */
    public static void print(Context context, Activity activity, A3FiServerRequest request, Runnable onSuccess, Runnable onFailure, Runnable onRunOutPaper) {
        AsyncFiServerTask fiServerTask = new AsyncFiServerTask(context, request, new SendFiServerRequestListener() {
            @Override
            public void onSendFiscalRequestSuccess(A3FiServerResponse a3FiServerResponse, String s, int i) {
                // A request answered with any other response type, even one that arrives on the
                // success path, falls through to the failure or out-of-paper branch below.
                if (a3FiServerResponse.getResponseType() == A3FiServerResponseType.OTHER_PRINT_OK) {
                    Logger.i("Print ok!");
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                } else {
                    Logger.e("Print request did not succeeded\n" + a3FiServerResponse.getResponseType());
                    if (a3FiServerResponse.getFatalException() != null) {
                        Logger.e(a3FiServerResponse.getFatalException());
                    }
                    // An out-of-paper hardware result goes to onRunOutPaper and not to onFailure.
                    // If onRunOutPaper is null, no callback runs at all for that case.
                    if ((a3FiServerResponse != null)
                            && (a3FiServerResponse.getHwPrintResult() != null
                            && a3FiServerResponse.getHwPrintResult().getHwPrintResultKind() == HwPrintResultKind.OUT_OF_PAPER)) {

                        if (onRunOutPaper != null) {
                            onRunOutPaper.run();
                        }
                    } else if (onFailure != null) {
                        onFailure.run();
                    }
                }
            }

            @Override
            public void onSendFiscalRequestFailure(Exception e, String s, int i) {
                Logger.e(s + "\nStatusCode: " + i);
                boolean showError = false;
                // The generic error text is the base message. The branches below prefix it or
                // append details to it.
                String errorMessage = context.getText(R.string.general_document_error_creating).toString();

                // A timeout shows its own snackbar and leaves showError false, so the generic
                // snackbar at the end is not shown a second time.
                if (e instanceof SocketTimeoutException) {
                    Logger.e(e);
                    if (activity != null) {
                        UIUtils.showSnackbar(activity.findViewById(R.id.root_view), errorMessage, null, null, null, -2, 1);
                    }
                } else if (i == 403) {
                    A3FiServerResponse response = tryToSaveBlockingData(context, s);
                    // When the service is busy, a dialog offers a resend. That resend calls
                    // print() again with the same request object and callbacks, so the document
                    // UUID stays the same.
                    if (response != null && response.getResponseType() == A3FiServerResponseType.SERVICE_BUSY) {
                        UIUtils.showDialog(context, null, context.getText(R.string.general_document_error_busy_message) + "",
                                context.getText(R.string.general_document_error_busy_resend) + "", null,
                                null, (dialog, which) -> print(context, activity, request, onSuccess, onFailure, onRunOutPaper),
                                null, null, false, null);
                    } else {

                        // The blocking-situation header goes in front of the message only when the
                        // parsed response carries blocking document data.
                        if ((response != null) && (response.getBlockingReasonDocumentData() != null)) {
                            errorMessage = context.getText(R.string.ekasa_blocking_situtation_header) + "\n" + errorMessage;
                        }

                        // Without SOAP details, the message gets the exception text, the raw body
                        // and the status, for example "[{...}, 403]".
                        if ((response == null) || (response.getSoapWebResponse() == null)) {
                            errorMessage += "\n" + e.getMessage() + "\n[" + s + ", " + i + "]";
                            showError = true;

                        } else {
                            // With SOAP details, the eKasa error code, text and detail are
                            // appended, each replaced by "?" when it is missing.
                            errorMessage += "\nCode: " + StringTools.getValueOrDefaultOrEmpty(response.getSoapWebResponse().getEkasaErrorCode(), "?")
                                    + " - " + StringTools.getSpecificOrEmptyIfNull(response.getSoapWebResponse().getEkasaErrorText(), "?")
                                    + "\nDetail: " + StringTools.getSpecificOrEmptyIfNull(response.getSoapWebResponse().getEkasaErrorDetail(), "?");
                            showError = true;
                        }
                    }
                } else {
                    // Any other status or exception type gets the exception message, the body and
                    // the status code appended.
                    errorMessage += "\n" + e.getMessage() + "\n[" + s + ", " + i + "]";
                    showError = true;
                }
                if (showError && activity != null) {
                    UIUtils.showSnackbar(activity.findViewById(R.id.root_view), errorMessage, null, null, null, -2, 3);
                }
                // onFailure runs on every failure path, including a timeout and the busy dialog,
                // so the caller is told about the failure even while a resend is still possible.
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        });
        fiServerTask.execute();
    }

    /**
     * Builds a print request that lists the cash counted by denomination for one cashier and date,
     * and ends with the total sum. It does not send anything.
     */
    public static A3FiServerRequest createCoinageTicket(Context context, List<CoinageItem> coinageItems, String cashierName, Date date) {
        A3FiServerRequest request = new A3FiServerRequest();
        // decimalFormat1 prints a denomination with at most two decimals, decimalFormat2 prints
        // the whole count, and decimalFormat3 always prints two decimals. All three use the
        // default locale's symbols.
        DecimalFormat decimalFormat1 = new DecimalFormat("0.##");
        DecimalFormat decimalFormat2 = new DecimalFormat("0");
        DecimalFormat decimalFormat3 = new DecimalFormat("0.00");
        request.setRequestType(A3FiServerRequestType.OTHER_PRINT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        request.getA3FiServerRequestExtension().setInternalDocumentNumber("0");
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(UUID.randomUUID().toString());

        PrintRequest printRequest = new PrintRequest();
        PrintCommands commands = PrintCommands.createPrintCommands();

        TextFormat textFormatTitle = PrintObjectTools.buildTextFormat(22, false, PrintAlignment.CENTER);
        TextFormat textFormatLeft = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT);
        TextFormat textFormatRight = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.RIGHT);

        commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatTitle, context.getString(R.string.coinage_cash)));
        // The date is printed with Utils.getSimpleDateFormat(), and the cashier name goes in the
        // right-hand column.
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Dátum ", textFormatRight, Utils.getSimpleDateFormat().format(date)));
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Pokladník ", textFormatRight, cashierName));
        commands.addPrintObject(PrintObjectTools.buildLineFeedObject(1));
        commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatTitle, "Hotovosť v EUR"));
        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        double totalSum = 0;

        // Denominations whose sum is exactly zero are left off the ticket, and they add nothing to
        // the total.
        for (CoinageItem item : coinageItems) {
            if (item.getSum() == 0) continue;
            // For count 5 and value 0.5, the left column holds "5" padded to width 3, " * ", "0.5"
            // padded to width 5, and " = ". The right column shows the sum 2.50.
            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(
                    textFormatLeft,
                    StringUtils.leftPadded(decimalFormat2.format(item.getCount()), 3, " ") + " * " + StringUtils.leftPadded(decimalFormat1.format(item.getValue()), 5, " ") + " = ",
                    textFormatRight,
                    decimalFormat3.format(item.getSum())
            ));
            // The total adds up each item's own getSum() in double arithmetic and does not
            // recompute count times value.
            totalSum += item.getSum();
        }

        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        // The total row uses the same two-decimal format as the item rows.
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Spolu:", textFormatRight, decimalFormat3.format(totalSum)));

        printRequest.setPrintCommands(commands);
        request.setPrintRequest(printRequest);

        return request;
    }

    /**
     * Builds the cashier closure print request: one section per cashier with cash, voucher and
     * card totals, then the overall sum and the overall total of each payment kind.
     */
    public static A3FiServerRequest createCashiersClosureTicket(
            Context context, List<FinancialOperation> financialOperations, List<Receipt> receipts,
            List<VAT> vats, List<Invoice> recentInvoices,
            Date date
    ) {
        A3FiServerRequest request = new A3FiServerRequest();

        request.setRequestType(A3FiServerRequestType.OTHER_PRINT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        request.getA3FiServerRequestExtension().setInternalDocumentNumber("0");
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(UUID.randomUUID().toString());
        PrintRequest printRequest = new PrintRequest();
        PrintCommands commands = PrintCommands.createPrintCommands();

        TextFormat textFormatTitle = PrintObjectTools.buildTextFormat(22, false, PrintAlignment.CENTER, -2);
        TextFormat textFormatLeft = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0);
        TextFormat textFormatRight = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.RIGHT, 0);

        commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatTitle, context.getString(R.string.cashiers_closure)));
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Z tržieb prijatých dňa", textFormatRight, Utils.getSimpleDateFormat().format(date)));
        commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatTitle, "UZÁVIERKA V EUR"));
        // The creation line uses the current time, while the heading line above it uses the date
        // passed in.
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Vytvorená ", textFormatRight, DateTimeTools.toFormalDateTimeFormat(new Date())));
        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));

        // ClosureUtils sums receipts and recent invoices per cashier. The key is a pair of
        // strings, and the header below prints the second element followed by the first in
        // parentheses.
        HashMap<Pair<String, String>, CashierClosureData> preshuffledData = ClosureUtils.getCashierClosureData(receipts, recentInvoices, DBUtils.isCashRefundAllowedForPaymentTypeId(context, 3));
        BigDecimal finalSum = BigDecimal.ZERO;
        BigDecimal finalCashSum = BigDecimal.ZERO;
        BigDecimal finalValuablesSum = BigDecimal.ZERO;
        BigDecimal finalCardsSum = BigDecimal.ZERO;

        // HashMap has no fixed iteration order, so the order of the cashier sections on paper is
        // not fixed either.
        for (Pair<String, String> cashierName : preshuffledData.keySet()) {
            commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatTitle,
                    cashierName.second + " (" + cashierName.first + ")"));

            // Each cashier's cash, voucher and card values are added to the matching grand total
            // and printed with " EUR".
            BigDecimal cashsum = preshuffledData.get(cashierName).getCashPaymentValues();

            finalCashSum = finalCashSum.add(cashsum);

            // Amounts are rounded HALF_UP to two decimals only for printing, so 10.005 prints as
            // "10.01 EUR", while the unrounded value goes into the totals.
            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "     Hotovosť:", textFormatRight, cashsum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString().concat(" ").concat("EUR")));

            BigDecimal valuablessum = preshuffledData.get(cashierName).getChequePaymentValues();

            finalValuablesSum = finalValuablesSum.add(valuablessum);

            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "     Poukážky:", textFormatRight, valuablessum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString().concat(" ").concat("EUR")));

            BigDecimal cardssum = preshuffledData.get(cashierName).getCardPaymentValues();

            finalCardsSum = finalCardsSum.add(cardssum);

            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "     Platobné karty:", textFormatRight,
                cardssum
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    .concat(" ")
                    .concat("EUR")));

            // The overall sum is the cash, voucher and card values of every cashier added
            // together.
            finalSum = finalSum.add(cashsum);
            finalSum = finalSum.add(valuablessum);
            finalSum = finalSum.add(cardssum);
        }

        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        // The grand total rows are printed without the " EUR" suffix that the per-cashier rows
        // carry.
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "SPOLU:", textFormatRight,
                finalSum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "     Hotovosť:", textFormatRight, finalCashSum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "     Poukážky:", textFormatRight, finalValuablesSum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "     Platobné karty:", textFormatRight, finalCardsSum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));

        printRequest.setPrintCommands(commands);
        request.setPrintRequest(printRequest);
        return request;
    }

    /**
     * Builds a three-line header from the identity data: the company name, then the street line,
     * then the postal code and municipality. A missing delivery address leaves the postal code
     * empty, which gives a leading space before the municipality.
     */
    public static String getHeaderText(IdentityData fiServerIdentityData) {

        // For street "Main", property number 12 and building "3A", the street line reads "Main 12
        // / 3A".
        String headerText = "%COMPANY_NAME%\n%COMPANY_STREET_ADDRESS%\n%COMPANY_CITY_ADDRESS%"
                    .replace("%COMPANY_NAME%", fiServerIdentityData.getCorporateBodyFullName())
                    .replace("%COMPANY_STREET_ADDRESS%", fiServerIdentityData.getPhysicalAddress().getStreetName() + " " + fiServerIdentityData.getPhysicalAddress().getPropertyRegistrationNumber() + " / " + fiServerIdentityData.getPhysicalAddress().getBuildingNumber())
                    .replace("%COMPANY_CITY_ADDRESS%", (fiServerIdentityData.getPhysicalAddress().getDeliveryAddress() != null ? fiServerIdentityData.getPhysicalAddress().getDeliveryAddress().getPostalCode() : "") + " " + fiServerIdentityData.getPhysicalAddress().getMunicipality());
        return headerText;
    }

    /**
     * Returns a fixed label for a portable cash register. For any other register type it returns
     * the unit's location line, built from the organization unit's name and address.
     */
    public static String getHeaderSubText(IdentityData fiServerIdentityData) {
        String headerText;
        if (fiServerIdentityData.getOrganizationUnit().getCashRegisterType() == CashRegisterType.PORTABLE) {
            headerText = "%PORT_OR_STD%".replace("%PORT_OR_STD%", "PRENOSNÁ POKLADNICA");
        } else {
            PhysicalAddress physicalAddress = fiServerIdentityData.getOrganizationUnit().getPhysicalAddress();
            String organizationUnitName = fiServerIdentityData.getOrganizationUnit().getOrganizationUnitName();
            // A null unit name is left out together with its comma, which gives a line such as
            // "PREVÁDZKA: Main 12 / 3A, 81101 Town".
            String tempAddress = "PREVÁDZKA: " + (organizationUnitName == null ? "" : (organizationUnitName + ", "))
                    + physicalAddress.getStreetName() + " " + physicalAddress.getPropertyRegistrationNumber() + " / "
                    + physicalAddress.getBuildingNumber() + ", ";

            headerText = "%PORT_OR_STD%".replace("%PORT_OR_STD%",
                    tempAddress + (physicalAddress.getDeliveryAddress() != null ? physicalAddress.getDeliveryAddress().getPostalCode() : "")
                            + " " + physicalAddress.getMunicipality());
        }
        return headerText;
    }

    /**
     * Builds four lines with the register code, ICO, IC DPH and DIC. A null ICO becomes an empty
     * string, and a null IC DPH is replaced by the literal "NEPLÁTCA".
     */
    public static String getHeaderSubText2(IdentityData fiServerIdentityData) {
        return "KP: %CASH_REGISTER_CODE%\nIČO: %ICO%\nIČ DPH: %IC_DPH%\nDIČ: %DIC%"
                .replace("%CASH_REGISTER_CODE%", fiServerIdentityData.getOrganizationUnit().getCashRegisterCode())
                .replace("%ICO%", (fiServerIdentityData.getIco() != null ? fiServerIdentityData.getIco() : ""))
                .replace("%IC_DPH%", (fiServerIdentityData.getIcDph() != null ? fiServerIdentityData.getIcDph() : "NEPLÁTCA"))
                .replace("%DIC%", fiServerIdentityData.getDic());
    }

    /**
     * Wraps ready-made print commands in an OTHER_PRINT request. Null commands become an empty
     * command list, and a blank or null UUID is replaced by a random one.
     */
    public static A3FiServerRequest createClosurePrintRequest(PrintCommands commands, String uuid) {
        A3FiServerRequest request = new A3FiServerRequest();

        request.setRequestType(A3FiServerRequestType.OTHER_PRINT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        request.getA3FiServerRequestExtension().setInternalDocumentNumber("0");
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(StringTools.isNullOrWhiteSpace(uuid) ? UUID.randomUUID().toString() : uuid);
        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintCommands(commands == null ? PrintCommands.createPrintCommands() : commands);
        request.setPrintRequest(printRequest);
        return request;
    }

    /**
     * Builds a REG_DOCUMENT receipt of type PD with the given receipt number, a zero total and one
     * zero-priced item, dated with the current time.
     */
    public static A3FiServerRequest createUnblockingEmptyReceiptRequest(int receiptNumber) {
        A3FiServerRequest request = new A3FiServerRequest();

        request.setRequestType(A3FiServerRequestType.REG_DOCUMENT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        request.getA3FiServerRequestExtension().setInternalDocumentNumber("0");
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(UUID.randomUUID().toString());

        RegisterReceiptRequest registerReceiptRequest = new RegisterReceiptRequest();

        ReceiptData receiptData = new ReceiptData();

        receiptData.setReceiptNumber(receiptNumber);
        Items items = new Items();
        ArrayList<Item> itemArrayList = new ArrayList<>();
        receiptData.setReceiptType(ReceiptType.PD);
        receiptData.setParagon(false);
        // The amount and the item price are zero with scale 2, so they serialize as 0.00, while
        // the other zero values keep the scale of BigDecimal.ZERO.
        receiptData.setAmount(BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
        Date currentTime = new Date();
        receiptData.setCreateDate(currentTime);
        receiptData.setIssueDate(currentTime);

        // The single item has type K, quantity 1 and a zero VAT rate, so the receipt holds one
        // line while every amount stays zero.
        Item item = new Item();
        item.setItemType(ItemType.K);
        item.setName("ZeroSalesItem");
        item.setVatRate(BigDecimal.ZERO);
        item.setQuantity(BigDecimal.ONE);
        item.setPrice(BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
        item.setUnitPrice(BigDecimal.ZERO);
        itemArrayList.add(item);

        // All five tax base and VAT fields are set explicitly to zero instead of being left unset.
        receiptData.setTaxFreeAmount(BigDecimal.ZERO);
        receiptData.setTaxBaseReduced(BigDecimal.ZERO);
        receiptData.setReducedVatAmount(BigDecimal.ZERO);
        receiptData.setTaxBaseBasic(BigDecimal.ZERO);
        receiptData.setBasicVatAmount(BigDecimal.ZERO);

        items.setItems(itemArrayList);
        receiptData.setItems(items);
        registerReceiptRequest.setReceiptData(receiptData);
        request.setRegisterReceiptRequest(registerReceiptRequest);
        return request;
    }

    /**
     * Appends one extra item that carries a discount right after the item it belongs to. It does
     * nothing when the value is exactly zero. The item keeps the original item's VAT rate and has
     * quantity 1.
     */
    static void addDiscountItemToItemList(SPManager spManager, List<Item> itemArrayList, Item originalItem, boolean isTypeExpense, BigDecimal value, String itemNamePrefix, BigDecimal minusOneOrOne) {
        if (value.compareTo(BigDecimal.ZERO) != 0) {
            Item discountItem = new Item();
            // isTypeExpense selects type K. Otherwise the discount item gets type Z.
            if (isTypeExpense) {
                discountItem.setItemType(ItemType.K);
            } else {
                discountItem.setItemType(ItemType.Z);
            }
            discountItem.setName(itemNamePrefix);
            discountItem.setVatRate(originalItem.getVatRate());
            discountItem.setQuantity(BigDecimal.ONE);
            // The price is the discount value negated and multiplied by the receipt sign. On a
            // sale (sign 1), a value of 1.50 gives a price of -1.50. On a return (sign -1), it
            // gives 1.50. The result is rounded HALF_UP to two decimals.
            discountItem.setPrice(value.negate().multiply(minusOneOrOne).setScale(2, BigDecimal.ROUND_HALF_UP));
            // The unit price scale comes from the rounding setting and is set before the unit
            // price, which copies the already rounded price.
            discountItem.setUnitPriceScale(spManager.getRoundingScale());
            discountItem.setUnitPrice(discountItem.getPrice());
            itemArrayList.add(discountItem);
        }
    }

    /**
     * Converts a stored receipt into a fiscal REG_DOCUMENT request. The steps are: choose the sign
     * from the receipt type, add the customer identifier, add one item per product followed by its
     * discount items, fill the tax bases per VAT rate, and attach the printed payment and contact
     * overview. When itemDiscountOnly is true, discount items are also added on return and storno
     * receipts.
     */
    public static A3FiServerRequest createSalesReceiptRequest(Context context, Receipt receipt, boolean itemDiscountOnly) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.REG_DOCUMENT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        // The receipt's own unique number and UUID identify the document, so building the request
        // again for the same receipt gives the same identifiers.
        request.getA3FiServerRequestExtension().setInternalDocumentNumber(receipt.getUniqueNumber());
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(receipt.getUUID());

        // SPManager supplies the settings used below: contact sending and printing, and the
        // rounding scale. The factory creates one item processor per product.
        SPManager spManager = new SPManager(context);
        BusinessProcessorFactory factory = new BusinessProcessorFactory(spManager);
        factory.getReceiptProcessor(receipt);

        RegisterReceiptRequest registerReceiptRequest = new RegisterReceiptRequest();
        ReceiptData receiptData = new ReceiptData();
        Items items = new Items();
        ArrayList<Item> itemArrayList = new ArrayList<>();
        BigDecimal minusOneOrOne = BigDecimal.ONE;
        boolean isReturnReceipt = false;
        // RETURN and STORNO receipts flip the sign of every amount through minusOneOrOne and
        // switch the item type rules below to their return form.
        if (receipt.getType() == Receipt.RETURN || receipt.getType() == Receipt.STORNO) {
            minusOneOrOne = minusOneOrOne.negate();
            isReturnReceipt = true;
        }

        receiptData.setReceiptType(ReceiptType.PD);
        receiptData.setParagon(false);
        // The total is signed before rounding. A return totalling 12.345 gives -12.345, which
        // HALF_UP rounds away from zero to -12.35.
        receiptData.setAmount(receipt.getTotalSum().multiply(minusOneOrOne).setScale(2, BigDecimal.ROUND_HALF_UP));

        receiptData.setCreateDate(receipt.getDate());
        receiptData.setIssueDate(receipt.getDate());

        // A customer ID is sent only when contact sending is allowed. A company ID takes
        // precedence over a card number, and if both are blank no ID is set.
        if (spManager.isContactsAllowSend() && receipt.getReceiptContact() != null) {
            if (!StringTools.isNullOrWhiteSpace(receipt.getReceiptContact().getCompanyId())) {
                receiptData.setCustomerId(receipt.getReceiptContact().getCompanyId().replaceAll("[^A-Za-z0-9]", ""));//Remove non-alphanumeric characters
                receiptData.setCustomerIdType(CustomerIdType.ICO);
            } else if (!StringTools.isNullOrWhiteSpace(receipt.getReceiptContact().getCardNumber())) {
                receiptData.setCustomerId(receipt.getReceiptContact().getCardNumber().replaceAll("[^A-Za-z0-9]", ""));//Remove non-alphanumeric characters
                receiptData.setCustomerIdType(CustomerIdType.INE);
            }
        }

        ReceiptProduct[] products = receipt.getProducts().toArray(new ReceiptProduct[0]);

        for (int i = 0; i < products.length; i++) {
            ReceiptProduct product = products[i];
            // The item processor supplies the signed base value, the unit price and the discount
            // values used for this product.
            IItemProcessor itemProcessor = factory.getItemProcessor(product, receipt);
            Item item = new Item();
            item.setName(product.getName());
            // The VAT rate is looked up in the database by the product's VAT index and not taken
            // from the product itself.
            item.setVatRate(DBUtils.getVatRateFromDB(context, product.getVatIndex()));
            item.setQuantity(product.getAmount());
            if (!StringTools.isNullOrWhiteSpace(product.getReference())) {
                item.setReferenceReceiptId(product.getReference());
            }
            if (product.getUnit() != null && !StringTools.isNullOrWhiteSpace(product.getUnit().getName())) {
                item.setUnitName(product.getUnit().getName());
            }
            // Marks that the quantity must be negated later, so that the sent quantity has the
            // sign its item type needs.
            boolean inverzeNastavena = false;
            // On a sale, a non-negative amount gives type K. A negative amount gives VO for a
            // returnable package or V for anything else, and its quantity is flipped.
            if (!isReturnReceipt) {
                if (product.getAmount().compareTo(BigDecimal.ZERO) >= 0) {
                    item.setItemType(ItemType.K);
                } else {
                    inverzeNastavena = true;
                    if (product.getArticleType() != null && product.getArticleType().isReturnablePackage()) {
                        item.setItemType(ItemType.VO);
                    } else {
                        item.setItemType(ItemType.V);
                    }
                }
            } else {
                // On a return, a negative amount gives type K with a flipped quantity and no
                // reference receipt. A positive returnable package gives VO with no reference. Any
                // other positive amount gives V and keeps the reference set above.
                if (product.getAmount().compareTo(BigDecimal.ZERO) < 0) {
                    inverzeNastavena = true;
                    item.setItemType(ItemType.K);
                    item.setReferenceReceiptId(null);
                } else {
                    if (product.getArticleType() != null && product.getArticleType().isReturnablePackage()) {
                        item.setItemType(ItemType.VO);
                        item.setReferenceReceiptId(null);
                    } else {
                        item.setItemType(ItemType.V);
                    }
                }
            }
            // The price is the processor's base value times the receipt sign, negated once more
            // when the simple item is marked negative. So a negative item on a return ends up with
            // the same sign it has on a sale.
            BigDecimal itemTotalPrice = itemProcessor.getItemValueBase().multiply(minusOneOrOne);
            if (itemProcessor.getSimpleItem().isSimpleNegative()) {
                itemTotalPrice = itemTotalPrice.negate();
            }
            item.setPrice(itemTotalPrice);
            item.setUnitPriceScale(spManager.getRoundingScale());
            // The unit price takes only the simple item's sign and not the receipt sign.
            item.setUnitPrice(
                    itemProcessor.getSimpleItem().isSimpleNegative()
                            ? itemProcessor.getSimpleItem().getSimpleUnitPrice().negate()
                            : itemProcessor.getSimpleItem().getSimpleUnitPrice()
            );
            if (item.getUnitPrice().compareTo(BigDecimal.ZERO) > 0) {//Returned items need a negative unit price (the price itself can still be positive)
                if (item.getItemType() == ItemType.V || item.getItemType() == ItemType.VO) {
                    item.setUnitPrice(item.getUnitPrice().negate());
                }
            }
            // A quantity of -2 on a sale is sent as 2 with type V or VO. On a return, a quantity
            // of -2 is sent as 2 with type K.
            if (inverzeNastavena) {
                item.setQuantity(item.getQuantity().negate());
            }
            // The first note holds the product note, prefixed with the serial-number label when
            // the product requires a serial number, and then a PHE line when the PHE value is
            // positive.
            String finalTextNote1 = "";
            if (!StringTools.isNullOrWhiteSpace(product.getNote())) {
                if (product.isRequiresSn()) {
                    finalTextNote1 = context.getString(R.string.cashdesk_option_product_serial).concat(": ");
                }
                finalTextNote1 += product.getNote();
            }
            // The PHE value is printed rounded HALF_UP to two decimals and followed by " EUR".
            if (product.getPheValue() != null && product.getPheValue().compareTo(BigDecimal.ZERO) > 0) {
                finalTextNote1 += "\n" + context.getString(R.string.print_common_phe) + ": " + product.getPheValue().setScale(2, BigDecimal.ROUND_HALF_UP) + " EUR";
            }
            // Trimming removes the leading newline that appears when there is a PHE line but no
            // product note.
            if (!StringTools.isNullOrWhiteSpace(finalTextNote1)) {
                item.setTextNote1(finalTextNote1.trim());
            }
            // The second note joins every non-blank text field from txt1 to txt3, one per line,
            // and trimming drops the last newline.
            String finalTextNote2 = "";
            if (!StringTools.isNullOrWhiteSpace(product.getTxt1())) {
                finalTextNote2 += product.getTxt1() + "\n";
            }
            if (!StringTools.isNullOrWhiteSpace(product.getTxt2())) {
                finalTextNote2 += product.getTxt2() + "\n";
            }
            if (!StringTools.isNullOrWhiteSpace(product.getTxt3())) {
                finalTextNote2 += product.getTxt3() + "\n";
            }
            if (!StringTools.isNullOrWhiteSpace(finalTextNote2)) {
                item.setTextNote2(finalTextNote2.trim());
            }
            // The item is added before its discount items, so each discount item follows the item
            // it reduces.
            itemArrayList.add(item);
            // On a return or storno receipt, discount items are added only when itemDiscountOnly
            // is true.
            if (!isReturnReceipt || itemDiscountOnly) {
                String discountName = " zľava na položku";
                // A percentage discount wins over an amount discount. Either one produces a single
                // item discount named after it, for example "10 % zľava na položku".
                if (product.getDiscount() != null && product.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal discountValue = itemProcessor.getItemDiscountValue();
                    discountName = product.getDiscount() + " %" + discountName;
                    // The expense flag is true when exactly one of "return receipt" and "negative
                    // simple item" holds. So a plain sale line gets a type Z discount, and a plain
                    // return line gets a type K one.
                    addDiscountItemToItemList(spManager, itemArrayList, item, (isReturnReceipt ^ itemProcessor.getSimpleItem().isSimpleNegative()), discountValue, discountName, minusOneOrOne);
                } else if (product.getAmountDiscount() != null && product.getAmountDiscount().compareTo(BigDecimal.ZERO) != 0) {
                    BigDecimal discountValue = itemProcessor.getItemDiscountValue();
                    String discountNameHodnotova = "Hodnotová" + discountName;
                    addDiscountItemToItemList(spManager, itemArrayList, item, (isReturnReceipt ^ itemProcessor.getSimpleItem().isSimpleNegative()), discountValue, discountNameHodnotova, minusOneOrOne);
                }
                // The share of the document discount is added as a separate discount item, and
                // only when it is strictly positive.
                if (itemProcessor.getPartialDocumentDiscountValue().compareTo(BigDecimal.ZERO) > 0) {
                    BigDecimal discountValue = itemProcessor.getPartialDocumentDiscountValue();
                    String discountName2 = "Dokladová zľava na položku";
                    addDiscountItemToItemList(spManager, itemArrayList, item, (isReturnReceipt ^ itemProcessor.getSimpleItem().isSimpleNegative()), discountValue, discountName2, minusOneOrOne);
                }
            }
        }
        // Gross values grouped by VAT index are split into tax base and VAT amount. Each part is
        // rounded to two decimals and signed like the receipt total.
        Hashtable<Integer, Pair<VAT, BigDecimal>> netValues = receipt.getVatGroupedSumNettoValues(context);
        for (Integer vatIndex : netValues.keySet()) {

            Pair<VAT, BigDecimal> vatInfo = netValues.get(vatIndex);
            BigDecimal vatRate = vatInfo.first.getRate().setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal vatAmount = vatInfo.first.getVatValueOfValueIncludingVat(context, vatInfo.second).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal taxBase = vatInfo.first.getValueExcludingVatOfValueIncludingVat(context, vatInfo.second).setScale(2, BigDecimal.ROUND_HALF_UP);
            // A rate of 0 sets the tax-free amount, 10 sets the reduced base and VAT, and 20 sets
            // the basic base and VAT. A group with any other rate sets no field.
            if (vatRate.compareTo(BigDecimal.ZERO) == 0) {//TaxFreeAmount
                receiptData.setTaxFreeAmount(taxBase.multiply(minusOneOrOne));
            } else if (vatRate.compareTo(new BigDecimal(10)) == 0) {//ReducedVatAmount
                receiptData.setTaxBaseReduced(taxBase.multiply(minusOneOrOne));
                receiptData.setReducedVatAmount(vatAmount.multiply(minusOneOrOne));
            } else if (vatRate.compareTo(new BigDecimal(20)) == 0) {//BasicVatAmount
                receiptData.setTaxBaseBasic(taxBase.multiply(minusOneOrOne));
                receiptData.setBasicVatAmount(vatAmount.multiply(minusOneOrOne));
            }
        }
        items.setItems(itemArrayList);
        receiptData.setItems(items);
        registerReceiptRequest.setReceiptData(receiptData);
        request.setRegisterReceiptRequest(registerReceiptRequest);

        // The payment overview is null when the receipt has no payments. The two blocks below
        // create a command list when they need one.
        PrintCommands overviewPrintCommands = getReceiptPaymentOverviewPrintCommands(context, receipt);
        // The contact block is printed only when contacts are enabled and the receipt has a
        // contact, and the printing mode may still suppress it.
        if (spManager.isContactsEnabled() && receipt.getReceiptContact() != null) {
            overviewPrintCommands = appendContactOverviewPrintCommands(context, spManager, overviewPrintCommands, receipt.getReceiptContact());
        }
        // Non-blank extra receipt data is printed as one left-aligned row after a line feed, at
        // the end of the overview.
        if (!StringTools.isNullOrWhiteSpace(receipt.getOtherData())) {
            if (overviewPrintCommands == null) {
                overviewPrintCommands = PrintCommands.createPrintCommands();
            }
            TextFormat textFormatLeft = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0);

            overviewPrintCommands.addPrintObject(PrintObjectTools.buildLineFeedObject(1));
            overviewPrintCommands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, receipt.getOtherData()));
        }
        // These commands are printed after the total sum. The cashier text is printed before the
        // QR code, with "-" when no cashier name is set.
        request.getA3FiServerRequestExtension().setAfterTotalSumPrintCommands(overviewPrintCommands);
        request.getA3FiServerRequestExtension().setBeforeQrCodeSimpleText("Pokladník: " + StringTools.getSpecificOrEmptyIfNull(receipt.getCashierName(), "-"));
        return request;
    }

    /**
     * Returns the fiscal ID if set, otherwise the first fiscal code, otherwise the unique ID
     * converted to text. Blank values count as unset.
     */
    public static String getReferenceString(Receipt receipt) {
        if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalId()))
            return receipt.getFiscalId();
        else if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalCode1()))
            return receipt.getFiscalCode1();
        else
            return receipt.getUniqueId() + "";
    }

    /**
     * Builds a REG_DOCUMENT of type UF for an invoice payment. It has no items, only the signed
     * amount, and a printed payment overview that can include a card slip.
     */
    public static A3FiServerRequest createInvoiceRequest(Invoice invoice) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.REG_DOCUMENT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        request.getA3FiServerRequestExtension().setInternalDocumentNumber(invoice.getInvoiceNumber());
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(invoice.getUUID());

        RegisterReceiptRequest registerReceiptRequest = new RegisterReceiptRequest();
        ReceiptData receiptData = new ReceiptData();

        BigDecimal minusOneOrOne = BigDecimal.ONE;
        // Invoice type 2 negates the amount. Any other type keeps it positive.
        if (invoice.getType() == 2) {
            minusOneOrOne = minusOneOrOne.negate();
        }
        receiptData.setReceiptType(ReceiptType.UF);
        receiptData.setInvoiceNumber(invoice.getInvoiceNumber());
        receiptData.setParagon(false);
        // The amount printed in the overview below is read back from receiptData, so it carries
        // the same sign and rounding as the registered amount.
        receiptData.setAmount(invoice.getAmount().multiply(minusOneOrOne).setScale(2, BigDecimal.ROUND_HALF_UP));

        receiptData.setCreateDate(invoice.getDate());
        receiptData.setIssueDate(invoice.getDate());

        registerReceiptRequest.setReceiptData(receiptData);
        request.setRegisterReceiptRequest(registerReceiptRequest);

        // A blank payment type name falls back to "Hotovosť" for the overview row.
        String sPaymentTypeSuffix = invoice.getPaymentType().getName();
        if (StringTools.isNullOrWhiteSpace(sPaymentTypeSuffix)) {
            sPaymentTypeSuffix = "Hotovosť";
        }

        TextFormat textFormatLeft = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0);
        TextFormat textFormatLeftBig = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0);
        TextFormat textFormatRight = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.RIGHT, 0);
        PrintCommands invoiceOverviewPrintCommands = PrintCommands.createPrintCommands();
        invoiceOverviewPrintCommands.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
        invoiceOverviewPrintCommands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, "Prehľad platieb"));
        invoiceOverviewPrintCommands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeftBig, sPaymentTypeSuffix, textFormatRight, receiptData.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " EUR"));

        // For a card payment with stored details, the JSON is parsed, and the customer receipt
        // text, when present, is printed between division lines.
        if (invoice.getPaymentType().getId() == PaymentTypeId.CARD.getValue() && !TextUtils.isEmpty(invoice.getOtherData())) {//Card payment with serialized details
            GenericCardOperationResponse val = GenericCardOperationResponse.fromJson(invoice.getOtherData());

            if (val != null) {
                String cpox = val.getCustomerReceipt();
                if (cpox != null && !cpox.isEmpty()) {
                    invoiceOverviewPrintCommands.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
                    invoiceOverviewPrintCommands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, cpox));
                    invoiceOverviewPrintCommands.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
                }
            }
        }
        // The overview always ends with a division line, whether or not a card slip was added.
        invoiceOverviewPrintCommands.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
        request.getA3FiServerRequestExtension().setAfterTotalSumPrintCommands(invoiceOverviewPrintCommands);
        request.getA3FiServerRequestExtension().setBeforeQrCodeSimpleText("Pokladník: " + StringTools.getSpecificOrEmptyIfNull(invoice.getCashierName(), "-"));
        return request;
    }

    /**
     * Builds a REG_DOCUMENT for a cash in or cash out operation. It has no items, and the receipt
     * type is chosen by the operation type.
     */
    public static A3FiServerRequest createInOrExRequest(FinancialOperation financialOperation, String documentNumber) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.REG_DOCUMENT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        // A null document number falls back to the operation's ID as text.
        request.getA3FiServerRequestExtension().setInternalDocumentNumber(documentNumber == null ? (financialOperation.getId() + "") : documentNumber);
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(financialOperation.getUUID());

        RegisterReceiptRequest registerReceiptRequest = new RegisterReceiptRequest();
        ReceiptData receiptData = new ReceiptData();

        // minusOneOrOne stays one here, so the amount is sent with the sign it already has,
        // rounded to two decimals.
        BigDecimal minusOneOrOne = BigDecimal.ONE;
        if (financialOperation.getType() == 1) {//0 = ex, 1 = in
            receiptData.setReceiptType(ReceiptType.VK);
        } else {
            receiptData.setReceiptType(ReceiptType.VY);
        }

        receiptData.setParagon(false);
        receiptData.setAmount(financialOperation.getAmount().multiply(minusOneOrOne).setScale(2, BigDecimal.ROUND_HALF_UP));

        receiptData.setCreateDate(financialOperation.getDate());
        receiptData.setIssueDate(financialOperation.getDate());
        registerReceiptRequest.setReceiptData(receiptData);
        request.setRegisterReceiptRequest(registerReceiptRequest);
        request.getA3FiServerRequestExtension().setBeforeQrCodeSimpleText("Pokladník: " + StringTools.getSpecificOrEmptyIfNull(financialOperation.getCashierName(), "-"));
        return request;
    }

    /**
     * Builds a request that carries only the PRINT_LAST_RECEIPT_COPY type, with no extension and
     * no document UUID.
     */
    public static A3FiServerRequest createCopyLastDocRequest() {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.PRINT_LAST_RECEIPT_COPY);
        return request;
    }

    /**
     * Builds a REG_LOCATION request stamped with the current time that carries only GPS
     * coordinates.
     */
    public static A3FiServerRequest createSendLocationGpsRequest(BigDecimal axisX, BigDecimal axisY) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.REG_LOCATION);
        RegisterLocationRequest registerLocation = new RegisterLocationRequest();
        LocationData locationData = new LocationData();
        locationData.setCreateDate(new Date());
        Location location = new Location();
        Gps gps = new Gps();
        // Both axes are rounded HALF_UP to six decimals, so 48.1485967 becomes 48.148597.
        gps.setAxisX(axisX.setScale(6, BigDecimal.ROUND_HALF_UP));
        gps.setAxisY(axisY.setScale(6, BigDecimal.ROUND_HALF_UP));
        location.setGps(gps);
        locationData.setLocation(location);
        registerLocation.setLocationData(locationData);
        request.setRegisterLocationRequest(registerLocation);
        return request;
    }

    /**
     * Builds a REG_LOCATION request with a physical address stamped with the current time. The
     * street name and municipality are always set. Optional parts are set only when they are
     * present.
     */
    public static A3FiServerRequest createSendLocationAddressRequest(String streetName, int propertyRegistrationNumber, String buildingNumber, String municipality, String postalCode) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.REG_LOCATION);
        RegisterLocationRequest registerLocation = new RegisterLocationRequest();
        LocationData locationData = new LocationData();
        locationData.setCreateDate(new Date());
        Location location = new Location();
        sk.aldatra.a3fiserver.models.fiscommunication.register_location.PhysicalAddress physicalAddress = new sk.aldatra.a3fiserver.models.fiscommunication.register_location.PhysicalAddress();
        physicalAddress.setStreetName(streetName);
        // -1 means "no property registration number", and the field is then left unset.
        if (propertyRegistrationNumber != -1) {
            physicalAddress.setPropertyRegistrationNumber(propertyRegistrationNumber);
        }
        if (!StringTools.isNullOrWhiteSpace(buildingNumber)) {
            physicalAddress.setBuildingNumber(buildingNumber);
        }

        physicalAddress.setMunicipality(municipality);
        if (!StringTools.isNullOrWhiteSpace(postalCode)) {
            physicalAddress.setPostalCode(postalCode);
        }
        location.setPhysicalAddress(physicalAddress);
        locationData.setLocation(location);
        registerLocation.setLocationData(locationData);
        request.setRegisterLocationRequest(registerLocation);
        return request;
    }

    /**
     * Builds a REG_LOCATION request whose location is a free-text value, stamped with the current
     * time.
     */
    public static A3FiServerRequest createSendLocationOtherRequest(String value) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.REG_LOCATION);
        RegisterLocationRequest registerLocation = new RegisterLocationRequest();
        LocationData locationData = new LocationData();
        locationData.setCreateDate(new Date());
        Location location = new Location();
        Other other = new Other();
        other.setValue(value);
        location.setOther(other);
        locationData.setLocation(location);
        registerLocation.setLocationData(locationData);
        request.setRegisterLocationRequest(registerLocation);
        return request;
    }

    /**
     * Parses an error response body and saves any blocking document data and SOAP response into
     * SPManager preferences. It returns the parsed response, or null when the body is null or
     * fails to parse.
     */
    public static A3FiServerResponse tryToSaveBlockingData(Context context, String json) {
        if (json != null) {
            Gson gson = JsonTools.INSTANCE().getGson();
            try {
                A3FiServerResponse a3FiServerResponse = gson.fromJson(json, A3FiServerResponse.class);
                if (a3FiServerResponse != null) {
                    SPManager spManager = new SPManager(context);
                    // Each part is stored only when present, so a missing part never overwrites a
                    // value stored earlier.
                    if (a3FiServerResponse.getBlockingReasonDocumentData() != null) {
                        spManager.setFskBlockingReason(a3FiServerResponse.getBlockingReasonDocumentData());
                    }
                    if (a3FiServerResponse.getSoapWebResponse() != null) {
                        spManager.setFskBlockingReasonSoap(a3FiServerResponse.getSoapWebResponse());
                    }
                    // The parsed response is returned even when neither part was present, so
                    // callers can still check its response type.
                    return a3FiServerResponse;
                }
            } catch (Exception e) {
                // A parse failure is logged and ends in a null result instead of an exception.
                Logger.e(e);
            }
        }
        return null;
    }

    /**
     * Builds the payment overview printed after the receipt total: one row per payment, the card
     * slips, and a change row when the payments do not match the total.
     */
    private static PrintCommands getReceiptPaymentOverviewPrintCommands(Context context, Receipt receipt) {
        PrintCommands result = PrintCommands.createPrintCommands();
        // A null payment list returns null and discards the command list built above.
        if (receipt.getPayments() == null) {
            return null;
        } else {
            // Return and storno receipts print each payment row negated.
            BigDecimal minOrPlusOne = BigDecimal.ONE.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (receipt.getType() == Receipt.STORNO || receipt.getType() == Receipt.RETURN) {
                minOrPlusOne = minOrPlusOne.negate();
            }
            TextFormat textFormatLeft = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0);
            TextFormat textFormatLeftBig = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0);
            TextFormat textFormatRight = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.RIGHT, 0);
            result.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
            result.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, "Prehľad platieb"));
            BigDecimal paymentsSum = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);
            String paymentSuffix;
            // The receipt's main payment type name is the fallback label for any payment whose own
            // type has no name. "Hotovosť" is used when the main type is not found.
            PaymentType mainPaymentType = DBUtils.getPaymentTypeById(context, receipt.getPaymentType());
            if (mainPaymentType != null) {
                paymentSuffix = mainPaymentType.getName();
            } else {
                paymentSuffix = "Hotovosť";
            }

            for (Payment payment : receipt.getPayments()) {
                PaymentType paymentType = DBUtils.getPaymentTypeById(context, payment.getType());
                String paymentName = paymentSuffix;
                if (paymentType != null && !StringTools.isNullOrWhiteSpace(paymentType.getName())) {
                    paymentName = paymentType.getName();
                }
                // A payment's total is its value times its count. For example, 2 vouchers of 5.00
                // give 10.00.
                BigDecimal paymentTotalValue = payment.getValue().multiply(BigDecimal.valueOf(payment.getAmount())).setScale(2, BigDecimal.ROUND_HALF_UP);
                result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeftBig, paymentName, textFormatRight, paymentTotalValue.multiply(minOrPlusOne).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " EUR"));
                // The running sum adds the unsigned totals, so the change below is worked out
                // before any sign flip.
                paymentsSum = paymentsSum.add(paymentTotalValue);
                // Card payments print the customer receipt text from their serialized details,
                // framed by division lines, right after their row.
                if (payment.getType() == PaymentTypeId.CARD.getValue()) {
                    GenericCardOperationResponse ro = GenericCardOperationResponse.fromJson(payment.getSerializedPaymentDetails());

                    if (ro != null) {
                        String cpox = ro.getCustomerReceipt();
                        if (cpox != null && !cpox.isEmpty()) {
                            result.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
                            result.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, cpox));
                            result.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
                        }
                    }
                }
            }
            // The change is the payments minus the receipt total. Paying 20.00 against 12.40
            // prints "7.60 EUR". A zero difference prints no change row.
            BigDecimal change = paymentsSum.subtract(receipt.getTotalSum()).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (change.compareTo(BigDecimal.ZERO) != 0) {
                result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeftBig, "Vrátené", textFormatRight, change.toString() + " EUR"));
            }
            result.addPrintObject(PrintObjectTools.buildDivisionLine(1, 3));
        }
        return result;
    }

    /**
     * Appends customer rows to the given commands and returns them. When the given commands are
     * null, a new list is created, unless printing is set to none.
     */
    public static PrintCommands appendContactOverviewPrintCommands(Context context, SPManager spManager, PrintCommands inputCommands, ReceiptContact receiptContact) {
        // With contact printing set to none, the input is returned unchanged, even when it is
        // null.
        if (spManager.isContactsPrintNone()) {
            return inputCommands;
        }
        boolean isCompany = false;
        String contactLabel = "";
        String contactValue = "";
        TextFormat textFormatLeft = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT, 0);
        TextFormat textFormatRight = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.RIGHT, 0);
        PrintCommands result = inputCommands == null ? PrintCommands.createPrintCommands() : inputCommands;

        // A company ID takes precedence. Otherwise an internal number of zero or more is shown. If
        // neither applies, the customer row has an empty value.
        if (!StringTools.isNullOrWhiteSpace(receiptContact.getCompanyId())) {
            contactValue = "IČO: " + receiptContact.getCompanyId();
            isCompany = true;
        } else if (receiptContact.getInternalNumber().intValue() > -1) {
            contactValue = "č: " + receiptContact.getInternalNumber();
        }

        // The customer row is always printed once this point is reached, even when its value is
        // empty.
        result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Zákazník ", textFormatRight, contactValue));

        // A loyalty card number gets its own row whenever it is not blank.
        if (!StringTools.isNullOrWhiteSpace(receiptContact.getCardNumber())) {
            contactLabel = context.getString(R.string.print_contact_loyalty_card) + " ";
            contactValue = receiptContact.getCardNumber();
            result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, contactLabel, textFormatRight, contactValue));
        }

        // Full details are printed only in print-all mode for contacts that are not external. They
        // come from the contact's serialized JSON.
        if (spManager.isContactsPrintAll() && !spManager.isContactsExternal()) {
            UniqueContactAddressCard card = JsonTools.INSTANCE()
                    .getGson()
                    .fromJson(receiptContact.getSerializedContact(), UniqueContactAddressCard.class);
            if (card != null) {
                String countryLabel = "";
                // The branch country code takes precedence over the contact's country code.
                // Whichever is used is added in parentheses after the address.
                if (!StringTools.isNullOrWhiteSpace(card.getBranchCountryCode())) {
                    countryLabel = card.getBranchCountryCode();
                } else if (!StringTools.isNullOrWhiteSpace(card.getCountryCode())) {
                    countryLabel = card.getCountryCode();
                }

                if (isCompany) {
                    contactLabel = context.getString(R.string.print_contact_c_name) + " ";
                    // The branch name takes precedence over the company name. If both are blank,
                    // the row keeps the value set earlier, either the card number or the IČO text.
                    if (!StringTools.isNullOrWhiteSpace(card.getBranchName())) {
                        contactValue = card.getBranchName();
                    } else if (!StringTools.isNullOrWhiteSpace(card.getCompanyName())) {
                        contactValue = card.getCompanyName();
                    }
                    result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, contactLabel, textFormatRight, contactValue));

                    if (!StringTools.isNullOrWhiteSpace(card.getVatId())) {
                        result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "DIČ ", textFormatRight, card.getVatId()));
                    }
                    if (!StringTools.isNullOrWhiteSpace(card.getVatNumber())) {
                        result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "IčDPH ", textFormatRight, card.getVatNumber()));
                    }
                    // The branch number row is printed only when the number is not null.
                    if (card.getBranchNumber() != null) {
                        result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Pobočka č. ", textFormatRight, card.getBranchNumber().toString()));
                    }
                    // Missing parts become empty text, so street "Main 1", zip "81101", city
                    // "Town" and country "SK" give "Main 1, 81101 Town (SK)".
                    contactValue = StringTools.getTextOrEmpty(card.getStreet()) + ", " + StringTools.getTextOrEmpty(card.getZip()) + " " + StringTools.getTextOrEmpty(card.getCity()) + (StringTools.isNullOrWhiteSpace(countryLabel) ? "" : (" (" + countryLabel + ")"));
                    result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Adresa ", textFormatRight, contactValue));
                } else {
                    // For a person, the first and last names are joined by a space on one row,
                    // followed by the address in the same format as for a company.
                    result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, context.getString(R.string.print_contact_name) + " ", textFormatRight, StringTools.getTextOrEmpty(card.getFirstName()) + " " + StringTools.getTextOrEmpty(card.getLastName())));

                    contactValue = StringTools.getTextOrEmpty(card.getStreet()) + ", " + StringTools.getTextOrEmpty(card.getZip()) + " " + StringTools.getTextOrEmpty(card.getCity()) + (StringTools.isNullOrWhiteSpace(countryLabel) ? "" : (" (" + countryLabel + ")"));
                    result.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Adresa ", textFormatRight, contactValue));
                }
            }
        }
        return result;
    }

    /**
     * Returns the first VAT with the given index, or null when none matches.
     */
    private static VAT getVatByIndex(List<VAT> vats, int index) {
        for (VAT vat : vats) {
            if (vat.getIndex() == index) return vat;
        }
        return null;
    }

    /**
     * Always uses '.' as the decimal separator and no grouping, whatever the locale, so 1234.5
     * formats as "1234.50".
     */
    private static DecimalFormat getClosureDecimalFormat() {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setDecimalFormatSymbols(dfs);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setMaximumFractionDigits(2);

        return decimalFormat;
    }

    /**
     * Right-aligns each value in place to width 20. Longer values are left as they are.
     */
    private static void setUpSpacesForDailySummaries(String[] values) {
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format("%20s", values[i]);
        }
    }

    /**
     * Adds a zero-rate VAT with index 3 to the given list when none exists, and so changes the
     * caller's list. It then returns a new list ordered by index.
     */
    private static List<VAT> ensureOrderAndVatC(List<VAT> vats) {
        if (getVatByIndex(vats, 3) == null) { //Category VAT of type C
            VAT vatC = new VAT();
            vatC.setIndex(3);
            vatC.setRate(BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP));
            vats.add(vatC);
        }
        List<VAT> sortedByIndexVats = new ArrayList<>();
        // Only indices 0 to 9 are collected, and only the first VAT with each index, so other
        // indices and duplicate entries are left out of the result.
        for (int i = 0; i < 10; i++) {
            VAT vat = getVatByIndex(vats, i);
            if (vat != null) {
                sortedByIndexVats.add(vat);
            }
        }
        return sortedByIndexVats;
    }

    /**
     * Builds and prints a non-fiscal receipt. After a successful print it offers to print a copy.
     * A null receipt prints only the title.
     */
    public static void printNonFiscalReceipt(Context context, Activity activity, Receipt receipt, String title, String paymentName, Runnable onPrintSuccess,
                                             Runnable onPrintFailure) {
        A3FiServerRequest request = new A3FiServerRequest();
        request.setRequestType(A3FiServerRequestType.OTHER_PRINT);
        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
        request.getA3FiServerRequestExtension().setInternalDocumentNumber("0");
        String receiptUUId = null;
        // The receipt's UUID is reused when present. Otherwise a random one is used, for example
        // when no receipt is given.
        if (receipt != null && receipt.getUUID() != null) {
            receiptUUId = receipt.getUUID();
        } else {
            receiptUUId = UUID.randomUUID().toString();
        }
        request.getA3FiServerRequestExtension().setInternalDocumentUUID(receiptUUId);
        PrintRequest printRequest = new PrintRequest();
        PrintCommands commands = getNonFiscalReceiptPrintCommands(context, receipt, title, paymentName);
        printRequest.setPrintCommands(commands);
        request.setPrintRequest(printRequest);

        // On success a yes/no dialog is shown, and onPrintSuccess runs right after the dialog
        // appears without waiting for the answer. Out of paper runs onPrintSuccess directly, with
        // no dialog.
        print(context, activity, request, () -> {
            UIUtils.showDialog(context, null, context.getString(R.string.cze_send_copy_document_dialog_message),
                    context.getString(R.string.common_yes), null, context.getString(R.string.common_no),
                    (dialog, which) -> {
                        // The copy resends the same request object, with the same UUID, and has no
                        // callbacks.
                        print(context, activity, request, null, null, null);
                    },
                    null, (dialog, which) -> {
                    }, false, null);
            if (onPrintSuccess != null) {
                onPrintSuccess.run();
            }
        },
                onPrintFailure, onPrintSuccess);

    }

    /**
     * Builds the lines for a non-fiscal receipt. Amounts are shown in EUR or CZK, and labels in
     * Slovak or Czech, depending on the environment setting. Without a receipt only the title is built.
     */
    public static PrintCommands getNonFiscalReceiptPrintCommands(Context context, Receipt receipt, String title, String paymentName) {
        PrintCommands commands = PrintCommands.createPrintCommands();
        TextFormat textFormatLeft = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.LEFT);
        TextFormat textFormatTitle = PrintObjectTools.buildTextFormat(22, false, PrintAlignment.CENTER);
        TextFormat tfCenter = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.CENTER, 0);
        SPManager spManager = new SPManager(context);

        commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatTitle, title));

        // Without a receipt, only the title row is returned.
        if (receipt != null) {
            commands.addPrintObject(PrintObjectTools.buildOneColumnLine(tfCenter, "č: " + receipt.getFiscalNumber()));
        } else {
            return commands;
        }
        BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(spManager);

        for (ReceiptProduct product : receipt.getProducts()) {
            IItemProcessor itemProcessor = businessProcessorFactory.getItemProcessor(product, receipt);

            commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, product.getName()));
            // The sign factor uses the processor's decimal count as its scale and turns negative
            // when the item's overall meaning is negative.
            BigDecimal inverse = BigDecimal.ONE.setScale(itemProcessor.getSubResultsDecimals(), BigDecimal.ROUND_HALF_UP);
            if (itemProcessor.isOverallMeaningNegative()) {
                inverse = inverse.negate();
            }
            // The amount is shown signed, rounded to three decimals, with trailing zeros removed.
            // 2.500 kg at 1.2 prints "2.5 kg x 1.20", and the line total is in the right column.
            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "      " + product.getAmount().multiply(inverse).setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + " " + product.getUnit().getName() + " x      " + product.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "      ",
                    textFormatLeft, (product.getItemNettoTotalValue() != null
                            ? product.getItemNettoTotalValue()
                            : businessProcessorFactory.getReceiptProcessor(receipt).getItemNettoTotalValueOfItem(product.getSimpleId()).toPlainString()) + " " + (spManager.isSKEnvironment() ? "EUR" : "CZK")));
            // Discount lines are printed only for products that are not netto. A percentage takes
            // precedence over an amount, and each must be strictly positive.
            if (!product.isNetto()) {
                String discound = "";
                String partialDiscount = "";
                if (product.getDiscount().compareTo(BigDecimal.ZERO) > 0) {
                    discound = (spManager.isSKEnvironment() ? "Zľava:" : "Sleva:") + product.getDiscount().toPlainString() + "%";
                } else if (product.getAmountDiscount() != null && product.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0) {
                    discound = (spManager.isSKEnvironment() ? "Zľava:" : "Sleva:") + product.getAmountDiscount().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + (spManager.isSKEnvironment() ? "EUR" : "CZK");
                }
                if (!StringTools.isNullOrWhiteSpace(discound)) {
                    commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, "      " + discound));
                }

                // The document discount is repeated under each product: as a percentage, or as
                // this item's share in currency when only an amount discount is set.
                if (receipt.getDiscount().compareTo(BigDecimal.ZERO) > 0) {
                    partialDiscount = (spManager.isSKEnvironment()
                            ? "Dokl. zľava:"
                            : "Dokl. sleva:") + receipt.getDiscount().toPlainString() + "%";
                } else if (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0) {
                    partialDiscount = (spManager.isSKEnvironment()
                            ? "Dokl. zľava:"
                            : "Dokl. sleva:") + itemProcessor.getPartialDocumentDiscountValue().toPlainString() + (spManager.isSKEnvironment() ? "EUR" : "CZK");
                }
                if (!StringTools.isNullOrWhiteSpace(partialDiscount)) {
                    commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, "      " + partialDiscount));
                }
            }
        }

        // BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly greater than zero.
        // A percentage again takes precedence over an amount.
        if (receipt.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
            commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, spManager.isSKEnvironment() ? "Zľava na doklad " : "Sleva doklad ", textFormatLeft, receipt.getDiscount().toPlainString() + "%"));
        } else if (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
            commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, spManager.isSKEnvironment() ? "Zľava na doklad:" : "Sleva doklad:", textFormatLeft,
                    receipt.getAmountDiscount().toPlainString() + (spManager.isSKEnvironment() ? "EUR" : "CZK")));
        }
        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        commands.addPrintObject(PrintObjectTools.buildLineFeedObject(1));
        String totalText = spManager.isSKEnvironment() ? "CELKOM:" : "CELKEM:";
        // The total comes from the receipt processor and is rounded HALF_UP to two decimals.
        IReceiptProcessor receiptProcessor = businessProcessorFactory.getReceiptProcessor(receipt);
        String value = receiptProcessor
                .getTotal()
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
                + " " + (spManager.isSKEnvironment() ? "EUR" : "CZK");
        // getSpace pads the label so that the label and the value together fill the line width
        // used there.
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, totalText + getSpace(totalText, value), textFormatLeft, value));

        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        commands.addPrintObject(PrintObjectTools.buildLineFeedObject(1));
        commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, "Typ platby: ", textFormatLeft, paymentName));
        // A contact adds a line feed and the contact rows. appendContactOverviewPrintCommands
        // returns the same command list, or it adds nothing when contact printing is set to none.
        if (receipt.getReceiptContact() != null) {
            commands.addPrintObject(PrintObjectTools.buildLineFeedObject(1));
            commands = FiscalToolSk.appendContactOverviewPrintCommands(context, spManager, commands, receipt.getReceiptContact());
        }

        commands.addPrintObject(PrintObjectTools.buildLineFeedObject(1));
        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        // Three line feeds leave blank space above the signature label.
        commands.addPrintObject(PrintObjectTools.buildLineFeedObject(3));
        commands.addPrintObject(PrintObjectTools.buildOneColumnLine(textFormatLeft, "Podpis "));
        commands.addPrintObject(PrintObjectTools.buildDivisionLine(2, 1));
        // The cashier row is printed only when the name is not blank, with a label that depends on
        // the environment.
        if (!StringTools.isNullOrWhiteSpace(receipt.getCashierName())) {
            commands.addPrintObject(PrintObjectTools.buildTwoColumnLine(textFormatLeft, spManager.isSKEnvironment() ? "Pokladník:" : "Pokladní:", textFormatLeft, receipt.getCashierName()));
        }

        return commands;
    }

    /**
     * Returns the spaces that pad a label so that the label plus the value reach 41 characters.
     * When they already reach 42, it returns a line break followed by padding worked out for the
     * value alone.
     */
    private static String getSpace(String totalText, String value) {
        String result = "";
        int maxLength = 42;
        int strLength = totalText.length() + value.length();
        // "CELKOM:" (7) plus "12.50 EUR" (9) is 16, so the loop adds 42 - 16 - 1 = 25 spaces.
        if (strLength < maxLength) {
            for (int i = 0; i < maxLength - strLength - 1; i++) {
                result += " ";
            }
        } else {
            result = "" + "\n" + getSpace("", value);
        }
        return result;
    }

    /**
     * Prints each string as one centered row, after removing the text modifiers.
     */
    public static PrintCommands stringListToPrintCommands(List<String> lines) {
        PrintCommands results = PrintCommands.createPrintCommands();
        TextFormat tf = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.CENTER);
        for (String s : lines) {
            results.addPrintObject(PrintObjectTools.buildOneColumnLine(tf, removeNativeTextModifiersFromText(s)));
        }
        return results;
    }

    /**
     * Removes every occurrence of the six markers %H, %W, %N and their lowercase forms. Any other
     * % sequence is kept.
     */
    public static String removeNativeTextModifiersFromText(String input) {
        return input
                .replace("%H", "")
                .replace("%W", "")
                .replace("%N", "")
                .replace("%h", "")
                .replace("%w", "")
                .replace("%n", "");
    }

    /**
     * Sends a request to reprint the last receipt. On success only a log entry is written.
     * Failures are shown to the user the same way as in print(), but there are no callbacks.
     */
    public static void createCopyOfLastReceipt(Activity activity) {
        AsyncFiServerTask fiServerTask = new AsyncFiServerTask(activity, createCopyLastDocRequest(), new SendFiServerRequestListener() {
            @Override
            public void onSendFiscalRequestSuccess(A3FiServerResponse a3FiServerResponse, String s, int i) {
                // Any response type other than PRINT_LAST_RECEIPT_COPY_DONE is logged and shown in
                // a long toast, posted with runOnUiThread.
                if (a3FiServerResponse.getResponseType() == A3FiServerResponseType.PRINT_LAST_RECEIPT_COPY_DONE) {
                    Logger.i("Copy print ok!");
                } else {
                    Logger.e(activity.getText(R.string.general_document_error_creating) + "\n" + a3FiServerResponse.getResponseType());
                    if (a3FiServerResponse.getFatalException() != null) {
                        Logger.e(a3FiServerResponse.getFatalException());
                    }
                    activity.runOnUiThread(() -> Toast.makeText(activity, activity.getText(R.string.general_document_error_creating) + "\n" + a3FiServerResponse.getResponseType(), Toast.LENGTH_LONG).show());
                }
            }

            @Override
            public void onSendFiscalRequestFailure(Exception e, String s, int i) {
                // The activity is cast to AppCompatActivity to close the progress dialog, so
                // callers must pass an AppCompatActivity.
                Utils.dismissProgressDialog((AppCompatActivity) activity);
                Logger.e(s + "\nStatusCode: " + i);
                boolean showError = false;
                String errorMessage = activity.getText(R.string.general_document_error_creating).toString();

                if (e instanceof SocketTimeoutException) {
                    Logger.e(e);
                    // A timeout shows its own snackbar built from a string resource and does not
                    // show the generic error message.
                    UIUtils.showSnackbar(activity.findViewById(R.id.root_view), R.string.general_document_error_timeout_message, 0, 1);
                } else if (i == 403) {
                    A3FiServerResponse response = tryToSaveBlockingData(activity, s);
                    // The busy dialog's resend calls this method again, which builds a new copy
                    // request.
                    if (response != null && response.getResponseType() == A3FiServerResponseType.SERVICE_BUSY) {
                        UIUtils.showDialog(activity, null, activity.getText(R.string.general_document_error_busy_message) + "",
                                activity.getText(R.string.general_document_error_busy_resend) + "", null,
                                null, (dialog, which) -> createCopyOfLastReceipt(activity),
                                null, null, false, null);
                    } else {

                        if ((response != null) && (response.getBlockingReasonDocumentData() != null)) {
                            errorMessage = activity.getText(R.string.ekasa_blocking_situtation_header) + "\n" + errorMessage;
                        }

                        if ((response == null) || (response.getSoapWebResponse() == null)) {
                            errorMessage += "\n" + e.getMessage() + "\n[" + s + ", " + i + "]";
                            showError = true;

                        } else {
                            errorMessage += "\nCode: " + StringTools.getValueOrDefaultOrEmpty(response.getSoapWebResponse().getEkasaErrorCode(), "?")
                                    + " - " + StringTools.getSpecificOrEmptyIfNull(response.getSoapWebResponse().getEkasaErrorText(), "?")
                                    + "\nDetail: " + StringTools.getSpecificOrEmptyIfNull(response.getSoapWebResponse().getEkasaErrorDetail(), "?");
                            showError = true;
                        }
                    }
                } else {
                    errorMessage += "\n" + e.getMessage() + "\n[" + s + ", " + i + "]";
                    showError = true;
                }
                // The snackbar uses the root view of the activity that was passed in. No failure
                // callback follows.
                if (showError) {
                    UIUtils.showSnackbar(activity.findViewById(R.id.root_view), errorMessage, null, null, null, -2, 3);
                }
            }
        });
        fiServerTask.execute();
    }
}
