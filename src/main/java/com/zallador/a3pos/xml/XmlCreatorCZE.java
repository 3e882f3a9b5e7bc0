/*
 * Builds the XML strings that describe sales, storno and return receipts, client orders and day
 * closures, and appends card-terminal lines to a printed ticket. Each builder makes a fresh DOM
 * document, fills a header, optional discounts, payments and one DocumentItem per receipt product,
 * then serialises it with the inherited toString. getXMLByXML1XML2 instead merges two previously
 * produced XML strings, recomputes per-item netto totals and spreads the VAT difference over the
 * items. The item loops depend on the inherited static fields x, y and correctionItemNettoValue,
 * so resetValues must run before each loop. Several builders also write computed values back to
 * the receipt products in the database.
 */
package com.zallador.a3pos.xml;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.CashDeskAdapter;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.VAT;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.DateUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.base.BaseXmlTicketsCreator;
import com.zallador.a3pos.xml.tickets.EscTicketsCreator;
import com.j256.ormlite.dao.Dao;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sk.aldatra.a3fiserver.utilities.StringTools;

/**
 * All members are static and share the running calculation fields inherited from the base class,
 * so the builders work through those fields rather than through instance state.
 */
public class XmlCreatorCZE extends BaseXmlTicketsCreator {
    private static final String TAG = XmlCreatorCZE.class.getSimpleName();

    /**
     * Wraps a document XML and a VAT result XML into one SaveDocument; any exception along the way
     * is logged and turns into an empty string, as does a null input.
     */
    public static String getXMLByXML1XML2(Receipt receipt, String pid, String xml1, String xml2) {
        if (xml1 == null || xml2 == null) {
            Logger.e(TAG, "xml1 or xml2 is null " + xml1 + " " + xml2);
            return "";
        }
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            // root element
            Element rootElement = doc.createElement("SaveDocument");
            doc.appendChild(rootElement);
            // Version, DeviceType and PIDKey are always the first three children of the root.
            addElement(doc, rootElement, "Version", "2");
            addElement(doc, rootElement, "DeviceType", "A3Mobile");
            addElement(doc, rootElement, "PIDKey", pid);

            // A fiscal number of -1 or lower means none was assigned, so the Result block is left
            // out entirely.
            if (receipt.getFiscalNumber() > -1) {
                addElement(doc, rootElement, "Result", "");

                // The root is brand new and holds only the three elements above, so the first
                // Result found by tag name is the one just added.
                addElement(doc, (Element) rootElement.getElementsByTagName("Result").item(0), "DocumentNumber", receipt.getFiscalNumber() + "");
            }

            // FIK takes precedence over QRCode; neither is written unless BKP is present.
            if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalCode1())) {
                addElement(doc, rootElement, "BKP", receipt.getFiscalCode1());

                boolean useFIK = !StringTools.isNullOrWhiteSpace(receipt.getFiscalId());
                if (useFIK) {
                    addElement(doc, rootElement, "FIK", receipt.getFiscalId());
                } else if (!StringTools.isNullOrWhiteSpace(receipt.getFiscalQrCode())) {
                    addElement(doc, rootElement, "QRCode", receipt.getFiscalQrCode());
                }
            }

            if (!StringTools.isNullOrWhiteSpace(receipt.getEmailTo())) {
                addElement(doc, rootElement, "CopyToEmail", receipt.getEmailTo());
            }

            Document doc1 = loadXMLFromString(xml1);
            NodeList items = doc1.getElementsByTagName("Items");
            for (int i = 0; i < items.getLength(); i++) {
                // Renaming keeps the item list from clashing with other Items elements once both
                // documents sit under the same root.
                doc1.renameNode(items.item(i), null, "AllItems");
            }
            NodeList documentType = doc1.getElementsByTagName("DocumentType");
            if (documentType.getLength() != 0) {
                Element item = (Element) documentType.item(0);
                // Assumes DocumentType has a text child; the element is removed from the first
                // document and re-added directly under the root, so it appears once at the top
                // level.
                String value = item.getFirstChild().getNodeValue();
                item.getParentNode().removeChild(item);
                addElement(doc, rootElement, "DocumentType", value);
            }

            Document doc2 = loadXMLFromString(xml2);
            NodeList vatResult = doc2.getElementsByTagName("VAT");
            // One VatModel per VAT element in the second document, in document order.
            List<VatModel> vatModels = getVatModelsFromResult(vatResult);
            List<String> iIds = new ArrayList<>();
            List<VatWithoutCorrectionModel> vatWithoutCorrectionModels = new ArrayList<>();

            // Clears the running values before the first item so nothing carries over from an
            // earlier call.
            resetValues();
            BigDecimal discountRate = receipt.getOptionalDiscount();
            BigDecimal optionalSale = CalculationUtils.getOptionalSale(discountRate, receipt);
            // Mode must exist in the first document; if it is missing, the resulting exception
            // makes the method return an empty string.
            String mode = doc1.getElementsByTagName("Mode").item(0).getFirstChild().getNodeValue();
            NodeList documentItemNL = doc1.getElementsByTagName("DocumentItem");
            for (int i = 0; i < documentItemNL.getLength(); i++) {
                Element documentItem = (Element) documentItemNL.item(i);
                Node docType = documentItem.getElementsByTagName("Type").item(0).getFirstChild();
                Node idNode = documentItem.getElementsByTagName("VATID").item(0).getFirstChild();
                Node itemNettoTotal = documentItem.getElementsByTagName("ItemNettoTotalValue").item(0).getFirstChild();
                Node vat = documentItem.getElementsByTagName("VATValue").item(0).getFirstChild();
                Node netto = documentItem.getElementsByTagName("Netto").item(0).getFirstChild();
                Node itemValue = documentItem.getElementsByTagName("ItemValue").item(0).getFirstChild();

                BigDecimal xValue;
                // Returned items count with a negated ItemValue, so a return of 50.00 enters the
                // calculation as -50.00.
                if (docType.getNodeValue().equals("Return")) {
                    xValue = new BigDecimal(itemValue.getNodeValue()).negate();
                } else {
                    xValue = new BigDecimal(itemValue.getNodeValue());
                }
                boolean isNetto = Boolean.valueOf(netto.getNodeValue());

                BigDecimal XTemp = CalculationUtils.getXTemp(xValue, discountRate, optionalSale);
                x = CalculationUtils.getX(isNetto, XTemp);
                // The running sum adds this item's value and the correction left by the previous
                // item, so each item's rounding difference is passed forward to the next one.
                y = x.add(y).add(correctionItemNettoValue);
                correctionItemNettoValue = CalculationUtils.getCorrection(y);
                BigDecimal tempWithoutCorrection = CalculationUtils.getTempItemNettoTotalValue(isNetto, XTemp, correctionItemNettoValue);
                BigDecimal ItemNettoTotalValue = CalculationUtils.getItemNettoTotalValue(xValue, tempWithoutCorrection);
                BigDecimal dph = new BigDecimal(vat.getNodeValue());
                // The rate divisor is 100 at scale 2, that is 100.00.
                BigDecimal dphRate = CashDeskAdapter.HUNDRED.setScale(2, RoundingMode.HALF_UP);

                // For a Storno the item's existing ItemNettoTotalValue from the first document is
                // kept as the VAT basis; other modes use the freshly recomputed total.
                BigDecimal vatWithoutCorrection = mode.equals("Storno") ? CalculationUtils.getVatWithoutCorrection(new BigDecimal(itemNettoTotal.getNodeValue()), dph, dphRate, true) : CalculationUtils.getVatWithoutCorrection(ItemNettoTotalValue, dph, dphRate, true);

                // Exactly one model is added per DocumentItem, in order, so index i in the second
                // pass refers to the same item.
                vatWithoutCorrectionModels.add(new VatWithoutCorrectionModel(idNode.getNodeValue(), vatWithoutCorrection));
                if (mode.equals("Storno")) { //nastavi povodny xml
                    itemNettoTotal.setNodeValue(itemNettoTotal.getNodeValue());
                } else {
                    // Outside Storno the document is updated in place with the recomputed total,
                    // which the second pass reads back.
                    itemNettoTotal.setNodeValue(ItemNettoTotalValue.toPlainString());
                }
            }

            // For each VAT rate, the correction is the reported VATValue minus the sum of item
            // VATs with the same index; for example, a reported 21.00 against items at 10.50 and
            // 10.49 gives a correction of 0.01.
            for (VatModel vatModel : vatModels) {
                BigDecimal correction = BigDecimal.ZERO;
                for (VatWithoutCorrectionModel vatWithoutCorrectionModel : vatWithoutCorrectionModels) {
                    if (vatModel.getIndex().equals(vatWithoutCorrectionModel.getIndex())) {
                        correction = correction.add(vatWithoutCorrectionModel.getVatWithoutCorrection());
                    }
                }
                vatModel.setSumVatWithoutCorrection(correction);
                vatModel.setCorrection(new BigDecimal(vatModel.getVatValue()).subtract(correction));
            }

            // Storno documents keep their original fiscal VAT fields; only sales and returns are
            // rewritten.
            if (!mode.equals("Storno")) {
                for (int i = 0; i < documentItemNL.getLength(); i++) {
                    Element documentItem = (Element) documentItemNL.item(i);
                    Node vatBase = documentItem.getElementsByTagName("ItemFiscalVatBase").item(0).getFirstChild();
                    Node vatValue = documentItem.getElementsByTagName("ItemFiscalVatValue").item(0).getFirstChild();
                    Node idNode = documentItem.getElementsByTagName("VATID").item(0).getFirstChild();
                    Node itemNettoTotal = documentItem.getElementsByTagName("ItemNettoTotalValue").item(0).getFirstChild();

                    // The IDs seen so far, this one included, are passed on so getVATCorrection
                    // can decide whether this item receives its rate's correction; a null result
                    // leaves the item's VAT uncorrected.
                    iIds.add(idNode.getNodeValue());
                    BigDecimal vatCorrection = CalculationUtils.getVATCorrection(iIds, idNode, vatModels);
                    BigDecimal correction = vatCorrection != null ? vatWithoutCorrectionModels.get(i).getVatWithoutCorrection().add(vatCorrection) : vatWithoutCorrectionModels.get(i).getVatWithoutCorrection();
                    // The fiscal base is the netto total minus the item's VAT, so base plus VAT
                    // always equals the written netto total.
                    BigDecimal itemFiscalVatBase = new BigDecimal(itemNettoTotal.getNodeValue()).subtract(correction);
                    vatValue.setNodeValue(correction.toPlainString());
                    vatBase.setNodeValue(itemFiscalVatBase.toPlainString());
                }
            }

            // importNode is required because the nodes belong to other Document instances; the
            // deep copy brings whole subtrees, placing the item document before the VAT document.
            rootElement.appendChild(doc.importNode(doc1.getDocumentElement(), true));
            rootElement.appendChild(doc.importNode(doc2.getDocumentElement(), true));

            return toString(doc);
        } catch (Exception e) {
            Logger.e(e);
            return "";
        }
    }

    public static String createSaleStornoXML(Context context, Receipt receipt, int mode, List<Payment> payments) {
        // Sale and storno both use SellDocument as document type and initial document type.
        return createSaleStornoXML(context, receipt, mode, payments, "SellDocument", "SellDocument");
    }

    /**
     * Builds a client order, always in sale mode (1), with an empty Payments element; only
     * ParserConfigurationException and SQLException are caught here, so other exceptions reach the
     * caller.
     */
    public static String createClientOrderXML(Context context, Receipt receipt) {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.newDocument();
            // root element
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            addElement(doc, rootElement, "DocumentType", "UserDoc_106");
            addElement(doc, rootElement, "InitDocumentType", "SellDocument");

            int mode = 1;

            BigDecimal receiptTotalPrice = receipt.getTotalSum();
            BigDecimal receiptSubTotal = receipt.getSubTotal(context);
            Element headerElement = doc.createElement("Header");
            rootElement.appendChild(headerElement);
            addHeaderElements(doc, headerElement, context, receipt, mode, receiptTotalPrice, receiptSubTotal);

            //zlava celeho nakupu
            if (receipt.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
                addDiscountsElements(doc, rootElement, receipt, mode, context);
            }

            rootElement.appendChild(doc.createElement("Payments"));

            // No payments are recorded for an order, so the sum is zero at the configured number
            // of decimal places.
            BigDecimal paymentSum = BigDecimal.ZERO.setScale(Utils.getNumberOfRounding(context), BigDecimal.ROUND_HALF_UP);
            if (paymentSum.compareTo(receipt.getSubTotal(context)) == 0) {
                addGiveMoneyBackElement(doc, headerElement, "0");
            } else {
                //vratim peniaze
                BigDecimal rounding = receipt.getTotalSum().setScale(0, BigDecimal.ROUND_HALF_UP);
                // When the subtotal is non-zero, the value is zero minus the total rounded to
                // whole units; a total of 123.40 gives -123.
                addGiveMoneyBackElement(doc, headerElement, paymentSum.subtract(rounding).toPlainString());
            }

            //polozky
            Element itemsElement = doc.createElement("Items");
            rootElement.appendChild(itemsElement);
            List<ReceiptProduct> productList = new ArrayList<>(receipt.getProducts());
            // The rounding amount is computed once and later attached to a single item.
            BigDecimal rounding = CalculationUtils.getCzeRounding(receiptTotalPrice);
            resetValues();
            boolean addRounding = false, isLast = false;
            for (int i = 0; i < productList.size(); i++) {
                ReceiptProduct receiptProduct = productList.get(i);
                if (receiptProduct.getPrice() == null) continue;
                // isLast turns true at the first product that is not netto, or at the last index,
                // and then stays true; for products [netto, netto, gross, netto] the rounding goes
                // to index 2.
                if ((!receiptProduct.isNetto() || i == (productList.size() - 1)) && !isLast)
                    isLast = true;

                // A positive percentage discount forces netto, but only after the rounding choice
                // above, so the product's original flag decides where the rounding goes.
                if (receiptProduct.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    receiptProduct.setNetto(true);
                }

                if (isLast && !addRounding) {
                    addItemsElements(doc, itemsElement, context, receiptProduct, receipt, mode, rounding);
                    receiptProduct.setRounding(rounding.toPlainString());
                    // Persists the rounding through the receipt's product collection; an
                    // SQLException here ends the method with an empty string.
                    receipt.getProducts().update(receiptProduct);
                    addRounding = true;
                } else {
                    addItemsElements(doc, itemsElement, context, receiptProduct, receipt, mode, BigDecimal.ZERO);
                }
            }


            return toString(doc);
        } catch (ParserConfigurationException e) {
            Logger.e(e);
        } catch (SQLException e) {
            Logger.e(e);
        }
        return "";
    }

    /**
     * Handles sale (1), storno (2) and return (3); storno and return negate the total and subtotal
     * shown in the header. Any exception is logged and yields an empty string.
     */
    public static String createSaleStornoXML(Context context, Receipt receipt, int mode, List<Payment> payments, String documentType, String initDocumentType) {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.newDocument();
            // root element
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            addElement(doc, rootElement, "DocumentType", documentType);
            addElement(doc, rootElement, "InitDocumentType", initDocumentType);

            boolean isStorno = mode == 3 || mode == 2;

            BigDecimal receiptTotalPrice = isStorno ? receipt.getTotalSum().negate() : receipt.getTotalSum();
            BigDecimal receiptSubTotal = isStorno ? receipt.getSubTotal(context).negate() : receipt.getSubTotal(context);
            Element headerElement = doc.createElement("Header");
            rootElement.appendChild(headerElement);
            addHeaderElements(doc, headerElement, context, receipt, mode, receiptTotalPrice, receiptSubTotal);

            //zlava celeho nakupu
            if (receipt.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
                addDiscountsElements(doc, rootElement, receipt, mode, context);
            }

            Element paymentsElements = doc.createElement("Payments");
            rootElement.appendChild(paymentsElements);

            BigDecimal paymentSum = BigDecimal.ZERO;
            for (Payment payment : payments) {
                // Each payment counts value times amount, so two units of a 10.00 voucher add
                // 20.00.
                paymentSum = paymentSum.add(payment.getValue().multiply(new BigDecimal(payment.getAmount())));
                addPaymentsElements(doc, payment, context, paymentsElements, mode);
            }
            // Rounded to the configured decimals before comparison so scale differences don't
            // break equality.
            paymentSum = paymentSum.setScale(Utils.getNumberOfRounding(context), BigDecimal.ROUND_HALF_UP);
            // The comparison uses the positive total even for storno and return, because
            // paymentSum is built from unsigned values.
            if (paymentSum.compareTo(receipt.getTotalSum()) == 0) {
                addGiveMoneyBackElement(doc, headerElement, "0");
            } else {
                //vratim peniaze
                BigDecimal rounding = receipt.getTotalSum().setScale(0, BigDecimal.ROUND_HALF_UP);
                // Overpayment becomes change: paying 200 for a total of 123.40 gives 200 - 123 =
                // 77.
                addGiveMoneyBackElement(doc, headerElement, paymentSum.subtract(rounding).toPlainString());
            }

            //polozky
            Element itemsElement = doc.createElement("Items");
            rootElement.appendChild(itemsElement);
            List<ReceiptProduct> productList = new ArrayList<>(receipt.getProducts());
            BigDecimal rounding = CalculationUtils.getCzeRounding(receiptTotalPrice);
            resetValues();
            boolean addRounding = false, isLast = false;
            for (int i = 0; i < productList.size(); i++) {
                ReceiptProduct receiptProduct = productList.get(i);
                // Products without a price produce no DocumentItem; if the last product has none
                // and all others are netto, no item receives the rounding.
                if (receiptProduct.getPrice() == null) continue;
                if ((!receiptProduct.isNetto() || i == (productList.size() - 1)) && !isLast)
                    isLast = true;

                if (receiptProduct.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    receiptProduct.setNetto(true);
                }

                if (isLast && !addRounding) {
                    addItemsElements(doc, itemsElement, context, receiptProduct, receipt, mode, rounding);
                    // Only a sale stores the rounding on the product; storno and return leave the
                    // stored value untouched.
                    if (!isStorno) {
                        receiptProduct.setRounding(rounding.toPlainString());
                        receipt.getProducts().update(receiptProduct);
                    }
                    addRounding = true;
                } else {
                    addItemsElements(doc, itemsElement, context, receiptProduct, receipt, mode, BigDecimal.ZERO);
                }
            }


            return toString(doc);
        } catch (Exception e) {
            Logger.e(e);
        }
        return "";
    }

    /**
     * A closure is just the root with the common attributes; unlike the other documents,
     * DocumentType is set here as an attribute, not as a child element.
     */
    public static String createClosureXML(Context context) {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.newDocument();
            // root element
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            Attr attrType = doc.createAttribute("DocumentType");
            attrType.setValue("CloseDay");
            rootElement.setAttributeNode(attrType);

            return toString(doc);
        } catch (ParserConfigurationException e) {
            Logger.e(e);
        }
        return "";
    }

    /**
     * With three or fewer entries only the print escape sequence is added; otherwise entries 3 to
     * 7 are all read, so the array must then hold at least eight.
     */
    public static String addPaymentIntoTicket(String ticket, String[] data) {
        if (data.length <= 3) {
            return EscTicketsCreator.addPrintEscSequence(ticket);
        }

        String pan = data[3];
        // Each label and value become one padded line so the value ends at the right edge of the
        // ticket.
        String space = getSpace("Pan:", pan);
        ticket = ticket.concat("Pan:".concat(space).concat(pan.concat("\n")));

        String aid = data[4];
        space = getSpace("Aid:", aid);
        ticket = ticket.concat("Aid:".concat(space).concat(aid.concat("\n")));

        String typeCard = data[5];
        space = getSpace("Typ karty:", typeCard);
        ticket = ticket.concat("Typ karty:".concat(space).concat(typeCard.concat("\n")));

        String terminalId = data[6];
        space = getSpace("Terminál ID:", terminalId);
        ticket = ticket.concat("Terminál ID:".concat(space).concat(terminalId.concat("\n")));

        String authorizationCode = data[7];
        space = getSpace("Autorizační kód:", authorizationCode);
        ticket = ticket.concat("Autorizační kód:".concat(space).concat(authorizationCode.concat("\n")));

        return EscTicketsCreator.addPrintEscSequence(ticket);
    }

    /**
     * Pads key plus value to 41 characters: "Pan:" and "1234" are 8 characters, so 33 spaces are
     * added.
     */
    private static String getSpace(String key, String value) {
        String space = "";
        int counter = key.length() + value.length();
        if ((key.length() + value.length()) < 42) {
            for (int i = 0; i < (42 - counter) - 1; i++) {
                space = space.concat(" ");
            }
        } else {
            // v pripade dlhsej hodnoty saha riadok nizsie
            space = space.concat("\n").concat(value.length() < 42 ? getSpace("", value) : "");
        }
        return space;
    }

    /**
     * Writes one DocumentItem and then stores the computed netto total, netto value and item value
     * on the product.
     */
    private static void addItemsElements(Document doc, Element itemsElement, Context context, ReceiptProduct receiptProduct, Receipt receipt, int mode, BigDecimal rounding) {
        BigDecimal originalPrice = CalculationUtils.getNormalPrice(receiptProduct);
        // The Quantity sign follows the receipt's stored type, while prices follow the mode
        // argument.
        boolean isStorno = receipt.getType() == 3 || receipt.getType() == 2;
        if (mode == 2) {
            //origin price
            if (!receiptProduct.isNetto()) {
                // In storno a gross item's price is reduced by the receipt discount, with the
                // percentage first rounded to two places: 12.5 % becomes 0.13, so 100.00 becomes
                // 87.00.
                originalPrice = originalPrice.subtract(originalPrice.multiply(receipt.getDiscount().divide(CashDeskAdapter.HUNDRED, 2, BigDecimal.ROUND_HALF_UP))).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            originalPrice = originalPrice.add(rounding).negate();
            // The rounding is folded into the negated price, so it is zeroed here so it is neither
            // written as ItemRounding nor added again below.
            rounding = BigDecimal.ZERO;
        }
        BigDecimal discountPercent = CalculationUtils.getItemDiscount(originalPrice, receiptProduct.getDiscount(), 2);
        BigDecimal discountedPrice = CalculationUtils.getDiscountedPrice(originalPrice, discountPercent);
        BigDecimal itemValue = CalculationUtils.getItemValue(discountedPrice, receiptProduct);
        BigDecimal productValue = CalculationUtils.getProductsValue(originalPrice, receiptProduct);
        BigDecimal discountValue = CalculationUtils.getDiscountValue(discountPercent, receiptProduct);
        BigDecimal vatValue = VAT.getValidVatValueByIndex(context, receiptProduct.getVATindex());
        // Chooses the netto total: storno or a percentage discount uses itemValue; an amount
        // discount uses amount times price minus the discount; a receipt discount on a gross item
        // takes that percentage off productValue (50.00 at 10 % gives 45.00); otherwise
        // productValue.
        BigDecimal itemNettoTotalValue = (mode == 2 || receiptProduct.getDiscount().compareTo(BigDecimal.ZERO) == 1) ? itemValue : (receiptProduct.getAmountDiscount() != null && receiptProduct.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1)
                ? receiptProduct.getAmount().multiply(receiptProduct.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(discountValue) : (receipt.getDiscount().compareTo(BigDecimal.ZERO) == 1 && !receiptProduct.isNetto()) ? productValue.subtract(productValue.multiply(receipt.getDiscount()).divide(CashDeskAdapter.HUNDRED, 12, BigDecimal.ROUND_HALF_DOWN)) : productValue;
        itemNettoTotalValue = itemNettoTotalValue.setScale(2, BigDecimal.ROUND_HALF_UP);

        Element documentItem = doc.createElement("DocumentItem");
        itemsElement.appendChild(documentItem);
        addElement(doc, documentItem, "Type", getType(mode));
        addElement(doc, documentItem, "Description", receiptProduct.getName());
        addElement(doc, documentItem, "Unit", receiptProduct.getUnit().toString());
        addElement(doc, documentItem, "UnitID", String.valueOf(receiptProduct.getUnit().getId()));
        addElement(doc, documentItem, "NormalPrice", originalPrice.toPlainString());
        addElement(doc, documentItem, "OriginalPrice", originalPrice.toPlainString());
        addElement(doc, documentItem, "Price", originalPrice.toPlainString());
        addElement(doc, documentItem, "ArticleNumber", receiptProduct.getPLU() == null ? "" : receiptProduct.getPLU());
        addElement(doc, documentItem, "EAN", receiptProduct.getEAN() != null ? receiptProduct.getEAN() : "");
        addElement(doc, documentItem, "Discounted_Price", discountedPrice.toPlainString());
        BigDecimal amount = receiptProduct.getAmount();
        // Storno and return receipts write a negative quantity.
        addElement(doc, documentItem, "Quantity", (isStorno ? amount.negate() : amount).toPlainString());
        addElement(doc, documentItem, "ItemValue", productValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        addElement(doc, documentItem, "ItemNettoValue", discountedPrice.toPlainString());
        addElement(doc, documentItem, "ItemNettoTotalValue", itemNettoTotalValue.setScale(2, BigDecimal.ROUND_HALF_DOWN).toPlainString());
        addElement(doc, documentItem, "ItemRounding", rounding.toPlainString());
        addElement(doc, documentItem, "VATID", String.valueOf(receiptProduct.getVATindex()));
        addElement(doc, documentItem, "VATValue", vatValue.toPlainString());
        addElement(doc, documentItem, "Reference", receiptProduct.getReference());
        addElement(doc, documentItem, "ReturnablePackage",
                (receiptProduct.getArticleType() != null ? receiptProduct.getArticleType()
                        .isReturnablePackage() : false) + "");

        // Outside storno the item's rounding is included when the VAT is derived, but the base is
        // taken from the netto total without it.
        BigDecimal newNettoTotalValue = mode != 2 ? itemNettoTotalValue.add(rounding) : itemNettoTotalValue;
        BigDecimal dph = CalculationUtils.getDph(newNettoTotalValue, vatValue, false);
        addElement(doc, documentItem, "ItemFiscalVatBase", itemNettoTotalValue.subtract(dph).toPlainString());
        addElement(doc, documentItem, "ItemFiscalVatValue", dph.toPlainString());

        addElement(doc, documentItem, "Netto", String.valueOf(receiptProduct.isNetto()));

        // A percentage discount wins over an amount discount; only one ItemDiscount block is ever
        // written.
        if (receiptProduct.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
            Element itemDiscounts = doc.createElement("Discounts");
            documentItem.appendChild(itemDiscounts);
            // pri Storno sa zlavy u poloziek neposielaju
            if (mode == 2)
                return;

            Element itemDiscount = doc.createElement("ItemDiscount");
            itemDiscounts.appendChild(itemDiscount);
            addElement(doc, itemDiscount, "DiscountDescription", "Zľava");
            addElement(doc, itemDiscount, "Value", discountPercent.toPlainString());
            addElement(doc, itemDiscount, "DiscountValue", discountValue.toPlainString());
            addElement(doc, itemDiscount, "BaseValue", productValue.toPlainString());
            // The percentage is written as a whole number, 12.5 becoming 13.
            addElement(doc, itemDiscount, "Percentage", receiptProduct.getDiscount().setScale(0, RoundingMode.HALF_UP).toPlainString());
        } else if (receiptProduct.getAmountDiscount() != null && receiptProduct.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
            // The written discount value is the computed discount minus the product's amount
            // discount, at two decimals.
            BigDecimal staticDiscountValue = discountValue.subtract(receiptProduct.getAmountDiscount()).setScale(2, BigDecimal.ROUND_HALF_UP);
            Element itemDiscounts = doc.createElement("Discounts");
            documentItem.appendChild(itemDiscounts);
            // pri Storno sa zlavy u poloziek neposielaju
            if (mode == 2)
                return;

            Element itemDiscount = doc.createElement("ItemDiscount");
            itemDiscounts.appendChild(itemDiscount);
            addElement(doc, itemDiscount, "DiscountDescription", "Zľava");
            addElement(doc, itemDiscount, "Value", receiptProduct.getAmountDiscount().toPlainString());
            addElement(doc, itemDiscount, "DiscountValue", staticDiscountValue.toPlainString());
            addElement(doc, itemDiscount, "BaseValue", productValue.toPlainString());
            addElement(doc, itemDiscount, "Percentage", "0");
        }
        try {
            // A failed update is only logged; the XML already built is still used.
            Dao<ReceiptProduct, ?> productDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            receiptProduct.setItemNettoTotalValue(itemNettoTotalValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            receiptProduct.setItemNettoValue(discountedPrice.toPlainString());
            receiptProduct.setItemValue(itemValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            productDao.update(receiptProduct);
        } catch (SQLException e) {
            Logger.e(e);
        }
    }

    /**
     * Every VAT element must contain all five child elements with text, otherwise the exception
     * ends the caller with an empty string. Values go to the constructor in a different order than
     * they are read.
     */
    private static List<VatModel> getVatModelsFromResult(NodeList vatResult) {
        List<VatModel> vatModels = new ArrayList<>();
        for (int i = 0; i < vatResult.getLength(); i++) {
            Element vat = (Element) vatResult.item(i);
            Node index = vat.getElementsByTagName("Index").item(0).getFirstChild();
            Node percentage = vat.getElementsByTagName("Percentage").item(0).getFirstChild();
            Node totalVat = vat.getElementsByTagName("TotalWithVAT").item(0).getFirstChild();
            Node totalWithoutVat = vat.getElementsByTagName("TotalWithoutVAT").item(0).getFirstChild();
            Node vatValue = vat.getElementsByTagName("VATValue").item(0).getFirstChild();

            vatModels.add(new VatModel(index.getNodeValue(), totalVat.getNodeValue(),
                    percentage.getNodeValue(), totalWithoutVat.getNodeValue(),
                    vatValue.getNodeValue()));
        }
        return vatModels;
    }

    /**
     * Must run before each item loop, since these static fields otherwise keep values from the
     * previous document.
     */
    private static void resetValues() {
        x = BigDecimal.ZERO;
        y = BigDecimal.ZERO;
        correctionItemNettoValue = BigDecimal.ZERO;
    }

    private static void addGiveMoneyBackElement(Document doc, Element headerElement, String addValue) {
        //vratim peniaze
        Element moneyBack = doc.createElement("GiveMoneyBack");
        moneyBack.appendChild(doc.createTextNode(addValue));
        headerElement.appendChild(moneyBack);
    }

    /**
     * The description comes from the stored payment type name; when that is missing or empty,
     * types 1, 2, 3 and 14 use localized defaults and any other type gets an empty description.
     */
    private static void addPaymentsElements(Document doc, Payment payment, Context context, Element paymentsElement, int mode) {
        PaymentType paymentType = null;
        String des = "";

        try {
            Dao<PaymentType, Object> paymentTypeDao = DBHelper.getInstance(context).getDao(PaymentType.class);
            paymentType = paymentTypeDao.queryForId(payment.getType());
        } catch (SQLException e) {
            Logger.e(e);
        }

        if (paymentType != null && !TextUtils.isEmpty(paymentType.getName())) {
            des = paymentType.getName();
        } else {
            switch (payment.getType()) {
                case 1:
                    des = context.getString(R.string.cze_payment_method_cash);
                    break;
                case 2:
                    des = context.getString(R.string.cze_payment_method_card);
                    break;
                case 3:
                    des = context.getString(R.string.cze_payment_method_cheque);
                    break;
                case 14:
                    des = context.getString(R.string.cze_payment_method_meal_ticket);
                    break;
            }
        }

        Element documentPayment = doc.createElement("DocumentPayment");
        paymentsElement.appendChild(documentPayment);
        // Payment types above 3 are all reported with ID 3.
        addElement(doc, documentPayment, "PaymentID", payment.getType() > 3 ? "3" : String.valueOf(payment.getType()));
        // Storno and return negate and round to the configured decimals; a sale writes the
        // unrounded product.
        BigDecimal valueWithAmount = mode == 2 || mode == 3 ? payment.getValue().negate().multiply(new BigDecimal(payment.getAmount())).setScale(Utils.getNumberOfRounding(context), RoundingMode.HALF_UP) : payment.getValue().multiply(new BigDecimal(payment.getAmount()));
        addElement(doc, documentPayment, "Value", valueWithAmount.toPlainString());
        addElement(doc, documentPayment, "Description", des);
    }

    private static void addDiscountsElements(Document doc, Element rootElement, Receipt receipt, int mode, Context context) {
        // The discount amount is subtotal minus total, for example 110.00 - 99.00 = 11.00.
        BigDecimal subTotalValue = receipt.getSubTotal(context).subtract(receipt.getTotalSum());
        Element discounts = doc.createElement("Discounts");
        rootElement.appendChild(discounts);

        // pri Storno sa zlavy neposielaju
        if (mode == 2)
            return;

        Element documentDiscount = doc.createElement("DocumentDiscount");
        discounts.appendChild(documentDiscount);
        addElement(doc, documentDiscount, "Type", "Discount");
        addElement(doc, documentDiscount, "Value", subTotalValue.toPlainString());
        addElement(doc, documentDiscount, "DiscountDescription", "Zľava");
        addElement(doc, documentDiscount, "Percentage", receipt.getDiscount()
                .setScale(Utils.getNumberOfRounding(context), RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * Writes the common header fields and the Mode; a mode outside 1 to 3 writes no Mode element.
     */
    private static void addHeaderElements(Document doc, Element headerElement, Context context, Receipt receipt, int mode, BigDecimal receiptTotalPrice, BigDecimal receiptSubTotal) {
        addElement(doc, headerElement, "Type", "Anonymous");
        addElement(doc, headerElement, "Copies", "1");
        addElement(doc, headerElement, "xDate", DateUtils.adjustDateFormat(xDateFormat.format(receipt.getDate())));
        // Storno and return report zero rounding; only a sale states the rounding of its total.
        BigDecimal rounding = mode == 2 || mode == 3 ? BigDecimal.ZERO : CalculationUtils.getCzeRounding(receiptTotalPrice);
        // The total is rounded to whole units with mode 4, BigDecimal's half-up, so 123.50 becomes
        // 124, while the subtotal is written unrounded.
        addTotalAndSubTotalPriceElements(doc, headerElement, receiptTotalPrice.setScale(0, 4).toPlainString(), receiptSubTotal.toPlainString());
        addElement(doc, headerElement, "Currency", "CZK");
        addElement(doc, headerElement, "Rounding", rounding.toPlainString());
        addElement(doc, headerElement, "Uniqueidentifier", receipt.getUUID());
        addElement(doc, headerElement, "DocumentNo", receipt.getUniqueNumber());
        // The document number comes from stored preferences, not from the receipt.
        addElement(doc, headerElement, "DocumentNumber", String.valueOf(new SPManager(context).getDocumentNumber()));
        addElement(doc, headerElement, "DocumentBarcode", receipt.getUniqueNumber());

        SharedPreferences sp = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE);
        // Missing cashier data falls back to "---"; the cashier name also fills Seller, with
        // SellerID fixed at 1.
        addElement(doc, headerElement, "CashierID", sp.getString("personal_number", "---"));
        final String name = sp.getString("name", "---");
        addElement(doc, headerElement, "Cashier", name);

        addElement(doc, headerElement, "Seller", name);
        addElement(doc, headerElement, "SellerID", "1");
        // 0 => NULL; 1 => SALE; 2 => STORNO; 3=> RETURN
        if (mode == 1) {
            addElement(doc, headerElement, "Mode", "Sale");
        } else if (mode == 2) {
            addElement(doc, headerElement, "Mode", "Storno");
        } else if (mode == 3) {
            addElement(doc, headerElement, "Mode", "Return");
        }
    }
}
