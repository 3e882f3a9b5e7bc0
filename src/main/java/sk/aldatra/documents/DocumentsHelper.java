/*
 * Maps a receipt's status, numeric type and name to what the document overview shows for it: text
 * colour, caption, icon, action label and action button colour. It also builds text summaries of a
 * receipt's payments, its linked contact and the receipt itself. The classifiers check status
 * first (parked, paid, locked, and for icons also deleted) and only then type, so a type matters
 * only within the matching status. Type 6 is further split on the name "STORNO".
 * getDocumentCaption feeds getSimpleDescriptionString, which feeds the unlock dialog, and type-6
 * captions call getReceiptPaymentTypeText. All members are static, so the two currency formats are
 * shared by every caller.
 */
package sk.aldatra.documents;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.extensions.ReceiptExtensionsKt;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.google.gson.Gson;
import com.j256.ormlite.dao.ForeignCollection;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.contacts.room.view.UniqueContactAddressCard;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;
import sk.aldatra.utils.UIUtils;

public class DocumentsHelper {

    /**
     * Used only to report a failure to parse stored card-terminal details, at verbose error level,
     * without interrupting the payment text being built.
     */
    private static final Log log = Logging.create("DocumentsHelper");

    /**
     * NumberFormat is not synchronized, so these shared instances should be used from one thread
     * at a time; getCurrencyFormat picks between this one and the Slovak one.
     */
    public static final NumberFormat currencyFormatCZ = java.text.NumberFormat
            .getCurrencyInstance(new java.util.Locale("cs", "CZ"));
    public static final NumberFormat currencyFormatSK = java.text.NumberFormat
            .getCurrencyInstance(new java.util.Locale("sk", "SK"));

    /**
     * Hilt entry point on the singleton component, so code outside injected classes can obtain the
     * RemoteSettingsRepository binding.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface EntryPointInterface {
        RemoteSettingsRepository getRemoteSettingsRepository();
    }
    
    /**
     * určuje ID zdroja farebného písma pre daný doklad (pre prehľad všetkých dokladov)
     * @param receipt doklad
     * @param canAnyRefusesStorno ak nejaký produkt dokladu refuseStorno
     */
    public static int getReceiptColorResourceId(final Receipt receipt, final boolean canAnyRefusesStorno) {
    	// Light gray is both the null-receipt result and the fallback for any status not handled
    	// below, such as deleted.
    	int colorResource = R.color.a3pos_cashdesk_gray_light;
        if (receipt==null) {
            return colorResource; 
        }

        // Only parked receipts use this flag, choosing a darker shade for receipts prepared from
        // the portal.
        boolean fromPortal = ReceiptExtensionsKt.isPreparedFromPortal(receipt);

        // Within the paid branch the type checks come before canAnyRefusesStorno, so that flag
        // only changes the colour of paid receipts whose type is outside 2 to 6.
        if (receipt.getStatus()==ReceiptStatus.RS_PARKED) {

            if (receipt.getType() == 3) {
                colorResource = (fromPortal ? R.color.a3pos_medium_violet_red : R.color.a3pos_hot_pink);
            }

            else {
                colorResource = (fromPortal ? R.color.a3pos_blue_midnight : R.color.a3pos_blue_dark);
            }

        } else if (receipt.getStatus()==ReceiptStatus.RS_PAYED) {

            if (receipt.getType() == 2) {
                colorResource = R.color.a3pos_red;
            }
            else if (receipt.getType() == 3) {
                colorResource = R.color.a3pos_pink;
            }
            else if (receipt.getType() == 6) {

                // Type 6 receipts are split by an exact, case-sensitive match of their name
                // against "STORNO".
                if (receipt.getName().compareTo("STORNO") == 0) {
                    colorResource = R.color.a3pos_orange_red;
                }

                else {
                    colorResource = R.color.a3pos_dark_orange;
                }
            }
            else if (receipt.getType() == 4) {
                colorResource = R.color.a3pos_brown;
            }
            else if (receipt.getType() == 5) {
                colorResource = R.color.a3pos_purple;
            }
            else if (canAnyRefusesStorno) {
                colorResource = R.color.a3pos_cashdesk_gray_dark;
            }

            else {
            	colorResource = R.color.a3pos_green_darker;

            }

        } else if (receipt.getStatus()==ReceiptStatus.RS_LOCKED) {
            colorResource = R.color.a3pos_black;

        }

        return colorResource;


    }

    /**
     * vracia nazov, ktory typ dokladu reprezentuje
     * @param context context
     * @param receipt doklad
     * @param canAnyRefusesStorno ak nejaky produkt dokladu refuseStorno
     * @return name
     */
    public static String getDocumentCaption(final Context context, final Receipt receipt, final boolean canAnyRefusesStorno) {
        // Receipts whose status is neither parked, paid nor locked keep this unknown caption, and
        // so does a null receipt.
        String caption = context.getString(R.string.doc_caption_unknown);
        if (receipt == null) {
            return caption;
        }

        boolean fromPortal = ReceiptExtensionsKt.isPreparedFromPortal(receipt);

        if (receipt.getStatus() == ReceiptStatus.RS_PARKED) {

            if (receipt.getType() == 3) {
                caption = (fromPortal
                        ? context.getString(R.string.doc_caption_prepared_return)
                        : context.getString(R.string.doc_caption_parked_return));
            }

            else {
                caption = (fromPortal
                        ? context.getString(R.string.doc_caption_prepared)
                        : context.getString(R.string.doc_caption_parked));
            }

        } else if (receipt.getStatus() == ReceiptStatus.RS_PAYED) {

            if (receipt.getType() == 2) {
                caption = context.getString(R.string.doc_caption_sales_cancellation);
            }
            else if (receipt.getType() == 3) {
                caption = context.getString(R.string.doc_caption_return);
            }
            else if (receipt.getType() == 6) {
                // Uses the one-word payment name, lowercased and in parentheses, so a type 6
                // caption reads as the non-tax or cancellation caption followed by " (<payment
                // name>)".
                String paymentType = " (" + getReceiptPaymentTypeText(context, receipt, true, null).toLowerCase() + ")";

                if (receipt.getName().compareTo("STORNO") == 0) {
                    caption = context.getString(R.string.doc_caption_non_fiscal_cancellation) + paymentType;
                } else {
                    caption = context.getString(R.string.non_tax_document) + paymentType;
                }
            }
            else if (receipt.getType() == 4) {
                caption = context.getString(R.string.doc_caption_training_receipt);
            }
            else if (receipt.getType() == 5) {
                caption = context.getString(R.string.doc_caption_training_cancellation);
            }
            else if (canAnyRefusesStorno) {
                caption = context.getString(R.string.doc_caption_later_cancelled);
            }
            else {
                caption = context.getString(R.string.doc_caption_sales_receipt);
            }

        } else if (receipt.getStatus() == ReceiptStatus.RS_LOCKED) {
            caption = context.getString(R.string.doc_caption_locked);
        }

        return caption;
    }

    /**
     * Unlike the colour and caption helpers, this one also gives deleted receipts their own icon.
     */
    public static int getReceiptIconResourceId(final Receipt receipt) {
    	int defaultIcon = R.drawable.ic_document_other;
    	if (receipt==null) {
    		return defaultIcon; 
    	}
    	
    	int drawableResourceId = defaultIcon;

        if (receipt.getStatus() == ReceiptStatus.RS_PARKED) {
            drawableResourceId = R.drawable.ic_pending;
        }

        else if (receipt.getStatus() == ReceiptStatus.RS_PAYED) {
            // Reassigned before the chain below, so paid receipts of an unlisted type get the
            // plain document icon, while unlisted statuses keep ic_document_other.
            defaultIcon = R.drawable.ic_document;

            drawableResourceId =
                    (receipt.getType() == 2 ?
                            R.drawable.ic_cancellation :
                            receipt.getType() == 3 ?
                                    R.drawable.ic_returning :
                                    receipt.getType() == 6 ?
                                            (receipt.getName().compareTo("STORNO") == 0 ? R.drawable.ic_non_fiscal_storno : R.drawable.ic_non_fiscal) :
                                            receipt.getType() == 4 ?
                                                    R.drawable.ic_test_sale :
                                                    receipt.getType() == 5 ?
                                                            R.drawable.ic_test_storno :
                                                            defaultIcon); 
		}

        else if (receipt.getStatus() == ReceiptStatus.RS_LOCKED) {
            drawableResourceId = R.drawable.ic_locked;
        }

        else if (receipt.getStatus() == ReceiptStatus.RS_DELETED) {
            drawableResourceId = R.drawable.ic_deleted;
        }
    	
    	return drawableResourceId;


    }

    /**
     * Expects a non-null receipt; the checks short-circuit left to right, so
     * canProceedDocumentStorno runs only when the refuse flag is off and the type is neither 2 nor
     * 3.
     */
    public static boolean receiptRefusesCancellation(final Receipt receipt, Context context) {
        return receipt.getRefuseStorno() ||
                receipt.getType() == 2 ||
                receipt.getType() == 3 ||
                !receipt.canProceedDocumentStorno(context);
    }

    /**
     * vrati caption akcie, ktoru je mozne vykonat s dokladom (Storno, Otvorit, "")
     * @param context context
     * @param receipt doklad
     * @param receiptRefusesCancellation ak doklad nemoze byt stornovany
     * @return text akcie
     */
    public static String getReceiptActionText(final Context context, final Receipt receipt, final boolean receiptRefusesCancellation) {
        // The checks run in a fixed order: locked gives no action, parked gives "open", a receipt
        // that refuses cancellation gives none, and only then are the remote settings consulted.
        if (receipt==null) {
            return "";
        }
        else if (receipt.getStatus() == ReceiptStatus.RS_LOCKED) {
            //zamknuty nema ziadnu akciu
            return "";
        }
    	else if (receipt.getStatus() == ReceiptStatus.RS_PARKED) {
    		//parkovany moze byt otvoreny
    		return context.getString(R.string.doc_open);
    	}
    	else if (receiptRefusesCancellation) {
    		//doklad, ktory nemoze byt stornovany, nema ziadnu akciu
    		return "";
    	}

        else {

            // Settings are read on every call, so a change to them shows the next time the list is
            // drawn.
            RemoteSettingsRepository remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(context);

            // When cancellation is limited to the last document, any receipt that is not the last
            // finished one before closure gets no action, whatever the quick-storno setting says.
            if (remoteSettingsRepository.getSaleAllowCancellationLastDocumentOnly() &&
                    !receipt.isLastFinishedWithoutClosure(context, false)) {
                return "";
            }

                // Quick storno needs both the distribution setting and the receipt being the last
                // downloaded one finished without closure; otherwise the ordinary storno label is
                // used.
                if (remoteSettingsRepository.getDistributionLastDocCancelEnabled() &&
                        receipt.isLastFinishedDownloadedWithoutClosure(context)) {

                    return context.getString(R.string.action_quick_storno);
                }

                else {
                    return context.getString(R.string.action_storno);
                }

        }

    }

    /**
     * vrati idcko farby button/tlacidla pre pouzitu akciu nad dokladom
     * @param receipt doklad
     * @param receiptRefusesCancellation ak doklad nemoze byt stornovany
     * @return id resource(konkretna cislovana farba)
     */
    public static int getReceiptActionButtonColorResourceId(final Receipt receipt, final boolean receiptRefusesCancellation) {
    	// Transparent for null, so no button colour shows when there is no receipt.
    	if (receipt==null) { return R.color.a3pos_transparent; }
    	
    	//pre parkovane a doklady, ktore nemozu byt stornovane
    	if (receipt.getStatus() == ReceiptStatus.RS_PARKED || receiptRefusesCancellation) {
    		// Parked receipts and receipts that refuse cancellation share the dark blue; every
    		// other receipt gets red.
    		return R.color.a3pos_blue_dark;
    	}
    	
    	return R.color.a3pos_red;

    }

    /**
     * vracia ci su nejake hodnoty dokladu v opacnom znamienku
     * @param receipt doklad
     * @return hodnoty souvisiace s dokladom su v opacnom znamienku
     */
    public static boolean needsCorrectionOfValueSign(Receipt receipt) {
        // A null receipt reports no correction, so ensureCorrectReceiptValueSign returns the value
        // unchanged for it.
        if (receipt == null) {
            return false;
        }
        return (receipt.getType() == 2 ||
                receipt.getType() == 3);
    }

    /**
     * Negates values for types 2 and 3 and passes null through; for example, a type 3 receipt with
     * 12.50 gives -12.50, and a type 1 receipt gives 12.50.
     */
    public static BigDecimal ensureCorrectReceiptValueSign(Receipt receipt, BigDecimal value) {
        if (value == null) {
            return null;
        }

        if (needsCorrectionOfValueSign(receipt)) {
            return value.negate();
        }

        return value;
    }


    /**
     * vracia text, ktorym reprezentuje typ platby
     * podporuje zlozene platby
     * @param context context
     * @param receipt doklad
     * @param asOneWord ak ano, vrati len nazov typu platby dokladu
     * @param currencyFormat ak nie null, tak pouzije tento formát ku menovitej hodnote
     * @return text platby dokladu
     */
    public static String getReceiptPaymentTypeText(final Context context, final Receipt receipt, boolean asOneWord, NumberFormat currencyFormat) {
        // Without linked payments the receipt's own payment-type string is returned, in one-word
        // or full form as asked.
        ForeignCollection<Payment> types = receipt.getPayments();

        if (types == null || types.isEmpty()) {
            return context.getString(receipt.getPaymentTypeStringID(asOneWord));
        }

        String singleType = context.getString(receipt.getPaymentTypeStringID(asOneWord));

        // The one-word form never walks the payments, which is what type-6 captions depend on.
        if (asOneWord) {
            //len nazov typu platby
            return singleType;
        }

        // For each payment, returnValue tracks the single type name, and switches to the
        // combined-payment caption as soon as two payments differ in name plus note.
        String returnValue = null;
        String paymentsText = "";

        for (Payment p : types) {

            // When the id is not found, singleType keeps its previous value, which is at first the
            // receipt-level caption, and returnValue is set to it.
            PaymentType dt = DBUtils.getPaymentTypeById(context, p.getType());
            if (dt != null) {
                singleType = dt.getName() + (p.getNote() == null ? "" : p.getNote().trim());

                if (returnValue != null && !singleType.equals(returnValue)) {
                    returnValue = context.getString(R.string.receipt_combined_payment);
                }
                else {
                    returnValue = singleType;
                }

            }
            else {
                returnValue = singleType;
            }

            if (p.getValue() != null) {
                BigDecimal value = p.getValue();
                // With no format given, the plain decimal string is used, so a value of 12.50
                // shows as "12.50" rather than in currency form.
                String formattedValue = (currencyFormat != null ? currencyFormat.format(value) : value.toPlainString());

                // Entries are joined with ", ", for example "A: 10.00, B: 5.00", where A and B are
                // the type names.
                paymentsText += (StringTools.isNullOrWhiteSpace(paymentsText) ? "" : ", ") + singleType + ": " + formattedValue;

                // Only payments of type 2 carry terminal details; each field found is appended
                // followed by ";" inside brackets, with the last field written without one.
                if (p.getType() == 2) {
                    GenericCardOperationResponse terminalOperationResponse = null;
                    try {
                        terminalOperationResponse = GenericCardOperationResponse.fromJson(p.getSerializedPaymentDetails());
                    } catch (Exception e) {
                        // A parse failure is logged and the payment is listed without the
                        // bracketed details.
                        log.send(new Event.Error.Verbose(e));
                    }

                    if (terminalOperationResponse != null) {
                        paymentsText += " [";

                        if (terminalOperationResponse.getPan() != null) {
                            paymentsText += terminalOperationResponse.getPan() + ";";
                        }
                        if (terminalOperationResponse.getAid() != null) {
                            paymentsText += terminalOperationResponse.getAid() + ";";
                        }
                        if (terminalOperationResponse.getCardType() != null) {
                            paymentsText += terminalOperationResponse.getCardType() + ";";
                        }
                        if (terminalOperationResponse.getTerminalIdIssuer() != null) {
                            paymentsText += terminalOperationResponse.getTerminalIdIssuer() + ";";
                        }
                        if (terminalOperationResponse.getAuthCode() != null) {
                            paymentsText += terminalOperationResponse.getAuthCode() + ";";
                        }
                        if (terminalOperationResponse.getVs() != null) {
                            paymentsText += terminalOperationResponse.getVs();
                        }

                        paymentsText += "]";
                    }
                }

            }
            else {
                // Payments without a value add only the current returnValue to the list.
                paymentsText += (StringTools.isNullOrWhiteSpace(paymentsText) ? "" : ", ") + returnValue;
            }

        }

        // With two or more payments the result is the list, a line break and then the single or
        // combined type name; with exactly one payment only the name is returned and the built
        // list is dropped.
        if (types.size() > 1) {
            //pri viacerych platbach zoznam platieb a za nim typ platby
            return paymentsText + "\n" + returnValue;
        }
    	
    	return returnValue;


    }
    
    /**
     * vrati text(adresu) kontaktu navyazaneho na doklad
     * @param context context
     * @param receiptContact kontakt navyazany na doklad
     * @return text(adresa) kontaktu naviazaneho na doklad
     */
    public static String getContactText(final Context context, ReceiptContact receiptContact) {
    	
    	Gson gson = JsonTools.INSTANCE().getGson();

        // Returned when the serialized contact decodes to null, which Gson does for a null or
        // empty string.
        String returnValue = "?";
        UniqueContactAddressCard contact = gson.fromJson(receiptContact.getSerializedContact(), UniqueContactAddressCard.class);

        if (contact != null) {
            returnValue = "";
            // Tracks whether a first name was written, so the last name gets a separating space
            // only then.
            boolean setName = false;

            //vezmi meno kontaktu, ak existuje
            if (!TextUtils.isEmpty(contact.getFirstName())) {
                returnValue += contact.getFirstName();
                setName = true;
            }
            if (!TextUtils.isEmpty(contact.getLastName())) {
                returnValue += (setName ? " " : "") + contact.getLastName();
            }

            //pridaj cislo zakaznika, ak je k dispozicii
            if (contact.getCustomerNumber() != null) {
                // For example, first name F, last name L and customer number 15 give "F L [#15]".
                returnValue += " [#" + contact.getCustomerNumber().toString() + "]";
            }

            //pridaj cislo karty, ak je k dispozicii
            if (!TextUtils.isEmpty(contact.getCardNumber())) {
                returnValue += "\n" + "\u25A3" + " " + contact.getCardNumber();
            }

            boolean setCompanyID = false;
            boolean setBranchNumber = false;

            // The company ID label starts its own line when text precedes it.
            if (!TextUtils.isEmpty(contact.getCompanyId())) {
                setCompanyID = true;
                returnValue += (TextUtils.isEmpty(returnValue) ? "" : "\n")
                        + context.getString(R.string.print_common_company_id)
                        + ": " + contact.getCompanyId();
            }

            if (contact.getBranchNumber() != null) {
                // The branch number always starts a new line, even when it is the first text.
                returnValue += "\n" + "\u29BF" + " " + contact.getBranchNumber();
                setBranchNumber = true;
            }
            if (!TextUtils.isEmpty(contact.getBranchName())) {
                // The branch name follows the branch number on the same line after ": ", or starts
                // its own line when there is no number.
                returnValue += (setBranchNumber ? ": " : "\n") + contact.getBranchName();
            }


            // The city is only shown when a company ID was shown.
            if (setCompanyID && !TextUtils.isEmpty(contact.getCity())) {
            	returnValue += "\n" + contact.getCity();
            }
        }

        return returnValue;
    }


    /**
     * vrati "popisovaci" text dokladu s niektorymi zakladnymi informaciami o doklade
     * @param context context
     * @param receipt doklad
     * @param canAnyRefusesStorno ak nejaky produkt dokladu refuseStorno
     * @return popis dokladu
     */
    public static String getSimpleDescriptionString(final Context context, final Receipt receipt, final boolean canAnyRefusesStorno) {
    	if (context == null || receipt == null) return "";
    	
    	// The result has the form "<caption>: <number>" plus " / <fiscal number>"; for example,
    	// unique number U7 and fiscal number 45 give "<caption>: U7 / 45".
    	String str = getDocumentCaption(context, receipt, canAnyRefusesStorno) + ": ";
    	
    	// Falls back to the unique id when the unique number is null or blank.
    	if (!StringTools.isNullOrWhiteSpace(receipt.getUniqueNumber())) {
    		str += receipt.getUniqueNumber();
    	}
    	else {
    		str += receipt.getUniqueId();
    	}
    	
    	// A fiscal number of zero or less is left out.
    	if (receipt.getFiscalNumber()>0) {
    		str += " / " + receipt.getFiscalNumber();
    	}
    	
    	return str;


    }

    /**
     * kontroluje ci je moznost akcie zrusenia polozky receiptProduct v doklade receipt
     * kontroluje prippadne nastavenia aplikacie, napr. isOnlyLastDocCancellationAllowed
     * @param context context
     * @param receipt doklad
     * @param receiptProduct polozka v doklade
     * @param isOnlyLastDocCancellationAllowed parameter pre obmedzenie storna len na posledny doklad
     * @return hodnota, ci je akcia moznost s polozkou receiptProduct v doklade receipt vykonat
     */
    public static boolean canProceedReceiptProductCancellation(final Context context, final Receipt receipt, final ReceiptProduct receiptProduct, final boolean isOnlyLastDocCancellationAllowed) {
    	if (receipt == null || receiptProduct == null) return false;

        // This settings check runs before the status and type checks, so a receipt that is not the
        // last one fails even if every other condition holds.
        if (isOnlyLastDocCancellationAllowed && !receipt.isLastFinishedWithoutClosure(context, true)) return false;
    	
    	// A receipt never parked under a name has none (null); "STORNO" is compared case-sensitively.
    	return (!receiptProduct.getRefuseStorno() && receipt.getStatus() == ReceiptStatus.RS_PAYED &&
    			receipt.getType() != 2 &&
    			receipt.getType() != 3 &&
    			!"STORNO".equals(receipt.getName()));

    }

    /**
     * zobrazi confirm and unlock dialog dokladu
     * @param context context
     * @param receipt doklad
     * @param onPositiveClickListener action po kliku
     */
    public static void showUnlockConfirmationDialog(final Context context, final Receipt receipt, final DialogInterface.OnClickListener onPositiveClickListener) {
        // Counts as refusing when either the receipt itself or all of its products refuse storno;
        // this changes the caption for paid receipts of an unlisted type.
        boolean stornoRefuse = receipt.getRefuseStorno() || receipt.allProductsRefusesStorno(context.getApplicationContext());

        String message = context.getString(R.string.warning_receipt_unlock)
                + "\n" + getSimpleDescriptionString(context, receipt, stornoRefuse);

        // Only a confirm button runs the given listener; the cancel button has no listener.
        UIUtils.showDialog(context,
                context.getString(R.string.global_alert),
                message,
                context.getString(R.string.confirm),
                null,
                context.getString(R.string.common_cancel),
                onPositiveClickListener,
                null,
                null,
                false,
                null);
    }

    /**
     * Any environment other than the Slovak one falls back to the Czech format.
     */
    public static NumberFormat getCurrencyFormat(final SPManager spManager) {
        return (spManager.isSKEnvironment() ? currencyFormatSK : currencyFormatCZ);
    }

}
