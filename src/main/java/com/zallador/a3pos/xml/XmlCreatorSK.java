package com.zallador.a3pos.xml;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zallador.a3pos.R;
import com.zallador.a3pos.cashdesk.CashDeskAdapter;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.VAT;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.DateUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.zallador.a3pos.xml.base.BaseXmlTicketsCreator;
import com.j256.ormlite.dao.Dao;
import com.peldeto.a3softlogger.Logger;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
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

public class XmlCreatorSK extends BaseXmlTicketsCreator {

    /**
     * Log tag built from the simple class name, used where a message is logged together with the
     * tag.
     */
    private static final String TAG = XmlCreatorSK.class.getSimpleName();

    /**
     * Merges a document XML (xml1) with a VAT result XML (xml2) into a SaveDocument for the
     * receipt. The header gets the PID key and the receipt's fiscal data, and xml1's first
     * DocumentType is lifted into it. Each DocumentItem gets a signed ItemValue, a recomputed
     * ItemNettoTotalValue and a fiscal VAT split corrected so that per-VAT sums equal the VATValue
     * totals in xml2. The whole xml1 tree is then imported under the root. Returns an empty string
     * if either XML is null or anything throws.
     */
    public static String getXMLByXML1XML2(final Receipt receipt, String pidKey, String xml1, String xml2){
        String result="";

        // Both inputs are required; a null one is only logged and yields the empty result without
        // anything being parsed.
        if(xml1 == null || xml2 == null) {
            Logger.e(TAG, "xml1 or xml2 is null " + xml1 + " " + xml2);
            return result;
        }

        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("SaveDocument");
            doc.appendChild(rootElement);

            // Version 2 and DeviceType A3Mobile are fixed values, repeated in the other
            // SaveDocument builders below.
            addElement(doc, rootElement, "Version", "2");
            addElement(doc, rootElement, "DeviceType", "A3Mobile");
            addElement(doc, rootElement, "PIDKey", pidKey);

            // A fiscal number of 0 or more is reported as Result/DocumentNumber; -1 and below
            // leave Result out. The tag lookup finds the Result element just added, because it is
            // the only one under the root at this point.
            if(receipt.getFiscalNumber() > -1){
                addElement(doc, rootElement, "Result", "");
                addElement(doc, (Element)rootElement.getElementsByTagName("Result").item(0), "DocumentNumber", "" + receipt.getFiscalNumber());
            }

            // BKP gates the other codes: FIK is written when present, and QRCode only when FIK is
            // blank, so at most one of the two appears.
            if(!StringTools.isNullOrWhiteSpace(receipt.getFiscalCode1())) {
                addElement(doc, rootElement, "BKP", receipt.getFiscalCode1());

                if(!StringTools.isNullOrWhiteSpace(receipt.getFiscalId())) {
                    addElement(doc, rootElement, "FIK", receipt.getFiscalId());
                } else if(!StringTools.isNullOrWhiteSpace(receipt.getFiscalQrCode())){
                    addElement(doc, rootElement, "QRCode", receipt.getFiscalQrCode());
                }
            }

            // CopyToEmail appears only for a non-blank e-mail address.
            if(!StringTools.isNullOrWhiteSpace(receipt.getEmailTo())) {
                addElement(doc, rootElement, "CopyToEmail", receipt.getEmailTo());
            }

            // xml1 is parsed into its own DOM and changed in place before it is imported; the
            // rename makes each renamed Items element appear as AllItems in the output.
            Document document1 = loadXMLFromString(xml1);
            NodeList nodeListOfItems = document1.getElementsByTagName("Items");
            for (int i = 0; i < nodeListOfItems.getLength(); i++) {
                Node node  = nodeListOfItems.item(i);
                document1.renameNode(node, null, "AllItems");
            }

            //Presuvanie DocumentType do Document hlavicky
            NodeList documentTypeNodes = document1.getElementsByTagName("DocumentType");
            // Only the first DocumentType element is moved: it is removed from xml1 and its text
            // becomes a DocumentType child of SaveDocument, so it comes before the imported
            // document. An element without a text child throws, and the whole method then returns
            // the empty string.
            if(documentTypeNodes.getLength() != 0) {
                Element element = (Element) documentTypeNodes.item(0);
                String value = element.getFirstChild().getNodeValue();
                Node parent = element.getParentNode();
                parent.removeChild(element);
                addElement(doc, rootElement, "DocumentType", value);
            }

            Document document2 = loadXMLFromString(xml2);
            // Each VAT element of xml2 becomes a VatModel holding its index, percentage, totals
            // and VAT value as strings.
            NodeList nodeListOfVats = document2.getElementsByTagName("VAT");

            List<VatModel> vatModels = getVatModelsFromResult(nodeListOfVats);
            // vatWithoutCorrectionModels gets exactly one entry per item in the first pass, in
            // DocumentItem order, and the second pass reads it by position; vatIndexes grows by
            // one entry per item in the second pass.
            List<String> vatIndexes = new ArrayList<>();
            List<VatWithoutCorrectionModel> vatWithoutCorrectionModels = new ArrayList<>();
            // Clears the running x, y and correctionItemNettoValue values that the item loop below
            // carries from one item to the next.
            resetValues();

            // The receipt's optional discount, and the amount CalculationUtils derives from it for
            // this receipt, stay the same for every item and both feed getXTemp.
            BigDecimal discount = receipt.getOptionalDiscount();
            BigDecimal discountFromTotal = CalculationUtils.getOptionalSale(discount, receipt);

            //PRE KAZDY DOCUMENT ITEM SA PREPOCITAJU HODNOTY

            //TEMP1
            Node modeNode = document1.getElementsByTagName("Mode").item(0);
            // The first Mode element decides Storno handling for every item; xml1 without a Mode
            // element that has text throws and yields the empty result.
            String mode = modeNode.getFirstChild().getNodeValue();

            NodeList nodeListOfDocumentItems = document1.getElementsByTagName("DocumentItem");

            // First pass over the items: fixes the sign of ItemValue, computes the new netto total
            // and computes each item's VAT part before correction.
            for (int i = 0; i < nodeListOfDocumentItems.getLength(); i++) {

                Element documentItem = ((Element)nodeListOfDocumentItems.item(i));

                // Every item must carry Type, VATID, ItemNettoTotalValue, VATValue, Netto,
                // ItemValue and Quantity with text; the first missing one throws and the method
                // returns the empty string.
                Node itemTypeNode = documentItem.getElementsByTagName("Type").item(0).getFirstChild();
                Node itemVATNode = documentItem.getElementsByTagName("VATID").item(0).getFirstChild();
                Node itemNettoTotalValueNode = documentItem.getElementsByTagName("ItemNettoTotalValue").item(0).getFirstChild();
                Node itemVatValueNode = documentItem.getElementsByTagName("VATValue").item(0).getFirstChild();
                Node isNettoNode = documentItem.getElementsByTagName("Netto").item(0).getFirstChild();
                Node itemValueNode = documentItem.getElementsByTagName("ItemValue").item(0).getFirstChild();
                Node itemQuantityNode = documentItem.getElementsByTagName("Quantity").item(0).getFirstChild();

                BigDecimal itemQuantity = new BigDecimal(itemQuantityNode.getNodeValue());
                BigDecimal itemValue;

                //ak je to vratka alebo storno, pripise sa znamienko mina
                if (itemTypeNode.getNodeValue().equals("Return") || mode.equals("Storno")) {
                    // Return items, and every item of a Storno document, start out negative; the
                    // quantity checks below can still flip this.
                    itemValue = new BigDecimal(itemValueNode.getNodeValue()).negate();
                } else {
                    itemValue = new BigDecimal(itemValueNode.getNodeValue());
                }

                //Ak je mnozstvo zaporne a cena kladna tak cenu otocim, ak je mnozstvo kladne a cena zaporna
                //tak cenu otocim.
                if (itemQuantity.compareTo(BigDecimal.ZERO) < 0 && itemValue.compareTo(BigDecimal.ZERO) >= 0) {
                    itemValue = itemValue.negate();
                }

                // After these two checks, a nonzero quantity alone decides the sign. For a Storno
                // item with quantity 2 and ItemValue 5, the first step gives -5 and this check
                // turns it back to 5, while quantity -1 keeps -5. Only a zero quantity keeps the
                // sign chosen by type and mode.
                if (itemQuantity.compareTo(BigDecimal.ZERO) > 0 && itemValue.compareTo(BigDecimal.ZERO) <= 0) {
                    itemValue = itemValue.negate();
                }

                //Uprava itemValueNode o znamienko
                itemValueNode.setNodeValue(itemValue.toPlainString());

                //TEMP2
                Boolean isNetto = Boolean.valueOf(isNettoNode.getNodeValue());

                //TEMP3
                BigDecimal temp3 = CalculationUtils.getXTemp(itemValue, discount, discountFromTotal);

                //TEMP4
                x = CalculationUtils.getX(isNetto, temp3);

                // y accumulates this item's x plus the correction left by the previous item. The
                // new correction below is derived from this y and carried into the next item, so
                // item order changes the results.
                y = x.add(y).add(correctionItemNettoValue);

                //TEMP6
                correctionItemNettoValue = CalculationUtils.getCorrection(y);

                //ItemNettoTotalValue
                BigDecimal itemNettoTotalValue = CalculationUtils.getItemNettoTotalValue(itemValue, CalculationUtils.getTempItemNettoTotalValue(isNetto, temp3, correctionItemNettoValue));

                //DPH hodnota
                BigDecimal itemVatValue = new BigDecimal(itemVatValueNode.getNodeValue());

                //DPH pre VATWithoutCorrection
                BigDecimal vatWithoutCorrection;
                // In Storno mode the VAT part is computed from xml1's own ItemNettoTotalValue with
                // its sign flipped, not from the value computed above, which matches what is
                // written back below. Both branches pass the item's VATValue rate and HUNDRED set
                // to scale 2, that is 100.00.
                if (mode.equals("Storno")) {
                    vatWithoutCorrection = CalculationUtils.getVatWithoutCorrection(new BigDecimal(itemNettoTotalValueNode.getNodeValue()).negate(), itemVatValue, CashDeskAdapter.HUNDRED.setScale(2, RoundingMode.HALF_UP), false);
                } else {
                    vatWithoutCorrection = CalculationUtils.getVatWithoutCorrection(itemNettoTotalValue, itemVatValue, CashDeskAdapter.HUNDRED.setScale(2, RoundingMode.HALF_UP), false);
                }

                // Stored under the item's VATID text so the VAT loop below can sum the parts per
                // index.
                vatWithoutCorrectionModels.add(new VatWithoutCorrectionModel(itemVATNode.getNodeValue(), vatWithoutCorrection));

                //Uloz prepocitane hodnoty do document item
                if (mode.equals("Storno")) {
                    //aj vratku potrebujem ulozit ako zaporne cislo
                    itemNettoTotalValueNode.setNodeValue(new BigDecimal(itemNettoTotalValueNode.getNodeValue()).negate().toPlainString());
                } else {
                    // Outside Storno mode the recomputed netto total replaces xml1's value, and
                    // the second pass reads it back from this node.
                    itemNettoTotalValueNode.setNodeValue(itemNettoTotalValue.toPlainString());
                }

            }

            //PRE KAZDU VAT POLOZKU SA PRIDA CORRECTION HODNOTA
            for (VatModel vatModel : vatModels) {
                // For each VAT index from xml2, sums the uncorrected VAT parts of all items whose
                // VATID matches; an index with no items sums to zero.
                BigDecimal sumVatWithoutCorrection = BigDecimal.ZERO;
                for (VatWithoutCorrectionModel vatWithoutCorrectionModel : vatWithoutCorrectionModels) {
                    if (vatModel.getIndex().equals(vatWithoutCorrectionModel.getIndex())) {
                        sumVatWithoutCorrection = sumVatWithoutCorrection.add(vatWithoutCorrectionModel.getVatWithoutCorrection());
                    }
                }

                vatModel.setSumVatWithoutCorrection(sumVatWithoutCorrection);

                // The correction is what the items lack against xml2's VAT total: a VATValue of
                // 3.34 against item parts summing to 3.33 gives 0.01. VatModel keeps the VAT value
                // as a string, so a non-numeric one throws here.
                BigDecimal correction = new BigDecimal(vatModel.getVatValue()).subtract(sumVatWithoutCorrection);
                vatModel.setCorrection(correction);

            }

            //ale pozor opravit sa to musi aj v document items
            for (int i = 0; i < nodeListOfDocumentItems.getLength(); i++) {

                // Second pass over the same items: each item's VAT part is corrected and written
                // back, and the other fiscal field becomes the netto total minus that part.
                Element documentItem = ((Element)nodeListOfDocumentItems.item(i));

                // vatValueNode is bound to the ItemFiscalVatBase text and vatBaseNode to the
                // ItemFiscalVatValue text; the writes below go to those tags.
                Node vatValueNode = documentItem.getElementsByTagName("ItemFiscalVatBase").item(0).getFirstChild();
                Node vatBaseNode = documentItem.getElementsByTagName("ItemFiscalVatValue").item(0).getFirstChild();
                Node vatIndexNode = documentItem.getElementsByTagName("VATID").item(0).getFirstChild();
                Node NettoValueNode = documentItem.getElementsByTagName("ItemNettoTotalValue").item(0).getFirstChild();

                // The list includes the current item when getVATCorrection is called, and it grows
                // in item order.
                vatIndexes.add(vatIndexNode.getNodeValue());

                BigDecimal vatWithoutCorrection;

                // getVATCorrection returns null when no correction applies to this item, and the
                // uncorrected part is then kept unchanged.
                BigDecimal vatCorrection = CalculationUtils.getVATCorrection(vatIndexes, vatIndexNode, vatModels);
                if(vatCorrection != null){
                    // Reading by position i relies on the first pass having added one model per
                    // item, in the same order.
                    vatWithoutCorrection = vatWithoutCorrectionModels.get(i).getVatWithoutCorrection().add(vatCorrection);
                } else {
                    vatWithoutCorrection = vatWithoutCorrectionModels.get(i).getVatWithoutCorrection();
                }

                // This reads the netto total written in the first pass: a total of 12.10 with a
                // corrected part of 2.10 gives 10.00 for ItemFiscalVatBase, while
                // ItemFiscalVatValue receives 2.10.
                BigDecimal vatValue = new BigDecimal(NettoValueNode.getNodeValue()).subtract(vatWithoutCorrection);

                vatBaseNode.setNodeValue(vatWithoutCorrection.toPlainString());
                vatValueNode.setNodeValue(vatValue.toPlainString());
            }

            // The changed xml1 tree is deep-copied into the output document and appended after
            // every header element added above.
            Node dn = doc.importNode(document1.getDocumentElement(), true);
            rootElement.appendChild(dn);

            // Storno tiket obsahuje v payment commandoch mínus, hodnoty sa prevedu na absolutne
            try {
                // Every Document element under SaveDocument gets each DocumentPayment Value in its
                // first Payments element made absolute, so -20.00 becomes 20.00. Failures here,
                // such as a Document without Payments, are only logged, and the document is still
                // serialized.
                String elementName = "Document";
                String valueNodeName = "Value";
                NodeList documentList = rootElement.getElementsByTagName(elementName);

                for (int i = 0; i < documentList.getLength(); i++) {
                    Element element = (Element)documentList.item(i);

                    Element paymentsNode = (Element) element.getElementsByTagName("Payments").item(0);
                    NodeList childNodesPayment = paymentsNode.getElementsByTagName("DocumentPayment");

                    for (int j = 0; j < childNodesPayment.getLength(); j++) {
                        Element element1 = (Element)childNodesPayment.item(j);
                        Node valueNode = element1.getElementsByTagName(valueNodeName).item(0).getFirstChild();
                        BigDecimal value = new BigDecimal(valueNode.getNodeValue());
                        valueNode.setNodeValue(value.abs().toPlainString());
                    }


                }

            } catch (Exception e) {
                Logger.e(e);
                e.printStackTrace();
            }

            result = toString(doc);
        } catch (Exception e) {
            Logger.e(e);
            result = "";
        }
        return result;
    }

    /**
     * Same as the five-argument form with an empty status, so no Status element is written.
     */
    public static String createSaleStornoXmlForNewPortal(String xml, Receipt receipt, String PID, String SerialNumber) {
        return createSaleStornoXmlForNewPortal(xml,receipt,PID,SerialNumber,"");
    }

    /**
     * Wraps an existing document XML in a SaveDocument for the portal. The header gets the device
     * serial number, PID and the receipt's fiscal results. Item amounts get signs that match their
     * quantities, the DocumentType is lifted into the header, and a Return mode becomes Storno
     * with absolute payment values. Returns an empty string on any exception.
     */
    public static String createSaleStornoXmlForNewPortal(String xml, Receipt receipt, String PID, String SerialNumber, String status) {
        String result = "";
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("SaveDocument");
            doc.appendChild(rootElement);
            addElement(doc, rootElement, "Version", "2");
            addElement(doc, rootElement, "DeviceType", "A3Mobile");
            addElement(doc, rootElement, "SerialNumber", SerialNumber);
            addElement(doc, rootElement, "PID", PID);
            if(receipt.getFiscalNumber() > -1){
                addElement(doc, rootElement, "Result", "");
                addElement(doc, (Element)rootElement.getElementsByTagName("Result").item(0), "DocumentNumber", "" + receipt.getFiscalNumber());
            }
            if(!StringTools.isNullOrWhiteSpace(receipt.getFiscalCode1())) {
                addElement(doc, rootElement, "BKP", receipt.getFiscalCode1());

                if(!StringTools.isNullOrWhiteSpace(receipt.getFiscalId())) {
                    addElement(doc, rootElement, "FIK", receipt.getFiscalId());
                } else if(!StringTools.isNullOrWhiteSpace(receipt.getFiscalQrCode())){
                    addElement(doc, rootElement, "QRCode", receipt.getFiscalQrCode());
                }
            }
            if(!StringTools.isNullOrWhiteSpace(receipt.getEmailTo())) {
                addElement(doc, rootElement, "CopyToEmail", receipt.getEmailTo());
            }
            // status must not be null, because equals is called on it; an empty status leaves
            // Status out.
            if(!status.equals("")) {
                addElement(doc, rootElement, "Status", status);
            }

            Document document1 = loadXMLFromString(xml);

            NodeList nodelist_Items = document1.getElementsByTagName("Items");

            for (int j = 0; j < nodelist_Items.getLength(); j++) {
                Node node  = nodelist_Items.item(j);
                document1.renameNode(node, null, "AllItems");
            }

            //Zmena znamienok
            NodeList nodeListOfDocumentItems = document1.getElementsByTagName("DocumentItem");
            // Each DocumentItem must have ItemValue, Quantity, ItemNettoTotalValue,
            // ItemFiscalVatBase and ItemFiscalVatValue with text. The three totals are taken as
            // absolute values before a sign is chosen for them.
            for (int j = 0; j < nodeListOfDocumentItems.getLength(); j++) {

                Element documentItem = ((Element)nodeListOfDocumentItems.item(j));

                Node itemValueNode = documentItem.getElementsByTagName("ItemValue").item(0).getFirstChild();
                Node itemQuantityNode = documentItem.getElementsByTagName("Quantity").item(0).getFirstChild();
                BigDecimal itemQuantity = new BigDecimal(itemQuantityNode.getNodeValue());

                Node itemNettoTotalValueNode = documentItem.getElementsByTagName("ItemNettoTotalValue").item(0).getFirstChild();
                BigDecimal itemNettoTotalValue = new BigDecimal(itemNettoTotalValueNode.getNodeValue()).abs();
                Node itemVatBaseNode = documentItem.getElementsByTagName("ItemFiscalVatBase").item(0).getFirstChild();
                BigDecimal itemVatBase = new BigDecimal(itemVatBaseNode.getNodeValue()).abs();
                Node itemVatValueNode = documentItem.getElementsByTagName("ItemFiscalVatValue").item(0).getFirstChild();
                BigDecimal itemVatValue = new BigDecimal(itemVatValueNode.getNodeValue()).abs();

                BigDecimal itemValue = new BigDecimal(itemValueNode.getNodeValue());

                // With a negative quantity and a non-negative ItemValue, all four amounts become
                // negative: quantity -2, ItemValue 10 and a netto total of 10 give -10 and -10.
                if (itemQuantity.compareTo(BigDecimal.ZERO) < 0 && itemValue.compareTo(BigDecimal.ZERO) >= 0) {
                    itemValue = itemValue.negate();
                    itemNettoTotalValueNode.setNodeValue(itemNettoTotalValue.negate().toPlainString());
                    itemVatBaseNode.setNodeValue(itemVatBase.negate().toPlainString());
                    itemVatValueNode.setNodeValue(itemVatValue.negate().toPlainString());
                }

                // With a positive quantity and an ItemValue of zero or less, the value is flipped
                // and the three totals are written as absolute values. In any other case,
                // including a zero quantity, the three totals keep their input signs.
                if (itemQuantity.compareTo(BigDecimal.ZERO) > 0 && itemValue.compareTo(BigDecimal.ZERO) <= 0) {
                    itemValue = itemValue.negate();
                    itemNettoTotalValueNode.setNodeValue(itemNettoTotalValue.toPlainString());
                    itemVatBaseNode.setNodeValue(itemVatBase.toPlainString());
                    itemVatValueNode.setNodeValue(itemVatValue.toPlainString());
                }

                itemValueNode.setNodeValue(itemValue.toPlainString());

            }

            //Presuvanie DocumentType do Document hlavicky
            NodeList documentTypeNodes = document1.getElementsByTagName("DocumentType");
            // Only the first DocumentType element leaves the inner document; because the header
            // elements were added above, it is written after Status.
            if(documentTypeNodes.getLength() != 0) {
                Element element = (Element) documentTypeNodes.item(0);
                String value = element.getFirstChild().getNodeValue();
                Node parent = element.getParentNode();
                parent.removeChild(element);
                addElement(doc, rootElement, "DocumentType", value);
            }

            // The input must contain a Mode element with text. A Return document is relabelled
            // Storno, and only then are payment values made absolute; Sale and Storno inputs keep
            // their payment signs.
            Element element = (Element) document1.getElementsByTagName("Mode").item(0);
            String value = element.getFirstChild().getNodeValue();
            if(value.equals("Return")) {
                element.setTextContent("Storno");
                // Storno tiket obsahuje v payment commandoch mínus, hodnoty sa prevedu na absolutne
                try {
                    // Only the first Payments element is processed; a missing one is logged, and
                    // the rest of the document is still built.
                    Element elementPayments = (Element) document1.getElementsByTagName("Payments").item(0);
                    NodeList childNodesPayment = elementPayments.getElementsByTagName("DocumentPayment");
                    for (int i = 0; i < childNodesPayment.getLength(); i++) {
                        Element element1 = (Element)childNodesPayment.item(i);
                        Node valueNode = element1.getElementsByTagName("Value").item(0).getFirstChild();
                        BigDecimal value1 = new BigDecimal(valueNode.getNodeValue());
                        valueNode.setNodeValue(value1.abs().toPlainString());
                    }
                } catch (Exception e) {
                    Logger.e(e);
                    e.printStackTrace();
                }
            }

            // The changed inner document is copied in last, after all header elements.
            Node dn = doc.importNode(document1.getDocumentElement(), true);
            rootElement.appendChild(dn);

            result = toString(doc);
        } catch (Exception e) {
            Logger.e(e);
            result = "";
        }
        return result;
    }

    /**
     * Shortcut for a receipt document whose DocumentType and InitDocumentType are both
     * SellDocument.
     */
    public static String createSaleStornoXML(Context context, Receipt receipt, int mode, List<Payment> payments) {
        return createSaleStornoXML(context, receipt, mode, payments, "SellDocument", "SellDocument");
    }

    /**
     * Builds a Document for a receipt: type elements, an optional Customer card number, a Header,
     * document discounts, one DocumentPayment per payment plus the change amount, then the items.
     * mode selects Sale (1), Storno (2) or Return (3) in the header and flips totals and payment
     * values for 2 and 3. Only ParserConfigurationException is caught and turned into an empty
     * string; other exceptions reach the caller.
     */
    public static String createSaleStornoXML(Context context, Receipt receipt, int mode, List<Payment> payments, String documentType, String initDocumentType) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            addElement(doc, rootElement, "DocumentType", documentType);
            addElement(doc, rootElement, "InitDocumentType", initDocumentType);

            // Customer is written for any non-null card number, an empty one included.
            if (receipt.getCustomerCardNumber() != null) {
                Element elementCustomer = doc.createElement("Customer");

                addElement(doc, elementCustomer, "CardNumber", receipt.getCustomerCardNumber());

                rootElement.appendChild(elementCustomer);
            }

            Element elementHeader = doc.createElement("Header");
            rootElement.appendChild(elementHeader);

            addHeaderElements(doc, elementHeader, context, receipt, mode);



            // A nonzero percentage discount produces one Discounts block and a positive amount
            // discount produces another one below, so a receipt with both gets two Discounts
            // elements.
            if(receipt.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
                addDiscountsElements(doc, rootElement, receipt, mode, context);
            }

            // Add Amount Discount
            if(receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
                Element element = doc.createElement("Discounts");
                rootElement.appendChild(element);

                Element elementDocumentDiscount = doc.createElement("DocumentDiscount");
                element.appendChild(elementDocumentDiscount);

                addElement(doc, elementDocumentDiscount, "Type", "Discount");
                addElement(doc, elementDocumentDiscount, "DiscountValue", receipt.getAmountDiscount().toPlainString());
                addElement(doc, elementDocumentDiscount, "IsDocumentDiscount", "true");
                addElement(doc, elementDocumentDiscount, "Value", receipt.getAmountDiscount().toPlainString());
                addElement(doc, elementDocumentDiscount, "DiscountDescription", "Zľava");
                addElement(doc, elementDocumentDiscount, "Percentage", "0");
            }

            Element elementPayments = doc.createElement("Payments");
            rootElement.appendChild(elementPayments);
            // The paid total sums value times count over all payments: payments of 10.00 with
            // counts 1 and 3 give 40.00. The values summed here stay unsigned even in modes 2 and
            // 3, while addPaymentsElements negates its own copy.
            BigDecimal totalPaidMoney = BigDecimal.ZERO;
            for(Payment p : payments) {
                BigDecimal sum = p.getValue();
                BigDecimal amount = new BigDecimal(p.getAmount());
                totalPaidMoney = totalPaidMoney.add(sum.multiply(amount));
                addPaymentsElements(doc, p, context, elementPayments, mode);
            }

            // A payment equal to the total sum writes 0. Otherwise the change is paid minus total
            // sum, e.g. 50.00 paid on 27.30 gives 22.70.
            if(totalPaidMoney.compareTo(receipt.getTotalSum()) == 0) {
                addGiveMoneyBackElement(doc, elementHeader, "0");

            } else {
                // The difference is not clamped, so 20.00 paid on 27.30 writes -7.30.
                String i = totalPaidMoney.subtract(receipt.getTotalSum()).toPlainString();
                addGiveMoneyBackElement(doc, elementHeader, i);
            }
            // Items is appended after Payments, which gives the order: type elements, optional
            // Customer, Header, optional Discounts, Payments, Items.
            Element elementItems = doc.createElement("Items");
            rootElement.appendChild(elementItems);


            // Items with their own percentage or amount discount, and a price, and items flagged
            // netto, are left out of the split of the receipt amount discount. For example, 5 items
            // of which 2 have their own discount give indexLimit 3.
            List<ReceiptProduct> products = new ArrayList<>(receipt.getProducts());
            int indexLimit = products.size();
            resetValues();
            for (ReceiptProduct p : products) {
                //polozky s vlastnou zlavou sa nezapocitavaju do delenia zlavy zo sumy
                if (p.getPrice() != null && (p.getDiscount().compareTo(BigDecimal.ZERO) == 1 || (p.getAmountDiscount() != null && p.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1))) {
                    indexLimit--;
                } else if (p.isNetto()) {
                    indexLimit--;
                }
            }
            // One BruttoIndex per receipt carries the split position and the discount already
            // handed out across the addItemsElements calls; products are processed in list order,
            // so the last qualifying product takes the remainder.
            BruttoIndex bruttoIndex = new BruttoIndex();
            for (ReceiptProduct p : products) {
                addItemsElements(doc, elementItems, context, p, receipt, mode, indexLimit, bruttoIndex);
            }

            return toString(doc);
        } catch (ParserConfigurationException e) {
            Logger.e(e);
            return "";
        }
    }


    /**
     * Builds the day-closure request: the root Document with the attributes from
     * addAttributesToRootElement and CloseDay as its DocumentType attribute, with no other content
     * added here.
     */
    public static String createClosureXML(Context context) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            Attr typeAttr = doc.createAttribute("DocumentType");
            typeAttr.setValue("CloseDay");
            rootElement.setAttributeNode(typeAttr);

            return toString(doc);

        } catch (ParserConfigurationException e) {
            Logger.e(e);
            return "";
        }
    }

    /**
     * Builds a client order for a receipt, with DocumentType UserDoc_106 and InitDocumentType
     * SellDocument, always in mode 1, so the header says Sale and totals keep their signs. Unlike
     * the sale document, it has no Customer element and leaves Payments empty. Only
     * ParserConfigurationException is caught.
     */
    public static String createClientOrderXML(Context context, Receipt r) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            addElement(doc, rootElement, "DocumentType", "UserDoc_106");
            addElement(doc, rootElement, "InitDocumentType", "SellDocument");

            Element elementHeader = doc.createElement("Header");
            rootElement.appendChild(elementHeader);

            addHeaderElements(doc, elementHeader, context, r, 1);

            if(r.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
                addDiscountsElements(doc, rootElement, r, 1, context);
            }

            // Add Amount Discount
            if(r.getAmountDiscount() != null && r.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
                Element element = doc.createElement("Discounts");
                rootElement.appendChild(element);

                Element elementDocumentDiscount = doc.createElement("DocumentDiscount");
                element.appendChild(elementDocumentDiscount);

                addElement(doc, elementDocumentDiscount, "Type", "Discount");
                addElement(doc, elementDocumentDiscount, "Value", r.getAmountDiscount().toPlainString());
                addElement(doc, elementDocumentDiscount, "DiscountDescription", "Zľava");
                addElement(doc, elementDocumentDiscount, "Percentage", "0"); // TODO: calculate from percetage too
            }


            Element elementPayments = doc.createElement("Payments");
            rootElement.appendChild(elementPayments);

            BigDecimal totalPaidMoney = BigDecimal.ZERO;

            if(totalPaidMoney.compareTo(r.getSubTotal(context)) == 0) {
                addGiveMoneyBackElement(doc, elementHeader, "0");

            } else {
                String i = totalPaidMoney.subtract(r.getTotalSum()).toPlainString();
                addGiveMoneyBackElement(doc, elementHeader, i);
            }

            Element elementItems = doc.createElement("Items");
            rootElement.appendChild(elementItems);


            List<ReceiptProduct> products = new ArrayList<>(r.getProducts());
            int indexLimit = products.size();
            resetValues();
            for (ReceiptProduct p : products) {
                //polozky s vlastnou zlavou sa nezapocitavaju do delenia zlavy zo sumy
                if (p.getPrice() != null && (p.getDiscount().compareTo(BigDecimal.ZERO) == 1 || (p.getAmountDiscount() != null && p.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1))) {
                    // Products with their own discount are also marked netto on the object itself,
                    // so the flag travels with the product into addItemsElements and its later DAO
                    // update.
                    p.setNetto(true);
                    indexLimit--;
                } else if (p.isNetto()) {
                    indexLimit--;
                }
            }

            BruttoIndex bruttoIndex = new BruttoIndex();
            for (ReceiptProduct p : products) {
                addItemsElements(doc, elementItems, context, p, r, 1, indexLimit, bruttoIndex);
            }

            return toString(doc);
        } catch (ParserConfigurationException e) {
            Logger.e(e);
            return "";
        }
    }

    //Add items to xml document
    private static void addItemsElements(Document doc, Element elementItems, Context context, ReceiptProduct p, Receipt receipt, int mode, int indexLimit, BruttoIndex bruttoIndex) {

            // Builds one DocumentItem for product p and writes its netto values back to the
            // product row. The netto total comes from the first matching rule: the item's
            // percentage discount, the item's amount discount, the receipt's percentage discount,
            // an equal share of the receipt's amount discount, or no discount. Prices start from
            // CalculationUtils.getNormalPrice.
            BigDecimal originalPrice = CalculationUtils.getNormalPrice(p);
            boolean isStorno;
            // Receipt types 2 and 3 count as storno, which negates only the written Quantity;
            // prices and values keep their signs.
            if(receipt.getType()==3 || receipt.getType() == 2) {
                isStorno = true;
            } else {
                isStorno = false;
            }

            BigDecimal itemNettoValue = BigDecimal.ZERO;

            // getItemDiscount receives the normal price, the item's percentage and a scale of 12.
            // The totals below are rounded to 2 decimals half up, so quantity 3 at price 1.99
            // gives 5.97.
            BigDecimal itemDiscountStar = CalculationUtils.getItemDiscount(originalPrice, p.getDiscount(), 12);

            BigDecimal itemTotalPrice = p.getAmount().multiply(p.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal sumDiscount = itemDiscountStar.multiply(p.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);

            // A zero quantity leaves the discounted unit price at 0 and avoids dividing by zero.
            // Otherwise it is (total − total discount) / quantity, for example (6.00 − 0.60) / 3 =
            // 1.80.
            if(p.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                itemNettoValue = itemTotalPrice.subtract(sumDiscount)
                        .divide(p.getAmount(), 2, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            // itemValueBruttoPrice and itemNettoTotalValueBrutto are taken before the
            // amount-discount branch below replaces sumDiscount, so they reflect only the
            // percentage part.
            BigDecimal itemValueBruttoPrice = itemTotalPrice.subtract(sumDiscount);

            //tato hodnota by mala fungovat pre PERCENTUALNU zlavu
            BigDecimal itemNettoTotalValueBrutto = itemTotalPrice.subtract(sumDiscount);

                //ak je len nastavena suma zlavy
                if(p.getAmountDiscount() != null && p.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    // An amount discount replaces the total discount outright and is spread per
                    // unit at 12 decimals: 1.00 over quantity 2 gives 0.5 per unit, which is then
                    // subtracted from the discounted unit price.
                    sumDiscount = p.getAmountDiscount().setScale(2, BigDecimal.ROUND_HALF_UP);

                    if(p.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                        itemDiscountStar = sumDiscount.divide(p.getAmount(), 12, BigDecimal.ROUND_HALF_UP);
                    }

                    itemNettoValue = itemNettoValue.subtract(itemDiscountStar).setScale(2, BigDecimal.ROUND_HALF_UP);
                }

                // The VAT rate for the product's VAT index is read through
                // VAT.getValidVatValueByIndex and is written later as VATValue.
                BigDecimal vatValue = VAT.getValidVatValueByIndex(context, p.getVATindex());


                //VYPOCET NETTO HODNOTY NA ZAKLADE ZLAVY
                BigDecimal itemNettoTotalValue;

                //ak je len nastavena percenta zlavy
                if(p.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    // The branches are tried in order, so an item percentage discount wins over
                    // every other rule; its netto total is the total price minus that discount.
                    itemNettoTotalValue = itemTotalPrice.subtract(sumDiscount);
                }
                //ak je len nastavena suma zlavy
                else if(p.getAmountDiscount() != null && p.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    // Total price at 2 decimals minus the amount discount: 2 × 3.00 = 6.00 minus
                    // 1.00 gives 5.00.
                    itemNettoTotalValue = p.getAmount().multiply(p.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP).subtract(sumDiscount);
                }
                //inak sa na polozku aplikuje percentualna zlava z dokladu
                else if(receipt.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    // The receipt percentage is applied to the item's value, dividing by 100 at 12
                    // decimals rounding half down: 20.00 at 10 percent gives 18.00.
                    itemNettoTotalValue = (itemNettoTotalValueBrutto).subtract((itemNettoTotalValueBrutto).multiply(receipt.getDiscount()).divide(CashDeskAdapter.HUNDRED, 12, BigDecimal.ROUND_HALF_DOWN));

                }
                else if(
                        (indexLimit > 0)
                        &&
                                (!p.isNetto())
                        &&
                        (receipt.getAmountDiscount() != null && receipt.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1))
                {

                    // The receipt amount discount is split evenly over the indexLimit qualifying
                    // items at 2 decimals, and the last one takes the remainder so the shares add
                    // up: 10.00 over 3 gives 3.33, 3.33, then 10.00 − 6.66 = 3.34.
                    // bruttoIndex.index counts only items that took this branch.
                    if (bruttoIndex.index == indexLimit - 1) { //poslednu polozku robim rozdelenim zvysku, ak nie je delitelna suma
                        itemNettoTotalValue = (itemNettoTotalValueBrutto).subtract(receipt.getAmountDiscount().subtract(bruttoIndex.bruttoSum).setScale(2, BigDecimal.ROUND_HALF_UP));
                    } else {
                        // new BigDecimal(indexLimit, MathContext.DECIMAL32) is just the count;
                        // indexLimit is above zero in this branch, so the division is defined.
                        BigDecimal itemBruttoTotalValue = receipt.getAmountDiscount().divide(new BigDecimal(indexLimit, MathContext.DECIMAL32), 2, BigDecimal.ROUND_HALF_UP);
                        itemNettoTotalValue = (itemNettoTotalValueBrutto).subtract(itemBruttoTotalValue);
                        bruttoIndex.bruttoSum = bruttoIndex.bruttoSum.add(itemBruttoTotalValue);
                    }

                    bruttoIndex.index++;
                }
                else {
                    itemNettoTotalValue = (itemNettoTotalValueBrutto);
                }

                // The children are added in a fixed order; getXMLByXML1XML2 later reads Type,
                // Quantity, ItemValue, ItemNettoTotalValue, VATID, VATValue and Netto from such
                // items by tag name.
                Element docItem = doc.createElement("DocumentItem");
                elementItems.appendChild(docItem);

                addElement(doc, docItem, "Type", getType(mode));
                addElement(doc, docItem, "Description", p.getName());
                addElement(doc, docItem, "Unit", p.getUnit().toString());
                addElement(doc, docItem, "UnitID", String.valueOf(p.getUnit().getId()));
                // NormalPrice is the normal price rounded to 2 decimals, while OriginalPrice and
                // Price carry it unrounded.
                addElement(doc, docItem, "NormalPrice", originalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                addElement(doc, docItem, "OriginalPrice", originalPrice.toPlainString());
                addElement(doc, docItem, "Price", originalPrice.toPlainString());
                addElement(doc, docItem, "ArticleNumber", p.getPLU() == null ? "" : p.getPLU());
                addElement(doc, docItem, "EAN", p.getEAN() != null ? p.getEAN() : "");
                addElement(doc, docItem, "Discounted_Price", itemNettoValue.toPlainString());
                BigDecimal quantity = p.getAmount();
                if (isStorno) {
                    quantity = quantity.negate();
                }
                addElement(doc, docItem, "Quantity", quantity.toPlainString());
                // ItemValue is rounded to 2 decimals with trailing zeros stripped, so 6.00 is
                // written as 6 and 5.50 as 5.5; ItemNettoTotalValue takes the same form but rounds
                // half down.
                addElement(doc, docItem, "ItemValue", itemNettoTotalValueBrutto.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                addElement(doc, docItem, "ItemNettoValue", itemNettoValue.toPlainString());
                addElement(doc, docItem, "ItemNettoTotalValue", itemNettoTotalValue.setScale(2, BigDecimal.ROUND_HALF_DOWN).stripTrailingZeros().toPlainString());
                addElement(doc, docItem, "ItemRounding", "0.00");
                addElement(doc, docItem, "VATID", String.valueOf(p.getVATindex()));
                addElement(doc, docItem, "VATValue", vatValue.toPlainString());
                addElement(doc, docItem, "Reference", p.getReference());
                // ReturnablePackage is false when the product has no article type.
                addElement(doc, docItem, "ReturnablePackage", (p.getArticleType() != null ? p.getArticleType().isReturnablePackage() : false) + "");

            // The fiscal VAT split uses the unrounded netto total, not the 2-decimal value written
            // above; the base is that total minus the VAT amount returned by getDph.
            BigDecimal itemFiscalVatValue = CalculationUtils.getDph(itemNettoTotalValue, vatValue, false);
            BigDecimal itemFiscalVatBase = itemNettoTotalValue.subtract(itemFiscalVatValue);


            addElement(doc, docItem, "ItemFiscalVatBase", itemFiscalVatBase.toPlainString());
            addElement(doc, docItem, "ItemFiscalVatValue", itemFiscalVatValue.toPlainString());


            //ak je len nastavena percenta zlavy
                if(p.getDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    // Items with their own percentage discount are marked Netto true whatever
                    // p.isNetto() says.
                    addElement(doc, docItem, "Netto", String.valueOf(Boolean.TRUE));
                    Element element = doc.createElement("Discounts");
                    docItem.appendChild(element);

                    // In mode 2 the method returns here, which leaves Discounts empty and skips
                    // the database update at the end.
                    if(mode == 2) {
                        return;
                    }

                    Element elementItemDiscount = doc.createElement("ItemDiscount");
                    element.appendChild(elementItemDiscount);
                    addElement(doc, elementItemDiscount, "DiscountDescription", "Zľava");
                    // Value is the total discount per unit at 12 decimals, and a zero quantity
                    // makes this division throw. The percentage is written rounded to a whole
                    // number, so 12.5 becomes 13.
                    addElement(doc, elementItemDiscount, "Value", sumDiscount.divide(p.getAmount(), 12, BigDecimal.ROUND_HALF_UP).setScale(12, BigDecimal.ROUND_HALF_UP).toPlainString());
                    addElement(doc, elementItemDiscount, "DiscountValue", (sumDiscount).toPlainString());
                    addElement(doc, elementItemDiscount, "BaseValue", itemTotalPrice.toPlainString());
                    addElement(doc, elementItemDiscount, "Percentage", p.getDiscount().setScale(0,BigDecimal.ROUND_HALF_UP).toPlainString());
                }
                //ak je len nastavena suma zlavy
                else if(p.getAmountDiscount() != null && p.getAmountDiscount().compareTo(BigDecimal.ZERO) == 1) {
                    // Amount-discount items are also marked Netto true; their ItemDiscount has
                    // Percentage 0 and a BaseValue equal to the value before the amount discount.
                    addElement(doc, docItem, "Netto", String.valueOf(Boolean.TRUE));
                    Element element = doc.createElement("Discounts");
                    docItem.appendChild(element);

                    if(mode == 2) {
                        return;
                    }

                    Element elementItemDiscount = doc.createElement("ItemDiscount");
                    element.appendChild(elementItemDiscount);
                    addElement(doc, elementItemDiscount, "DiscountDescription", "Zľava");
                    addElement(doc, elementItemDiscount, "Value", itemDiscountStar.toPlainString());
                    addElement(doc, elementItemDiscount, "DiscountValue", (sumDiscount).toPlainString());
                    addElement(doc, elementItemDiscount, "BaseValue", itemNettoTotalValueBrutto.toPlainString());
                    addElement(doc, elementItemDiscount, "Percentage","0");
                } else {
                    //Defaultne
                    addElement(doc, docItem, "Netto", String.valueOf(p.isNetto()));
                }


                // The computed values are stored on the product and saved through its ORMLite DAO:
                // netto total at 12 decimals, the discounted unit price as computed, and the value
                // at 2 decimals. A SQLException is only logged, so the XML is unaffected.
                try {
                    Dao<ReceiptProduct, Object> recordProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
                    p.setItemNettoTotalValue(itemNettoTotalValue.setScale(12, BigDecimal.ROUND_HALF_UP).toPlainString());
                    p.setItemNettoValue(itemNettoValue.toPlainString());
                    p.setItemValue(itemValueBruttoPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    recordProductDao.update(p);
                } catch (SQLException e) {
                    Logger.e(e);
                }
    }

    /**
     * Reads Index, Percentage, TotalWithVAT, TotalWithoutVAT and VATValue from each VAT element,
     * keeping xml2's order. The constructor takes them in the order index, total with VAT,
     * percentage, total without VAT, VAT value. A missing child throws and ends getXMLByXML1XML2
     * with its empty result.
     */
    private static List<VatModel> getVatModelsFromResult(NodeList nodeListOfVats) {
        List<VatModel> vatModels = new ArrayList<>();
        //ZISKAM HODNOTY Z VYSLEDKU
        for (int i = 0; i < nodeListOfVats.getLength(); i++) {
            Element element = ((Element) nodeListOfVats.item(i));
            Node indexNode = element.getElementsByTagName("Index").item(0).getFirstChild();
            Node percentageNode = element.getElementsByTagName("Percentage").item(0).getFirstChild();
            Node totalWithVatNode = element.getElementsByTagName("TotalWithVAT").item(0).getFirstChild();
            Node totalWithoutVatNode = element.getElementsByTagName("TotalWithoutVAT").item(0).getFirstChild();
            Node vatValueNode = element.getElementsByTagName("VATValue").item(0).getFirstChild();

            VatModel vatModel = new VatModel(
                    indexNode.getNodeValue(),
                    totalWithVatNode.getNodeValue(),
                    percentageNode.getNodeValue(),
                    totalWithoutVatNode.getNodeValue(),
                    vatValueNode.getNodeValue()
            );

            vatModels.add(vatModel);
        }
        return vatModels;
    }

    /**
     * Zeroes the running values used by getXMLByXML1XML2's item loop; because they are static, a
     * pass that skipped this would start from the previous receipt's state.
     */
    private static void resetValues() {
        x = BigDecimal.ZERO;
        y = BigDecimal.ZERO;
        correctionItemNettoValue = BigDecimal.ZERO;
    }

    //Add income of customer to xml document
    private static void addGiveMoneyBackElement(Document doc, Element elementHeader, String s) {
        // The text is written exactly as given, so callers pass a plain decimal string such as 0
        // or 22.70.
        Element giveMoneyBack = doc.createElement("GiveMoneyBack");
        giveMoneyBack.appendChild(doc.createTextNode(s));
        elementHeader.appendChild(giveMoneyBack);
    }

    //Add total price, payment type id and payment description to xml document
    private static void addPaymentsElements(Document doc, Payment p, Context context, Element elementPayments, int mode) {
        // The payment type row is looked up by p.getType(). If the lookup fails or the name is
        // empty, a string resource is used for types 1, 2, 3 and 14, and any other type gets an
        // empty description.
        PaymentType paymentType = null;
        try {
            Dao<PaymentType, Object> paymentTypeDao = DBHelper.getInstance(context).getDao(PaymentType.class);
            paymentType = paymentTypeDao.queryForId(p.getType());
        } catch (SQLException e) {
            Logger.e(e);
        }
        String paymentDescription;

        if (paymentType != null && !TextUtils.isEmpty(paymentType.getName())) {
            paymentDescription = paymentType.getName();
        } else {
            switch (p.getType()) {
                case 1:
                    paymentDescription = context.getString(R.string.payment_method_cash);
                    break;
                case 2:
                    paymentDescription = context.getString(R.string.payment_method_card);
                    break;
                case 3:
                    paymentDescription = context.getString(R.string.payment_method_cheque);
                    break;
                case 14:
                    paymentDescription = context.getString(R.string.payment_method_meal_ticket);
                    break;
                default:
                    paymentDescription = "";
            }
        }

        Element paymentElement = doc.createElement("DocumentPayment");
        elementPayments.appendChild(paymentElement);
        // Payment IDs above 3 are written as 3, so type 14 becomes PaymentID 3 while its
        // description still comes from the lookup.
        addElement(doc, paymentElement, "PaymentID", p.getType() > 3 ? "3" : String.valueOf(p.getType()));
        BigDecimal sum;
        BigDecimal amount;
        // Value is the payment value times its count, negated for modes 2 and 3: 10.00 with count
        // 2 gives 20.00 in mode 1 and -20.00 in mode 2.
        if (mode == 3 || mode == 2) {
            sum = p.getValue().negate();
            amount = new BigDecimal(p.getAmount());
        } else {
            sum = p.getValue();
            amount = new BigDecimal(p.getAmount());
        }
        addElement(doc, paymentElement, "Value", sum.multiply(amount).toPlainString());
        addElement(doc, paymentElement, "Description", paymentDescription);
    }

    //Add discount fields to xml document
    private static void addDiscountsElements(Document doc, Element rootElement, Receipt r, int mode, Context context) {
        // The discount amount is subtotal minus total, so 50.00 − 45.00 gives 5.00; unlike the
        // header totals, it is not negated for storno or return modes.
        BigDecimal discountValue = r.getSubTotal(context).subtract(r.getTotalSum());

        Element element = doc.createElement("Discounts");
        rootElement.appendChild(element);

        Element elementDocumentDiscount = doc.createElement("DocumentDiscount");
        element.appendChild(elementDocumentDiscount);

        addElement(doc, elementDocumentDiscount, "Type", "Discount");
        addElement(doc, elementDocumentDiscount, "Value", discountValue.toPlainString());
        addElement(doc, elementDocumentDiscount, "DiscountDescription", "Zľava");
        addElement(doc, elementDocumentDiscount, "Percentage", r.getDiscount().toPlainString()); // TODO: calculate from percetage too
    }

    //Add Header items to xml document
    private static void addHeaderElements(Document doc, Element elementHeader, Context context, Receipt receipt, int mode) {

        // Writes the header in a fixed order. Totals are negated for modes 2 and 3, DocumentNo is
        // the receipt's unique id while DocumentNumber comes from SPManager, and cashier data
        // comes from shared preferences with --- as the default. The cashier name also fills
        // Seller.
        addElement(doc, elementHeader, "Type", "Anonymous");
        addElement(doc, elementHeader, "Copies", "1");

        // The receipt date is formatted with xDateFormat and then passed through
        // DateUtils.adjustDateFormat.
        addElement(doc, elementHeader, "xDate", DateUtils.adjustDateFormat(xDateFormat.format(receipt.getDate())));
        // RestaurantTableId appears only for a positive parking object id.
        if (receipt.getLastParkingObjectId() > 0) {
            addElement(doc, elementHeader, "RestaurantTableId", String.valueOf(receipt.getLastParkingObjectId()));
        }
        String totalPriceToBePaid;
        String subTotalPrice;
        if (mode == 3 || mode == 2) {
            totalPriceToBePaid = receipt.getTotalSum().negate().toPlainString();
            subTotalPrice = receipt.getSubTotal(context).negate().toPlainString();
        } else {
            totalPriceToBePaid = receipt.getTotalSum().toPlainString();
            subTotalPrice = receipt.getSubTotal(context).toPlainString();
        }

        addTotalAndSubTotalPriceElements(doc, elementHeader, totalPriceToBePaid, subTotalPrice);
        addElement(doc, elementHeader, "Uniqueidentifier", receipt.getUUID());
        addElement(doc, elementHeader, "DocumentNo", Long.valueOf(receipt.getUniqueId()).toString());
        SPManager spManager = new SPManager(context);
        addElement(doc, elementHeader, "DocumentNumber", String.valueOf(spManager.getDocumentNumber()));

        // A null unique number is written as an empty DocumentBarcode.
        addElement(doc, elementHeader, "DocumentBarcode", receipt.getUniqueNumber() == null ? "" : receipt.getUniqueNumber());

        SharedPreferences sp = context.getSharedPreferences("com.zallador.a3pos", Context.MODE_PRIVATE);
        addElement(doc, elementHeader, "CashierID", sp.getString("personal_number", "---"));
        String name = sp.getString("name", "---");
        addElement(doc, elementHeader, "Cashier", name);
        addElement(doc, elementHeader, "Seller", name);
        addElement(doc, elementHeader, "SellerID", "1");

        // Modes other than 1, 2 and 3 produce no Mode element.
        if(mode == 1) {
            addElement(doc, elementHeader, "Mode", "Sale");
        } else if(mode == 2) {
            addElement(doc, elementHeader, "Mode", "Storno");
        } else if(mode == 3) {
            addElement(doc, elementHeader, "Mode", "Return");
        }

    }

    /**
     * Mutable state shared by the addItemsElements calls for one receipt while its amount discount
     * is split.
     */
    private static class BruttoIndex {
        /**
         * Number of items that have already taken the split branch; the item reached when it
         * equals indexLimit − 1 takes the remainder.
         */
        int index = 0;
        /**
         * Sum of the shares given to earlier items, subtracted from the receipt amount discount to
         * get the last item's share.
         */
        BigDecimal bruttoSum = BigDecimal.ZERO;
    }

    /**
     * Builds an InvoicePayment Document for the fiscal device: DocumentType as an attribute,
     * InitDocumentType as an element, an invoice header, an empty Discounts, one DocumentPayment
     * with the payment type and the unsigned amount, and OpenCashDrawerNumber 1. storno only
     * changes the header's Mode. Any exception, a null payment type included, is logged and gives
     * null rather than an empty string.
     */
    public static String createInvoiceXmlForFiscal(Context context, BigDecimal amountValue, String invoiceNumber, String currency,
                                                   String uuid, int fiscalNumber, boolean storno, PaymentType paymentType) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            // Document Type
            Attr typeAttr = doc.createAttribute("DocumentType");
            typeAttr.setValue("InvoicePayment");
            rootElement.setAttributeNode(typeAttr);
            addElement(doc, rootElement, "InitDocumentType", "InvoicePayment");


            Element elementHeader = doc.createElement("Header");
            rootElement.appendChild(elementHeader);
            addHeaderElementsIntoInvoiceXml(doc, elementHeader, context,
                    amountValue, invoiceNumber, currency, uuid, fiscalNumber, storno);

            Element elementDiscounts = doc.createElement("Discounts");
            rootElement.appendChild(elementDiscounts);

            Element elementPayments = doc.createElement("Payments");
            rootElement.appendChild(elementPayments);

            Element elementPayment = doc.createElement("DocumentPayment");
            elementPayments.appendChild(elementPayment);
            addElement(doc, elementPayment, "PaymentID", String.valueOf(paymentType.getId()));
            addElement(doc, elementPayment, "Description", paymentType.getName());
            addElement(doc, elementPayment, "Value", amountValue.toPlainString());

            addElement(doc, rootElement, "OpenCashDrawerNumber", "1");

            return toString(doc);

        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * Wraps the loose values in a new Invoice, with type 2 for storno and 1 otherwise, and
     * delegates; the fiscal fields of that Invoice are not set here.
     */
    public static String createInvoiceXmlForPortal(Context context, BigDecimal amountValue, String invoiceNumber, String currency,
                                                   String uuid, int fiscalNumber, boolean storno, PaymentType paymentType) {
        Invoice i = new Invoice();
        i.setAmount(amountValue);
        i.setInvoiceNumber(invoiceNumber);
        i.setUUID(uuid);
        i.setType(storno ? 2 : 1);
        return createInvoiceXmlForPortal(context, i, currency, fiscalNumber, paymentType);
    }

    /**
     * Builds the portal form: a SaveDocument with SerialNumber, PID and DocumentType, then the
     * same inner Document as createInvoiceXmlForFiscal but with InitDocumentType only, then the
     * invoice's fiscal results. Invoice type 2 means storno. Returns null on any exception.
     */
    public static String createInvoiceXmlForPortal(Context context, Invoice invoice, String currency,
                                                   int fiscalNumber, PaymentType paymentType) {

        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("SaveDocument");
            doc.appendChild(rootElement);

            SPManager spManager = new SPManager(context);
            // Device id and PID key are read from SPManager instead of being passed in.
            addElement(doc, rootElement, "SerialNumber", spManager.getDeviceId());
            addElement(doc, rootElement, "PID", spManager.getPidKey());

            addElement(doc, rootElement, "DocumentType", "InvoicePayment");



            Element elementDocRoot = doc.createElement("Document");
            rootElement.appendChild(elementDocRoot);

            addAttributesToRootElement(doc, elementDocRoot, context);

            addElement(doc, elementDocRoot, "InitDocumentType", "InvoicePayment");


            Element elementHeader = doc.createElement("Header");
            elementDocRoot.appendChild(elementHeader);
            addHeaderElementsIntoInvoiceXml(doc, elementHeader, context,
                    invoice.getAmount(), invoice.getInvoiceNumber(), currency, invoice.getUUID(), fiscalNumber,
                    (invoice.getType() == 2));

            Element elementDiscounts = doc.createElement("Discounts");
            elementDocRoot.appendChild(elementDiscounts);

            Element elementPayments = doc.createElement("Payments");
            elementDocRoot.appendChild(elementPayments);

            Element elementPayment = doc.createElement("DocumentPayment");
            elementPayments.appendChild(elementPayment);
            addElement(doc, elementPayment, "PaymentID", String.valueOf(paymentType.getId()));
            addElement(doc, elementPayment, "Description", paymentType.getName());
            addElement(doc, elementPayment, "Value", invoice.getAmount().toPlainString());

            addElement(doc, elementDocRoot, "OpenCashDrawerNumber", "1");


            // These result elements are appended to SaveDocument after the inner Document, so they
            // follow it in the output, whereas the receipt builders above add them before the
            // imported document.
            if(invoice.getFiscalNumber() > -1){
                addElement(doc, rootElement, "Result", "");
                addElement(doc, (Element)rootElement.getElementsByTagName("Result").item(0), "DocumentNumber", "" + invoice.getFiscalNumber());
            }

            if(!StringTools.isNullOrWhiteSpace(invoice.getFiscalCode1())) {
                addElement(doc, rootElement, "BKP", invoice.getFiscalCode1());

                if(!StringTools.isNullOrWhiteSpace(invoice.getFiscalId())) {
                    addElement(doc, rootElement, "FIK", invoice.getFiscalId());
                } else if(!StringTools.isNullOrWhiteSpace(invoice.getFiscalQrCode())){
                    addElement(doc, rootElement, "QRCode", invoice.getFiscalQrCode());
                }
            }

            if(!StringTools.isNullOrWhiteSpace(invoice.getEmailTo())) {
                addElement(doc, rootElement, "CopyToEmail", invoice.getEmailTo());
            }

            return toString(doc);

        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * Builds a NonFiscalDocument for printing an order ticket: a Header with DocumentBarcode, then
     * the ticket text as one text node directly under the root. Only ParserConfigurationException
     * is caught.
     */
    public static String createNotTaxDocumentViaCloud(Context context, Receipt receipt, boolean withExistingItems, String additionalLine) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            Attr typeAttr = doc.createAttribute("DocumentType");
            typeAttr.setValue("NonFiscalDocument");
            rootElement.setAttributeNode(typeAttr);

            Element elementHeader = doc.createElement("Header");
            rootElement.appendChild(elementHeader);
            addElement(doc, elementHeader, "DocumentBarcode", receipt.getUniqueNumber());

            // The text node sits after Header, and characters such as < are escaped when the DOM
            // is serialized.
            rootElement.appendChild(doc.createTextNode(createNotTaxText(receipt, withExistingItems, additionalLine)));

            return toString(doc);

        } catch (ParserConfigurationException e) {
            Logger.e(e);
            return "";
        }
    }

    //Text of the order ticket; with existing items it lists the already ordered items and then the new ones
    private static String createNotTaxText(Receipt receipt, boolean withExistingItems, String additionalLine) {
        // The cashier line always comes first; a non-null additionalLine follows on its own line,
        // and the title block keeps its backslash markers as literal text.
        String cashierLine = "Pokladník: " + receipt.getCashierName() + " \n";
        String header = (additionalLine != null ? cashierLine + additionalLine + "\n" : cashierLine)
                + "\\W\\B      Objednávka      \\b\\w\nRozpracovaná objednávka\n------------------------------------------\n";

        List<ReceiptProduct> products = new ArrayList<>(receipt.getProducts());
        String itemsText = "";

        // Newly added items are held back and printed after the Nová objednávka separator, each
        // wrapped in \B and \b markers; the print-order flag is not checked in this branch.
        if (withExistingItems) {
            List<ReceiptProduct> newProducts = new ArrayList<>();
            for (ReceiptProduct p : products) {
                if (p.isNewlyAdded()) {
                    newProducts.add(p);
                    continue;
                }
                // Each item line is name, amount and unit separated by spaces, then a space and a
                // newline; the unit is written through its string form.
                itemsText = itemsText.concat(p.getName()) + " " + p.getAmount() + " " + p.getUnit() + " \n";
            }

            itemsText = itemsText + "\nNová objednávka\n------------------------------------------\n";

            for (ReceiptProduct p : newProducts) {
                itemsText = itemsText.concat("\\B " + p.getName()) + " " + p.getAmount() + " " + p.getUnit() + " \\b\n";
            }
        } else {
            for (ReceiptProduct p : products) {
                //tlacia sa len nove polozky, ktore nemaju vypnutu tlac objednavky
                if (!p.isNewlyAdded() || (p.getPrintOrderEnabled() != null && !p.getPrintOrderEnabled())) {
                    // A null print-order flag counts as enabled; only an explicit false skips a
                    // new item.
                    continue;
                }
                itemsText = itemsText.concat(p.getName()) + " " + p.getAmount() + " " + p.getUnit() + " \n";
            }
        }

        return header.concat(itemsText);
    }

    /**
     * Builds a NonFiscalDocument announcing a change or cancellation of one product in an order,
     * with the same root, attributes and DocumentBarcode header as createNotTaxDocumentViaCloud.
     */
    public static String createChangeTicketNotTaxDocumentViaCloud(Context context, Receipt receipt, Product product,
                                                                  String additionalLine, boolean isSkEnvironment, boolean isCancel) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            Attr typeAttr = doc.createAttribute("DocumentType");
            typeAttr.setValue("NonFiscalDocument");
            rootElement.setAttributeNode(typeAttr);

            Element elementHeader = doc.createElement("Header");
            rootElement.appendChild(elementHeader);
            addElement(doc, elementHeader, "DocumentBarcode", receipt.getUniqueNumber());

            rootElement.appendChild(doc.createTextNode(
                    createChangeTicketNotTaxText(receipt, product, isCancel, isSkEnvironment, additionalLine)));

            return toString(doc);

        } catch (ParserConfigurationException e) {
            Logger.e(e);
            return "";
        }
    }

    private static String createChangeTicketNotTaxText(Receipt receipt, Product product, boolean isCancel,
                                                       boolean isSkEnvironment, String additionalLine) {
        StringBuilder text = new StringBuilder("Pokladník: ");
        text.append(receipt.getCashierName());
        text.append(" \n");
        if (additionalLine != null) {
            text.append(additionalLine);
            text.append("\n");
        }

        String title;
        // isCancel picks the cancel or change wording, and isSkEnvironment picks the Slovak
        // spelling over the Czech one.
        if (isCancel) {
            title = isSkEnvironment ? "ZRUŠENIE OBJEDNÁVKY" : "ZRUŠENÍ OBJEDNÁVKY";
        } else {
            title = isSkEnvironment ? "ZMENA OBJEDNÁVKY" : "ZMĚNA OBJEDNÁVKY";
        }

        text.append("\\W\\B");
        text.append(title);
        text.append("\\b\\w\n");
        text.append("------------------------------------------\n");

        // A cancellation prints only the product name; a change also prints the product's amount
        // and unit.
        if (isCancel) {
            text.append("\\B ");
            text.append(product.getName());
            text.append("\\b\n");
        } else {
            text.append("\\B ");
            text.append(product.getName());
            text.append(" ");
            text.append(product.getAmount());
            text.append(" ");
            text.append(product.getUnit());
            text.append("\\b\n");
        }

        return text.toString();
    }

    /**
     * Builds a NonFiscalDocument listing the whole order as cancelled; the title language is read
     * from SPManager here instead of being passed in.
     */
    public static String createNotTaxDeleteOrderViaCloud(Context context, Receipt receipt) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            Attr typeAttr = doc.createAttribute("DocumentType");
            typeAttr.setValue("NonFiscalDocument");
            rootElement.setAttributeNode(typeAttr);

            Element elementHeader = doc.createElement("Header");
            rootElement.appendChild(elementHeader);
            addElement(doc, elementHeader, "DocumentBarcode", receipt.getUniqueNumber());

            rootElement.appendChild(doc.createTextNode(
                    createDeleteOrderNotTaxText(receipt, new SPManager(context).isSKEnvironment())));

            return toString(doc);

        } catch (ParserConfigurationException e) {
            Logger.e(e);
            return "";
        }
    }

    private static String createDeleteOrderNotTaxText(Receipt receipt, boolean isSkEnvironment) {
        StringBuilder text = new StringBuilder("Pokladník: ").append(receipt.getCashierName()).append(" \n");
        String title = isSkEnvironment ? "ZRUŠENIE OBJEDNÁVKY" : "ZRUŠENÍ OBJEDNÁVKY";
        text.append("\\W\\B").append(title).append("\\b\\w\n")
                .append("------------------------------------------\n");

        String itemsText = "";
        // Every product is listed whether or not it was newly added; only an explicit false
        // print-order flag skips one.
        for (ReceiptProduct p : receipt.getProducts()) {
            if (p.getPrintOrderEnabled() != null && !p.getPrintOrderEnabled()) {
                continue;
            }
            itemsText = itemsText.concat("\\B " + p.getName()) + " " + p.getAmount() + " " + p.getUnit() + " \\b\n";
        }

        return text.append(itemsText).toString();
    }

    /**
     * Fills an invoice payment header: GiveMoneyBack 0, Total and Subtotal both set to the
     * unsigned amount, Mode Storno or Sale by the flag, the fiscal number as DocumentNumber and
     * the invoice number as Reference; cashier id and name come from Utils.
     */
    private static void addHeaderElementsIntoInvoiceXml(Document doc, Element elementHeader, Context context,
                                                        BigDecimal amountValue, String invoiceNumber, String currency,
                                                        String uuid, int fiscalNumber, boolean storno) {


        addElement(doc, elementHeader, "GiveMoneyBack", "0");
        addElement(doc, elementHeader, "Type", "Anonymous");
        addElement(doc, elementHeader, "Currency", currency);
        addElement(doc, elementHeader, "CashierID", Utils.getCashierId(context));
        addElement(doc, elementHeader, "Cashier", Utils.getCashierName(context));
        addElement(doc, elementHeader, "DocumentNumber", String.valueOf(fiscalNumber));
        addElement(doc, elementHeader, "Total", amountValue.toPlainString());
        addElement(doc, elementHeader, "Subtotal", amountValue.toPlainString());
        addElement(doc, elementHeader, "Mode", storno ? "Storno" : "Sale");
        addElement(doc, elementHeader, "Uniqueidentifier", uuid);
        addElement(doc, elementHeader, "Copies", "1");
        addElement(doc, elementHeader, "Reference", invoiceNumber);
    }
/*

Financial

 */

    public static String createFinancialXmlForFiscal(Context context, BigDecimal amountValue, String host,
                                                     int fiscalNumber, boolean moneyOut, PaymentType paymentType) {
        // Builds a MoneyOut or MoneyIn Document for the fiscal device, chosen by moneyOut and set
        // as the DocumentType attribute, with a financial header and one DocumentPayment carrying
        // the unsigned amount. The host string becomes the header's Uniqueidentifier. Any
        // exception gives null.
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("Document");
            doc.appendChild(rootElement);

            addAttributesToRootElement(doc, rootElement, context);

            // Document Type
            Attr typeAttr = doc.createAttribute("DocumentType");
            typeAttr.setValue(moneyOut ? "MoneyOut" : "MoneyIn");
            rootElement.setAttributeNode(typeAttr);



            Element elementHeader = doc.createElement("Header");
            rootElement.appendChild(elementHeader);
            addHeaderElementsIntoFinancialXml(doc, elementHeader, context, amountValue, host, fiscalNumber);

            Element elementPayments = doc.createElement("Payments");
            rootElement.appendChild(elementPayments);

            Element elementPayment = doc.createElement("DocumentPayment");
            elementPayments.appendChild(elementPayment);
            addElement(doc, elementPayment, "PaymentID", String.valueOf(paymentType.getId()));
            addElement(doc, elementPayment, "Description", paymentType.getName());
            addElement(doc, elementPayment, "Value", amountValue.toPlainString());

            return toString(doc);

        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * Wraps the values in a new FinancialOperation, storing host as its UUID and type 2 for money
     * out or 1 for money in, then delegates.
     */
    public static String createFinancialXmlForPortal(Context context, BigDecimal amountValue, String host,
                                                     int fiscalNumber, boolean moneyOut, PaymentType paymentType) {

        FinancialOperation financialOperation = new FinancialOperation();
        financialOperation.setAmount(amountValue);
        financialOperation.setUUID(host);
        financialOperation.setType(moneyOut ? 2 : 1);

        return createFinancialXmlForPortal(context, financialOperation, fiscalNumber, paymentType);
    }

    /**
     * Portal form of a cash movement: a SaveDocument with version, device type, serial number, PID
     * and DocumentType, the inner Document with InitDocumentType, header and payment, then the
     * operation's fiscal results after it. Type 2 maps to MoneyOut and any other type to MoneyIn.
     * Returns null on any exception.
     */
    public static String createFinancialXmlForPortal(Context context, FinancialOperation financialOperation,
                                                     int fiscalNumber, PaymentType paymentType) {
        try {
            DocumentBuilder docBuilder;
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docBuilder = docFactory.newDocumentBuilder();

            // root element
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("SaveDocument");
            doc.appendChild(rootElement);

            SPManager spManager = new SPManager(context);
            addElement(doc, rootElement, "Version", "2");
            addElement(doc, rootElement, "DeviceType", "A3Mobile");
            addElement(doc, rootElement, "SerialNumber", spManager.getDeviceId());
            addElement(doc, rootElement, "PID", spManager.getPidKey());
            addElement(doc, rootElement, "DocumentType", financialOperation.getType() == 2 ? "MoneyOut" : "MoneyIn");


            Element elementDocRoot = doc.createElement("Document");
            rootElement.appendChild(elementDocRoot);

            addAttributesToRootElement(doc, elementDocRoot, context);

            addElement(doc, elementDocRoot, "InitDocumentType", financialOperation.getType() == 2 ? "MoneyOut" : "MoneyIn");


            Element elementHeader = doc.createElement("Header");
            elementDocRoot.appendChild(elementHeader);
            addHeaderElementsIntoFinancialXml(doc, elementHeader, context, financialOperation.getAmount(),
                    financialOperation.getUUID(), fiscalNumber);

            Element elementPayments = doc.createElement("Payments");
            elementDocRoot.appendChild(elementPayments);

            Element elementPayment = doc.createElement("DocumentPayment");
            elementPayments.appendChild(elementPayment);
            addElement(doc, elementPayment, "PaymentID", String.valueOf(paymentType.getId()));
            addElement(doc, elementPayment, "Description", paymentType.getName());
            addElement(doc, elementPayment, "Value", financialOperation.getAmount().toPlainString());

            if(financialOperation.getFiscalNumber() > -1){
                addElement(doc, rootElement, "Result", "");
                addElement(doc, (Element)rootElement.getElementsByTagName("Result").item(0), "DocumentNumber", "" + financialOperation.getFiscalNumber());
            }

            if(!StringTools.isNullOrWhiteSpace(financialOperation.getFiscalCode1())) {
                addElement(doc, rootElement, "BKP", financialOperation.getFiscalCode1());

                if(!StringTools.isNullOrWhiteSpace(financialOperation.getFiscalId())) {
                    addElement(doc, rootElement, "FIK", financialOperation.getFiscalId());
                } else if(!StringTools.isNullOrWhiteSpace(financialOperation.getFiscalQrCode())){
                    addElement(doc, rootElement, "QRCode", financialOperation.getFiscalQrCode());
                }
            }

            if(!StringTools.isNullOrWhiteSpace(financialOperation.getEmailTo())) {
                addElement(doc, rootElement, "CopyToEmail", financialOperation.getEmailTo());
            }


            return toString(doc);

        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * Writes the total, the host as Uniqueidentifier, cashier id and name from Utils, the fiscal
     * number, and the current time as xDate, formatted the same way as the receipt header date.
     */
    private static void addHeaderElementsIntoFinancialXml(Document doc, Element elementHeader, Context context,
                                                          BigDecimal amountValue, String host, int fiscalNumber) {


        addElement(doc, elementHeader, "Total", amountValue.toPlainString());
        addElement(doc, elementHeader, "Uniqueidentifier", host);
        addElement(doc, elementHeader, "CashierID", Utils.getCashierId(context));
        addElement(doc, elementHeader, "Cashier", Utils.getCashierName(context));
        addElement(doc, elementHeader, "DocumentNumber", String.valueOf(fiscalNumber));
        addElement(doc, elementHeader, "xDate", DateUtils.adjustDateFormat(xDateFormat.format(new Date())));
    }

}
