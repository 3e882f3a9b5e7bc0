package com.zallador.a3pos.xml.base;

import android.content.Context;

import com.zallador.a3pos.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Shared parts of the document creators: DOM helpers and the running values of the item
 * discount spreading (x, y and the correction), which each creator resets before its item loop.
 */
public abstract class BaseXmlTicketsCreator {

    /** Document date with its zone offset; DateUtils.adjustDateFormat puts the colon into the offset. */
    protected static final SimpleDateFormat xDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    /** Date and time printed on document copies. */
    protected static final SimpleDateFormat ticketDateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

    protected static BigDecimal x = BigDecimal.ZERO;
    protected static BigDecimal y = BigDecimal.ZERO;
    protected static BigDecimal correctionItemNettoValue = BigDecimal.ZERO;

    /**
     * Appends &lt;name&gt;value&lt;/name&gt; to parent and returns the new element. A null value
     * gives an empty element.
     */
    protected static Element addElement(Document doc, Element parent, String name, String value) {
        Element element = doc.createElement(name);
        if (value != null) {
            element.appendChild(doc.createTextNode(value));
        }
        parent.appendChild(element);
        return element;
    }

    protected static Document loadXMLFromString(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(new InputSource(new StringReader(xml)));
    }

    /**
     * The document as UTF-8 XML text with its declaration.
     */
    protected static String toString(Document doc) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException("XML document could not be written", e);
        }
    }

    /**
     * The item Type for the document mode: 1 Sale, 2 Storno, 3 Return (the values of Header/Mode).
     */
    protected static String getType(int mode) {
        switch (mode) {
            case 2:
                return "Storno";
            case 3:
                return "Return";
            default:
                return "Sale";
        }
    }

    /** The XML Schema namespaces the portal's document parser expects on the root element. */
    protected static void addAttributesToRootElement(Document doc, Element rootElement, Context context) {
        rootElement.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        rootElement.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
    }

    /** Header Total (to be paid) and Subtotal, in this order. */
    protected static void addTotalAndSubTotalPriceElements(Document doc, Element headerElement, String total, String subTotal) {
        addElement(doc, headerElement, "Total", total);
        addElement(doc, headerElement, "Subtotal", subTotal);
    }

    protected static String createCashierLineWithName(String cashierName, Context context) {
        return context.getString(R.string.cashier) + ": " + (cashierName == null ? "" : cashierName);
    }

    protected static String createCashierLineWithNumber(String cashierPersonalNumber, Context context) {
        return context.getString(R.string.receipt_cashier_number) + ":" + (cashierPersonalNumber == null ? "" : cashierPersonalNumber);
    }
}
