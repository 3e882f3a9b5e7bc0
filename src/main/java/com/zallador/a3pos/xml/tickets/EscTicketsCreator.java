package com.zallador.a3pos.xml.tickets;

import android.content.Context;

import com.zallador.a3pos.common.EmptyTicketException;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.enums.CustomerPrintInfo;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.ProductNoteList;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;

import java.util.List;
import java.util.UUID;

import sk.aldatra.contacts.room.view.UniqueContactAddressCard;
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey;

/**
 * Order (bon) tickets for ESC/POS printers. The content is the same as the fiscal module's
 * non-fiscal tickets (NativeTicketsCreator); their FTEXT lines are written as printer text, the
 * size codes (%N normal, %H/%W enlarged) as ESC ! print modes.
 */
public class EscTicketsCreator {

    private static final String ESC_INIT = "\u001B@";
    private static final String ESC_MODE_NORMAL = "\u001B!\u0000";
    private static final String ESC_MODE_DOUBLE = "\u001B!\u0030";
    private static final String FEED_AND_CUT = "\n\n\n\n\u001DV\u0001";
    private static final String TEXT_COMMAND = "FTEXT";

    /**
     * Wraps ticket text into the printer's sequence: reset first, then feed and cut at the end.
     */
    public static String addPrintEscSequence(String ticket) {
        return ESC_INIT + ticket + FEED_AND_CUT;
    }

    public static String getDeleteOrderTicket(Context context, Receipt receipt, List<ReceiptProduct> products) {
        return toEscText(NativeTicketsCreator.createDeleteOrderTicketForAndroidPOS(receipt, products, context, newUti()));
    }

    public static String createChangeNoteTicket(Receipt receipt, Product product, ProductNoteList oldNotes,
                                                ProductNoteList newNotes, Context context) {
        return toEscText(NativeTicketsCreator.createChangeNoteTicket(receipt, product, oldNotes, newNotes, context, newUti()));
    }

    public static String createChangeTicket(String cashierName, ReceiptAdditionalInfo additionalInfo, Product product,
                                            String name, boolean delete, Context context) {
        Receipt receipt = new Receipt();
        receipt.setCashierNameAndPersonalNumber(new AuthenticatedUser(cashierName == null ? "" : cashierName, ""));
        receipt.setAdditionalInfo(additionalInfo);
        return toEscText(NativeTicketsCreator.createChangeNotTaxTicketForAndroidPOS(receipt, product, context, newUti(), name, delete));
    }

    /**
     * @throws EmptyTicketException when there is no item to order
     */
    public static String createNotTaxTicket(Receipt receipt, List<ReceiptProduct> products, RemoteSettingKey.Order.Option option,
                                            String name, Context context, UniqueContactAddressCard addressCard,
                                            CustomerPrintInfo customerPrintInfo) throws EmptyTicketException {
        if (products == null || products.isEmpty()) {
            throw new EmptyTicketException("No items to print on the order ticket");
        }
        return toEscText(NativeTicketsCreator.createNotTaxTicketForAndroidPOS(receipt, products, option, name, newUti(),
                context, addressCard, customerPrintInfo));
    }

    private static String newUti() {
        return UUID.randomUUID().toString();
    }

    /**
     * Keeps the FTEXT lines of a native ticket, one printer line each; other commands (document
     * id, open and close) have no printed form.
     */
    static String toEscText(String[] nativeCommands) {
        StringBuilder builder = new StringBuilder();
        for (String command : nativeCommands) {
            if (command == null || !command.startsWith(TEXT_COMMAND)) {
                continue;
            }
            String text = command.substring(TEXT_COMMAND.length());
            boolean enlarged = false;
            while (text.length() >= 2 && text.charAt(0) == '%' && Character.isUpperCase(text.charAt(1))) {
                char code = text.charAt(1);
                enlarged = enlarged || code == 'H' || code == 'W';
                text = text.substring(2);
            }
            builder.append(enlarged ? ESC_MODE_DOUBLE : ESC_MODE_NORMAL).append(text).append('\n');
        }
        builder.append(ESC_MODE_NORMAL);
        return builder.toString();
    }
}
