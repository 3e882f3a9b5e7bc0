package com.zallador.a3pos.xml;

import android.content.Context;
import android.text.TextUtils;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.ProductNote;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.models.Row;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.xml.base.BaseXmlTicketsCreator;
import com.j256.ormlite.dao.Dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.IItemProcessor;
import sk.aldatra.businesslogic.IReceiptProcessor;
import sk.aldatra.kit.provider.payments.model.GenericCardOperationResponse;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.utils.DateTimeUtils;

/**
 * Holds only static builders and the shared logger, so callers never create an instance. Element
 * creation, parsing, serialization and the date format come from the base ticket creator.
 */
public class CommonXmlCreator extends BaseXmlTicketsCreator {

    /**
     * The single logger that every catch block in this class reports to, always as a verbose error
     * or info event.
     */
    private static final Log log = Logging.create("CommonXmlCreator");

    public static final int NULL_ID = 0;

    /**
     * Adds a DocumentItem element for the product and stores the computed item values on the product.
     *
     * @param doc              {@link Document} Document
     * @param itemsElement     {@link Element} Items element
     * @param context          {@link Context} Context
     * @param product          {@link ReceiptProduct} product of the receipt
     * @param receipt          {@link Receipt} receipt of sale
     * @param mode             {@link Integer} mode of xml - Sale, Storno etc.
     * @param receiptProcessor {@link IReceiptProcessor} processor of the whole receipt
     */
    private static void addItemsElements(Document doc, Element itemsElement, Context context, ReceiptProduct product,
                                         Receipt receipt, int mode, IReceiptProcessor receiptProcessor) {
        // A fresh settings manager and item processor are created for each product. The item
        // processor supplies the unit prices, the base value and the discount figures. The netto
        // total, however, comes from the receipt-wide processor passed in, looked up by the
        // product's simple id.
        SPManager spManager = new SPManager(context);
        IItemProcessor itemProcessor = new BusinessProcessorFactory(spManager).getItemProcessor(product, receipt);
        BigDecimal unitPriceBase = itemProcessor.getItemUnitPriceBase();
        BigDecimal itemValueBase = itemProcessor.getItemValueBase();
        BigDecimal unitPriceAfterDiscount = itemProcessor.getItemUnitPriceAfterDiscount();
        BigDecimal nettoTotalValue = receiptProcessor.getItemNettoTotalValueOfItem(product.getSimpleId());

        // The DocumentItem is attached before its children are filled in, so the items appear in
        // the order in which the caller loops over the products.
        Element documentItem = doc.createElement("DocumentItem");
        itemsElement.appendChild(documentItem);

        // The item Type text is derived from the mode by the base class, so Sale, Storno and
        // Return items can differ here.
        addElement(doc, documentItem, "Type", getType(mode));
        addElement(doc, documentItem, "Description", product.getName());
        Unit unit = product.getUnit();
        // The Unit text is written only when a unit exists, but UnitID is always written and falls
        // back to 0 when there is no unit.
        if (unit != null) {
            addElement(doc, documentItem, "Unit", unit.toString());
        }
        addElement(doc, documentItem, "UnitID", String.valueOf(unit == null ? 0 : unit.getId()));
        // NormalPrice, OriginalPrice and Price all carry the same base unit price before any
        // discount. The reduced price is written separately as Discounted_Price.
        addElement(doc, documentItem, "NormalPrice", unitPriceBase.toPlainString());
        addElement(doc, documentItem, "OriginalPrice", unitPriceBase.toPlainString());
        addElement(doc, documentItem, "Price", unitPriceBase.toPlainString());
        // PLU and EAN fall back to an empty string, so ArticleNumber and EAN are always present.
        // MatchCode is left out entirely when it is null.
        addElement(doc, documentItem, "ArticleNumber", product.getPLU() == null ? "" : product.getPLU());
        if (product.getBarcodeMatchCode() != null) {
            addElement(doc, documentItem, "MatchCode", product.getBarcodeMatchCode());
        }
        addElement(doc, documentItem, "EAN", product.getEAN() == null ? "" : product.getEAN());
        addElement(doc, documentItem, "Discounted_Price", unitPriceAfterDiscount.toPlainString());
        // The quantity is negated when the item's overall meaning is negative. For example, a
        // simple amount of 2 is written as "-2", and ItemValue, ItemNettoValue,
        // ItemNettoTotalValue and both fiscal VAT fields follow the same flag.
        addElement(doc, documentItem, "Quantity", itemProcessor.isOverallMeaningNegative() ?
                product.getSimpleAmount().negate().toPlainString() : product.getSimpleAmount().toPlainString());
        itemProcessor.isOverallMeaningNegative();
        // ItemValue is negated together with Quantity when the item's overall meaning is negative.
        // For example, 12.50 stays "12.50" for an ordinary sale. createSaleStornoXmlForNewPortal
        // later sets this value's sign from Quantity.
        addElement(doc, documentItem, "ItemValue", itemProcessor.isOverallMeaningNegative() ?
                itemValueBase.negate().toPlainString() : itemValueBase.toPlainString());
        // ItemNettoValue holds the unit price after discount, not a line total. For 3 pieces
        // discounted to 4.00 each, it is "4.00", and the line total goes to ItemNettoTotalValue.
        addElement(doc, documentItem, "ItemNettoValue", itemProcessor.isOverallMeaningNegative() ?
                unitPriceAfterDiscount.negate().toPlainString() : unitPriceAfterDiscount.toPlainString());
        addElement(doc, documentItem, "ItemNettoTotalValue", itemProcessor.isOverallMeaningNegative() ?
                nettoTotalValue.negate().toPlainString() : nettoTotalValue.toPlainString());
        // VATID is the product's VAT index and VATValue is its rate. Both are written unsigned,
        // whatever the item's meaning.
        addElement(doc, documentItem, "VATID", String.valueOf(product.getVatIndex()));
        addElement(doc, documentItem, "VATValue", product.getVatRate().toPlainString());
        addElement(doc, documentItem, "Reference", product.getReference());
        addElement(doc, documentItem, "IsWinPayout", String.valueOf(product.isWinPayout()));
        // ReturnablePackage is "false" when the product has no article type, so the flag never
        // depends on a null lookup.
        addElement(doc, documentItem, "ReturnablePackage",
                String.valueOf(product.getArticleType() != null && product.getArticleType().isReturnablePackage()));

        // The item's VAT amount comes from the receipt processor, keyed by simple id, VAT index
        // and rate, and the fiscal VAT base is the netto total minus that amount. For example, a
        // netto total of 12.10 with VAT of 2.10 writes a base of "10.00" and a value of "2.10", or
        // "-10.00" and "-2.10" when the meaning is negative.
        BigDecimal vatValue = receiptProcessor.getVatValueOfItem(product.getSimpleId(), product.getVatIndex(), product.getVatRate());
        addElement(doc, documentItem, "ItemFiscalVatBase", itemProcessor.isOverallMeaningNegative() ?
                nettoTotalValue.subtract(vatValue).negate().toPlainString() : nettoTotalValue.subtract(vatValue).toPlainString());
        addElement(doc, documentItem, "ItemFiscalVatValue", itemProcessor.isOverallMeaningNegative() ?
                vatValue.negate().toPlainString() : vatValue.toPlainString());
        addElement(doc, documentItem, "Netto", String.valueOf(product.isNetto()));

        // longText collects the plain note followed by every product note, each ending in a
        // newline. It is written as ItemTextLong1 only when the product-notes holder is not null,
        // so a plain note on its own reaches Note but not ItemTextLong1.
        StringBuilder longText = new StringBuilder();
        // For products that need a serial number, the note is treated as that serial number. It
        // goes to SerialNo and is kept out of both Note and longText.
        if (product.isRequiresSn() && !StringTools.isNullOrWhiteSpace(product.getNote())) {
            // the note holds the serial number prefixed with its label
            addElement(doc, documentItem, "SerialNo",
                    product.getNote().replace(context.getString(R.string.cashdesk_option_product_serial) + ": ", ""));
        } else if (!StringTools.isNullOrWhiteSpace(product.getNote())) {
            longText.append(product.getNote());
            longText.append("\n");
            addElement(doc, documentItem, "Note", product.getNote());
        }
        // This text line is added only for a positive value. The value is rounded half-up to two
        // decimals, so 1.005 becomes "1.01", followed by a euro sign in the SK environment and
        // "Kč" otherwise.
        if (product.getPheValue() != null && product.getPheValue().compareTo(BigDecimal.ZERO) > 0) {
            addElement(doc, documentItem, "ItemText1", context.getString(R.string.print_common_phe) + ": "
                    + product.getPheValue().setScale(2, RoundingMode.HALF_UP).toPlainString()
                    + (spManager.isSKEnvironment() ? " \u20ac" : " K\u010d"));
        }
        if (product.getProductNotes() != null) {
            for (ProductNote productNote : product.getProductNotes().getProductNotes()) {
                longText.append(productNote.getNote());
                longText.append("\n");
            }
            addElement(doc, documentItem, "ItemTextLong1", longText.toString());
        }
        // ExtID is written only when the product carries an external uid.
        if (product.getExternalUid() != null) {
            addElement(doc, documentItem, "ExtID", product.getExternalUid());
        }

        // Every DocumentItem gets a Discounts element, even one left empty when neither the item
        // nor the document discount applies.
        Element discounts = doc.createElement("Discounts");
        documentItem.appendChild(discounts);

        // The item's own discount entry appears when either the percentage or the amount discount
        // is positive. Its unit value, total value and percentage all come from the item
        // processor, which also fills Percentage for an amount-only discount.
        if (product.getDiscount().compareTo(BigDecimal.ZERO) > 0 || product.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0) {
            Element itemDiscount = doc.createElement("ItemDiscount");
            discounts.appendChild(itemDiscount);
            addElement(doc, itemDiscount, "DiscountDescription", spManager.isSKEnvironment() ? "Z\u013eava" : "Sleva");
            addElement(doc, itemDiscount, "Value", itemProcessor.getItemDiscountUnitValue().toPlainString());
            addElement(doc, itemDiscount, "DiscountValue", itemProcessor.getItemDiscountValue().toPlainString());
            addElement(doc, itemDiscount, "BaseValue", itemProcessor.getItemValueBase().toPlainString());
            addElement(doc, itemDiscount, "Percentage", itemProcessor.getSimpleItem().getSimpleDiscountPercent().toPlainString());
        }

        // share of the document discount falling on this item
        BigDecimal documentDiscountValue = itemProcessor.getPartialDocumentDiscountValue(nettoTotalValue);
        // The document-discount entry is written only when this item's share is positive. Its
        // Percentage is the receipt's discount when that is positive, and "0.00" when it is null
        // or zero, for example with a purely amount-based document discount.
        if (documentDiscountValue.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal documentDiscountUnitValue = itemProcessor.getPartialDocumentDiscountUnitValue(nettoTotalValue);
            Element itemDiscount = doc.createElement("ItemDiscount");
            discounts.appendChild(itemDiscount);
            addElement(doc, itemDiscount, "Type", "DocumentDiscountApplied");
            addElement(doc, itemDiscount, "DiscountDescription",
                    spManager.isSKEnvironment() ? "Dokladov\u00e1 Z\u013eava" : "Dokladov\u00e1 sleva");
            addElement(doc, itemDiscount, "Value", documentDiscountUnitValue.toPlainString());
            addElement(doc, itemDiscount, "DiscountValue", documentDiscountValue.toPlainString());
            addElement(doc, itemDiscount, "BaseValue", itemValueBase.toPlainString());
            addElement(doc, itemDiscount, "Percentage",
                    (receipt.getDiscount() != null && receipt.getDiscount().compareTo(BigDecimal.ZERO) > 0 ?
                            receipt.getDiscount() : BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP)).toPlainString());
        }

        // After the XML is built, the netto total, the netto unit value and the value after
        // discount are stored on the product and saved through the DAO. The stored item value is
        // the value after discount, while the ItemValue element above holds the base value. An SQL
        // failure is only logged, so the XML is still complete even when these stored values were
        // not updated.
        try {
            Dao<ReceiptProduct, ?> productDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            product.setItemNettoTotalValue(nettoTotalValue.toPlainString());
            product.setItemNettoValue(itemProcessor.getItemNettoUnitValue().toPlainString());
            product.setItemValue(itemProcessor.getItemValueAfterDiscount().toPlainString());
            productDao.update(product);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Passing an empty deleted status means a Status element appears only when the receipt itself
     * is in error.
     */
    public static String createSaleStornoXmlForNewPortal(String saleXml, Receipt receipt, SPManager spManager) {
        return createSaleStornoXmlForNewPortal(saleXml, receipt, spManager, "");
    }

    public static String createSaleStornoXmlForNewPortal(String saleXml, Receipt receipt, SPManager spManager, String deletedStatus) {

        // Everything runs inside one try block. A parse error, or any required element missing
        // from the sale XML, ends in a log entry and an empty string instead of a partial wrapper.
        try {
            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .newDocument();

            // The wrapper root receives the fixed application and device info, the device serial
            // number and the PID from settings, before any data taken from the sale XML.
            Element root = document.createElement("SaveDocument");
            document.appendChild(root);

            addAppAndDeviceInfoElements(document, root);
            addElement(document, root, "SerialNumber", spManager.getDeviceId());
            addElement(document, root, "PID", spManager.getPidKey());

            // Result is created empty and then looked up again by tag name to obtain the element.
            // At this point it is the only Result under the root, so item(0) is the element just
            // added.
            addElement(document, root, "Result", "");
            Element resultElement = (Element) root.getElementsByTagName("Result").item(0);
            // A fiscal number of -1 or lower means none was assigned, so DocumentNumber is left
            // out. DayIdentifier, taken from the closure number, is always written.
            if (receipt.getFiscalNumber() > -1) {
                addElement(document, resultElement, "DocumentNumber", "" + receipt.getFiscalNumber());
            }
            addElement(document, resultElement, "DayIdentifier", "" + spManager.getClosureNumber());
            // Fiscal codes are added only when BKP is present. The fiscal id is reported as FIK
            // when it has at most 40 characters and as PKP when it has 41 or more, so a
            // 39-character id gives FIK and a 60-character one gives PKP. QRCode is used only when
            // the fiscal id is blank.
            if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalCode1())) {
                addElement(document, root, "BKP", receipt.getFiscalCode1());
                if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalId()) && receipt.getFiscalId().length() < 41) {
                    addElement(document, root, "FIK", receipt.getFiscalId());
                } else if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalId()) && receipt.getFiscalId().length() > 40) {
                    addElement(document, root, "PKP", receipt.getFiscalId());
                } else if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalQrCode())) {
                    addElement(document, root, "QRCode", receipt.getFiscalQrCode());
                }
            }
            if (!StringTools.isNullOrWhiteSpace(receipt.getEmailTo())) {
                addElement(document, root, "CopyToEmail", receipt.getEmailTo());
            }

            // An error status wins over deletedStatus. A non-empty deletedStatus is written only
            // for receipts that are not in error.
            if (receipt.getStatus() == ReceiptStatus.RS_ERROR) {
                addElement(document, root, "Status", "Error");
            } else if (!deletedStatus.equals("")) {
                addElement(document, root, "Status", deletedStatus);
            }

            // The sale XML is parsed into a separate DOM. Its nodes are edited in place and
            // deep-copied into the wrapper at the end.
            Document saleDocument = loadXMLFromString(saleXml);
            // rename Items to AllItems in saleXml
            NodeList nLListItems = saleDocument.getElementsByTagName("Items");

            for (int i = 0; i < nLListItems.getLength(); i++) {
                saleDocument.renameNode(nLListItems.item(i), null, "AllItems");
            }

            // align the sign of item value, netto total and fiscal VAT values with the sign of the quantity
            NodeList nlListDocItems = saleDocument.getElementsByTagName("DocumentItem");

            // Each DocumentItem must contain ItemValue, Quantity, ItemNettoTotalValue,
            // ItemFiscalVatBase and ItemFiscalVatValue with text content. If any is missing, the
            // resulting exception sends the whole method to its catch and an empty string is
            // returned. The netto total and both fiscal values are read as absolute values, so
            // they are re-signed only when ItemValue disagrees with the quantity.
            for (int i = 0; i < nlListDocItems.getLength(); i++) {
                Element documentItemElement = (Element) nlListDocItems.item(i);
                Node nodeItemValue = documentItemElement.getElementsByTagName("ItemValue").item(0).getFirstChild();
                Node nodeItemQuantity = documentItemElement.getElementsByTagName("Quantity").item(0).getFirstChild();
                BigDecimal currentQuantity = new BigDecimal(nodeItemQuantity.getNodeValue());
                Node nodeItemNettoTotal = documentItemElement.getElementsByTagName("ItemNettoTotalValue").item(0).getFirstChild();

                BigDecimal currentNetto = new BigDecimal(nodeItemNettoTotal.getNodeValue()).abs();

                Node nodeItemVatBase = documentItemElement.getElementsByTagName("ItemFiscalVatBase").item(0).getFirstChild();
                BigDecimal currentFiscalNetto = new BigDecimal(nodeItemVatBase.getNodeValue()).abs();

                Node nodeItemVatValue = documentItemElement.getElementsByTagName("ItemFiscalVatValue").item(0).getFirstChild();
                BigDecimal fiscalVatValue = new BigDecimal(nodeItemVatValue.getNodeValue()).abs();

                BigDecimal currentItemValue = new BigDecimal(nodeItemValue.getNodeValue());

                // For example, a Quantity of "-2" with an ItemValue of "10.00" becomes ItemValue
                // "-10.00", with the netto total, VAT base and VAT value negated from their
                // absolute values. An ItemValue that is already negative leaves all four
                // untouched.
                if (currentQuantity.compareTo(BigDecimal.ZERO) < 0 && currentItemValue.compareTo(BigDecimal.ZERO) >= 0) {
                    // negative quantity - values are set to negative
                    currentItemValue = currentItemValue.negate();
                    nodeItemNettoTotal.setNodeValue(currentNetto.negate().toPlainString());
                    nodeItemVatBase.setNodeValue(currentFiscalNetto.negate().toPlainString());
                    nodeItemVatValue.setNodeValue(fiscalVatValue.negate().toPlainString());
                }

                // For a positive quantity with a zero or negative ItemValue, "-10.00" becomes
                // "10.00" and the other three are written as absolute values. A zero ItemValue
                // stays zero while the others still lose any minus sign. A zero quantity matches
                // neither branch, so nothing changes.
                if (currentQuantity.compareTo(BigDecimal.ZERO) > 0 && currentItemValue.compareTo(BigDecimal.ZERO) <= 0) {
                    // positive quantity - values are set to positive
                    currentItemValue = currentItemValue.negate();
                    nodeItemNettoTotal.setNodeValue(currentNetto.toPlainString());
                    nodeItemVatBase.setNodeValue(currentFiscalNetto.toPlainString());
                    nodeItemVatValue.setNodeValue(fiscalVatValue.toPlainString());
                }

                // ItemValue is written back on every pass, even when neither branch changed it.
                nodeItemValue.setNodeValue(currentItemValue.toPlainString());
            }

            // Only the first DocumentType is moved. It is removed from the sale document and
            // re-added at the wrapper level, so the imported document no longer contains it. An
            // empty DocumentType element has no first child and ends in the outer catch.
            NodeList documentTypeNodeList = saleDocument.getElementsByTagName("DocumentType");

            if (documentTypeNodeList.getLength() != 0) {
                Element oldDocumentType = (Element) documentTypeNodeList.item(0);

                String value = oldDocumentType.getFirstChild().getNodeValue();
                oldDocumentType.getParentNode().removeChild(oldDocumentType);
                addElement(document, root, "DocumentType", value);
            }

            // Mode must exist with text content, otherwise the method returns an empty string. XML
            // created with a mode other than 1, 2 or 3 has no Mode element. A Return is relabelled
            // as Storno, and the returned flag also drives the payment values below.
            Element modeElement = (Element) saleDocument.getElementsByTagName("Mode").item(0);
            boolean returned = modeElement.getFirstChild().getNodeValue().equals("Return");
            if (returned) {
                modeElement.setTextContent("Storno");
            }

            // Payment enrichment has its own catch. A missing Payments element or a failure part
            // way through only logs the problem, and the wrapper is still returned with whatever
            // Add elements were already written.
            try {
                Element payments = (Element) saleDocument.getElementsByTagName("Payments").item(0);
                NodeList docPayments = payments.getElementsByTagName("DocumentPayment");
                for (int i = 0; i < docPayments.getLength(); i++) {
                    Element docPayment = (Element) docPayments.item(i);
                    // For returns, each payment value loses its sign, so "-25.00" becomes "25.00".
                    if (returned) {
                        Node node = docPayment.getElementsByTagName("Value").item(0).getFirstChild();
                        BigDecimal value = new BigDecimal(node.getNodeValue());
                        node.setNodeValue(value.abs().toPlainString());
                    }
                    // Receipt payments are matched to DocumentPayment elements by position, using
                    // the collection's iteration order. XML payments beyond the receipt's payment
                    // count get no card data.
                    if (receipt.getPayments().size() > i) {
                        Payment rPayment = (Payment) receipt.getPayments().toArray()[i];

                        if (rPayment.getSerializedPaymentDetails() != null) {
                            // A parse failure of the stored details is only logged. The card then
                            // stays null and no card fields are added for that payment.
                            GenericCardOperationResponse card = null;
                            try {
                                card = GenericCardOperationResponse.fromJson(rPayment.getSerializedPaymentDetails());
                            } catch (Exception e) {
                                log.send(new Event.Error.Verbose(e));
                            }
                            if (card != null) {
                                // operation type 1004 is a card return
                                addElement(saleDocument, docPayment, "Add", card.getOperationType() == 1004 ? "RETURN" : "PURCHASE").setAttribute("Key", "PT_RESULTID");
                                if (card.getPan() != null)
                                    addElement(saleDocument, docPayment, "Add", card.getPan()).setAttribute("Key", "PT_CARDMASKPAN");
                                if (card.getAid() != null)
                                    addElement(saleDocument, docPayment, "Add", card.getAid()).setAttribute("Key", "PT_AID");
                                if (card.getCardType() != null)
                                    addElement(saleDocument, docPayment, "Add", card.getCardType()).setAttribute("Key", "PT_CARDTTYPE");
                                if (getPtTid(card) != null)
                                    addElement(saleDocument, docPayment, "Add", getPtTid(card)).setAttribute("Key", "PT_TID");
                                if (card.getAuthCode() != null)
                                    addElement(saleDocument, docPayment, "Add", card.getAuthCode()).setAttribute("Key", "PT_AUTHCODE");
                                if (card.getVs() != null)
                                    addElement(saleDocument, docPayment, "Add", card.getVs()).setAttribute("Key", "PT_VARIABLESYMBOL");
                                if (card.getCardHash() != null)
                                    addElement(saleDocument, docPayment, "Add", card.getCardHash()).setAttribute("Key", "PT_CARDHASH");
                                // Here the tip comes from the card response, whereas
                                // addPaymentsElements uses the receipt's tip amount.
                                if (card.getTipAmount() != null) {
                                    addElement(saleDocument, docPayment, "Add", card.getTipAmount().toString()).setAttribute("Key", "PT_MONEYTIP");
                                }
                                if (card.getDateTime() != null) {
                                    // The terminal's date and time text is parsed and rewritten in
                                    // the condensed form before it is stored under PT_DATETIME.
                                    addElement(saleDocument, docPayment, "Add", DateTimeTools.toCondensedDateTime(DateTimeTools.parseSimpleDateTime(card.getDateTime()))).setAttribute("Key", "PT_DATETIME");
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
                e.printStackTrace();
            }

            // The edited sale document is deep-imported as the last child of SaveDocument, after
            // the wrapper's own elements, including the DocumentType moved above.
            root.appendChild(document.importNode(saleDocument.getDocumentElement(), true));

            return toString(document);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return "";
        }
    }

    /**
     * The acquirer terminal id is preferred. The issuer id is used when the acquirer id is null or
     * empty, and the result may still be null, which every caller checks before writing PT_TID.
     */
    private static String getPtTid(final GenericCardOperationResponse response) {
        return (!TextUtils.isEmpty(response.getTerminalIdAcquirer()) ? response.getTerminalIdAcquirer() : response.getTerminalIdIssuer());
    }

    /**
     * Replaces the text of the first Uniqueidentifier below the root element. If the XML cannot be
     * parsed or has no such element, the failure is logged and the input string is returned
     * unchanged.
     */
    public static String updateUuid(final String xml, final String newUuid) {
        Document updatedDocument;
        try {
            updatedDocument = loadXMLFromString(xml);
            Element uniqueidentifier = (Element) updatedDocument.getDocumentElement().getElementsByTagName("Uniqueidentifier").item(0);
            uniqueidentifier.setTextContent(newUuid);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e,"Failed update Uniqueidentifier in xml."));
            return xml;
        }
        return toString(updatedDocument);
    }

    public static String getXMLByXML1XML2(Receipt receipt, String pidKey, String xml1, String xml2, SPManager spManager) {
        // Returns an empty string when either argument is null, and logs both values.
        if (xml1 == null || xml2 == null) {
            log.send(new Event.Info.Verbose("xml1 or xml2 is null " + xml1 + " " + xml2));
            return "";
        }
        // Builds the same wrapper as createSaleStornoXmlForNewPortal, with two differences in the
        // wrapper itself: the PID key is written as PIDKey from the argument, and there is no
        // SerialNumber or Status. The sale XML is only renamed and its DocumentType moved. Signs,
        // Mode and payments are left as they are.
        try {

            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .newDocument();

            Element root = document.createElement("SaveDocument");
            document.appendChild(root);

            addAppAndDeviceInfoElements(document, root);
            addElement(document, root, "PIDKey", pidKey);

            addElement(document, root, "Result", "");
            Element resultElement = (Element) root.getElementsByTagName("Result").item(0);

            if (receipt.getFiscalNumber() > -1) {
                addElement(document, resultElement, "DocumentNumber", "" + receipt.getFiscalNumber());
            }
            addElement(document, resultElement, "DayIdentifier", "" + spManager.getClosureNumber());
            // The same FIK/PKP/QRCode choice as in the other sale wrapper: up to 40 characters
            // gives FIK, 41 or more gives PKP, and a blank fiscal id falls back to QRCode.
            if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalCode1())) {
                addElement(document, root, "BKP", receipt.getFiscalCode1());
                if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalId()) && receipt.getFiscalId().length() < 41) {
                    addElement(document, root, "FIK", receipt.getFiscalId());
                } else if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalId()) && receipt.getFiscalId().length() > 40) {
                    addElement(document, root, "PKP", receipt.getFiscalId());
                } else if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalQrCode())) {
                    addElement(document, root, "QRCode", receipt.getFiscalQrCode());
                }
            }
            if (!StringTools.isNullOrWhiteSpace(receipt.getEmailTo())) {
                addElement(document, root, "CopyToEmail", receipt.getEmailTo());
            }

            Document saleDocument = loadXMLFromString(xml1);
            // rename Items to AllItems in saleXml
            NodeList nLListItems = saleDocument.getElementsByTagName("Items");

            for (int i = 0; i < nLListItems.getLength(); i++) {
                saleDocument.renameNode(nLListItems.item(i), null, "AllItems");
            }

            NodeList documentTypeNodeList = saleDocument.getElementsByTagName("DocumentType");

            if (documentTypeNodeList.getLength() != 0) {
                Element oldDocumentType = (Element) documentTypeNodeList.item(0);

                String value = oldDocumentType.getFirstChild().getNodeValue();
                oldDocumentType.getParentNode().removeChild(oldDocumentType);
                addElement(document, root, "DocumentType", value);
            }

            // The parsed document is imported only after its DocumentType has been removed, so
            // that value appears once, at the wrapper level.
            root.appendChild(document.importNode(saleDocument.getDocumentElement(), true));

            return toString(document);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return "";
        }
    }

    /**
     * Adds element for Header
     *
     * @param doc                {@link Document} Document
     * @param rootElement        {@link Element} Header element.
     * @param context            {@link Context} Context
     * @param receipt            {@link Receipt} receipt of sale
     * @param mode               {@link Integer} mode of xml - Sale, Storno etc.
     * @param spManager          {@link SPManager} application settings
     * @param payments           {@link List<Payment>}
     * @param paymentNote        {@link String}
     */
    private static void addHeaderElements(final Document doc, final Element rootElement, final Context context, final Receipt receipt, final int mode,
                                          final SPManager spManager, final List<Payment> payments, final String paymentNote, final AuthenticatedUser authenticatedUser) {
        // Type is always "Anonymous" and Copies is always "1". The date is formatted with the base
        // class's shared format and then adjusted by the date utility.
        addElement(doc, rootElement, "Type", "Anonymous");
        addElement(doc, rootElement, "Copies", "1");
        addElement(doc, rootElement, "xDate", DateTimeUtils.adjustDateFormat(xDateFormat.format(receipt.getDate())));
        addElement(doc, rootElement, "ArticlesListId", String.valueOf(spManager.getPriceListId()));
        // RestaurantTableId is written only for a positive parking object id.
        if (receipt.getLastParkingObjectId() > 0) {
            addElement(doc, rootElement, "RestaurantTableId", String.valueOf(receipt.getLastParkingObjectId()));
        }

        // For a simple reversion, both the total and the rounded total are negated, so a total of
        // 10.00 is written as "-10.00".
        if (receipt.isSimpleReversion()) {
            addTotalAndSubTotalPriceElements(doc, rootElement, receipt.getTotalSum().negate().toPlainString(), receipt.getRoundedTotal(context, payments).negate().toPlainString());
        } else {
            addTotalAndSubTotalPriceElements(doc, rootElement, receipt.getTotalSum().toPlainString(), receipt.getRoundedTotal(context, payments).toPlainString());
        }

        addElement(doc, rootElement, "Currency", spManager.isSKEnvironment() ? "EUR" : "CZK");
        addElement(doc, rootElement, "Reference", paymentNote);

        // Czech cash rounding is added outside the SK environment and only for receipts without a
        // card payment type. The computed value is then written with its sign flipped and only
        // when it is non-zero. For example, a computed rounding of 0.30 in mode 1 gives "-0.30".
        if (!spManager.isSKEnvironment() && !receipt.hasCardPaymentType()) {
            BigDecimal roundingValue;
            // modes 2 (Storno) and 3 (Return) use the negated total
            if (mode != 3 && mode != 2) {
                roundingValue = CalculationUtils.getCzeRounding(receipt.getTotalSum(), payments);
            } else {
                roundingValue = CalculationUtils.getCzeRounding(receipt.getTotalSum().negate(), payments);
            }
            if (roundingValue.compareTo(BigDecimal.ZERO) != 0) {
                addElement(doc, rootElement, "Rounding", roundingValue.negate().toPlainString());
            }
        }
        // Rounding for SK environment - added only when the receipt has a non-zero rounding
        int type = receipt.getType();
        // The SK branch keys on the receipt type, not the mode, and skips a null or zero rounding.
        // A stored rounding of 0.02 is written as "-0.02" for type 1 and as "0.02" for types 2 and
        // 3.
        if (spManager.isSKEnvironment() && (type == 1 || type == 3 || type == 2)) {
            BigDecimal roundingValue = receipt.getRounding();
            if (roundingValue != null && roundingValue.compareTo(BigDecimal.ZERO) != 0) {
                if (type == 3 || type == 2) {
                    addElement(doc, rootElement, "Rounding", roundingValue.toPlainString());
                } else {
                    addElement(doc, rootElement, "Rounding", roundingValue.negate().toPlainString());
                }
            }
        }
        addElement(doc, rootElement, "Uniqueidentifier", receipt.getUUID());
        if (!TextUtils.isEmpty(receipt.getPairingUId())) {
            addElement(doc, rootElement, "PairingUId", receipt.getPairingUId());
        }
        // DocumentNo and DocumentBarcode both carry the receipt's unique number. Only the barcode
        // falls back to an empty string when the number is null.
        addElement(doc, rootElement, "DocumentNo", receipt.getUniqueNumber());

        // Receipts of type 6 report their own fiscal number. All others take the document number
        // currently held in settings.
        if (receipt.getType() == 6) {
            addElement(doc, rootElement, "DocumentNumber", String.valueOf(receipt.getFiscalNumber()));
        } else {
            addElement(doc, rootElement, "DocumentNumber", String.valueOf(spManager.getDocumentNumber()));
        }
        addElement(doc, rootElement, "PriceCode", receipt.getPriceCode() != null ? receipt.getPriceCode().toString() : "0");
        addElement(doc, rootElement, "DocumentBarcode", receipt.getUniqueNumber() == null ? "" : receipt.getUniqueNumber());

        // The cashier's name fills both Cashier and Seller, while SellerID is fixed at "1".
        addElement(doc, rootElement, "CashierID", authenticatedUser.getCashierNumber());
        String cashierName = authenticatedUser.getCashierName();
        addElement(doc, rootElement, "Cashier", cashierName);
        addElement(doc, rootElement, "Seller", cashierName);
        addElement(doc, rootElement, "SellerID", "1");

        // Only modes 1, 2 and 3 produce a Mode element. Any other value leaves it out, and
        // createSaleStornoXmlForNewPortal then cannot process the resulting XML.
        if (mode == 1) {
            addElement(doc, rootElement, "Mode", "Sale");
        } else if (mode == 2) {
            addElement(doc, rootElement, "Mode", "Storno");
        } else if (mode == 3) {
            addElement(doc, rootElement, "Mode", "Return");
        }

        appendAdditionalInfo(doc, rootElement, receipt.getAdditionalInfo());
    }

    /**
     * Every other-info row with a non-blank value is appended as "prefix: value; ", followed by
     * the note. For example, rows (Table, 5) and (Guests, blank) with the note "VIP" give "Table:
     * 5; VIP". Desc3 is added only when the text is not blank. additionalInfo and its row list
     * must not be null, because the sale header path passes them unchecked.
     */
    private static void appendAdditionalInfo(Document doc, Element rootElement, ReceiptAdditionalInfo additionalInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        if (additionalInfo.getOtherInfo().size() > 0) {
            for (Row row : additionalInfo.getOtherInfo()) {
                if (!StringTools.isNullOrWhiteSpace(row.getValue())) {
                    stringBuilder.append(StringTools.getTextOrEmpty(row.getPrefix()));
                    stringBuilder.append(": ");
                    stringBuilder.append(StringTools.getTextOrEmpty(row.getValue()));
                    stringBuilder.append("; ");
                }
            }
        }
        if (additionalInfo.getNote() != null && !StringTools.isNullOrWhiteSpace(additionalInfo.getNote().getValue())) {
            stringBuilder.append(StringTools.getTextOrEmpty(additionalInfo.getNote().getValue()));
        }
        String text = stringBuilder.toString();
        if (!StringTools.isNullOrWhiteSpace(text)) {
            addElement(doc, rootElement, "Desc3", text);
        }
    }

    /**
     * creates Payments xml element, part of CREATE xml part.
     *
     * @param doc       {@link Document} Document
     * @param payment   {@link Payment} Payments
     * @param context   {@link Context} Context
     * @param paymentsEl {@link Element} Payments element
     */
    static void addPaymentsElements(Document doc, final Payment payment, final BigDecimal receiptTipAmount, final Context context, final Element paymentsEl, boolean isReturnWithNegativePaymentValue) {
        // The description comes from the stored PaymentType name when one is found and non-empty.
        // Otherwise it falls back to a localized name for ids 1, 2, 99, 14 and 3, and to an empty
        // string for any other id. A database error is logged and leads to the same fallback.
        DBHelper helper = DBHelper.getInstance(context);
        String name;

        GenericCardOperationResponse card = null;

        PaymentType paymentType = null;
        try {
            Dao<PaymentType, Integer> paymentDao = helper.getDao(PaymentType.class);
            paymentType = paymentDao.queryForId(payment.getType());
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }

        if (paymentType != null && !TextUtils.isEmpty(paymentType.getName())) {
            name = paymentType.getName();
        } else {
            switch (payment.getType()) {
                case 1:
                    name = context.getString(R.string.payment_method_cash);
                    break;
                case 2:
                    name = context.getString(R.string.payment_method_card);
                    break;
                case 99:
                    name = context.getString(R.string.offline_card_payment);
                    break;
                case 14:
                    name = context.getString(R.string.payment_method_meal_ticket);
                    break;
                case 3:
                    name = context.getString(R.string.payment_method_cheque);
                    break;
                default:
                    name = "";
            }
        }

        // Each call appends one DocumentPayment, so the caller's loop yields one element per
        // payment, in list order.
        Element documentPayment = doc.createElement("DocumentPayment");
        paymentsEl.appendChild(documentPayment);

        // PaymentID and Realization go through the portal helper, so an offline card payment (99)
        // is reported with id 2 and an external-terminal realization.
        addPaymentTypeElementForPortal(doc, documentPayment, payment.getType(), (new SPManager(context)).getUseExternalPaymentTerminal());

        // The value is the unit value times the payment's amount. For example, 20.00 with an
        // amount of 2 gives "40.00", or "-40.00" when a return must carry negative payment values.
        addElement(doc, documentPayment, "Value",
                isReturnWithNegativePaymentValue ?
                        payment.getValue().multiply(new BigDecimal(payment.getAmount())).negate().toPlainString() :
                        payment.getValue().multiply(new BigDecimal(payment.getAmount())).toPlainString()
        );
        addElement(doc, documentPayment, "Description", name);
        // A non-empty payment note becomes an Add element keyed VoucherNumber for cheques and
        // VariableSymbol for every other type.
        if (payment.getNote() != null && !payment.getNote().isEmpty()) {
            String key;
            switch (PaymentTypeId.fromInt(payment.getType())){
                case CHEQUE:
                    key = "VoucherNumber";
                    break;
                default:
                    key = "VariableSymbol";
            }
            addElement(doc, documentPayment, "Add", payment.getNote()).setAttribute("Key", key);
        }
        // card payment
        if (payment.getType() == 2 && payment.getSerializedPaymentDetails() != null) {
            try {
                card = GenericCardOperationResponse.fromJson(payment.getSerializedPaymentDetails());
            } catch (Exception e) {
                log.send(new Event.Error.Verbose(e));
            }
            if (card != null) {
                // operation type 1004 is a card return
                String operationType = (card.getOperationType() == 1004 ? "RETURN" : "PURCHASE");
                addElement(doc, documentPayment, "Add", operationType).setAttribute("Key", "PT_RESULTID");
                if (card.getPan() != null)
                    addElement(doc, documentPayment, "Add", card.getPan()).setAttribute("Key", "PT_CARDMASKPAN");
                if (card.getAid() != null)
                    addElement(doc, documentPayment, "Add", card.getAid()).setAttribute("Key", "PT_AID");
                if (card.getCardType() != null)
                    addElement(doc, documentPayment, "Add", card.getCardType()).setAttribute("Key", "PT_CARDTTYPE");
                if (getPtTid(card) != null)
                    addElement(doc, documentPayment, "Add", getPtTid(card)).setAttribute("Key", "PT_TID");
                if (card.getAuthCode() != null)
                    addElement(doc, documentPayment, "Add", card.getAuthCode()).setAttribute("Key", "PT_AUTHCODE");
                if (card.getVs() != null)
                    addElement(doc, documentPayment, "Add", card.getVs()).setAttribute("Key", "PT_VARIABLESYMBOL");
                if (card.getCardHash() != null)
                    addElement(doc, documentPayment, "Add", card.getCardHash()).setAttribute("Key", "PT_CARDHASH");
                // Unlike the other two card writers, the tip here is the receipt-level amount
                // passed in, negated for Storno by the caller. It is added only when it is
                // non-zero.
                if (receiptTipAmount != null && receiptTipAmount.compareTo(BigDecimal.ZERO) != 0) {
                    addElement(doc, documentPayment, "Add", receiptTipAmount.toString()).setAttribute("Key", "PT_MONEYTIP");
                }
                if (card.getDateTime() != null) {
                    addElement(doc, documentPayment, "Add", DateTimeTools.toCondensedDateTime(DateTimeTools.parseSimpleDateTime(card.getDateTime()))).setAttribute("Key", "PT_DATETIME");
                }
            }
        }
    }


    /**
     * A non-zero percentage discount takes precedence. Its Value is the rounded total minus the
     * total sum, so a rounded total of 90.00 against a sum of 100.00 writes "-10.00".
     * receipt.getDiscount() must not be null here, since it is compared without a check.
     */
    static void addDiscountsElements(Document doc, final Element rootElement,
                                     final Receipt receipt,
                                     final Context context,
                                     final List<Payment> payments) {
        SPManager spManager = new SPManager(context);

        if (receipt.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal discountValue = receipt.getRoundedTotal(context, payments).subtract(receipt.getTotalSum());

            Element discounts = doc.createElement("Discounts");
            rootElement.appendChild(discounts);

            Element documentDiscount = doc.createElement("DocumentDiscount");
            discounts.appendChild(documentDiscount);

            addElement(doc, documentDiscount, "Type", "Discount");
            addElement(doc, documentDiscount, "Value", discountValue.toPlainString());
            addElement(doc, documentDiscount, "DiscountDescription", !spManager.isSKEnvironment() ? "Sleva na doklad" : "Z\u013eava na doklad");
            addElement(doc, documentDiscount, "Percentage", receipt.getDiscount().toPlainString());
        } else if (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) > 0) {
            Element discounts = doc.createElement("Discounts");
            rootElement.appendChild(discounts);

            Element documentDiscount = doc.createElement("DocumentDiscount");
            discounts.appendChild(documentDiscount);

            addElement(doc, documentDiscount, "Type", "Discount");
            addElement(doc, documentDiscount, "DiscountValue", receipt.getAmountDiscount().toPlainString());
            addElement(doc, documentDiscount, "IsDocumentDiscount", "true");
            addElement(doc, documentDiscount, "Value", receipt.getAmountDiscount().toPlainString());
            addElement(doc, documentDiscount, "DiscountDescription", !spManager.isSKEnvironment() ? "Sleva na doklad" : "Z\u013eava na doklad");
            addElement(doc, documentDiscount, "Percentage", "0");
        }
    }

    /**
     * Adds element for sum paid by customer.
     *
     * @param doc            {@link Document} Document
     * @param rootElement    {@link Element} Root element.
     * @param sumPaidByCustomer {@link String} Sum which the customers give back to cashier. From this should be dedected
     *                          receipt total sum in order to print how much money should be given back to customer.
     */
    private static void addGiveMoneyBackElement(Document doc, Element rootElement, String sumPaidByCustomer) {
        // The given text becomes the element's only text node, unchanged. Callers pass either "0"
        // or an amount already formatted as a plain string.
        Element giveMoneyBackEl = doc.createElement("GiveMoneyBack");
        giveMoneyBackEl.appendChild(doc.createTextNode(sumPaidByCustomer));
        rootElement.appendChild(giveMoneyBackEl);
    }

    /**
     * creates xml for printer from object receipt.
     *
     * @param context                             {@link Context} Context
     * @param receipt                             {@link Receipt} - receipt to parse
     * @param mode                                {@link Integer} - mode of xml - Sale, Storno or Return
     * @param payments                            {@link List<Payment>} - list of payments
     * @param documentType                        {@link String} - type of the document
     * @param paymentNote                         {@link String} - note, variable symbol or voucher number for cheque
     * @param isReturnWithNegativePaymentValue    {@link Boolean} - return receipt with negative values?
     * @param authenticatedUser                   {@link AuthenticatedUser} - info about user
     * @return document to print.
     */
    public static String createSaleStornoXML(final Context context, final Receipt receipt, final int mode,
                                             final List<Payment> payments, final String documentType, final String paymentNote,
                                             final boolean isReturnWithNegativePaymentValue, final AuthenticatedUser authenticatedUser) {
        // Only a parser configuration failure is caught, and it results in an empty string. Any
        // other runtime exception from the database, settings or processors propagates to the
        // caller.
        try {
            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .newDocument();

            // The printer document uses Document as its root and carries DocumentType as a child
            // element. The invoice fiscal builder puts DocumentType on the root as an attribute
            // instead.
            Element rootElement = document.createElement("Document");
            document.appendChild(rootElement);
            addAttributesToRootElement(document, rootElement, context);

            addElement(document, rootElement, "DocumentType", documentType);
            addElement(document, rootElement, "InitDocumentType", "SellDocument");

            // A Company block is written only when the contact has a non-blank company id.
            // BranchNumber is added only when it is set.
            if(receipt.getReceiptContact() != null && !StringTools.isNullOrWhiteSpace(receipt.getReceiptContact().getCompanyId())) {
                Element companyNode = document.createElement("Company");

                addElement(document, companyNode, "CompanyId", receipt.getReceiptContact().getCompanyId());
                addElement(document, companyNode, "CountryCode", receipt.getReceiptContact().getCountryCode());
                if(receipt.getReceiptContact().getBranchNumber() != null) {
                    addElement(document, companyNode, "BranchNumber", receipt.getReceiptContact().getBranchNumber().toString());
                }

                rootElement.appendChild(companyNode);
            }

            // A Customer block appears when the contact has an internal number. InternalNumber is
            // written only when that number is greater than -1, and the contact's card number is
            // preferred over the receipt's customer card number.
            if(receipt.getReceiptContact() != null && receipt.getReceiptContact().getInternalNumber() != null) {

                Element companyNode = document.createElement("Customer");
                if(receipt.getReceiptContact().getInternalNumber() > -1) {
                    addElement(document, companyNode, "InternalNumber", receipt.getReceiptContact().getInternalNumber().toString());
                }
                if(!StringTools.isNullOrWhiteSpace(receipt.getReceiptContact().getCardNumber())) {
                    addElement(document, companyNode, "CardNumber", receipt.getReceiptContact().getCardNumber());
                }else if (!StringTools.isNullOrWhiteSpace(receipt.getCustomerCardNumber())) {
                    addElement(document, companyNode, "CardNumber", receipt.getCustomerCardNumber());
                }

                rootElement.appendChild(companyNode);

            } else if (!StringTools.isNullOrWhiteSpace(receipt.getCustomerCardNumber())) {

                Element companyNode = document.createElement("Customer");
                addElement(document, companyNode, "CardNumber", receipt.getCustomerCardNumber());

                rootElement.appendChild(companyNode);
            }

            // The Header is appended before Discounts, Payments and Items. GiveMoneyBack is added
            // to it later, once the payment totals are known, so it ends up as the header's last
            // child.
            Element header = document.createElement("Header");
            rootElement.appendChild(header);

            SPManager spManager = new SPManager(context);
            addHeaderElements(document, header, context, receipt, mode,
                    spManager, payments, paymentNote, authenticatedUser);

            addDiscountsElements(document, rootElement, receipt, context, payments);


            Element paymentsEl = document.createElement("Payments");
            rootElement.appendChild(paymentsEl);

            // paymentsTotal sums value times amount over all payments without any sign change. The
            // tip is negated only in mode 2 and stays null when the receipt has none.
            BigDecimal paymentsTotal = BigDecimal.ZERO;
            BigDecimal receiptTipAmount = null;
            if (receipt.getTipAmount() != null) {
                // mode 2 is Storno
                receiptTipAmount = mode == 2 ? receipt.getTipAmount().negate() : receipt.getTipAmount();
            }
            for (Payment iPayment : payments) {
                paymentsTotal = paymentsTotal.add(iPayment.getValue().multiply(new BigDecimal(iPayment.getAmount())));
                addPaymentsElements(document, iPayment, receiptTipAmount, context, paymentsEl, isReturnWithNegativePaymentValue);
            }


            // Whether change may be returned in cash depends only on the last payment's type. An
            // empty payment list checks type 0.
            boolean allowCashReturn = DBUtils.isCashRefundAllowedForPaymentTypeId(context,
                    payments.isEmpty() ? 0
                            : payments.get(payments.size() - 1).getType());
            IReceiptProcessor receiptProcessor = new BusinessProcessorFactory(spManager)
                    .getReceiptProcessor(receipt);

            // Change is "0" when a cash refund is not allowed or the payments exactly match the
            // rounded total; compareTo treats 10.0 and 10.00 as equal. Otherwise, with 50.00 paid,
            // a total with rounding of 43.00 and a cash rounding of 0, it is "7.00". When the
            // receipt has no total with rounding, GiveMoneyBack is omitted.
            if (!allowCashReturn || paymentsTotal.compareTo(receipt.getRoundedTotal(context, payments)) == 0) {
                addGiveMoneyBackElement(document, header, "0");
            } else {
                // this is the value which customer gave back to cashier or zero if no cach was given, If some
                // cash was given, add this value to receipt. Zero cash back is set by default
                if(receipt.getTotalWithRounding() != null) {
                    addGiveMoneyBackElement(document, header,
                            paymentsTotal.subtract(
                                    receipt.getTotalWithRounding().add(receiptProcessor.getTotalCashRoundingValue()))
                                    .toPlainString());
                }
            }

            Element items = document.createElement("Items");
            rootElement.appendChild(items);

            // Items are written from a copy of the receipt's product collection, in its iteration
            // order, and all of them share one receipt processor.
            List<ReceiptProduct> products = new ArrayList<>(receipt.getProducts());
            for (ReceiptProduct product : products) {
                addItemsElements(document, items, context, product, receipt, mode, receiptProcessor);
            }

            return toString(document);

        } catch (ParserConfigurationException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return "";
    }

    private static void addHeaderElementsIntoInvoiceXml(final Document doc, final Element headerElement, final Context context,
                                                        final BigDecimal amount, final String invoiceNumber, final Date date, final String currencyCode,
                                                        final String uuid, final int uniqueNumberData, final boolean negative, final String pairingUId,
                                                        final ReceiptAdditionalInfo receiptAdditionalInfo, final BigDecimal invoiceRounding,
                                                        final AuthenticatedUser authenticatedUser) {
        SPManager spManager = new SPManager(context);
        // GiveMoneyBack is always "0" and Type is always "Anonymous" for invoice payments. Mode is
        // Storno when negative is set and Sale otherwise.
        addElement(doc, headerElement, "GiveMoneyBack", "0");
        addElement(doc, headerElement, "Type", "Anonymous");
        addElement(doc, headerElement, "xDate", DateTimeUtils.adjustDateFormat(xDateFormat.format(date)));
        addElement(doc, headerElement, "Currency", currencyCode);

        addElement(doc, headerElement, "CashierID", authenticatedUser.getCashierNumber());
        addElement(doc, headerElement, "Cashier", authenticatedUser.getCashierName());
        addElement(doc, headerElement, "DocumentNumber", String.valueOf(uniqueNumberData));

        addElement(doc, headerElement, "Total", amount.toPlainString());

        addElement(doc, headerElement, "Mode", negative ? "Storno" : "Sale");
        addElement(doc, headerElement, "Uniqueidentifier", uuid);
        addElement(doc, headerElement, "Copies", "1");
        // Reference carries the invoice number passed in.
        addElement(doc, headerElement, "Reference", invoiceNumber);
        addElement(doc, headerElement, "ArticlesListId", String.valueOf(spManager.getPriceListId()));
        if (!TextUtils.isEmpty(pairingUId)) {
            addElement(doc, headerElement, "PairingUId", pairingUId);
        }
        // Rounding is written exactly as given. Any sign change is up to the caller, and a null or
        // zero value leaves the element out.
        if (invoiceRounding != null && invoiceRounding.compareTo(BigDecimal.ZERO) != 0) {
            addElement(doc, headerElement, "Rounding", invoiceRounding.toPlainString());
        }
        if (receiptAdditionalInfo != null) {
            appendAdditionalInfo(doc, headerElement, receiptAdditionalInfo);
        }
    }

    /**
     * Creats xml for print - Invoice with payment
     *
     * @param context {@link Context} context
     * @param amount  {@link BigDecimal} Total amount
     * @param invoiceTotal     {@link String} Invoice number
     * @param date    {@link Date} Date of invoice creation
     * @param currencyCode     {@link String} Code of currency
     * @param uuid    {@link String} UUID of invoice
     * @param uniqueNumberData {@link Integer} Document number
     * @param negative {@link Boolean} true for storno
     * @param paymentType     {@link PaymentType} payment type of the invoice payment
     * @param receiptContact            {@link ReceiptContact} contains customer internal number and company id
     * @param invoiceRounding {@link BigDecimal} rounding of the invoice, may be null
     * @return XML for print.
     */
    public static String createInvoiceXmlForFiscal(final Context context, final BigDecimal amount, final String invoiceTotal,
            final Date date, final String currencyCode, final String uuid, final int uniqueNumberData,
                                                   boolean negative, PaymentType paymentType, final ReceiptContact receiptContact, final String pairingUId,
                                                   final ReceiptAdditionalInfo receiptAdditionalInfo, final BigDecimal invoiceRounding, final AuthenticatedUser authenticatedUser) {
        // Any exception, such as a null payment type, is logged and turns into a null return.
        try {

            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .newDocument();

            Element root = document.createElement("Document");
            document.appendChild(root);
            addAttributesToRootElement(document, root, context);
            // Here the document type is an attribute on the root element, unlike the sale
            // document, which uses a child element.
            Attr documentType = document.createAttribute("DocumentType");
            documentType.setValue("InvoicePayment");
            root.setAttributeNode(documentType);
            addElement(document, root, "InitDocumentType", "SellDocument");

            addReceiptContactToElement(receiptContact, document, root);

            Element header = document.createElement("Header");
            root.appendChild(header);
            // The header Total is the bare amount, while the payment Value below adds the
            // rounding. For example, an amount of 99.60 with a rounding of 0.40 gives Total
            // "99.60", Rounding "0.40" and a payment Value of "100.00".
            addHeaderElementsIntoInvoiceXml(document, header, context, amount, invoiceTotal, date, currencyCode,
                    uuid, uniqueNumberData, negative, pairingUId, receiptAdditionalInfo, invoiceRounding, authenticatedUser);

            // An empty Discounts element is always present, since invoice payments carry no
            // discounts.
            Element discounts = document.createElement("Discounts");
            root.appendChild(discounts);

            Element payments = document.createElement("Payments");
            root.appendChild(payments);

            Element documentPayment = document.createElement("DocumentPayment");
            payments.appendChild(documentPayment);

            // PaymentID is the raw payment type id, with no mapping of the offline card type and
            // no Realization, unlike the portal builders.
            addElement(document, documentPayment, "PaymentID", String.valueOf(paymentType.getId()));
            addElement(document, documentPayment, "Description", paymentType.getName());
            addElement(document, documentPayment, "Value", invoiceRounding != null ?
                    amount.add(invoiceRounding).toPlainString() : amount.toPlainString());


            //add node for drawer number
            addElement(document, root, "OpenCashDrawerNumber", "1");

            return toString(document);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return null;
    }


    /**
     * Creates XML for print - Invoice with payment to be sent to portal
     *
     * @param context {@link Context} context
     * @param amount  {@link BigDecimal} Total amount
     * @param invoiceTotal     {@link String} Invoice number
     * @param date    {@link Date} Date of invoice creation
     * @param currencyCode     {@link String} Code of currency
     * @param uuid    {@link String} UUID of invoice
     * @param uniqueNumberData {@link Integer} Document number
     * @param negative {@link Boolean} true for storno
     * @param paymentType     {@link PaymentType} payment type of the invoice payment
     * @param receiptContact            {@link ReceiptContact} contains customer internal number and company id
     * @param invoiceRounding {@link BigDecimal} rounding of the invoice, may be null
     * @return XML for portal.
     */
    public static String createInvoiceXmlForPortal(final Context context, final BigDecimal amount, final String invoiceTotal,
                                                   final Date date, final String currencyCode, final String uuid, final int uniqueNumberData,
                                                   boolean negative, PaymentType paymentType, final ReceiptContact receiptContact, final String pairingUId,
                                                   final ReceiptAdditionalInfo receiptAdditionalInfo, final BigDecimal invoiceRounding,
                                                   final AuthenticatedUser authenticatedUser) {

        // The input is packed into a transient Invoice that is not saved. Fields not set here,
        // such as the fiscal number and codes, keep whatever the Invoice constructor gives them.
        // negative maps to type 2 and any other value to type 1.
        Invoice nInvoice = new Invoice();
        nInvoice.setAmount(amount);
        nInvoice.setInvoiceNumber(invoiceTotal);
        nInvoice.setUUID(uuid);
        // type 1 is sale, 2 is storno
        nInvoice.setType(!negative ? 1 : 2);
        nInvoice.setRounding(invoiceRounding);
        nInvoice.setDate(date);
        return createInvoiceXmlForPortal(context, nInvoice, currencyCode, uniqueNumberData, paymentType, date,
                receiptContact, pairingUId, receiptAdditionalInfo, authenticatedUser);
    }


    /**
     * Creats xml for portal - Invoice with payment
     *
     * @param context {@link Context} context
     * @param invoice {@link Invoice} invoice to be saved
     * @param currencyCode     {@link String} Code of currency
     * @param uniqueNumberData {@link Integer} Document number
     * @param paymentType     {@link PaymentType} payment type of the invoice payment
     * @param date    {@link Date} Date of invoice creation
     * @return XML for portal.
     */
    public static String createInvoiceXmlForPortal(final Context context, final Invoice invoice, final String currencyCode,
                                                   final int uniqueNumberData, final PaymentType paymentType, final Date date, final ReceiptContact receiptContact,
                                                   final String pairingUId, final ReceiptAdditionalInfo receiptAdditionalInfo,
                                                   final AuthenticatedUser authenticatedUser) {
        // Any exception, including a card-detail parse failure, is logged and turns into a null
        // return.
        try {

            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .newDocument();

            // The portal invoice wraps an inner Document in SaveDocument. DocumentType sits in the
            // wrapper, while Result and the fiscal codes are appended after the inner document.
            Element root = document.createElement("SaveDocument");
            document.appendChild(root);
            addAppAndDeviceInfoElements(document, root);

            SPManager spManager = new SPManager(context);
            addElement(document, root, "SerialNumber", spManager.getDeviceId());
            addElement(document, root, "PID", spManager.getPidKey());
            addElement(document, root, "DocumentType", "InvoicePayment");

            Element documentElement = document.createElement("Document");
            root.appendChild(documentElement);

            addAttributesToRootElement(document, documentElement, context);

            addElement(document, documentElement, "InitDocumentType", "SellDocument");

            // Here the contact is attached to the inner Document element, as
            // createFinancialXmlForPortal does.
            addReceiptContactToElement(receiptContact, document, documentElement);

            Element header = document.createElement("Header");
            documentElement.appendChild(header);
            // invoice type 2 is storno
            addHeaderElementsIntoInvoiceXml(document, header, context, invoice.getRounding() == null ? invoice.getAmount() :
                            invoice.getAmount().add(invoice.getRounding()),
                    invoice.getInvoiceNumber(), date, currencyCode, invoice.getUUID(),
                    uniqueNumberData, invoice.getType() == 2, pairingUId, receiptAdditionalInfo,
                    invoice.getRounding() == null ? null :
                            invoice.getType() == 2 ? invoice.getRounding() : invoice.getRounding().negate(), authenticatedUser);

            Element discounts = document.createElement("Discounts");
            documentElement.appendChild(discounts);

            Element payments = document.createElement("Payments");
            documentElement.appendChild(payments);

            Element documentPayment = document.createElement("DocumentPayment");
            payments.appendChild(documentPayment);

            addPaymentTypeElementForPortal(document, documentPayment, paymentType, spManager.getUseExternalPaymentTerminal());
            addElement(document, documentPayment, "Description", paymentType.getName());
            // The payment Value equals the header Total, that is, the amount plus the rounding
            // when one is set.
            addElement(document, documentPayment, "Value", invoice.getRounding() != null ?
                    invoice.getAmount().add(invoice.getRounding()).toPlainString() : invoice.getAmount().toPlainString());

            // card payment
            if(paymentType.getId() == 2 && !TextUtils.isEmpty(invoice.getOtherData())) {
                GenericCardOperationResponse card = GenericCardOperationResponse.fromJson(invoice.getOtherData());
                if(card != null) {
                    addCardPaymentData(document, documentPayment, card);
                }
            }

            //add node for drawer number
            addElement(document, documentElement, "OpenCashDrawerNumber", "1");

            addElement(document, root, "Result", "");
            Element resultElement = (Element) root.getElementsByTagName("Result").item(0);

            // As in the sale wrapper, a fiscal number below 0 leaves DocumentNumber out, while
            // DayIdentifier is always written.
            if (invoice.getFiscalNumber() > -1) {
                addElement(document, resultElement, "DocumentNumber", ""+invoice.getFiscalNumber());
            }
            addElement(document, resultElement, "DayIdentifier", ""+spManager.getClosureNumber());

            if (!StringTools.isNullOrWhiteSpace(invoice.getFiscalCode1())) {
                addElement(document, root, "BKP", invoice.getFiscalCode1());
                // Unlike the sale wrappers, any non-blank fiscal id is written as FIK regardless
                // of length. QRCode is used only when the fiscal id is blank.
                if (!StringTools.isNullOrWhiteSpace(invoice.getFiscalId())) {
                    addElement(document, root, "FIK", invoice.getFiscalId());
                } else if (!StringTools.isNullOrWhiteSpace(invoice.getFiscalQrCode())) {
                    addElement(document, root, "QRCode", invoice.getFiscalQrCode());
                }
            }

            if (!StringTools.isNullOrWhiteSpace(invoice.getEmailTo())) {
                addElement(document, root, "CopyToEmail", invoice.getEmailTo());
            }

            return toString(document);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return null;
    }

    /**
     * PT_RESULTID is fixed to PURCHASE, since no operation type is read here. The tip comes from
     * the card response itself. Every other field is written only when it is non-null.
     */
    private static void addCardPaymentData(final Document document, final Element element, final GenericCardOperationResponse card) {
        String operationType = "PURCHASE";
        addElement(document, element, "Add", operationType).setAttribute("Key", "PT_RESULTID");
        if (card.getPan() != null)
            addElement(document, element, "Add", card.getPan()).setAttribute("Key", "PT_CARDMASKPAN");
        if (card.getAid() != null)
            addElement(document, element, "Add", card.getAid()).setAttribute("Key", "PT_AID");
        if (card.getCardType() != null)
            addElement(document, element, "Add", card.getCardType()).setAttribute("Key", "PT_CARDTTYPE");
        if (getPtTid(card) != null)
            addElement(document, element, "Add", getPtTid(card)).setAttribute("Key", "PT_TID");
        if (card.getAuthCode() != null)
            addElement(document, element, "Add", card.getAuthCode()).setAttribute("Key", "PT_AUTHCODE");
        if (card.getVs() != null)
            addElement(document, element, "Add", card.getVs()).setAttribute("Key", "PT_VARIABLESYMBOL");
        if (card.getCardHash() != null)
            addElement(document, element, "Add", card.getCardHash()).setAttribute("Key", "PT_CARDHASH");
        if (card.getTipAmount() != null) {
            addElement(document, element, "Add", card.getTipAmount().toString()).setAttribute("Key", "PT_MONEYTIP");
        }
        if (card.getDateTime() != null) {
            addElement(document, element, "Add", DateTimeTools.toCondensedDateTime(DateTimeTools.parseSimpleDateTime(card.getDateTime()))).setAttribute("Key", "PT_DATETIME");
        }

    }

    /**
     * A null contact adds nothing. Company is written for a non-blank company id. Customer is
     * written whenever an internal number exists, and that number is written unconditionally,
     * unlike createSaleStornoXML, which skips numbers below 0 and can fall back to the receipt's
     * card.
     */
    private static void addReceiptContactToElement(ReceiptContact receiptContact, Document document, Element element) {
        if(receiptContact == null) {
            return;
        }

        if(!StringTools.isNullOrWhiteSpace(receiptContact.getCompanyId())) {
            Element companyNode = document.createElement("Company");

            addElement(document, companyNode, "CompanyId", receiptContact.getCompanyId());
            addElement(document, companyNode, "CountryCode", receiptContact.getCountryCode());
            if(receiptContact.getBranchNumber() != null) {
                addElement(document, companyNode, "BranchNumber", receiptContact.getBranchNumber().toString());
            }

            element.appendChild(companyNode);
        }

        if(receiptContact.getInternalNumber() != null) {

            Element companyNode = document.createElement("Customer");

            addElement(document, companyNode, "InternalNumber", receiptContact.getInternalNumber().toString());
            if(!StringTools.isNullOrWhiteSpace(receiptContact.getCardNumber())) {
                addElement(document, companyNode, "CardNumber", receiptContact.getCardNumber());
            }

            element.appendChild(companyNode);
        }
    }

    /**
     * Builds the SaveDocument wrapper for a cash operation. The wrapper's DocumentType comes from
     * the operation type, and the single payment carries the operation amount as stored, with no
     * Discounts element and no rounding. Any exception, including a card-detail parse failure, is
     * logged and gives null.
     */
    public static String createFinancialXmlForPortal(final Context context, FinancialOperation oper, int uniqueNumberData, PaymentType paymentType,
                                                     final ReceiptContact receiptContact, final AuthenticatedUser authenticatedUser) {
        try {

            Document document = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder()
                    .newDocument();

            Element root = document.createElement("SaveDocument");
            document.appendChild(root);

            SPManager spManager = new SPManager(context);
            addAppAndDeviceInfoElements(document, root);
            addElement(document, root, "SerialNumber", spManager.getDeviceId());
            addElement(document, root, "PID", spManager.getPidKey());
            addElement(document, root, "DocumentType", getDocumentType(oper.getType()));

            Element documentElement = document.createElement("Document");
            root.appendChild(documentElement);

            addAttributesToRootElement(document, documentElement, context);
            addElement(document, documentElement, "InitDocumentType", "SellDocument");
            addReceiptContactToElement(receiptContact, document, documentElement);

            Element header = document.createElement("Header");
            documentElement.appendChild(header);
            // The header uses the operation's amount, UUID, reference and reason, but its date is
            // the moment the XML is built, not a date stored on the operation.
            addHeaderElementsIntoFinancialXml(document, header, context, oper.getAmount(), oper.getUUID(), uniqueNumberData, authenticatedUser,
                    oper.getReference(), oper.getReason());

            Element payments = document.createElement("Payments");

            documentElement.appendChild(payments);

            Element documentPayment = document.createElement("DocumentPayment");
            payments.appendChild(documentPayment);

            addPaymentTypeElementForPortal(document, documentPayment, paymentType, spManager.getUseExternalPaymentTerminal());
            addElement(document, documentPayment, "Description", paymentType.getName());
            addElement(document, documentPayment, "Value", oper.getAmount().toPlainString());

            // card payment
            if(paymentType.getId() == 2 && !TextUtils.isEmpty(oper.getOtherData())) {
                GenericCardOperationResponse card = GenericCardOperationResponse.fromJson(oper.getOtherData());
                if(card != null) {
                    addCardPaymentData(document, documentPayment, card);
                }
            }

            addElement(document, root, "Result", "");
            Element resultElement = (Element) root.getElementsByTagName("Result").item(0);

            if (oper.getFiscalNumber() > -1) {
                addElement(document, resultElement, "DocumentNumber", ""+oper.getFiscalNumber());
            }
            addElement(document, resultElement, "DayIdentifier", ""+spManager.getClosureNumber());

            if (!StringTools.isNullOrWhiteSpace(oper.getFiscalCode1())) {
                addElement(document, root, "BKP", oper.getFiscalCode1());
                // Any non-blank fiscal id is written as FIK, with no length split. QRCode is used
                // only when the id is blank.
                if (!StringTools.isNullOrWhiteSpace(oper.getFiscalId())) {
                    addElement(document, root, "FIK", oper.getFiscalId());
                } else if (!StringTools.isNullOrWhiteSpace(oper.getFiscalQrCode())) {
                    addElement(document, root, "QRCode", oper.getFiscalQrCode());
                }
            }

            if (!StringTools.isNullOrWhiteSpace(oper.getEmailTo())) {
                addElement(document, root, "CopyToEmail", oper.getEmailTo());
            }

            return toString(document);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return null;
    }


    private static void addAppAndDeviceInfoElements(Document document, Element root) {
        // These four wrapper fields are fixed values, written first into every SaveDocument built
        // here.
        addElement(document, root, "Version", "2");
        addElement(document, root, "DeviceType", "A3Mobile");
        addElement(document, root, "Application", "Mobile");
        addElement(document, root, "ImplementationSoftwareID", String.valueOf(34));
    }

    private static void addHeaderElementsIntoFinancialXml(final Document doc, final Element headerElement, final Context context,
                                                        final BigDecimal amount, final String uuid, final int documentNumber,
                                                        final AuthenticatedUser authenticatedUser, final String reference, final String reason) {
        SPManager spManager = new SPManager(context);
        // Total is written exactly as the operation amount, with no sign change or rounding.
        addElement(doc, headerElement, "Total", amount.toPlainString());

        addElement(doc, headerElement, "Uniqueidentifier", uuid);
        addElement(doc, headerElement, "CashierID", authenticatedUser.getCashierNumber());
        addElement(doc, headerElement, "Cashier", authenticatedUser.getCashierName());
        addElement(doc, headerElement, "DocumentNumber", String.valueOf(documentNumber));
        // xDate is always the current time when the header is built.
        addElement(doc, headerElement, "xDate", DateTimeUtils.adjustDateFormat(xDateFormat.format(new Date())));
        // Reference and Desc1 are written only when they are not null. An empty string still
        // produces an empty element.
        if (reference != null) {
            addElement(doc, headerElement, "Reference", reference);
        }
        if (reason != null) {
            addElement(doc, headerElement, "Desc1", reason);
        }
        addElement(doc, headerElement, "ArticlesListId", String.valueOf(spManager.getPriceListId()));

    }

    private static void addPaymentTypeElementForPortal(Document doc, Element documentPayment, PaymentType paymentType, boolean useExternalTerminal) {
        // Delegates with the PaymentType's id, so paymentType must not be null.
        addPaymentTypeElementForPortal(doc, documentPayment, paymentType.getId(), useExternalTerminal);
    }

    /**
     * The offline card id 99 is reported as 2. Realization is written only when the reported id is
     * 2, and its value comes from the original id. So 99 gives PaymentID 2 with Realization 2, and
     * 2 without an external terminal gives Realization 1.
     */
    private static void addPaymentTypeElementForPortal(Document doc, Element documentPayment, int paymentType, boolean useExternalTerminal) {
        // offline card (99) is reported as card (2)
        int id = (paymentType == 99 ? 2 : paymentType);
        addElement(doc, documentPayment, "PaymentID", String.valueOf(id));
        if (id == 2) {
            addElement(doc, documentPayment, "Realization", String.valueOf(getRealization(paymentType, useExternalTerminal)));
        }
    }

    private static String getDocumentType(int financialOperationType) {
        // Operation type 2 maps to MoneyOut, and types 3 and 4 map to FinancialMovement. Type 1
        // and every other value fall through to MoneyIn.
        switch (financialOperationType) {
            case 2: return "MoneyOut";
            case 3:
            case 4: return "FinancialMovement";
            case 1:
            default: return "MoneyIn";
        }
    }

    /**
     * Source-retention marker for the realization codes. It groups the int constants for readers
     * and tools, but nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentRealization {
        int NONE = 0;
        int FISKAL_PRO_TERMINAL = 1;
        int EXTERNAL_TERMINAL = 2;
    }


    private static int getRealization(int paymentType, boolean useExternalTerminal) {
        // offline card (99) or external terminal
        if (paymentType == 99 || useExternalTerminal) {
            return PaymentRealization.EXTERNAL_TERMINAL;
        }
        // card (2)
        if (paymentType == 2) {
            return PaymentRealization.FISKAL_PRO_TERMINAL;
        }
        return PaymentRealization.NONE;
    }

    /**
     * The ESC ticket with the card terminal's reply lines (the transaction info) appended, wrapped
     * in the print sequence. Lines the terminal did not send stay out.
     */
    public static String addPaymentIntoTicket(final String ticket, final String[] paymentLines) {
        // The ticket is copied unchanged, and each non-null line is appended with a trailing
        // newline. For example, a ticket "A\n" with the lines {"B", null, "C"} gives "A\nB\nC\n"
        // before the print sequence is added. paymentLines itself must not be null.
        StringBuilder builder = new StringBuilder(ticket);
        for (String line : paymentLines) {
            if (line != null) {
                builder.append(line).append('\n');
            }
        }
        return com.zallador.a3pos.xml.tickets.EscTicketsCreator.addPrintEscSequence(builder.toString());
    }
}
