/*
 * Builds the string commands that make up receipts, tickets and device requests. Each command is a
 * prefix such as FTUID, FTOPEN, FITEMA or FPAYA followed by its payload, and a ticket is an
 * ordered array that starts with FTUID, sender info and FTOPEN and ends with FTCLOSE. Payment,
 * paragon, storno and invoice receipts first parse the sale's XML with loadXMLFromString, then
 * read Header, DocumentItem and DocumentPayment elements through getItems and getPayments. Order
 * and non-tax tickets are built from Receipt and ReceiptProduct objects instead, with layout-heavy
 * parts composed as PrintCommands and converted by PrintCommandsToNativeProvider. All members are
 * static and share no mutable state besides the logger, so call order does not matter.
 */
package com.zallador.a3pos.xml.tickets;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallador.a3pos.R;
import com.zallador.a3pos.compat.FiscalProBackwardCompat;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.enums.CustomerPrintInfo;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.extensions.CashDeskExtensionsKt;
import com.zallador.a3pos.extensions.ReceiptProductExtensionsKt;
import com.zallador.a3pos.fragments.customerAccountPanel.CustomerAccountPacket;
import com.zallador.a3pos.models.ParagonData;
import com.zallador.a3pos.models.PrintReceiptOptionInfo;
import com.zallador.a3pos.models.ProductChange;
import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.models.ProductNoteList;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.models.Row;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.sales.di.NativeTicketCreatorProvider;
import com.zallador.a3pos.sales.di.NativeTicketCreatorProviderEntryPoint;
import com.zallador.a3pos.utils.ClosureUtils;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.PrintCommandsExtensionsKt;
import com.zallador.a3pos.utils.PrintCommandsToNativeProvider;
import com.zallador.a3pos.utils.PrinterAndCommunicationUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.CalculationUtils;
import com.zallador.a3pos.xml.XmlUtilKt;
import com.zallador.a3pos.xml.base.BaseXmlTicketsCreator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.PrintObjectTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IReceiptProcessor;
import sk.aldatra.contacts.room.view.UniqueContactAddressCard;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.database.vat.di.VatRepositoryProvider;
import sk.aldatra.kit.provider.common.VatUtilsKt;
import sk.aldatra.kit.provider.common.uuid.UuidProviderSingleton;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.printing.printing.models.PrintAlignment;
import sk.aldatra.printing.printing.models.PrintCommands;
import sk.aldatra.printing.printing.models.TextFormat;
import sk.aldatra.utils.DateTimeUtils;
import sk.aldatra.utils.DateTimeUtilsKt;
import sk.aldatra.utils.RemoteSettingsExtensionsKt;
import sk.aldatra.utils.RemoteSettingsRepositoryProvider;

/** @deprecated Use NativeProtocolCommandCreator instead. */
@kotlin.Deprecated(message = "Use NativeProtocolCommandCreator instead.")
public class NativeTicketsCreator extends BaseXmlTicketsCreator {

	//region Constants

	private static final String DIVIDER_LONG = "----------------------------------------------------------------";
	/**
	 * Three-space spacer printed as its own FTEXT line around the section headings of the order
	 * tickets, so the headings stand apart from the item lines.
	 */
	private static final String THREE_SPACES = " " + " " + " ";
	/**
	 * Bold, left-aligned size-18 format. It is used for product names on the specific receipt slip
	 * and for both columns of the payment type row in the non-fiscal receipt body.
	 */
	private static final TextFormat BOLD_LEFT_TEXT_FORMAT = PrintObjectTools.buildTextFormat(18, true, PrintAlignment.LEFT);

	/**
	 * Line width for alignTextToLeftAndRight. A left and right text that fit within 80 characters
	 * together are padded to exactly 80; longer pairs get a single space between them.
	 */
	private static final int MAX_CHARACTER_COUNT_FOR_LINE = 80;

	/**
	 * Shared logger. It receives verbose errors from failed discount-type and card-detail parsing,
	 * and critical info events when a receipt or a cashier number is missing.
	 */
	private static final Log log = Logging.create("NativeTicketsCreator");

	//endregion

	public static String[] changeUid(String[] commands, String uti, int index){
		// Overwrites the entry at index in place and returns the same array, so the caller's array
		// changes too. index must be within bounds, otherwise ArrayIndexOutOfBoundsException is
		// thrown.
		commands[index] = "FTUID".concat(uti);
		return commands;
	}

	/**
	 * Builds an order ticket. The parts are joined in this order: the header (FTUID, sender info,
	 * FTOPEN30, cashier line, optional zigNumber, divider), the receipt's additional-info lines,
	 * optional contact lines, the item lines from getNotTaxItemsForAndroidPOS, and FTCLOSE. The
	 * option decides whether all printable items are listed or only the newly added ones.
	 */
	public static String[] createNotTaxTicketForAndroidPOS(final Receipt receipt, final List<ReceiptProduct> products,
		   final RemoteSettingKey.Order.Option option, final String zigNumber, final String uti, final Context context,
		   final UniqueContactAddressCard selectedContact, final CustomerPrintInfo customerPrintInfo) {
		String[] headers = new String[]{};
		// Double-brace initialisation creates an anonymous ArrayList subclass whose initializer
		// adds the header commands. appendSenderInfoCommands therefore receives the list itself as
		// this, and its commands land between FTUID and FTOPEN.
		List<String> headersList = new ArrayList<String>(){{
			add("FTUID".concat(uti));
			appendSenderInfoCommands(this);
			add("FTOPEN" + "30");
			add("FTEXT".concat(createCashierLineWithName(receipt.getCashierName(), context)));
			// A null zigNumber adds no line, so the divider follows the cashier line directly.
			if (zigNumber != null){
				add("FTEXT" + zigNumber);
			}
			add("FTEXT" + DIVIDER_LONG);
		}};

		List<String> contactData = new ArrayList<>();
		// Contact lines appear only when a contact is selected. They start with a two-space FTEXT
		// spacer that separates them from the additional info.
		if (selectedContact != null) {
			contactData.add("FTEXT" + " " + " ");
			// A contact without a first name is treated as a company and prints branch name and
			// company id instead of the person's name and customer number. String.concat throws on
			// null, so branch name and company id must be non-null in the company case, and the
			// names and customer number must be non-null otherwise.
			boolean isOnlyCompanyReciever = selectedContact.getFirstName() == null;
			// customerPrintInfo must be non-null, because a switch on a null enum throws
			// NullPointerException. Any value other than COMPLETE or LIMITED leaves only the
			// spacer line.
			switch (customerPrintInfo) {
				case COMPLETE:
					// buildAddress returns null when street, zip and city are all blank. The
					// address line is then left out and the identifier follows the name directly.
					String address = buildAddress(selectedContact);
					if (isOnlyCompanyReciever) {
						contactData.add("FTEXT".concat(selectedContact.getBranchName()));
						if (address != null) contactData.add("FTEXT".concat(address));
						contactData.add("FTEXT".concat(selectedContact.getCompanyId()));
					} else {
						contactData.add("FTEXT".concat(selectedContact.getFirstName()).concat(" ").concat(selectedContact.getLastName()));
						if (address != null) contactData.add("FTEXT".concat(address));
						contactData.add("FTEXT" + selectedContact.getCustomerNumber().toString());
					}
					break;
				// LIMITED prints only the identifier: the company id for companies, the customer
				// number for persons.
				case LIMITED:
					if (isOnlyCompanyReciever) contactData.add("FTEXT".concat(selectedContact.getCompanyId()));
					else contactData.add("FTEXT" + selectedContact.getCustomerNumber().toString());
					break;
				default:
					break;
			}
		}

		// Only PRINT_ALL_ITEMS lists every printable item; any other option lists just the newly
		// added ones. isDelete is false here, so the in-progress and new-order headings are
		// printed.
		String[] items = getNotTaxItemsForAndroidPOS(products, context, option == RemoteSettingKey.Order.Option.PRINT_ALL_ITEMS, false);
		String[] close = new String[]{"FTCLOSE"};

		// The parts are concatenated in argument order: header, additional info, contact, items,
		// close.
		return Utils.joinStringArray(headersList.toArray(headers), getAdditionalInfoCommands(receipt).toArray(new String[0]), contactData.toArray(new String[0]), items, close);
	}

	/**
	 * Turns the receipt's additional info into FTEXT commands: the note first if present, then
	 * each other-info row in list order. getAdditionalInfo() must return non-null; an empty info
	 * gives an empty list.
	 */
	private static List<String> getAdditionalInfoCommands(@NonNull final Receipt receipt) {
		ReceiptAdditionalInfo additionalInfo = receipt.getAdditionalInfo();
		List<String> result = new ArrayList<>();
		if (additionalInfo.getNote() != null) {
			result.add("FTEXT".concat(additionalInfo.getNote().getPrintRepresentation()));
		}
		for (Row tableRow : additionalInfo.getOtherInfo()) {
			result.add("FTEXT".concat(tableRow.getPrintRepresentation()));
		}
		return result;
	}

	/**
	 * PrintCommands counterpart of getAdditionalInfoCommands with the same note-then-rows order.
	 * It is used where the output is later formatted through PrintCommandsToNativeProvider rather
	 * than sent as raw FTEXT.
	 */
	private static void appendAdditionalInfoPrintCommands(@NonNull final PrintCommands commands, @NonNull final Receipt receipt) {
		ReceiptAdditionalInfo additionalInfo = receipt.getAdditionalInfo();
		if (additionalInfo.getNote() != null) {
			PrintCommandsExtensionsKt.oneColumnLine(commands, additionalInfo.getNote().getPrintRepresentation());
		}
		for (Row tableRow : additionalInfo.getOtherInfo()) {
			PrintCommandsExtensionsKt.oneColumnLine(commands, tableRow.getPrintRepresentation());
		}
	}

	/**
	 * Builds the item lines of an order ticket. With printAllItems, items already on the order are
	 * printed first without any sign check, and newly added items are collected and printed
	 * afterwards under a new-order heading, keeping only those whose contribution to the total is
	 * zero or positive. Without printAllItems, only newly added printable items with a
	 * non-negative contribution are printed. Items flagged as not intended for printing never
	 * appear.
	 */
	private static String[] getNotTaxItemsForAndroidPOS(final List<ReceiptProduct> receiptProductList, final Context context,
												 final boolean printAllItems, final boolean isDelete) {
		List<String> notTaxItems = new ArrayList<>();
		List<ReceiptProduct> products = new ArrayList<>(receiptProductList);

		// isDelete suppresses both this in-progress heading and the new-order heading below, so a
		// cancellation ticket shows only the item lines.
		if (!isDelete) {
			notTaxItems.add("FTEXT" + THREE_SPACES);
			notTaxItems.add("FTEXT" + context.getString(R.string.order_in_progress));
			notTaxItems.add("FTEXT" + THREE_SPACES);
		}

		// One processor factory serves all items. Its item processor supplies the negate view
		// factor used as the sign of each item's contribution.
		SPManager spManager = new SPManager(context);
		BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(spManager);

		if (printAllItems) {
			List<ReceiptProduct> newOrderProducts = new ArrayList<>();
			for (ReceiptProduct product : products) {
				if (product.isNotIntendedForPrinting()) continue;
				if (product.isNewlyAdded()) {
					newOrderProducts.add(product);
					continue;
				}
				// Items already on the order print here in list order, before any new ones and
				// regardless of their sign.
				addNotTaxProductItemForAndroidPOS(notTaxItems, product, context);
			}
			// The new-order heading is added when at least one newly added printable item exists,
			// even if the sign check below then filters out all of them.
			if(!newOrderProducts.isEmpty()) {
				if (!isDelete) {
					notTaxItems.add("FTEXT" + THREE_SPACES);
					notTaxItems.add("FTEXT" + context.getString(R.string.new_order));
					notTaxItems.add("FTEXT" + THREE_SPACES);
				}
				for (ReceiptProduct newOrderProduct : newOrderProducts) {
					BigDecimal signum = businessProcessorFactory
							.getItemProcessor(newOrderProduct, newOrderProduct.getReceipt())
							.getNegateViewFactor();
					// The contribution is the simple amount times the negate view factor. Amount 2
					// with factor -1 gives -2 and the item is skipped; factor 1 gives 2 and it is
					// printed.
					BigDecimal itemContributionToReceiptTotal = newOrderProduct.getSimpleAmount().multiply(signum);
					if (!newOrderProduct.isNotIntendedForPrinting()
							&& itemContributionToReceiptTotal.compareTo(BigDecimal.ZERO) >= 0) {
						addNotTaxProductItemForAndroidPOS(notTaxItems, newOrderProduct, context);
					}
				}
			}
		} else {
			for (ReceiptProduct product : products) {
				BigDecimal signum = businessProcessorFactory
						.getItemProcessor(product, product.getReceipt())
						.getNegateViewFactor();
				BigDecimal itemContributionToReceiptTotal = product.getSimpleAmount().multiply(signum);
				// This branch ignores items already on the order and prints only newly added ones
				// that pass the print flag and the sign check.
				if (product.isNewlyAdded()
						&& !product.isNotIntendedForPrinting()
						&& itemContributionToReceiptTotal.compareTo(BigDecimal.ZERO) >= 0) {
					addNotTaxProductItemForAndroidPOS(notTaxItems, product, context);
				}
			}
		}
		return notTaxItems.toArray(new String[]{});
	}

	/**
	 * Appends one FTEXT line "name    amount unit", with four spaces and the unit in its string
	 * form, followed by one indented FTEXT line per product note. Notes are read only when both
	 * the note list and its inner list are non-null.
	 */
	private static void addNotTaxProductItemForAndroidPOS(List<String> commandListBefore, final ReceiptProduct product, final Context context) {
		commandListBefore.add("FTEXT" + product.getName() + "    " + product.getAmount() + " " + product.getUnit());
		if (product.getProductNotes() != null && product.getProductNotes().getProductNotes() != null) {
			for (ProductNote productNote : product.getProductNotes().getProductNotes()) {
				commandListBefore.add("FTEXT".concat("    ").concat(context.getString(R.string.note)).concat(" ").concat(":").concat(" ").concat(productNote.getNote()));
			}
		}
	}

	/**
	 * Builds a ticket for one product's quantity change or cancellation: the change header, a
	 * divider, a single line from getNotTaxItemChangeForAndroidPOS, and FTCLOSE. As a side effect
	 * the product's change record is cleared.
	 */
	public static String[] createChangeNotTaxTicketForAndroidPOS(final Receipt receipt, final Product product, final Context context, final String uti, final String zigNumber, final boolean isCancel) {
		List<String> commands = new ArrayList<>(createChangeNonTaxTicketHeader(uti, receipt, context, zigNumber, isCancel));
		commands.add("FTEXT" + DIVIDER_LONG);
		commands.add("FTEXT" + getNotTaxItemChangeForAndroidPOS(product, context));
		commands.add("FTCLOSE");

		return commands.toArray(new String[]{});
	}

	/**
	 * Adds the additional info after the base header, then a heading of order_cancellation or
	 * order_change in upper case, wrapped in the %N and %W markers, then a %N line and zigNumber
	 * if given. Upper-casing uses the default locale.
	 */
	private static List<String> createChangeNonTaxTicketHeader(final String uti, final Receipt receipt, final Context context, final String zigNumber, final boolean isCancel) {
		List<String> headerList = new ArrayList<>(createNonTaxTicketBaseHeader(uti, receipt, context));
		headerList.addAll(getAdditionalInfoCommands(receipt));
		headerList.add("FTEXT" + "%N" + "%W" + context.getString(isCancel ? R.string.order_cancellation : R.string.order_change).toUpperCase());
		headerList.add("FTEXT" + "%N");
		if (zigNumber != null) headerList.add("FTEXT" + zigNumber);

		return headerList;
	}

	/**
	 * Common opening for the non-tax tickets: FTUID with uti, sender info from
	 * FiscalProBackwardCompat, FTOPEN30 and the cashier line. Sender info sits between FTUID and
	 * FTOPEN, as in the other tickets built here.
	 */
	private static List<String> createNonTaxTicketBaseHeader(final String uti, final Receipt receipt, final Context context) {
		List<String> commands = new ArrayList<>();
		commands.add("FTUID".concat(uti));
		appendSenderInfoCommands(commands);
		commands.add("FTOPEN" + "30");
		commands.add("FTEXT".concat(createCashierLineWithName(receipt.getCashierName(), context)));
		return commands;
	}

	/**
	 * With a change record, prints the name, a minus label when the count went down (plus
	 * otherwise, including no change), and the absolute difference cast to int, which drops any
	 * fraction. Before 3 and after 1 give minus and 2; before 1 and after 2.5 give plus and 1.
	 * Without a record the current amount is printed. The record is then set to null, so a second
	 * call prints the plain amount.
	 */
	private static String getNotTaxItemChangeForAndroidPOS(final Product product, final Context context){
		String result;
		String name = product.getName();
		ProductChange productChange = product.getProductChange();

		if(productChange != null){
			result = name + "    "
					+ (productChange.getCountBeforeChange().doubleValue() > productChange.getCountAfterChange().doubleValue() ? context.getString(R.string.minus) :  context.getString(R.string.plus))
					+ " "
					+ (int) Math.abs(product.getProductChange().getCountAfterChange().subtract(product.getProductChange().getCountBeforeChange()).doubleValue())
					+ " "
					+ product.getUnit();
		} else {
			result = name + "    " + product.getAmount() + " " + product.getUnit();
		}

		product.setProductChange(null);

		return result;
	}

	/**
	 * Builds a note-change ticket for one product: base header, additional info, two headings, an
	 * 80-column name and amount line, the original notes if any, then the changed notes, and
	 * FTCLOSE.
	 */
	public static String[] createChangeNoteTicket(final Receipt receipt, final Product product, ProductNoteList beforeChangeList, ProductNoteList productNoteList, final Context context, final String uti) {
		List<String> commands = new ArrayList<>(createNonTaxTicketBaseHeader(uti, receipt, context));
		commands.addAll(getAdditionalInfoCommands(receipt));
		commands.add("FTEXT" + context.getString(R.string.order_in_progress));
		commands.add("FTEXT" + context.getString(R.string.note_change));
		commands.add("FTEXT" + THREE_SPACES);
		// The line is padded to 80 columns: a 4-character name and a 4-character amount text get
		// 72 spaces between them.
		commands.add("FTEXT" + alignTextToLeftAndRight(product.getName(), product.getAmount() + " " + product.getUnit()));

		// The original section needs a non-empty list and ends with a spacer line. A null
		// productNoteList omits the changed section, while an empty but non-null one still prints
		// its heading.
		if (beforeChangeList != null && !beforeChangeList.isEmpty()) {
			commands.add("FTEXT" + context.getString(R.string.original_notes));
			for (ProductNote productNote : beforeChangeList.getProductNotes()) {
				commands.add("FTEXT".concat("    ").concat(context.getString(R.string.note)).concat(":").concat(" ").concat(productNote.getNote()));
			}
			commands.add("FTEXT" + THREE_SPACES);
		}
		if (productNoteList != null) {
			commands.add("FTEXT" + context.getString(R.string.changed_notes));
			for (ProductNote productNote : productNoteList.getProductNotes()) {
				commands.add("FTEXT".concat("    ").concat(context.getString(R.string.note)).concat(":").concat(" ").concat(productNote.getNote()));
			}
		}

		commands.add("FTCLOSE");

		return commands.toArray(new String[]{});
	}

	/**
	 * Cancellation ticket for a whole order: the header with the upper-cased order_cancellation
	 * heading, a divider, then items from getNotTaxItemsForAndroidPOS with printAllItems and
	 * isDelete both true. Existing items are listed without a sign check and new ones only with a
	 * non-negative contribution, with no headings.
	 */
	public static String[] createDeleteOrderTicketForAndroidPOS(final Receipt receipt, final List<ReceiptProduct> products, final Context context, final String uti) {
		List<String> commands = new ArrayList<>(createDeleteOrderTicketHeader(receipt, context, uti));
		commands.add("FTEXT" + DIVIDER_LONG);
		commands.addAll(Arrays.asList(getNotTaxItemsForAndroidPOS(products, context, true, true)));
		commands.add("FTCLOSE");

		return commands.toArray(new String[]{});
	}

	/**
	 * Same structure as createChangeNonTaxTicketHeader with the cancellation heading fixed and no
	 * zigNumber line.
	 */
	private static List<String> createDeleteOrderTicketHeader(final Receipt receipt, final Context context,final String uti) {
		List<String> headerList = new ArrayList<>(createNonTaxTicketBaseHeader(uti, receipt, context));
		headerList.addAll(getAdditionalInfoCommands(receipt));
		headerList.add("FTEXT" + "%N" + "%W" + context.getString(R.string.order_cancellation).toUpperCase());
		headerList.add("FTEXT" + "%N");

		return headerList;
	}

	/**
	 * Emits the FITEM command group for an in-memory ReceiptProduct, as built by addRoundingItem.
	 * The price is reduced by the percentage discount, multiplied by the amount and reduced by any
	 * positive amount discount, each step rounded to 2 places HALF_UP. Price 10.00 with discount
	 * 15 gives factor 0.85 and unit 8.50; times 3 gives 25.50; minus an amount discount of 1.00
	 * gives 24.50. The factor itself is rounded to 2 places, so a discount of 12.5 gives 0.88.
	 */
	private static void addNotTaxProductItem(List<String> commandListBefore, final ReceiptProduct product, final Context context) {

		BigDecimal priceMultipliedByDiscount = product.getPrice().multiply(CalculationUtils.HUNDRED.subtract(product.getDiscount()).divide(CalculationUtils.HUNDRED, 2, BigDecimal.ROUND_HALF_UP)).setScale(2, RoundingMode.HALF_UP);
		BigDecimal totalPrice = priceMultipliedByDiscount.multiply(product.getAmount()).setScale(2, RoundingMode.HALF_UP);
		// compareTo == 1 means strictly greater than zero, so a null or zero amount discount
		// leaves the total unchanged.
		if(product.getAmountDiscount() != null && product.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1){
			totalPrice = priceMultipliedByDiscount.multiply(product.getAmount()).setScale(2, RoundingMode.HALF_UP).subtract(product.getAmountDiscount()).setScale(2, RoundingMode.HALF_UP);
		}

		// The printed total takes the sign of the quantity; the unsigned total is still used below
		BigDecimal quantity = product.getAmount();
		BigDecimal signedTotalPrice = totalPrice;
		// Quantity -1 with total 0.02 becomes -0.02, quantity 2 with total -5.00 becomes 5.00, and
		// quantity -1 with total -0.02 stays as is. A zero quantity keeps the total unchanged.
		if(quantity.compareTo(BigDecimal.ZERO) < 0 && totalPrice.compareTo(BigDecimal.ZERO) >= 0){
			signedTotalPrice = totalPrice.negate();
		} else if(quantity.compareTo(BigDecimal.ZERO) > 0 && totalPrice.compareTo(BigDecimal.ZERO) <= 0){
			signedTotalPrice = totalPrice.negate();
		}

		// FITEMA carries the signed total and FITEMP the undiscounted unit price. The SK flags
		// below test the unsigned total.
		commandListBefore.add("FITEMA" + signedTotalPrice.toPlainString());
		commandListBefore.add("FITEMP" + product.getPrice().toPlainString());
		commandListBefore.add("FITEMT".concat(product.getName()));
		// In the SK environment, FITEMHK is sent when both the amount and the unsigned total are
		// zero or more (compareTo != -1). Otherwise returnable packaging gets FITEMHVO, and other
		// items get an optional FITEMO with the reference followed by FITEMHV.
		if (new SPManager(context).isSKEnvironment()) {
			final boolean isReturnablePackage = product.getArticleType() != null && product.getArticleType().isReturnablePackage();
			if (product.getAmount().compareTo(BigDecimal.ZERO) != -1 && totalPrice.compareTo(BigDecimal.ZERO) != -1) {
				commandListBefore.add("FITEMHK");
			} else {
				if (isReturnablePackage) {
					commandListBefore.add("FITEMHVO");
				} else {
					if (!StringTools.isNullOrWhiteSpace(product.getReference())) {
						commandListBefore.add("FITEMO".concat(product.getReference()));
					}
					commandListBefore.add("FITEMHV");
				}
			}
		}
		// getUnit() must be non-null. The quantity has its trailing zeros stripped, so 1.00
		// becomes 1 and -1.00 becomes -1.
		commandListBefore.add("FITEMU".concat(product.getUnit().getName()));
		commandListBefore.add("FITEMQ" + product.getAmount().stripTrailingZeros().toPlainString());
		commandListBefore.add("FITEMV" + product.getVatIndex());
		if (product.getProductNotes() != null && product.getProductNotes().getProductNotes() != null) {
			for (ProductNote productNote : product.getProductNotes().getProductNotes()) {
				commandListBefore.add("FTEXT".concat(" ").concat(" ").concat(context.getString(R.string.note)).concat(":").concat(" ").concat(productNote.getNote()));
			}
		}
	}

	/**
	 * Builds a storno receipt from the sale's XML. The Header's Uniqueidentifier becomes FTUID,
	 * FTOPEN2 opens the document, and getItems and getPayments run in storno mode so that amounts
	 * and payments are negated. The change line is sent with zero cash. The first element is null
	 * when getFtSignalOrNull returns null for the sale's payment type.
	 */
	public static String[] createStornoTicket(Context context, String xml, Receipt sale, PrintReceiptOptionInfo printReceiptOptionInfo, boolean usedOfflineCard) throws Exception {
		Document docXml = loadXMLFromString(xml);
		Element headerElement = (Element) docXml.getElementsByTagName("Header").item(0);
		// Header and Uniqueidentifier with a text child must exist; otherwise a
		// NullPointerException is thrown before anything is built.
		Node uidNode = headerElement.getElementsByTagName("Uniqueidentifier").item(0).getFirstChild();
		String uid = uidNode.getNodeValue();

		List<String> commands = new ArrayList<String>() {{
			add(getFtSignalOrNull(sale.getPaymentType()));
			add("FTUID" + uid);
			appendSenderInfoCommands(this);
			if (printReceiptOptionInfo != null) appendPrintReceiptInfoCommands(this, printReceiptOptionInfo);
			add("FTOPEN" + "2");
		}};

		SPManager spManager = new SPManager(context);
		final String[] items = getItems(context, docXml, false, true, new ArrayList<>(sale.getProducts()), sale.getPaymentType());
		// The tip falls back to zero when the sale has none, which keeps the gratuity command out
		// of the payment block.
		final String[] payments = getPayments(context, docXml, spManager.isSKEnvironment(), true, BigDecimal.ZERO, usedOfflineCard, sale.getTipAmount() != null ? sale.getTipAmount() : BigDecimal.ZERO);
		String[] close = new String[]{"FTCLOSE"};

		return Utils.joinStringArray(commands.toArray(new String[]{}), items, payments, close);
	}

	//region Get status commands
	public static String[] createGetDocInfoCommands() {
		// Query commands like this one are single-element arrays without FTUID, FTOPEN or FTCLOSE,
		// so they are sent on their own rather than as part of a ticket.
		return new String[]{"FTDOCINFO"};
	}

	public static String[] createGetCardInfoCommands(final String paymentID) {
		// paymentID is appended directly after FTCARDINFO, with no separator.
		return new String[]{"FTCARDINFO" + paymentID};
	}

	public static String[] createGetPayInfoCommands() {
		return new String[]{"FTPAYINFO"};
	}
	//endregion

	//region EKasa commands
	public static String[] createEkasaSendCommands() {
		return new String[]{"FSEKASASEND"};
	}
	//endregion

	public static String[] createFrInfoCommands() {
		return new String[]{"FRINFO"};
	}

	public static String[] createFrStateCommands() {
		return new String[]{"FRSTAT"};
	}

	public static String[] createGetLocationCommands(int status) {
		// The status is appended as decimal text: status 1 gives FRLOC1.
		return new String[]{"FRLOC" + String.valueOf(status)};
	}

	public static String[] createSetLocationCommands(int status, String address) {
		// Status digits are followed directly by the address with no separator: status 2 with
		// address text X gives FSLOC2X.
		return new String[]{"FSLOC".concat(String.valueOf(status)).concat(address)};
	}

	public static String[] createRestartCommands() {
		return new String[]{"FSRST"};
	}

	/**
	 * Builds a receipt from the sale's XML. ticketType 1 gives FTOPEN0; types 2 and 3 give FTOPEN2
	 * and mark items as after-return, so their amounts and prices are negated; any other value
	 * sends FTOPEN with no suffix. The parts are joined as header, items, payments, contact and
	 * other-data lines, footer lines, and FTCLOSE.
	 */
	public static String[] createPaymentTicket(String xml, int ticketType, String uuid, boolean openMoneyBox, BigDecimal cash,
											   Context context, Receipt sale, boolean usedOfflineCard, PrintReceiptOptionInfo printReceiptOptionInfo) throws Exception {
		Document docXml = loadXMLFromString(xml);

		// A null uuid is read from Header/Uniqueidentifier; a given uuid takes precedence over the
		// XML value.
		if(uuid == null) {
			Element headerElement = (Element) docXml.getElementsByTagName("Header").item(0);
			Node uidNode = headerElement.getElementsByTagName("Uniqueidentifier").item(0).getFirstChild();
			uuid = uidNode.getNodeValue();
		}

		String ftOpen = "";
		boolean createAfterReturn = false;

		// typ dokladu
		switch (ticketType) {
			case 1:
				ftOpen = "0";
				break;
			case 2:
			case 3:
				ftOpen = "2";
				createAfterReturn = true;
				break;
		}

		SPManager spManager = new SPManager(context);
		// CashierID under Header must have a text child; it fills the FTHEAD cashier line.
		String cashier = ((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("CashierID").item(0).getFirstChild().getNodeValue();

		List<String> commands = new ArrayList<>();
		// When the drawer is not opened, a null element is added, so the command list then starts
		// with null.
		commands.add(openMoneyBox ? "FTSIGNAL2" : null);
		commands.add("FTUID" + uuid);
		appendSenderInfoCommands(commands);
		if (printReceiptOptionInfo != null) appendPrintReceiptInfoCommands(commands, printReceiptOptionInfo);
		commands.add("FTOPEN" + ftOpen);
		commands.add("FTHEAD" + context.getString(R.string.receipt_cashier_number) + ":" + cashier);
		final String[] items = getItems(context, docXml, createAfterReturn, false, new ArrayList<>(sale.getProducts()), sale.getPaymentType());
		final String[] notTaxItems = new String[]{};
		// cash is the handed-over amount. It goes into the change group at the end of the payment
		// block.
		final String[] payments = getPayments(context, docXml, spManager.isSKEnvironment(), false, cash, usedOfflineCard, sale.getTipAmount() != null ? sale.getTipAmount() : BigDecimal.ZERO);

		String[] contactData = new String[]{};
		ReceiptContact receiptContact = sale.getReceiptContact();
		if(receiptContact != null) {
			// getContactCommands builds the contact lines through
			// appendContactOverviewPrintCommands and converts them to native commands. With
			// customer printing disabled, an empty PrintCommands is converted.
			contactData = getContactCommands(context, receiptContact, contactData);
		}
		// Non-blank other data is appended after the contact lines, as a line feed plus one text
		// line.
		contactData = !StringTools.isNullOrWhiteSpace(sale.getOtherData())
				? Utils.joinStringArray(contactData, PrintCommandsToNativeProvider.toNativeCommands(createPrintCommandsForOtherData(sale.getOtherData()))) : contactData;

		String[] footer = new String[] {};
		ReceiptAdditionalInfo additionalInfo = sale.getAdditionalInfo();
		// Footer numbering: a note takes FTFOOTER1, and the order-number row takes the next
		// number. With a note the order number is FTFOOTER2; without one it is FTFOOTER1. Only a
		// row tagged order_number goes to the footer, and if several match, the last one wins.
		if (additionalInfo.isNotEmpty()) {
			Row note = additionalInfo.getNote();
			int nextFooterNumber = note == null ? 1 : 2;

			String[] footerNotePart = new String[]{};
			if (note != null) {
				footerNotePart = new String[]{"FTFOOTER" + "1" + "%N" + "%H" + note.getPrintRepresentation() + "%N"};
			}
			String[] footerOrderNumberPart = new String[]{};

			for (Row tableRow : sale.getAdditionalInfo().getOtherInfo()) {
				// getTAG() must be non-null for every other-info row, because equals is called on
				// it.
				if (tableRow.getTAG().equals("order_number")) {
					footerOrderNumberPart = new String[]{"FTFOOTER" + nextFooterNumber + "%N" + "%W" + "%H" + tableRow.getPrintRepresentation() + "%N"};
				}
			}
			footer = Utils.joinStringArray(footerNotePart, footerOrderNumberPart);
		}

		final String[] close = new String[]{"FTCLOSE"};

		// notTaxItems is an empty array, so its two positions in the join add nothing to the
		// output.
		return Utils.joinStringArray(commands.toArray(new String[]{}), items, notTaxItems, payments, contactData, notTaxItems, footer, close);
	}

	/**
	 * Wraps free-form other data as a line feed followed by one text line, ready for conversion
	 * into native commands.
	 */
	private static PrintCommands createPrintCommandsForOtherData(@NonNull final String otherData) {
		PrintCommands result = PrintCommands.createPrintCommands();
		PrintCommandsExtensionsKt.lineFeed(result);
		PrintCommandsExtensionsKt.oneColumnLine(result, otherData);
		return result;
	}

	/**
	 * Same flow as createPaymentTicket, with paragon data added. After the cashier head it adds an
	 * empty FTEXT and the paragon number and date as FTEKASADOCNR and FTEKASADOCDT. After the
	 * payments it adds a bold, size-22 FSTYLETEXT line with the paragon date. Unlike
	 * createPaymentTicket it builds no additional-info footer.
	 */
	public static String[] createParagonTicket(final String xml, final int ticketType, final String uuid, final boolean openMoneyBox, final BigDecimal cash,
											   final Context context, final Receipt sale, final ParagonData paragonData, final boolean usedOfflineCard,
											   final PrintReceiptOptionInfo printReceiptOptionInfo) throws Exception {
		final Document docXml = loadXMLFromString(xml);
		// uuid, when given, takes precedence over the XML identifier, as in createPaymentTicket.
		String uuidLocal = null;
		if (uuid == null) {
			Element headerElement = (Element) docXml.getElementsByTagName("Header").item(0);
			Node uidNode = headerElement.getElementsByTagName("Uniqueidentifier").item(0).getFirstChild();
			uuidLocal = uidNode.getNodeValue();
		} else {
			uuidLocal = uuid;
		}

		String ftOpen = "";
		boolean createAfterReturn = false;

		// typ dokladu
		switch (ticketType) {
			case 1:
				ftOpen = "0";
				break;
			case 2:
			case 3:
				ftOpen = "2";
				createAfterReturn = true;
				break;
		}

		final SPManager spManager = new SPManager(context);

		// The pattern gives 12 digits (year, month, day, hour, minute) with no separators,
		// formatted in the default locale.
		final SimpleDateFormat eKasaFormat = new SimpleDateFormat("yyyyMMddHHmm");

		String cashier = ((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("CashierID").item(0).getFirstChild().getNodeValue();

		List<String> commands = new ArrayList<>();
		commands.add(openMoneyBox ? "FTSIGNAL2" : null);
		commands.add("FTUID" + uuidLocal);
		appendSenderInfoCommands(commands);
		if (printReceiptOptionInfo != null) appendPrintReceiptInfoCommands(commands, printReceiptOptionInfo);
		commands.add("FTOPEN" + ftOpen);
		commands.add("FTHEAD" + context.getString(R.string.receipt_cashier_number) + ":" + cashier);
		commands.add("FTEXT");

		commands.add("FTEKASADOCNR" + paragonData.getParagonNumber());
		commands.add("FTEKASADOCDT" + eKasaFormat.format(paragonData.getParagonDate()));

		final String[] items = getItems(context, docXml, createAfterReturn, false, new ArrayList<>(sale.getProducts()), sale.getPaymentType());
		final String[] notTaxItems = new String[]{};
		final String[] payments = getPayments(context, docXml, spManager.isSKEnvironment(), false, cash, usedOfflineCard, sale.getTipAmount() != null ? sale.getTipAmount() : BigDecimal.ZERO);

		// The line is built by createFStyleTextCmd as FSTYLETEXT%22%1%<alignment ordinal>%text.
		String[] formattedDateText = new String[] {createFStyleTextCmd(22, true, "Dátum paragónu " + DateTimeUtilsKt.toDateTimeWithoutSecondsText(paragonData.getParagonDate()), PrintAlignment.LEFT)};

		String[] contactData = new String[]{};
		ReceiptContact receiptContact = sale.getReceiptContact();
		if(receiptContact != null) {
			contactData = getContactCommands(context, receiptContact, contactData);
		}
		contactData = !StringTools.isNullOrWhiteSpace(sale.getOtherData())
				? Utils.joinStringArray(contactData, PrintCommandsToNativeProvider.toNativeCommands(createPrintCommandsForOtherData(sale.getOtherData()))) : contactData;


		final String[] close = new String[]{"FTCLOSE"};

		return Utils.joinStringArray(commands.toArray(new String[]{}), items,	notTaxItems, payments, formattedDateText, contactData, notTaxItems, close);
	}

	/**
	 * Adds the e-mail sending commands, then the without-print commands derived from the option's
	 * print document option, both through FiscalProBackwardCompat. Callers place them before
	 * FTOPEN.
	 */
	private static void appendPrintReceiptInfoCommands(final List<String> commands, final PrintReceiptOptionInfo printReceiptOptionInfo) {
		FiscalProBackwardCompat.INSTANCE.appendSendToEmailCommands(commands, printReceiptOptionInfo);
		FiscalProBackwardCompat.INSTANCE.appendWithoutPrintCommands(commands, printReceiptOptionInfo.getPrintDocumentOption());
	}

	/**
	 * Builds the payment block from the XML: FTOTA with the total, optional foreign-currency text,
	 * one FPAYR/FPAYI/FPAYA group per DocumentPayment, an optional gratuity, then a change group
	 * with FPAYE. Header/Total must exist; Mode and Rounding are optional.
	 */
	private static String[] getPayments(final Context context, Document docXml, boolean isSkEnvironment, boolean isStorno, BigDecimal cash, boolean usedOfflineCard, final BigDecimal tipAmount) {
		String headerTotalText = ((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("Total").item(0).getFirstChild().getNodeValue();
		String mode = "";
		// Mode is read only when both the element and its text exist. Otherwise mode stays empty
		// and no value is negated by mode.
		if(((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("Mode") != null
		&& ((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("Mode").item(0) != null
		&& ((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("Mode").item(0).getFirstChild() != null) {
			mode = ((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("Mode").item(0).getFirstChild().getNodeValue();
		}
		String roundingText = null;
		// Any exception while reading Rounding is ignored and leaves roundingText null, which
		// turns off both rounding paths below.
		try {
			roundingText = ((Element)docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("Rounding").item(0).getFirstChild().getNodeValue();
		} catch (Exception e){

		}
		NodeList documentPayments = docXml.getElementsByTagName("DocumentPayment");
		BigDecimal receiptTotal = new BigDecimal(headerTotalText);
		// Outside SK the rounding is subtracted from the total: Total 100.02 with Rounding 0.02
		// gives FTOTA100.00. In SK the total is kept, and the rounding can appear as an FPAYD line
		// before a PaymentID 1 payment.
		if (!StringTools.isNullOrWhiteSpace(roundingText) && !isSkEnvironment) receiptTotal = receiptTotal.subtract(new BigDecimal(roundingText));

		List<String> commands = new ArrayList<>();
		commands.add("FTOTA" + receiptTotal.toPlainString());
		appendForeignCurrencyTextsIfPossible(context, commands, receiptTotal);

		boolean roundingApplied = false;

		for (int i = 0; i < documentPayments.getLength(); i++) {
			Element e = (Element) documentPayments.item(i);
			Node descriptionTypeNode = e.getElementsByTagName("Description").item(0).getFirstChild();
			Node valueTypeNode = e.getElementsByTagName("Value").item(0).getFirstChild();
			Node paymentTypeNode = e.getElementsByTagName("PaymentID").item(0).getFirstChild();
			// Payment values keep 12 decimal places in SK and 2 elsewhere: 5.5 becomes
			// 5.500000000000 or 5.50.
			BigDecimal value = new BigDecimal(valueTypeNode.getNodeValue()).setScale(isSkEnvironment ? 12 : 2, RoundingMode.HALF_UP);

			// The Description becomes the FPAYR text. For a PaymentID other than 2, any identifier
			// is appended as " <label>: <value>", using the variable-symbol label, or the number
			// label plus a dot for voucher numbers. For PaymentID 2 the identifier goes into a
			// separate FPAYC command instead.
			String payBaseText = "FPAY" + "R" + descriptionTypeNode.getNodeValue();
			PaymentIdentifier paymentIdentifier = extractPaymentIdentifier(e);
			String variableSymbolOrVoucherNumber = context.getString(R.string.variable_symbol_short);
			if (paymentIdentifier != null && paymentIdentifier.getType() == PaymentIdentifier.Type.VOUCHER_NUMBER) {
				variableSymbolOrVoucherNumber = context.getString(R.string.number_label) + ".";
			}
			commands.add(payBaseText
					+ ((paymentIdentifier == null || paymentTypeNode.getNodeValue().equals(String.valueOf(2))) ? ""
					: (" " + variableSymbolOrVoucherNumber + ":" + " " + paymentIdentifier.getValue())));
			if (paymentIdentifier != null && paymentTypeNode.getNodeValue().equals(String.valueOf(2))) commands.add("FPAYC" + paymentIdentifier.getValue());
			// With an offline card, the type of every payment is replaced by 99 before it is
			// mapped through getCompatPaymentIndex.
			int paymentType = usedOfflineCard ? 99 : Integer.parseInt(paymentTypeNode.getNodeValue());
			commands.add("FPAYI" + FiscalProBackwardCompat.INSTANCE.getCompatPaymentIndex(paymentType));
			if (isStorno) {
				// In storno, FPAYD with the negated rounding is sent before the first PaymentID 1
				// payment only. As in the other branch, roundingApplied limits it to that payment.
				if (isSkEnvironment && roundingText != null && !roundingApplied && "1".equals(paymentTypeNode.getNodeValue())) {
					BigDecimal roundingValue = new BigDecimal(roundingText).negate();
					commands.add("FPAYD" + roundingValue.toPlainString());
					roundingApplied = true;
				}
				BigDecimal payValue = value.negate();
				commands.add("FPAYA" + payValue.toPlainString());
			} else {
				// Outside storno, the negated rounding is sent as FPAYD before the first PaymentID
				// 1 payment only: Rounding 0.02 gives FPAYD-0.02.
				if (isSkEnvironment && roundingText != null && !roundingApplied && "1".equals(paymentTypeNode.getNodeValue())) {
					BigDecimal roundingValue = new BigDecimal(roundingText).negate();
					commands.add("FPAYD" + roundingValue.toPlainString());
					roundingApplied = true;
				}
				// Lower-casing makes the comparison case-insensitive, so Storno or Return in Mode
				// negates the value even outside the storno path.
				if (mode.toLowerCase().compareTo("storno") == 0
					|| mode.toLowerCase().compareTo("return") == 0) {
					value = value.negate();
				}
				commands.add("FPAYA" + value.toPlainString());
			}
		}
		// Gratuity is sent only for a non-zero tip and when FiscalProBackwardCompat enables it; in
		// storno the tip is negated.
		if(tipAmount.compareTo(BigDecimal.ZERO) != 0 && FiscalProBackwardCompat.INSTANCE.isGratuityEnabled()) {
			commands.add("FTGRATUITY" + (isStorno ? tipAmount.negate().toPlainString() : tipAmount.toPlainString()));
		}
		// The change group is always sent: the payment_give text, the CASH type id, FPAYB1 and the
		// handed-over cash, which is zero for storno.
		commands.add("FPAYR" + context.getString(R.string.payment_give));
		commands.add("FPAYI" + String.valueOf(PaymentTypeId.CASH.getValue()));

		commands.add("FPAYB" + "1");
		commands.add("FPAYA" + cash.toPlainString());

		commands.add("FPAYE");

		return commands.toArray(new String[]{});
	}

	/**
	 * When exchange currency is enabled in remote settings, adds the exchange-rate text and the
	 * total converted to the foreign currency, both as FTEXT lines right after FTOTA. The flag
	 * true is passed to the conversion use case as is.
	 */
	private static void appendForeignCurrencyTextsIfPossible(final Context context, final List<String> commands, final BigDecimal receiptTotal) {
		RemoteSettingsRepository remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(context);
		boolean isExchangeCurrencyEnabled = RemoteSettingsExtensionsKt.isExchangeCurrencyEnabled(remoteSettingsRepository);
		if (!isExchangeCurrencyEnabled) {
			return;
		}
		NativeTicketCreatorProviderEntryPoint provider = NativeTicketCreatorProvider.getInstance(context);
		commands.add("FTEXT".concat(provider.getGetExchangeRateTextUseCase().invoke()));
		String totalInForeignCurrency = provider.getCalculateForeignCurrencyExchangeUseCase().invoke(receiptTotal, true);
		String foreignCurrencyText = context.getString(R.string.print_receipt_document_total).concat(":").concat(" ").concat(totalInForeignCurrency);
		commands.add("FTEXT" + foreignCurrencyText);
	}

	@Nullable
	private static PaymentIdentifier extractPaymentIdentifier(final Element element) {
		Node add = element.getElementsByTagName("Add").item(0);
		if (add == null) return null;
		Node paymentIdentifierNode = add.getFirstChild();
		if (paymentIdentifierNode != null) {
			String attribute = add.getAttributes().item(0).getNodeValue();
			if (attribute.equals("VariableSymbol")) {
				return new PaymentIdentifier(PaymentIdentifier.Type.VARIABLE_SYMBOL, paymentIdentifierNode.getNodeValue());
			} else if (attribute.equals("VoucherNumber")) {
				return new PaymentIdentifier(PaymentIdentifier.Type.VOUCHER_NUMBER, paymentIdentifierNode.getNodeValue());
			}
		}
		return null;
	}

	/**
	 * Turns each DocumentItem into an FITEM group: amount, price, description, SK flags, optional
	 * article number, quantity, unit, netto flag and VAT id. These are followed by texts from the
	 * matching receipt product, discounts, and multi-line texts. Items whose ArticleNumber is
	 * among the hidden products' PLUs are skipped. Discount lines of negative items are held back
	 * and emitted after that item's texts.
	 */
	private static String[] getItems(@NonNull final Context context, Document docXml, final boolean afterReturn, final boolean isStorno, final List<ReceiptProduct> receiptProducts, final int paymentType){
		NativeTicketCreatorProviderEntryPoint provider = NativeTicketCreatorProvider.getInstance(context);
		NodeList itemsList = docXml.getElementsByTagName("DocumentItem");
		int itemCount = itemsList.getLength();

		List<String> commandListBefore = new ArrayList<>();
		List<String> commandListAfter = new ArrayList<>();

		// PLUs of hidden receipt products. A DocumentItem carrying one of these article numbers is
		// left out of the output entirely.
		final List<String> hiddenProductsPLUs = ReceiptProductExtensionsKt.getHiddenProductsPLUs(receiptProducts);
		final boolean isSkEnvironment = provider.isSkEnvironmentUseCase().invoke();

		for (int i = 0; i < itemCount; i++) {
			Element e = (Element) itemsList.item(i);
			// Every item must contain ArticleNumber, Description, Quantity, VATID, Price,
			// NormalPrice, Netto, Unit and ReturnablePackage elements. ArticleNumber and
			// ReturnablePackage may lack text; the others need it.
			Node pluNode = e.getElementsByTagName("ArticleNumber").item(0).getFirstChild();

			// Receipt product without ArticleNumber is allowed. Hidden products have ArticleNumber.
			if (pluNode != null && hiddenProductsPLUs.contains(pluNode.getNodeValue())) continue;

			Node descriptionNode = e.getElementsByTagName("Description").item(0).getFirstChild();

			Node quantityNode = e.getElementsByTagName("Quantity").item(0).getFirstChild();
			Node vatIdNode = e.getElementsByTagName("VATID").item(0).getFirstChild();
			Node priceNode = e.getElementsByTagName("Price").item(0).getFirstChild();
			Node normalPriceNode = e.getElementsByTagName("NormalPrice").item(0).getFirstChild();
			Node NettoNode = e.getElementsByTagName("Netto").item(0).getFirstChild();
			Node unitNode = e.getElementsByTagName("Unit").item(0).getFirstChild();

			BigDecimal finalQuantity = new BigDecimal(quantityNode.getNodeValue());
			// The amount is NormalPrice times quantity, rounded to 2 places, while FITEMP uses
			// Price: NormalPrice 2.50 with quantity 3 gives FITEMA7.50.
			BigDecimal amount = new BigDecimal(normalPriceNode.getNodeValue()).multiply(finalQuantity).setScale(2, RoundingMode.HALF_UP);
			BigDecimal price = new BigDecimal(priceNode.getNodeValue());

			// Reference, SerialNo, ItemText1 and ItemTextLong1 are optional. Each null-check chain
			// yields null when the element or its text is missing, and SerialNo gets a fixed label
			// prefix.
			final String reference = e.getElementsByTagName("Reference") != null
					&& e.getElementsByTagName("Reference").item(0) != null
					&& e.getElementsByTagName("Reference").item(0).getFirstChild() != null
					&& e.getElementsByTagName("Reference").item(0).getFirstChild().getNodeValue() != null
					? e.getElementsByTagName("Reference").item(0).getFirstChild().getNodeValue()
					: null;
			final String serialNo = e.getElementsByTagName("SerialNo") != null
					&& e.getElementsByTagName("SerialNo").item(0) != null
					&& e.getElementsByTagName("SerialNo").item(0).getFirstChild() != null
					&& e.getElementsByTagName("SerialNo").item(0).getFirstChild().getNodeValue() != null
					? "Sériové číslo: " + e.getElementsByTagName("SerialNo").item(0).getFirstChild().getNodeValue()
					: null;
			final String itemText1 = e.getElementsByTagName("ItemText1") != null
					&& e.getElementsByTagName("ItemText1").item(0) != null
					&& e.getElementsByTagName("ItemText1").item(0).getFirstChild() != null
					&& e.getElementsByTagName("ItemText1").item(0).getFirstChild().getNodeValue() != null
					? e.getElementsByTagName("ItemText1").item(0).getFirstChild().getNodeValue()
					: null;
			String note = e.getElementsByTagName("Note") != null
					&& e.getElementsByTagName("Note").item(0) != null
					&& e.getElementsByTagName("Note").item(0).getFirstChild() != null
					&& e.getElementsByTagName("Note").item(0).getFirstChild().getNodeValue() != null
					? e.getElementsByTagName("Note").item(0).getFirstChild().getNodeValue()
					: null;
			final String itemTextLong1 = e.getElementsByTagName("ItemTextLong1") != null
					&& e.getElementsByTagName("ItemTextLong1").item(0) != null
					&& e.getElementsByTagName("ItemTextLong1").item(0).getFirstChild() != null
					&& e.getElementsByTagName("ItemTextLong1").item(0).getFirstChild().getNodeValue() != null
					? e.getElementsByTagName("ItemTextLong1").item(0).getFirstChild().getNodeValue()
					: null;

			final Node returnablePackageNode = e.getElementsByTagName("ReturnablePackage").item(0).getFirstChild();
			// ReturnablePackage text is parsed with Boolean.valueOf, so only "true" in any letter
			// case counts; missing text means false.
			final boolean isReturnablePackage = returnablePackageNode != null
					&& returnablePackageNode.getNodeValue() != null
					? Boolean.valueOf(returnablePackageNode.getNodeValue())
					: false;

			BigDecimal quantity = new BigDecimal(quantityNode.getNodeValue());
			// Storno and after-return first negate the amount; then the quantity's sign decides
			// the final sign, and a zero quantity keeps the first step's result. Quantity -2 with
			// NormalPrice 5.00 gives -10.00, which storno negates to 10.00, which the quantity
			// check turns back to -10.00.
			if(afterReturn || isStorno) amount = amount.negate();
			if(quantity.compareTo(BigDecimal.ZERO) < 0 && amount.compareTo(BigDecimal.ZERO) >= 0){
				amount = amount.negate();
			} else if(quantity.compareTo(BigDecimal.ZERO) > 0 && amount.compareTo(BigDecimal.ZERO) <= 0){
				amount = amount.negate();
			}
			// isNegative marks storno, after-return and negative-quantity lines. A win payout in
			// storno or after-return is excluded from the negative price and from the refund flags
			// below.
			final boolean isNegative = afterReturn || isStorno || finalQuantity.compareTo(BigDecimal.ZERO) < 0;
			final boolean isWinPayout = Boolean.parseBoolean(XmlUtilKt.extractTextContent(e, "IsWinPayout"));
			final boolean isWinPayoutCancelOrDiscard = (afterReturn || isStorno) && isWinPayout;
			// FITEMP is negated only for a negative line with a positive price: price 3.00 in
			// storno gives FITEMP-3.00. A price that is already negative or zero is sent
			// unchanged.
			final boolean isPriceNotZero = isNegative && price.compareTo(BigDecimal.ZERO) > 0 && !isWinPayoutCancelOrDiscard;

			commandListBefore.add("FITEMA" + amount.toPlainString());
			commandListBefore.add("FITEMP" + (isPriceNotZero ? price.negate().toPlainString() : price.toPlainString()));

			commandListBefore.add("FITEMT" + descriptionNode.getNodeValue());

			// The flags mirror addNotTaxProductItem: FITEMHK for regular lines, FITEMHVO for
			// returnable packaging, and FITEMHV, optionally preceded by FITEMO with the reference,
			// for other negative lines.
			if (isSkEnvironment) {
				if (isNegative && !isWinPayoutCancelOrDiscard) {
					if (isReturnablePackage) {
						commandListBefore.add("FITEMHVO");
					} else {
						if (!StringTools.isNullOrWhiteSpace(reference)) {
							commandListBefore.add("FITEMO" + reference);
						}
						commandListBefore.add("FITEMHV");
					}
				} else {
					commandListBefore.add("FITEMHK");
				}
			}
			if (pluNode != null) commandListBefore.add("FITEMI" + pluNode.getNodeValue());
			commandListBefore.add("FITEMQ" + quantityNode.getNodeValue());
			commandListBefore.add("FITEMU" + unitNode.getNodeValue());
			// The Netto text must be exactly "true" to send FITEMN1; anything else sends FITEMN0.
			commandListBefore.add("FITEMN" + (NettoNode.getNodeValue().equals("true") ? "1" : "0"));
			commandListBefore.add("FITEMV" + vatIdNode.getNodeValue());

			// Receipt products are paired with XML items by the position i, which also counts
			// skipped hidden items, so the list order must match the DocumentItem order. txt1 and
			// txt2 share one FTEXT line separated by a space; txt3 gets a line of its own.
			if (receiptProducts != null && receiptProducts.size() > i && receiptProducts.get(i) != null){
				String concatTxt = "";
				if(!TextUtils.isEmpty(receiptProducts.get(i).getTxt1())) concatTxt += receiptProducts.get(i).getTxt1() + " ";
				if(!TextUtils.isEmpty(receiptProducts.get(i).getTxt2())) concatTxt += receiptProducts.get(i).getTxt2();
				if(!concatTxt.isEmpty()) commandListBefore.add("FTEXT" + concatTxt);
				if(!TextUtils.isEmpty(receiptProducts.get(i).getTxt3())) commandListBefore.add("FTEXT" + receiptProducts.get(i).getTxt3());
			}

			NodeList discount = e.getElementsByTagName("Percentage");
			NodeList discountValue = e.getElementsByTagName("DiscountValue");

			// The j-th Percentage, DiscountValue and ItemDiscount of the item are read together,
			// so the three lists must align by index. If reading the ItemDiscount type fails, the
			// failure is logged and the plain discount label is kept; the type
			// DocumentDiscountApplied switches to the document-discount label.
			if(discount.getLength() > 0){
				for(int j = 0; j < discount.getLength(); j++){
					String discountType = context.getString(R.string.discount) + " ";
					try {
						Element itemDiscountElement = (Element)e.getElementsByTagName("ItemDiscount").item(j);
						String type = itemDiscountElement.getElementsByTagName("Type").item(0).getFirstChild().getNodeValue();
						if (type.equals("DocumentDiscountApplied"))
							discountType = context.getString(R.string.document_discount) + " ";
					} catch (Exception e0) {
						log.send(new Event.Error.Verbose(e0));
					}

					String discountString = discount.item(j).getFirstChild().getNodeValue();
					// A blank percentage counts as 0, which marks the discount as a fixed one.
					if(StringTools.isNullOrWhiteSpace(discountString)) discountString = "0";
					BigDecimal discountJ = new BigDecimal(discountString).setScale(2, RoundingMode.HALF_UP);
					String discountValueJ = discountValue.item(j).getFirstChild().getNodeValue();
					BigDecimal discountValueJBigDecimal = new BigDecimal(discountValueJ);
					String discountValueJString = discountValueJBigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
					String discountName = discountType;

					// A zero percentage means a fixed discount, labelled with its value and
					// currency, e.g. "1.50 EUR". Otherwise the label shows the percentage, e.g.
					// "10.00%". A discount whose value is zero adds no command.
					boolean isFixedDiscount = discountJ.compareTo(BigDecimal.ZERO) == 0;
					if(isFixedDiscount){
						discountName += discountValueJString + " " + (isSkEnvironment ? "EUR" : "CZK");
					} else {
						discountName += discountJ.toPlainString() + "%";
					}

					if(discountValueJBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
						// Positive lines carry the discount as FIDIS commands attached to the
						// item. Negative lines get it as a separate item with quantity 1 and netto
						// flag 1, held in commandListAfter.
						if (!isNegative) {
							commandListBefore.add("FIDISA" + discountValueJString);
							commandListBefore.add("FIDIST" + discountName);
							commandListBefore.add("FIDISV" + vatIdNode.getNodeValue());
						} else {
							commandListAfter.add("FITEMA" + discountValueJString);
							commandListAfter.add("FITEMP" + discountValueJString);
							commandListAfter.add("FITEMT" + discountName);
							commandListAfter.add("FITEMQ" + "1");
							commandListAfter.add("FITEMN" + "1");
							commandListAfter.add("FITEMV" + vatIdNode.getNodeValue());
						}
					}
				}
			}
			// Adds the serial number text, one command per line
			if (!StringTools.isNullOrWhiteSpace(serialNo)) {
				final String[] serialNoMultiRow = serialNo.split("\n");
				for (String row : serialNoMultiRow) {
					commandListBefore.add("FTEXT" + row);
				}
			}
			// Adds item text 1
			if (!StringTools.isNullOrWhiteSpace(itemText1)) {
				final String[] itemText1MultiRow = itemText1.split("\n");
				for (String row : itemText1MultiRow) {
					// Euro and koruna suffixes are replaced with the common_currency string. Only
					// one kind is replaced per row, with the euro checked first.
					final String updatedRow = row.contains(" €")
							? row.replace(" €", " " + context.getString(R.string.common_currency))
							: row.contains(" Kč")
							? row.replace(" Kč", " " + context.getString(R.string.common_currency))
							: row;
					commandListBefore.add("FTEXT" + updatedRow);
				}
			}
			// Adds long item text 1
			if (!StringTools.isNullOrWhiteSpace(itemTextLong1)) {
				final String[] noteMultiRow = itemTextLong1.split("\n");
				for (String row : noteMultiRow) {
					commandListBefore.add("FTEXT" + row);
				}
			}

			// Discount items of a negative line are flushed here, after the item's own texts, and
			// the buffer is cleared for the next item.
			if(commandListAfter.size() > 0) {
				commandListBefore.addAll(commandListAfter);
				commandListAfter.clear();
			}
		}

		// Rounding is printed as an item only outside SK and not for card payments
		if (!isSkEnvironment && !PaymentType.isCardPayment(paymentType)) {
			Node roundingNode = docXml.getElementsByTagName("Rounding").item(0);
			addRoundingItem(commandListBefore, roundingNode, isStorno || afterReturn, context);
		}

		return commandListBefore.toArray(new String[]{});
	}

	/**
	 * Turns the XML rounding value into a one-unit in-memory item with VAT index 5 and rate 0, and
	 * emits it with addNotTaxProductItem. The price is the absolute value of the negated rounding,
	 * and the amount carries the sign. Rounding 0.02 gives price 0.0200, amount -1.00 and
	 * FITEMA-0.02; rounding -0.03 gives price 0.0300, amount 1.00 and FITEMA0.03.
	 */
	private static void addRoundingItem(final List<String> commandListBefore, Node roundingNode, boolean isStorno, final Context context) {
		// A missing node, missing text or blank text all mean that no rounding item is added.
		if (roundingNode == null) return;
		final Node valueNode = roundingNode.getFirstChild();
		if (valueNode == null) return;
		final String rowText = valueNode.getNodeValue();
		if (StringTools.isNullOrWhiteSpace(rowText)) return;
		final ReceiptProduct p = new ReceiptProduct();
		p.setName("Zaokrouhlení");
		BigDecimal totalPriceDecimal = new BigDecimal(rowText).negate();
		BigDecimal sign = BigDecimal.ONE.setScale(2, BigDecimal.ROUND_HALF_UP);
		if (totalPriceDecimal.compareTo(BigDecimal.ZERO) < 0) sign = sign.negate();
		p.setPrice(totalPriceDecimal.multiply(sign));
		p.setAmount(BigDecimal.ONE.multiply(sign));
		p.setDiscount(BigDecimal.ZERO);
		p.setAmountDiscount(BigDecimal.ZERO);
		final Unit u = new Unit();
		u.setName("x");
		u.setDefaultValue(1);
		u.setDecimalDigits(0);
		p.setUnit(u);
		p.setVatIndex(5);
		p.setVatRate(BigDecimal.ZERO);
		// A zero rounding produces a zero price and adds nothing.
		if (p.getPrice().compareTo(BigDecimal.ZERO) != 0) {
			addNotTaxProductItem(commandListBefore, p, context);
		}
	}

	public static String[] createIntervalClosureTicket(Date dateFrom, Date dateTo){
		// Two commands carrying the from and to dates as yyyyMMdd in the default locale. Both
		// dates must be non-null.
		String[] result = new String[2];

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

		result[0] = "FXREPF" + formatter.format(dateFrom);
		result[1] = "FXREPT" + formatter.format(dateTo);

		return result;
	}

	public static String[] createCopyTicket() {
		return new String[]{"FDCOPY"};
	}

	public static String[] getNewEKasaUnblockCommand() {
		return new String[]{"FXEKASAUNBLOCK"};
	}

	public static String[] getErrorUidTicket() {
		return new String[]{"FTERRUID"};
	}

	/**
	 * Builds a zero-value sale document. It reuses the trimmed errorUID as FTUID, or a fresh
	 * unique UUID when errorUID is null or blank, then adds one zero item with VAT index 5, a zero
	 * total and a zero payment of type 1.
	 */
	public static String[] createUnblockEkasaTicket (final String errorUID) {
		final List<String> commandsList = new ArrayList<>();
		commandsList.add("FTUID" + (StringTools.isNullOrWhiteSpace(errorUID) ? UuidProviderSingleton.uniqueUuidString() : errorUID.trim()));
		appendSenderInfoCommands(commandsList);
		commandsList.add("FTOPEN" + "0");

		commandsList.add("FITEMA" + "0");
		commandsList.add("FITEMT" + "ZeroSalesItem");
		commandsList.add("FITEMQ" + "1");
		commandsList.add("FITEMV" + "5");

		commandsList.add("FTOTA" + "0");
		commandsList.add("FPAYR" + "Hotovosť");
		commandsList.add("FPAYI" + "1");
		commandsList.add("FPAYA" + "0");
		commandsList.add("FTCLOSE");
		return commandsList.toArray(new String[]{});
	}

	public static String[] createEkasaCertificateUpdateTicket() {
		return new String[]{"FXEKASACERTUP"};
	}

	/**
	 * Builds a single-item receipt from the invoice XML header. Mode Sale opens type 10 and Storno
	 * opens type 11, each with its environment-specific item name; any other Mode leaves both the
	 * FTOPEN suffix and the item name empty. Header must contain Uniqueidentifier, Total and
	 * Reference, and a Mode element must exist in the document.
	 */
	public static String[] createInvoiceTicket(final Context context, String xml, SPManager spManager, PaymentType paymentType, final Receipt receiptInvoice, String cashier,
											   final PrintReceiptOptionInfo printReceiptOptionInfo,
											   final boolean isFixedFontPrinterConnected) throws Exception {
		Document docXml = loadXMLFromString(xml);
		Element headerNode = (Element) docXml.getElementsByTagName("Header").item(0);
		String uuid = headerNode.getElementsByTagName("Uniqueidentifier").item(0).getFirstChild().getNodeValue();
		String priceTotal = headerNode.getElementsByTagName("Total").item(0).getFirstChild().getNodeValue();
		String reference = headerNode.getElementsByTagName("Reference").item(0).getFirstChild().getNodeValue();
		String mode = docXml.getElementsByTagName("Mode").item(0).getFirstChild().getNodeValue();
		String itemName = "";
		boolean isEurEnvironment = spManager.isSKEnvironment();
		String roundingText = null;
		try {
			roundingText = ((Element) docXml.getElementsByTagName("Header").item(0)).getElementsByTagName("Rounding").item(0).getFirstChild().getNodeValue();
		} catch (Exception e){

		}

		String invoiceTicketType = "";
		switch (mode){
			case "Sale":
				invoiceTicketType = "10";
				itemName = isEurEnvironment ? "Úhrada faktúry / dokladu" : "Úhrada daňového dokladu";
				break;
			case "Storno":
				invoiceTicketType = "11";
				itemName = isEurEnvironment ? "Storno faktúry / dokladu" : "Storno daňového dokladu";
				break;
		}

		BigDecimal priceTotalBig = new BigDecimal(priceTotal);
		// The total keeps 2 decimals in SK or for card payments, and is rounded HALF_UP to whole
		// units otherwise: 123.45 becomes 123, and 99.50 becomes 100.
		final int scale = isEurEnvironment || paymentType.isCardPayment() ? 2 : 0;
		priceTotalBig = priceTotalBig.setScale(scale, BigDecimal.ROUND_HALF_UP);
		priceTotal = priceTotalBig.toPlainString();

		List<String> commandsList = new ArrayList<>();
		commandsList.add(getFtSignalOrNull(paymentType.getId()));
		commandsList.add("FTUID" + uuid);
		appendSenderInfoCommands(commandsList);
		commandsList.add("FTREFNR" + reference);
		if (printReceiptOptionInfo != null) appendPrintReceiptInfoCommands(commandsList, printReceiptOptionInfo);
		commandsList.add("FTOPEN" + invoiceTicketType);
		commandsList.add("FTHEAD" + "Číslo pokladníka:".concat(cashier));
		commandsList.add("FITEMA" + priceTotal);
		commandsList.add("FITEMT" + itemName);
		commandsList.add("FITEMV" + "5");

		commandsList.add("FTEXT" + reference);
		commandsList.add("FTOTA" + priceTotal);
		commandsList.add("FPAYR".concat(paymentType.getName()));
		commandsList.add("FPAYI" + String.valueOf(FiscalProBackwardCompat.INSTANCE.getCompatPaymentIndex(paymentType.getId())));

		// For SK payment type 1 with a rounding, FPAYD gets the rounding as read, without
		// negation, and FPAYA gets total plus rounding: total 10.02 and rounding -0.02 give
		// FPAYA10.00. Otherwise FPAYA repeats the total.
		if (isEurEnvironment && roundingText != null && 1 == paymentType.getId()) {
			BigDecimal rounding = new BigDecimal(roundingText);
			commandsList.add("FPAYD" + rounding.toPlainString());
			commandsList.add("FPAYA" + priceTotalBig.add(rounding).setScale(2, RoundingMode.HALF_UP).toPlainString());
		} else {
			commandsList.add("FPAYA" + priceTotal);
		}
		// A null receiptInvoice skips note, additional info and other data. Other data here goes
		// through the formatted converter, which uses the printer configuration and the font mode.
		if (receiptInvoice != null) {
			if(!StringTools.isNullOrWhiteSpace(receiptInvoice.getNote())) {
				commandsList.add("FTEXT" + receiptInvoice.getNote());
			}
			commandsList.addAll(getAdditionalInfoCommands(receiptInvoice));
			if(!StringTools.isNullOrWhiteSpace(receiptInvoice.getOtherData())) {
				List <String> nativeCommandList = PrintCommandsToNativeProvider.toFormattedNativeCommandsList(createPrintCommandsForOtherData(receiptInvoice.getOtherData()),
						PrinterAndCommunicationUtils.getConfiguration(context), isFixedFontPrinterConnected);
				commandsList.addAll(nativeCommandList);
			}
		}
		commandsList.add("FTCLOSE");

		return commandsList.toArray(new String[]{});
	}

	/**
	 * Builds a document for a financial operation. Type 1 opens FTOPEN20, type 2 FTOPEN21, types 3
	 * and 4 FTOPEN22, and any other type an empty suffix. The amount is scaled as in
	 * createInvoiceTicket (2 places in SK or for cards, whole units otherwise) and sent as both
	 * FTOTA and FPAYA.
	 */
	public static String[] createCashTicket(final Context context, FinancialOperation financialOperation, final PaymentType paymentType, final ReceiptContact receiptContact,
											final CustomerAccountPacket customerAccountPacket, final PrintReceiptOptionInfo printReceiptOptionInfo) {
		final int type = financialOperation.getType();
		final String ftOPEN = type == 1 ? "20" : type == 2 ? "21" : type == 3 || type == 4 ? "22" : "";

		SPManager spManager = new SPManager(context);
		final int scale = spManager.isSKEnvironment() || paymentType.isCardPayment() ? 2 : 0;
		final String totalEntered = financialOperation.getAmount().setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();

		// The optional commands come in a fixed order before FTOPEN: reference, reason, print
		// options, customer account. Contact lines follow the payment, just before FTCLOSE.
		List<String> commandsList = new ArrayList<String>(){{
			add(getFtSignalOrNull(paymentType.getId()));
			add("FTUID".concat(financialOperation.getUUID()));
			appendSenderInfoCommands(this);
			if(financialOperation.getReference() != null) add("FTREFNR" + financialOperation.getReference());
			if(financialOperation.getReason() != null)
				FiscalProBackwardCompat.INSTANCE.appendFinancialOperationReasonCommands(this, financialOperation.getReason());
			if (printReceiptOptionInfo != null) appendPrintReceiptInfoCommands(this, printReceiptOptionInfo);
			if (customerAccountPacket != null) appendCustomerAccountCommands(this, customerAccountPacket);
			add("FTOPEN" + ftOPEN);
			add("FTHEAD".concat(createCashierLineWithNumber(financialOperation.getCashierPersonalNumber(), context)));
			add("FTOTA" + totalEntered);
			add("FPAYR".concat(paymentType.getName()));
			add("FPAYI" + FiscalProBackwardCompat.INSTANCE.getCompatPaymentIndex(paymentType.getId()));
			add("FPAYA" + totalEntered);
			if(receiptContact != null) addAll(Arrays.asList(getContactCommands(context, receiptContact, new String[]{})));
			add("FTCLOSE");
		}};

		return commandsList.toArray(new String[]{});
	}

	/**
	 * Passes null so that appendContactOverviewPrintCommands creates a new PrintCommands, converts
	 * the result to native commands, and returns contactData joined with them.
	 */
	private static String[] getContactCommands(Context context, ReceiptContact receiptContact, String[] contactData) {
		PrintCommands contactCommands = appendContactOverviewPrintCommands(context, null, receiptContact);
		String[] nativeContactCommands = PrintCommandsToNativeProvider.toNativeCommands(contactCommands);
		contactData = Utils.joinStringArray(contactData, nativeContactCommands);
		return contactData;
	}

	private static void appendCustomerAccountCommands(final List<String> commands, final CustomerAccountPacket customerAccountPacket) {
		FiscalProBackwardCompat.INSTANCE.appendCustomerAccountCommands(commands, customerAccountPacket);
	}

	//region Extended namespace commands

	public static String[] createExtBasicDisplayTextCommands(String leftRow, String centerRow, String rightRow) {
		// Writes five display rows, each selected by FDISPRn and followed by its FDISPT text. Rows
		// 1 and 4 get empty text; rows 2, 3 and 5 get leftRow, centerRow and rightRow.
		return new String[]{
				"FDISPR1",
				"FDISPT",
				"FDISPR2",
				"FDISPT" + leftRow,
				"FDISPR3",
				"FDISPT" + centerRow,
				"FDISPR4",
				"FDISPT",
				"FDISPR5",
				"FDISPT" + rightRow
		};
	}

	public static String[] getExtAdvancedDisplayStartCommand(final String firmName) {
		return new String[]{
				"FADVDISPSTART" + firmName
		};
	}

	public static String[] getExtAdvancedDisplayProductsHeaderLeftCommands(final String columnOne, final String columnTwo) {
		return new String[]{
				"FADVDISPDHPRL1" + columnOne,
				"FADVDISPDHPRL2" + columnTwo
		};
	}

	public static String[] getExtAdvancedDisplayProductsHeaderRightCommands(final String columnOne, final String columnTwo) {
		return new String[]{
				"FADVDISPDHPRR1" + columnOne,
				"FADVDISPDHPRR2" + columnTwo
		};
	}

	public static String[] getExtAdvancedDisplayProductCommands(@NonNull final Context context, @NonNull final Product product, @NonNull final String currencyFormat) {
		SPManager spManager = new SPManager(context);

		// Describes one product for the advanced display: its UUID as id, then name, amount, unit
		// price and total price (both prefixed with currencyFormat), discount, and FADVDISPPRODE
		// to end the record. The remove command takes the same UUID.
		return new String[]{
				"FADVDISPPRODID" + product.getUuid(),
				"FADVDISPPRODN" + product.getName(),
				"FADVDISPPRODA" + CashDeskExtensionsKt.formatAmount(product, context),
				"FADVDISPPRODV" + currencyFormat + CashDeskExtensionsKt.formatUnitPrice(product, context, spManager),
				"FADVDISPPRODTV" + currencyFormat + CashDeskExtensionsKt.formatTotalPrice(product, context, spManager),
				"FADVDISPPRODD" + CashDeskExtensionsKt.formatDiscount(product, context, spManager),
				"FADVDISPPRODE"
		};
	}

	public static String[] getExtAdvancedDisplayProductRemoveCommand(@NonNull final UUID productUuid) {
		return new String[]{
				"FADVDISPPRODRID" + productUuid
		};
	}

	public static String[] getExtAdvancedDisplayPaymentsHeadersCommands(final String lColumnOne, final String rColumnOne) {
		return new String[]{
				"FADVDISPDHPAL1" + lColumnOne,
				"FADVDISPDHPAR1" + rColumnOne
		};
	}

	public static String[] getExtAdvancedDisplayPaymentCommands(@NonNull final Context context, @NonNull final Payment payment, @NonNull final String currencyFormat) {
		SPManager spManager = new SPManager(context);

		// Payment record with the same layout as the product record: UUID id, name, amount, value
		// and total value with currencyFormat, ended by FADVDISPPAYE.
		return new String[]{
				"FADVDISPPAYID" + payment.getUuid(),
				"FADVDISPPAYN" + CashDeskExtensionsKt.formatName(payment, context),
				"FADVDISPPAYA" + CashDeskExtensionsKt.formatAmount(payment, context),
				"FADVDISPPAYV" + currencyFormat + CashDeskExtensionsKt.formatValue(payment, context, spManager),
				"FADVDISPPAYTV" + currencyFormat + CashDeskExtensionsKt.formatTotalValue(payment, context, spManager),
				"FADVDISPPAYE"
		};
	}

	public static String[] getExtAdvancedDisplayPaymentRemoveCommand(@NonNull final UUID paymentUuid) {
		return new String[]{
				"FADVDISPPAYRID" + paymentUuid
		};
	}

	@NonNull
	public static String[] createOpenDrawerCommand() {
		// The same FTSIGNAL2 command that getFtSignalOrNull places at the start of tickets for
		// payment types 1 and 3.
		return new String[]{"FTSIGNAL2"};
	}
	
	public static String[] createStatusCommand() {
		return new String[]{
				"FRSTAT"
		};
	}

	/**
	 * Builds a per-cashier turnover summary from receipts and invoices grouped by ClosureUtils.
	 * With a host pinpad it emits raw FTEXT lines padded to 41 characters by getSpace; otherwise
	 * it composes PrintCommands with a period header and converts them using the printer
	 * configuration. Both variants list cash, cheque, card and offline-card sums per cashier,
	 * followed by a grand total and per-type totals.
	 */
	public static String[] createCashiersClosureTicket(final Context context, final boolean isHostPinpad, final boolean isFixedFontPrinterConnected,
													   List<Receipt> receipts, List<Invoice> invoices, Date closureFromDate) {
		boolean isSkEnvironment = new SPManager(context).isSKEnvironment();
		// The result of the cash-refund check for payment type id 3 is passed on to the grouping.
		boolean isStornoCashEnabled = DBUtils.isCashRefundAllowedForPaymentTypeId(context, 3);
		// Keys are pairs printed as "second (first)". HashMap iteration order is unspecified, so
		// cashier blocks may appear in any order.
		HashMap <Pair<String, String>, CashierClosureData> cashierClosureDataHashMap = ClosureUtils.getCashierClosureData(receipts, invoices, isStornoCashEnabled);
		if (isHostPinpad) {
			List<String> commands = new ArrayList<String>() {{
				add("FTUID" + UuidProviderSingleton.uniqueUuidString());
				appendSenderInfoCommands(this);
				add("FTOPEN" + "30");
				add("FTEXT" + "------------------------------------------");
				add("FTEXT" + context.getString(R.string.closure_print_closure_turnovers));
				add("FTEXT" + "------------------------------------------");
			}};

			BigDecimal total = BigDecimal.ZERO;
			BigDecimal totalCash = BigDecimal.ZERO;
			BigDecimal totalCheques = BigDecimal.ZERO;
			BigDecimal totalCards = BigDecimal.ZERO;
			BigDecimal totalCardsOffline = BigDecimal.ZERO;
			final Iterator<Map.Entry<Pair<String, String>, CashierClosureData>> cashierClosureDataHashMapIterator = cashierClosureDataHashMap.entrySet().iterator();
			Map.Entry<Pair<String, String>, CashierClosureData> item;
			while (cashierClosureDataHashMapIterator.hasNext()) {
				item = cashierClosureDataHashMapIterator.next();
				Pair<String, String> key = item.getKey();
				CashierClosureData data = item.getValue();

				commands.add("FTEXT" + key.second + " (" + key.first + ")");

				// The label text is chosen by environment, and getSpace pads each label and value
				// pair to 41 characters.
				String cashStr = "     " + (isSkEnvironment ? "Hotovosť:" : "Hotovost:");
				BigDecimal cash = data.getCashPaymentValues();
				totalCash = totalCash.add(cash);
				String cashString = cash.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + (isSkEnvironment ? "EUR" : "CZK");
				commands.add("FTEXT" + cashStr + getSpace(cashStr, cashString) + cashString);

				String chequeStr = "     " + "Poukážky:";
				BigDecimal cheque = data.getChequePaymentValues();
				totalCheques = totalCheques.add(cheque);
				String chequeString = cheque.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + (isSkEnvironment ? "EUR" : "CZK");
				commands.add("FTEXT" + chequeStr + getSpace(chequeStr, chequeString) + chequeString);

				String cardsStr = "     " + (isSkEnvironment ? "Platobné karty:" : "Platební karty:");
				BigDecimal cards = data.getCardPaymentValues();
				totalCards = totalCards.add(cards);
				String cardsString = cards.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + (isSkEnvironment ? "EUR" : "CZK");
				commands.add("FTEXT" + cardsStr + getSpace(cardsStr, cardsString) + cardsString);

				String cardsOfflineStr = "     " + (isSkEnvironment ? "Platobné karty offline:" : "Platební karty offline:");
				BigDecimal cardsOffline = data.getCardOfflinePaymentValues();
				totalCardsOffline = totalCardsOffline.add(cardsOffline);
				String cardsOfflineString = cardsOffline.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + (isSkEnvironment ? "EUR" : "CZK");
				commands.add("FTEXT" + cardsOfflineStr + getSpace(cardsOfflineStr, cardsOfflineString) + cardsOfflineString);

				total = total.add(cash).add(cheque).add(cards);
			}
			commands.add("FTEXT" + "------------------------------------------");
			String totalStr = "SPOLU:";
			// The final totals in this variant carry no currency suffix, unlike the per-cashier
			// rows above.
			String totalString = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
			commands.add("FTEXT" + totalStr + getSpace(totalStr, totalString) + totalString);
			commands.add("FTEXT" + "------------------------------------------");
			String cashStr = "     " + (isSkEnvironment ? "Hotovosť:" : "Hotovost:");
			String cashString = totalCash.setScale(2, RoundingMode.HALF_UP).toPlainString();
			commands.add("FTEXT" + cashStr + getSpace(cashStr, cashString) + cashString);
			String chequeStr = "     " + "Poukážky:";
			String chequeString = totalCheques.setScale(2, RoundingMode.HALF_UP).toPlainString();
			commands.add("FTEXT" + chequeStr + getSpace(chequeStr, chequeString) + chequeString);
			String cardsStr = "     " + (isSkEnvironment ? "Platobné karty:" : "Platební karty:");
			String cardsString = totalCards.setScale(2, RoundingMode.HALF_UP).toPlainString();
			commands.add("FTEXT" + cardsStr + getSpace(cardsStr, cardsString) + cardsString);
			String cardsOfflineStr = "     " + (isSkEnvironment ? "Platobné karty offline:" : "Platební karty offline:");
			String cardsOfflineString = totalCardsOffline.setScale(2, RoundingMode.HALF_UP).toPlainString();
			commands.add("FTEXT" + cardsOfflineStr + getSpace(cardsOfflineStr, cardsOfflineString) + cardsOfflineString);
			commands.add("FTEXT" + "------------------------------------------");
			commands.add("FTCLOSE");
			return commands.toArray(new String[commands.size()]);
		}

		PrintCommands pc = PrintCommands.createPrintCommands();
		PrintCommandsExtensionsKt.oneColumnHeaderCenterLine(pc, context.getString(R.string.cashiers_closure));
		PrintCommandsExtensionsKt.oneColumnLine(pc, context.getString(R.string.from_sales_received));

		// A null closureFromDate prints the current date as the start; the end is always the
		// current date.
		PrintCommandsExtensionsKt.twoColumnLine(pc, context.getString(R.string.since), DateTimeUtilsKt.toDateText(closureFromDate != null ? closureFromDate : new Date()));
		PrintCommandsExtensionsKt.twoColumnLine(pc, context.getString(R.string.till), DateTimeUtilsKt.toDateText(new Date()));

		PrintCommandsExtensionsKt.divisionLine(pc);

		BigDecimal total = BigDecimal.ZERO;
		BigDecimal totalCash = BigDecimal.ZERO;
		BigDecimal totalCheques = BigDecimal.ZERO;
		BigDecimal totalCards = BigDecimal.ZERO;
		BigDecimal totalCardsOffline = BigDecimal.ZERO;
		// The currency label comes from resources here, whereas the pinpad variant uses fixed EUR
		// or CZK text.
		final String currency = context.getString(isSkEnvironment ? R.string.zrep_eur : R.string.zrep_czk);
		final String cashString = "    " + context.getString(R.string.common_cash) + ":";
		final String ticketsString = "    " + context.getString(R.string.cashdesk_payment_method_tickets) + ":";
		final String cardsString = "    " + context.getString(R.string.payment_cards) + ":";
		final String cardsOfflineString = "    " + context.getString(R.string.offline_card_payment) + ":";
		final Iterator<Map.Entry<Pair<String, String>, CashierClosureData>> iterator = cashierClosureDataHashMap.entrySet().iterator();
		Map.Entry<Pair<String, String>, CashierClosureData> item;
		while (iterator.hasNext()) {
			item = iterator.next();
			Pair<String, String> key = item.getKey();
			CashierClosureData data = item.getValue();

			String value = key.first;
			PrintCommandsExtensionsKt.oneColumnHeaderCenterLine(pc, key.second.concat(" ").concat("(").concat(value).concat(")"));

			BigDecimal currentCash = data.getCashPaymentValues();
			totalCash = totalCash.add(currentCash);
			PrintCommandsExtensionsKt.twoColumnLine(pc, cashString, currentCash.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);

			BigDecimal currentCheque = data.getChequePaymentValues();
			totalCheques = totalCheques.add(currentCheque);
			PrintCommandsExtensionsKt.twoColumnLine(pc, ticketsString, currentCheque.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);

			BigDecimal currentCard = data.getCardPaymentValues();
			totalCards = totalCards.add(currentCard);
			PrintCommandsExtensionsKt.twoColumnLine(pc, cardsString, currentCard.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);

			BigDecimal currentCardOffline = data.getCardOfflinePaymentValues();
			totalCardsOffline = totalCardsOffline.add(currentCardOffline);
			PrintCommandsExtensionsKt.twoColumnLine(pc, cardsOfflineString, currentCardOffline.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);

			total = total.add(currentCash).add(currentCheque).add(currentCard).add(currentCardOffline);
		}

		PrintCommandsExtensionsKt.divisionLine(pc);

		String totalString = total.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency;
		PrintCommandsExtensionsKt.twoColumnLine(pc, context.getString(R.string.print_receipt_document_total), totalString);

		PrintCommandsExtensionsKt.divisionLine(pc);

		PrintCommandsExtensionsKt.twoColumnLine(pc, cashString, totalCash.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);
		PrintCommandsExtensionsKt.twoColumnLine(pc, ticketsString, totalCheques.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);
		PrintCommandsExtensionsKt.twoColumnLine(pc, cardsString, totalCards.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);
		PrintCommandsExtensionsKt.twoColumnLine(pc, cardsOfflineString, totalCardsOffline.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + currency);

		PrintCommandsExtensionsKt.divisionLine(pc);

		List<String> commands = new ArrayList<>();
		commands.add("FTUID" + UuidProviderSingleton.uniqueUuidString());
		appendSenderInfoCommands(commands);
		commands.add("FTOPEN" + "30");
		// The composed PrintCommands are converted using the printer configuration and font mode,
		// placed between FTOPEN30 and FTCLOSE.
		commands.addAll(PrintCommandsToNativeProvider.toFormattedNativeCommandsList(pc, PrinterAndCommunicationUtils.getConfiguration(context), isFixedFontPrinterConnected));
		commands.add("FTCLOSE");
		return commands.toArray(new String[commands.size()]);
	}

	/**
	 * Delegates to FiscalProBackwardCompat. Each ticket builder here calls it right after FTUID.
	 */
	private static void appendSenderInfoCommands(final List<String> commands) {
		FiscalProBackwardCompat.INSTANCE.appendSenderInfoCommands(commands);
	}

	/**
	 * Returns the padding that makes leftText + padding + rightText exactly 41 characters. For
	 * example, "SPOLU:" (6) and "12.50" (5) get 30 spaces.
	 */
	private static String getSpace(String leftText, String rightText){
		int leftLength = leftText.length();
		int rightLength = rightText.length();
		final int totalChars = 42;
		// When the texts overflow, a 30-character left text and a 15-character right text give 45,
		// so the result is a newline plus 42 - 0 - 15 - 1 = 26 spaces, which ends the right text
		// at column 41 of the next line.
		int spaceCount = leftLength + rightLength < totalChars ? totalChars - leftLength - rightLength - 1 : 0;
		int i = 0;
		String spaces = "";
		if(leftLength + rightLength < totalChars) {
			while (i < spaceCount) {
				spaces += " ";
				i++;
			}
		} else {
			// Too long for one line: the right text goes to the next line
			spaces += "\n" + getSpace("", rightText);
		}

		return spaces;
	}

	/**
	 * Builds a non-fiscal receipt. FTUID uses the receipt's UUID when present and non-empty,
	 * otherwise a fresh one. The storno heading and the additional-info note go into pc before the
	 * body from getNonFiscalReceiptPrintCommands; the whole is then converted using the printer
	 * configuration and closed with FTCLOSE.
	 */
	public static String[] createNotTaxPaymentTicket(Receipt receipt, String paymentStr, boolean storno, final Context context,
													 final boolean isFixedFontPrinterConnected) {
		final PrintCommands pc = PrintCommands.createPrintCommands();
		// Building commands:
		List<String> commands = new ArrayList<String>(){{
			// The initializer fills pc as well as the list, so the heading and the note come
			// before the body appended below.
			final String uuid = UuidProviderSingleton.uniqueUuidString();
			add("FTUID" + (receipt != null && receipt.getUUID() != null && !receipt.getUUID().isEmpty() ? receipt.getUUID() : uuid));
			appendSenderInfoCommands(this);
			add("FTOPEN" + "30");

			if (storno){
				PrintCommandsExtensionsKt.oneColumnLine(pc, context.getString(R.string.cancellation).toUpperCase(), PrintCommandsExtensionsKt.getTextFormatHeaderBoldLeft());
			}

			if (receipt != null) {
				final ReceiptAdditionalInfo additionalInfo = receipt.getAdditionalInfo();
				// Only the note of the additional info is printed here; the other rows are not.
				if (additionalInfo.isNotEmpty() && additionalInfo.getNote() != null) {
					PrintCommandsExtensionsKt.oneColumnLine(pc, additionalInfo.getNote().getPrintRepresentation());
				}
			}
		}};
		// The label is the receipt's no-tax label, or empty for a null receipt. In that case the
		// body is empty and only the header lines remain.
		pc.appendPrintCommands(getNonFiscalReceiptPrintCommands(context, receipt, receipt != null ? receipt.getNoTaxReceiptLabelString(context) : "", paymentStr));
		final String[] nativePrintCommands = PrintCommandsToNativeProvider.toFormattedNativeCommands(pc, PrinterAndCommunicationUtils.getConfiguration(context), isFixedFontPrinterConnected);
		commands.addAll(Arrays.asList(nativePrintCommands));
		final String[] commandsArray = commands.toArray(new String[0]);
		List<String> secondPartCommands = new ArrayList<>();
		secondPartCommands.add("FTCLOSE");
		final String[] secondPartArray = secondPartCommands.toArray(new String[0]);
		return Utils.joinStringArray(commandsArray, secondPartArray);
	}

	/**
	 * Builds a slip of the given NonTaxTicketType for a receipt. Copy adds the receipt date, VAT
	 * symbols, and the contact and payment sections. Preliminary adds the currency to item totals,
	 * an extra line feed and a signature line. Receipt types 2 and 3 print a cancellation heading
	 * and make positive prices, totals and payments negative.
	 */
	public static String[] createNonTaxSpecificReceiptTicket(final Context context, final Receipt receipt, final NonTaxTicketType nonTaxTicketType,
															 final boolean isFixedFontPrinterConnected) {
		String dateString;
		final boolean isCancelation = receipt.getType() == 2 || receipt.getType() == 3;

		List<String> headerCommands = new ArrayList<String>(){{
			add("FTUID" + UuidProviderSingleton.uniqueUuidString());
			appendSenderInfoCommands(this);
			add("FTOPEN" + "30");
		}};

		final PrintCommands slipCommands = PrintCommands.createPrintCommands();
		Date date = receipt.getDate();
		// The date is formatted with the inherited ticketDateformat and then adjusted; a null
		// result prints no date line.
		if (nonTaxTicketType == NonTaxTicketType.Copy && date != null) {
			dateString = ticketDateformat.format(date);
			dateString = DateTimeUtils.adjustDateFormat(dateString);
			if (dateString != null) {
				PrintCommandsExtensionsKt.oneColumnLine(slipCommands, dateString);
			}
		}

		String cashierNumberHeader = context.getString(R.string.cashier);
		final String cashierNoBody = receipt.getCashierPersonalNumber();
		PrintCommandsExtensionsKt.twoColumnLine(slipCommands, cashierNumberHeader, cashierNoBody);
		if (isCancelation) {
			PrintCommandsExtensionsKt.oneColumnHeaderCenterLine(slipCommands, context.getString(R.string.cancellation_slash_return));
		}
		PrintCommandsExtensionsKt.oneColumnHeaderCenterLine(slipCommands, context.getString(nonTaxTicketType.getStringResourceId()));
		PrintCommandsExtensionsKt.divisionLine(slipCommands);

		SPManager spManager = new SPManager(context);
		final String currency = context.getString(spManager.isSKEnvironment() ? R.string.zrep_eur : R.string.zrep_czk);

		final IReceiptProcessor receiptProcessor = new BusinessProcessorFactory(spManager).getReceiptProcessor(receipt);

		// Hidden products are skipped, matching the hidden-PLU filter used in getItems.
		for (ReceiptProduct product : receipt.getProducts()) {
			if (product.isHiddenProduct()) {
				continue;
			}
			String productName = product.getName();
			PrintCommandsExtensionsKt.oneColumnLine(slipCommands, productName, BOLD_LEFT_TEXT_FORMAT);
			// VAT is looked up by index and receipt date only for copies that have a date;
			// otherwise no VAT symbol is shown.
			final Vat vatByIndex = nonTaxTicketType == NonTaxTicketType.Copy && date != null
					? VatRepositoryProvider.getInstance(context).getVatByIndexAndDate(product.getVatIndex(), date)
					: null;
			BigDecimal itemPrice = product.getPrice().setScale(2, RoundingMode.HALF_UP);
			if (isCancelation) {
				final boolean isPriceNotZero = itemPrice.compareTo(BigDecimal.ZERO) > 0;
				if (isPriceNotZero) {
					itemPrice = itemPrice.negate();
				}
			}
			final String itemNettoTotalValue = product.getItemNettoTotalValue();
			// The stored item netto total is preferred; without it, the receipt processor computes
			// the value from the item's simple id.
			BigDecimal itemTotal = itemNettoTotalValue != null
					? new BigDecimal(itemNettoTotalValue)
					: receiptProcessor.getItemNettoTotalValueOfItem(product.getSimpleId());
			if (isCancelation) {
				final boolean isPriceNotZero = itemTotal.compareTo(BigDecimal.ZERO) > 0;
				if (isPriceNotZero) {
					itemTotal = itemTotal.negate();
				}
			}
			// The left column joins amount, unit name, " x " and the unit price with no space
			// between amount and unit. The right column adds the VAT symbol for copies or the
			// currency for preliminary slips.
			final String leftText = product.getAmount().toString().concat(product.getUnit().getName()).concat(" x ").concat(itemPrice.toPlainString());
			final String rightText = itemTotal.toPlainString() + " "
					+ (nonTaxTicketType == NonTaxTicketType.Copy && vatByIndex != null ? vatByIndex.getPresentationSymbol() : "")
					+ (nonTaxTicketType == NonTaxTicketType.Preliminary ? currency : "");
			PrintCommandsExtensionsKt.twoColumnLine(slipCommands, leftText, rightText);

			if(product.getReference() != null && !product.getReference().isEmpty()) {
				PrintCommandsExtensionsKt.oneColumnLine(slipCommands, product.getReference());
			}

			// Netto items print no discount. A positive percentage takes precedence over an amount
			// discount, which is shown with 2 decimals and the currency.
			if (!product.isNetto()) {
				String discountString = "";
				if (product.getDiscount().compareTo(BigDecimal.ZERO) > 0) {
					discountString = context.getString(R.string.discount) + ":" + product.getDiscount().toPlainString() + "%";
				} else if (product.getAmountDiscount() != null && product.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0) {
					discountString = context.getString(R.string.discount) + ":" + product.getAmountDiscount().setScale(2, RoundingMode.HALF_UP).toPlainString() + currency;
				}

				if (!StringTools.isNullOrWhiteSpace(discountString)) {
					PrintCommandsExtensionsKt.oneColumnLine(slipCommands, "    " + discountString);
				}
			}

			ProductNoteList noteList = product.getProductNotes();
			if (noteList != null) {
				for (ProductNote productNote : noteList.getProductNotes()) {
					PrintCommandsExtensionsKt.oneColumnLine(slipCommands, " ".concat(" ").concat(context.getString(R.string.note)).concat(":").concat(" ").concat(productNote.getNote()));
				}
			}

			final List<String> textStringList = new ArrayList<>();
			if (!StringTools.isNullOrWhiteSpace(product.getTxt1())) {
				textStringList.add(product.getTxt1());
			}
			if (!StringTools.isNullOrWhiteSpace(product.getTxt2())) {
				textStringList.add(product.getTxt2());
			}
			if (!StringTools.isNullOrWhiteSpace(product.getTxt3())) {
				textStringList.add(product.getTxt3());
			}
			if (!textStringList.isEmpty()) {
				for (String textString : textStringList) {
					PrintCommandsExtensionsKt.oneColumnLine(slipCommands, textString);
				}
			}
		}

		PrintCommands finalSumCommands = PrintCommands.createPrintCommands();

		// The receipt total, rounded to 2 places, is negated for cancellations when it is
		// positive, the same way as item prices and payments.
		BigDecimal total = receipt.getTotalSum().setScale(2, RoundingMode.HALF_UP);
		if (isCancelation) {
			final boolean isPriceNotZero = total.compareTo(BigDecimal.ZERO) > 0;
			if (isPriceNotZero) {
				total = total.negate();
			}
		}

		PrintCommandsExtensionsKt.divisionLine(finalSumCommands);

		String totalLeft = context.getString(R.string.print_receipt_document_total) + ":";
		String totalRight = total.toPlainString() + " " + currency;
		PrintCommandsExtensionsKt.twoColumnHeaderLine(finalSumCommands, totalLeft, totalRight);

		if (nonTaxTicketType == NonTaxTicketType.Preliminary) {
			PrintCommandsExtensionsKt.lineFeed(finalSumCommands);
			PrintCommandsExtensionsKt.oneColumnLine(finalSumCommands, context.getString(R.string.signature) + ":");
		}

		PrintCommands paymentSlipCommands = PrintCommands.createPrintCommands();
		PrintCommands contactOverview = PrintCommands.createPrintCommands();
		if (nonTaxTicketType == NonTaxTicketType.Copy) {
			if(receipt.getReceiptContact() != null) {
				appendContactOverviewPrintCommands(context, contactOverview, receipt.getReceiptContact());
			}

			final BigDecimal tipAmount = receipt.getTipAmount();

			// The tip is negated for cancellations. It is printed under every card payment (type
			// 2) that has serialized details, so it is not limited to one line per receipt.
			BigDecimal finalTipAmount = tipAmount != null ? isCancelation ? tipAmount.negate() : tipAmount : null;
			PrintCommandsExtensionsKt.divisionLine(paymentSlipCommands);
			for (Payment payment : receipt.getPayments()) {
				PaymentType paymentType = DBUtils.getPaymentTypeById(context,payment.getType());
				BigDecimal paymentValue = payment.getValue();
				if (isCancelation) {
					final boolean isPriceNotZero = paymentValue.compareTo(BigDecimal.ZERO) > 0;
					if (isPriceNotZero) {
						paymentValue = paymentValue.negate();
					}
				}

				// An unknown payment type falls back to the "others" label with a colon.
				final String paymentTypeString = paymentType != null ? paymentType.getName() : context.getString(R.string.others) + ":";
				PrintCommandsExtensionsKt.twoColumnHeaderLine(paymentSlipCommands, paymentTypeString, paymentValue.toPlainString() + " " + currency);

				if (payment.getType() == 2 && payment.getSerializedPaymentDetails() != null) {
					GenericCardOperationResponse cardResponse = null;
					// Card details that cannot be parsed are logged and skipped, leaving only the
					// payment line.
					try {
						cardResponse = GenericCardOperationResponse.fromJson(payment.getSerializedPaymentDetails());
					} catch (Exception e) {
						log.send(new Event.Error.Verbose(e));
					}

					if (cardResponse != null) {
						appendNonNullValuesToPrintCommands(paymentSlipCommands, context.getString(sk.aldatra.kit.provider.payments.R.string.pan), cardResponse.getPan());
						appendNonNullValuesToPrintCommands(paymentSlipCommands, context.getString(sk.aldatra.kit.provider.payments.R.string.aid), cardResponse.getAid());
						appendNonNullValuesToPrintCommands(paymentSlipCommands, context.getString(R.string.card_type), cardResponse.getCardType());
						appendNonNullValuesToPrintCommands(paymentSlipCommands, context.getString(sk.aldatra.kit.provider.payments.R.string.auth_code), cardResponse.getAuthCode());
						appendNonNullValuesToPrintCommands(paymentSlipCommands, context.getString(sk.aldatra.kit.provider.payments.R.string.tid), cardResponse.getTerminalIdIssuer());
						appendNonNullValuesToPrintCommands(paymentSlipCommands, context.getString(R.string.variable_symbol_short), cardResponse.getVs());
					}
					if (finalTipAmount != null && finalTipAmount.compareTo(BigDecimal.ZERO) != 0) {
						final boolean isDonationTextVisible = RemoteSettingsRepositoryProvider.getInstance(context).getDonationTextEnabled();
						final String tipText = (isDonationTextVisible ? context.getString(R.string.donation_amount) : context.getString(R.string.tip_amount)) + ":";
						PrintCommandsExtensionsKt.twoColumnLine(paymentSlipCommands, tipText, finalTipAmount.setScale(2, RoundingMode.HALF_UP).toString() + " " + currency);
					}
				}

			}
		}

		// Sections are joined in this order: slip, an extra line feed for Preliminary, additional
		// info, total (with signature), contact overview, and payment details. Empty contact and
		// payment sections are left out.
		final PrintCommands printCommands = PrintCommands.createPrintCommands();

		printCommands.appendPrintCommands(slipCommands);
		if (nonTaxTicketType == NonTaxTicketType.Preliminary) {
			PrintCommandsExtensionsKt.lineFeed(printCommands);
		}
		appendAdditionalInfoPrintCommands(printCommands, receipt);
		printCommands.appendPrintCommands(finalSumCommands);
		if (!contactOverview.getPrintObjects().isEmpty()) {
			printCommands.appendPrintCommands(contactOverview);
		}
		if (!paymentSlipCommands.getPrintObjects().isEmpty()) {
			printCommands.appendPrintCommands(paymentSlipCommands);
		}

		List<String> commandsList = new ArrayList<>();
		commandsList.addAll(headerCommands);
		final List<String> nativePrintCommands = PrintCommandsToNativeProvider.toFormattedNativeCommandsList(printCommands, PrinterAndCommunicationUtils.getConfiguration(context),
				isFixedFontPrinterConnected);
		commandsList.addAll(nativePrintCommands);
		commandsList.add("FTCLOSE");

		return commandsList.toArray(new String[]{});
	}

	private static void appendNonNullValuesToPrintCommands(final PrintCommands printCommands, final String key, final String value) {
		// A two-column line is added only when both label and value are non-null.
		if (key != null && value != null) {
			PrintCommandsExtensionsKt.twoColumnLine(printCommands, key, value);
		}
	}

	/**
	 * Composes the body of a non-fiscal receipt: a title with a STORNO suffix when the receipt
	 * name is STORNO, the payment name, the fiscal number, one block per product, the document
	 * discount, the total from the receipt processor, the payment type, the contact, other data,
	 * and a signature area with the cashier number. A null receipt is logged and yields empty
	 * commands.
	 */
	public static PrintCommands getNonFiscalReceiptPrintCommands(final Context context, Receipt receipt, String ticketType, String paymentName) {
		PrintCommands printCommands = PrintCommands.createPrintCommands();
		TextFormat textFormatItemNameCentered = PrintObjectTools.buildTextFormat(18, false, PrintAlignment.CENTER, 0);
		SPManager spManager = new SPManager(context);

		if (receipt == null) {
			log.send(new Event.Info.Critical("Receipt is null and it should not be!!!"));
			return printCommands;
		}

		String ticketTypePrint = ticketType + (receipt.getName() != null && receipt.getName().compareTo("STORNO") == 0 ? " - STORNO" : "");
		if (!ticketTypePrint.isEmpty()) {
			PrintCommandsExtensionsKt.oneColumnHeaderCenterLine(printCommands, ticketTypePrint);
		}
		PrintCommandsExtensionsKt.oneColumnHeaderCenterLine(printCommands, paymentName);

		final String fiscalNumberText = context.getString(R.string.number_label) + ": " + receipt.getFiscalNumber();
		PrintCommandsExtensionsKt.oneColumnLine(printCommands, fiscalNumberText, textFormatItemNameCentered);

		final BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(spManager);
		for (ReceiptProduct p : receipt.getProducts()) {
			final IItemProcessor itemProcessor = businessProcessorFactory.getItemProcessor(p, receipt);
			String itemName = p.getName();
			PrintCommandsExtensionsKt.oneColumnLine(printCommands, itemName);
			// signum takes the item processor's sub-result decimals and turns negative when the
			// item's overall meaning is negative. The amount is then scaled to 3 places and
			// stripped, so 1.500 prints as 1.5 and -2.000 as -2.
			BigDecimal signum = BigDecimal.ONE.setScale(itemProcessor.getSubResultsDecimals(), BigDecimal.ROUND_HALF_UP);
			if (itemProcessor.isOverallMeaningNegative()) signum = signum.negate();
			BigDecimal amount = p.getAmount().multiply(signum);
			final String vatRate = VatUtilsKt.mapVatIndexToRateName(p.getVatIndex());
			final String amountString = amount.setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + p.getUnit().getName();
			final String firstColumnText = "    " + amountString + " x " + p.getPrice().setScale(2, RoundingMode.HALF_UP).toPlainString();
			// The stored netto total is used when present; otherwise the receipt processor
			// computes it. The VAT rate name mapped from the VAT index follows it.
			final String secondColumnText = (p.getItemNettoTotalValue() != null
					? p.getItemNettoTotalValue()
					: businessProcessorFactory.getReceiptProcessor(receipt).getItemNettoTotalValueOfItem(p.getSimpleId()).toPlainString()) + " " + vatRate;
			PrintCommandsExtensionsKt.twoColumnLine(printCommands, firstColumnText, secondColumnText, PrintCommandsExtensionsKt.getTextFormatDefaultLeft() , PrintCommandsExtensionsKt.getTextFormatDefaultLeft());

			if (!p.isNetto()) {
				String discountInfoString = "";
				if (p.getDiscount().compareTo(BigDecimal.ZERO) > 0) {
					discountInfoString = (spManager.isSKEnvironment() ? "Zľava:" : "Sleva:") + p.getDiscount().toPlainString() + "%";
				} else if (p.getAmountDiscount() != null && p.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0) {
					discountInfoString = (spManager.isSKEnvironment() ? "Zľava:" : "Sleva:") + p.getAmountDiscount().setScale(2, RoundingMode.HALF_UP).toPlainString() + (spManager.isSKEnvironment() ? "EUR" : "CZK");
				}
				if (!StringTools.isNullOrWhiteSpace(discountInfoString)) {
					PrintCommandsExtensionsKt.oneColumnLine(printCommands, "    " + discountInfoString);
				}

				// The document discount is repeated on each non-netto item: a percentage as it is,
				// an amount discount as this item's share from getPartialDocumentDiscountValue.
				String documentDiscountInfoString = "";
				if (receipt.getDiscount().compareTo(BigDecimal.ZERO) > 0) {
					documentDiscountInfoString = (spManager.isSKEnvironment() ? "Dokl. zľava:" : "Dokl. sleva:") + receipt.getDiscount().toPlainString() + "%";
				} else if (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0) {
					documentDiscountInfoString = (spManager.isSKEnvironment() ? "Dokl. zľava:" : "Dokl. sleva:") + itemProcessor.getPartialDocumentDiscountValue().toPlainString() + (spManager.isSKEnvironment() ? "EUR" : "CZK");
				}
				if (!StringTools.isNullOrWhiteSpace(documentDiscountInfoString)) {
					PrintCommandsExtensionsKt.oneColumnLine(printCommands, "    " + documentDiscountInfoString);
				}
			}

			// txt1 to txt3 and the product notes are collected into one newline-separated string
			// and printed as a single trimmed block.
			String txtString = "";
			if (!StringTools.isNullOrWhiteSpace(p.getTxt1())) {
				txtString += p.getTxt1() + "\n";
			}
			if (!StringTools.isNullOrWhiteSpace(p.getTxt2())) {
				txtString += p.getTxt2() + "\n";
			}
			if (!StringTools.isNullOrWhiteSpace(p.getTxt3())) {
				txtString += p.getTxt3() + "\n";
			}
			if (p.getProductNotes() != null) {
				for (ProductNote productNote : p.getProductNotes().getProductNotes()) {
					txtString = txtString.concat(productNote.getNote()).concat("\n");
				}
			}
			if (!StringTools.isNullOrWhiteSpace(txtString)) {
				PrintCommandsExtensionsKt.oneColumnLine(printCommands, txtString.trim());
			}
		}

		String overallDiscountLeft = context.getString(R.string.common_discount_document);
		// compareTo == 1 means strictly positive. A percentage takes precedence over an amount;
		// the percentage label gets a trailing space and the amount label a colon.
		if (receipt.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
			PrintCommandsExtensionsKt.divisionLine(printCommands);
			String overallDiscountRight = receipt.getDiscount().toPlainString() + "%";
			PrintCommandsExtensionsKt.twoColumnLine(printCommands, overallDiscountLeft + " ", overallDiscountRight, PrintCommandsExtensionsKt.getTextFormatDefaultLeft() , PrintCommandsExtensionsKt.getTextFormatDefaultLeft());
		} else if (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
			PrintCommandsExtensionsKt.divisionLine(printCommands);
			String overallDiscountRight = receipt.getAmountDiscount().toPlainString() + (spManager.isSKEnvironment() ? "EUR" : "CZK");
			PrintCommandsExtensionsKt.twoColumnLine(printCommands, overallDiscountLeft + ":", overallDiscountRight, PrintCommandsExtensionsKt.getTextFormatDefaultLeft() , PrintCommandsExtensionsKt.getTextFormatDefaultLeft());
		}

		PrintCommandsExtensionsKt.divisionLine(printCommands);
		String strToTaxBaseRight = context.getString(R.string.print_receipt_document_total) + ":";
		final IReceiptProcessor receiptProcessor = businessProcessorFactory.getReceiptProcessor(receipt);
		BigDecimal total = receiptProcessor.getTotal();
		String toTaxBaseLeft = total.setScale(2, RoundingMode.HALF_UP).toPlainString() + " " + (spManager.isSKEnvironment() ? "EUR" : "CZK");
		PrintCommandsExtensionsKt.twoColumnLine(printCommands, strToTaxBaseRight, toTaxBaseLeft, PrintCommandsExtensionsKt.getTextFormatDefaultLeft() , PrintCommandsExtensionsKt.getTextFormatDefaultLeft());

		PrintCommandsExtensionsKt.divisionLine(printCommands);
		String paymentString = context.getString(R.string.payment_type) + ":" + " ";
		PrintCommandsExtensionsKt.twoColumnLine(printCommands, paymentString, paymentName, BOLD_LEFT_TEXT_FORMAT, BOLD_LEFT_TEXT_FORMAT);

		if(receipt.getReceiptContact() != null) {
			// With a non-null printCommands, the contact overview returns the same instance, so
			// reassigning keeps the same builder.
			printCommands = appendContactOverviewPrintCommands(context, printCommands, receipt.getReceiptContact());
		}

		if(!StringTools.isNullOrWhiteSpace(receipt.getOtherData())) {
			PrintCommandsExtensionsKt.oneColumnLine(printCommands, receipt.getOtherData());
		}

		PrintCommandsExtensionsKt.divisionLine(printCommands);
		PrintCommandsExtensionsKt.lineFeed(printCommands, 3);
		PrintCommandsExtensionsKt.oneColumnLine(printCommands, context.getString(R.string.signature));

		// A blank cashier number is logged as critical and the cashier line is left out.
		if (!StringTools.isNullOrWhiteSpace(receipt.getCashierPersonalNumber())) {
			String cashierString = context.getString(R.string.cashier) + ":";
			PrintCommandsExtensionsKt.twoColumnLine(printCommands, cashierString, receipt.getCashierPersonalNumber(), PrintCommandsExtensionsKt.getTextFormatDefaultLeft() , PrintCommandsExtensionsKt.getTextFormatDefaultLeft());
		} else {
			log.send(new Event.Info.Critical("Cashier personal number is null or empty."));
		}

		return printCommands;
	}

	/**
	 * Appends a customer block whose detail depends on the remote customer-print option. DISABLED
	 * adds nothing and returns the given instance, or a new empty one for null. Otherwise it
	 * prints a blank line, the customer line with company id or internal number, and a loyalty
	 * card line when present. COMPLETE_INFORMATION with a non-external customer system also adds
	 * name or company data and the address from the serialized contact.
	 */
	public static PrintCommands appendContactOverviewPrintCommands(final Context context, PrintCommands printCommands, final ReceiptContact receiptContact) {
		final RemoteSettingsRepository remoteSettingsRepository = RemoteSettingsRepositoryProvider.getInstance(context);
		final RemoteSettingKey.CustomerPrint.Option option = remoteSettingsRepository.getCustomerPrint();

		if (option == RemoteSettingKey.CustomerPrint.Option.DISABLED) {
			return printCommands == null ? PrintCommands.createPrintCommands() : printCommands;
		}

		if (printCommands == null) printCommands = PrintCommands.createPrintCommands();

		PrintCommandsExtensionsKt.oneColumnLine(printCommands, "");

		String leftText = "Zákazník ";
		String rightText = "";
		// The company id takes precedence. Without it, the internal number is shown only when it
		// is 0 or more, so -1 leaves the right column empty.
		if (!StringTools.isNullOrWhiteSpace(receiptContact.getCompanyId())) {
			rightText = "IČO: " + receiptContact.getCompanyId();
		} else {
			if (receiptContact.getInternalNumber() > -1) {
				rightText = "č: " + receiptContact.getInternalNumber();
			}
		}
		PrintCommandsExtensionsKt.twoColumnLine(printCommands, leftText, rightText);

		if (!StringTools.isNullOrWhiteSpace(receiptContact.getCardNumber())) {
			leftText = context.getString(R.string.print_contact_loyalty_card) + " ";
			rightText = receiptContact.getCardNumber();
			PrintCommandsExtensionsKt.twoColumnLine(printCommands, leftText, rightText);
		}

		if (option == RemoteSettingKey.CustomerPrint.Option.COMPLETE_INFORMATION && !remoteSettingsRepository.getCustomerSystemExternal()) {
			// The serialized contact JSON is parsed with Gson; a null result skips the complete
			// section.
			final UniqueContactAddressCard uniqueContactAddressCard = JsonTools.INSTANCE().getGson().fromJson(receiptContact.getSerializedContact(), UniqueContactAddressCard.class);
			if (uniqueContactAddressCard != null) {
				// Whether the contact is a company is decided by the receipt contact's company id,
				// not by the parsed card. The branch name takes precedence over the company name.
				final boolean isCompany = !StringTools.isNullOrWhiteSpace(receiptContact.getCompanyId());
				if (isCompany) {
					leftText = context.getString(R.string.print_contact_c_name) + " ";
					if(!StringTools.isNullOrWhiteSpace(uniqueContactAddressCard.getBranchName())) {
						rightText = uniqueContactAddressCard.getBranchName();
					} else if (!StringTools.isNullOrWhiteSpace(uniqueContactAddressCard.getCompanyName())) {
						rightText = uniqueContactAddressCard.getCompanyName();
					}
					PrintCommandsExtensionsKt.twoColumnLine(printCommands, leftText, rightText);
					if (!StringTools.isNullOrWhiteSpace(uniqueContactAddressCard.getVatId())) {
						leftText = "DIČ ";
						rightText = uniqueContactAddressCard.getVatId();
						PrintCommandsExtensionsKt.twoColumnLine(printCommands, leftText, rightText);
					}
					if (!StringTools.isNullOrWhiteSpace(uniqueContactAddressCard.getVatNumber())) {
						leftText = "IČDPH ";
						rightText = uniqueContactAddressCard.getVatNumber();
						PrintCommandsExtensionsKt.twoColumnLine(printCommands, leftText, rightText);
					}
					// The branch number is printed only when present, through its toString form.
					if(uniqueContactAddressCard.getBranchNumber() != null) {
						leftText = "Pobočka č. ";
						rightText = uniqueContactAddressCard.getBranchNumber().toString();
						PrintCommandsExtensionsKt.twoColumnLine(printCommands, leftText, rightText);
					}

					addAddressToCommands(context, printCommands, uniqueContactAddressCard);
				} else {
					leftText = context.getString(R.string.print_contact_name) + " ";
					rightText = StringTools.getTextOrEmpty(uniqueContactAddressCard.getFirstName())
							+ " " + StringTools.getTextOrEmpty(uniqueContactAddressCard.getLastName());
					PrintCommandsExtensionsKt.twoColumnLine(printCommands, leftText, rightText);

					addAddressToCommands(context, printCommands, uniqueContactAddressCard);
				}
			}
		}

		return printCommands;
	}

	private static void addAddressToCommands(Context context, PrintCommands printCommands, UniqueContactAddressCard uniqueContactAddressCard) {
		// Adds an address line with the localized prefix, or nothing when buildAddress finds no
		// street, zip or city.
		String address = buildAddress(uniqueContactAddressCard);
		if (address == null) {
			return;
		}

		String prefixAddress = context.getString(R.string.receipt_info_prefix_address);
		PrintCommandsExtensionsKt.twoColumnLine(printCommands, prefixAddress, address);
	}

	/**
	 * Joins street, zip and city as "<street>, <zip> <city> (<code>)", dropping each separator
	 * whose part is empty. The branch country code takes precedence, then the contact's country
	 * code; with neither, no parentheses are added. Returns null only when street, zip and city
	 * are all blank.
	 */
	private static String buildAddress(@NonNull final UniqueContactAddressCard uniqueContactAddressCard) {
		String street = uniqueContactAddressCard.getStreet();
		String zip = uniqueContactAddressCard.getZip();
		String city = uniqueContactAddressCard.getCity();
		if (StringTools.isNullOrWhiteSpace(street) && StringTools.isNullOrWhiteSpace(zip) && StringTools.isNullOrWhiteSpace(city)) {
			return null;
		}
		String countryCode = uniqueContactAddressCard.getCountryCode();

		String branchCountryCode = uniqueContactAddressCard.getBranchCountryCode();
		if (StringTools.isNullOrWhiteSpace(branchCountryCode)) {
			branchCountryCode = StringTools.isNullOrWhiteSpace(countryCode) ? "" : countryCode;
		}

		return StringTools.getTextOrEmpty(street) + (StringTools.getTextOrEmpty(street).isEmpty() ? "" : "," + " ")
				+ StringTools.getTextOrEmpty(zip)
				+ (StringTools.getTextOrEmpty(zip).isEmpty() ? "" : " ")
				+ StringTools.getTextOrEmpty(city)
				+ (StringTools.isNullOrWhiteSpace(branchCountryCode) ? "" : " (" + branchCountryCode + ")");
	}

	public static String[] createGpsLocationCommands(String latitude, String longitude) {
		// Fields follow the mode prefix, separated by single backslashes: FSGPS1\<lat>\<lon>.
		return new String[]{
				"FSGPS1".concat("\\").concat(latitude).concat("\\").concat(longitude)
		};
	}

	public static String[] createAddressLocationCommands(String streetName, String houseNumber, String zip, String city, String buildingNumber) {
		// Same backslash layout. A blank building number is sent as one space, so the last field
		// is never empty. The other arguments must be non-null, because concat throws on null.
		return new String[]{
				"FSGPS2".concat("\\").concat(streetName).concat("\\").concat(houseNumber).concat("\\").concat(zip).concat("\\").concat(city).concat("\\").concat(StringTools.isNullOrWhiteSpace(buildingNumber) ? " " : buildingNumber)
		};
	}

	public static String[] createCarPlateLocationCommands(String plateNumber) {
		return new String[]{
				"FSGPS3".concat("\\").concat(plateNumber)
		};
	}

	public static String[] createPrintCurrentLocationCommands() {
		return new String[]{
				"FSGPS4"
		};
	}

	public static String[] createCustomerAccountStatusCommands(final int customerNumber) {
		return FiscalProBackwardCompat.INSTANCE.createCustomerAccountStatusCommands(customerNumber);
	}

	public static String[] createCustomerAccountVerificationCodeCommands(final int customerNumber) {
		return FiscalProBackwardCompat.INSTANCE.createCustomerAccountVerificationCodeCommands(customerNumber);
	}

	@NonNull
	private static String alignTextToLeftAndRight(@NonNull final String leftText, @NonNull final String rightText) {
		// Pads between the two texts so that the line is exactly 80 characters: lengths 20 and 10
		// get 50 spaces. Longer pairs are joined by a single space.
		if (leftText.length() + rightText.length() <= MAX_CHARACTER_COUNT_FOR_LINE) {
			final int spaceCount = MAX_CHARACTER_COUNT_FOR_LINE - (leftText.length() + rightText.length());
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < spaceCount; i++) {
				sb.append(" ");
			}

			return leftText + sb + rightText;
		}

		return leftText + " " + rightText;
	}

	private static String createFStyleTextCmd(int fontSize, boolean isBold, String text, PrintAlignment alignment) {
		// Builds "FSTYLETEXT%size%bold%alignment%text", with bold as 1 or 0 and alignment as the
		// enum ordinal, so the number depends on the constant order in PrintAlignment. The text is
		// appended as it is.
		return "FSTYLETEXT%"
				+ String.valueOf(fontSize)
				+ "%"
				+ (isBold ? "1" : "0")
				+ "%"
				+ String.valueOf(alignment.ordinal())
				+ "%"
				+ text;
	}

	private static String getFtSignalOrNull(final int paymentType) {
		// Returns FTSIGNAL2 for payment types 1 and 3, and null otherwise. Callers add the result
		// as the first list element, so that element can be null.
		if (paymentType == 1 || paymentType == 3) {
			return "FTSIGNAL2";
		}
		return null;
	}
}
