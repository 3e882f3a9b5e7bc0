/*
 * Turns a receipt JSON string into a Receipt and writes it and its children to the local ORMLite
 * database. The receipt row is created or updated first. Its stored payments and products are then
 * deleted by receipt_uniqueId, and the receipt is refreshed from its row. The same JSON is then
 * parsed again as a tree, so each payment, product and contact can be deserialized separately and
 * linked back to the receipt before it joins the receipt's collections. The shorter overloads pass
 * null for the status and the employee code, which skips the status change. A lighter variant
 * stores only the receipt row.
 */
package com.zallador.a3pos.utils;

import android.content.Context;

import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.payment.Payment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class SerializationUtils {

    private static final Log log = Logging.create("SerializationUtils");

    public static Receipt deserializeReceiptToDb(String jsonReceipt, Context mainContext) {
        return deserializeReceiptToDb(jsonReceipt, mainContext, null);
    }

    public static Receipt deserializeReceiptToDb(String jsonReceipt, Context mainContext, ReceiptStatus receiptStatus) {
        return deserializeReceiptToDb(jsonReceipt, mainContext, receiptStatus, null);
    }

    /**
     * Returns null only when a database step throws SQLException. Gson syntax errors and other
     * runtime exceptions are not caught and reach the caller. When receiptStatus is given, the
     * status is changed before the row is saved, using emplPLU or, if that is null or whitespace,
     * the pid key from SPManager.
     */
    public static Receipt deserializeReceiptToDb(String jsonReceipt, Context mainContext, ReceiptStatus receiptStatus, String emplPLU) {
        try {
            // Gson maps the whole string here, but the child lists are rebuilt below from the
            // parsed tree after the refresh.
            Receipt receipt = JsonTools.INSTANCE().getGson().fromJson(jsonReceipt, Receipt.class);

            if (receiptStatus != null) {
                receipt.changeStatus(mainContext, receiptStatus, StringTools.isNullOrWhiteSpace(emplPLU) ? new SPManager(mainContext).getPidKey() : emplPLU);
            }

            Dao receiptDao = DBHelper.getInstance(mainContext).getDao(Receipt.class);
            // createOrUpdate inserts when no row with this id exists and updates it otherwise, so
            // importing the same receipt twice overwrites one row instead of adding a second.
            receiptDao.createOrUpdate(receipt);

            Dao receiptProductDao = DBHelper.getInstance(mainContext).getDao(ReceiptProduct.class);
            // Payments and products already stored for this receipt are deleted by its uniqueId
            // before anything is added, so old child rows are replaced rather than merged with the
            // incoming ones.
            DeleteBuilder deletePayments = DBHelper.getInstance(mainContext).getDao(Payment.class).deleteBuilder();
            deletePayments.where().eq("receipt_uniqueId", receipt.getUniqueId());
            deletePayments.delete();
            DeleteBuilder deleteProducts = receiptProductDao.deleteBuilder();
            deleteProducts.where().eq("receipt_uniqueId", receipt.getUniqueId());
            deleteProducts.delete();

            // The refresh runs after the deletes, so the reloaded collections hold none of the
            // removed children. When a collection comes back null it gets an empty ORMLite foreign
            // collection, so the clear and addAll calls below have an object to work on.
            receiptDao.refresh(receipt);
            if (receipt.getPayments() == null) {
                receiptDao.assignEmptyForeignCollection(receipt, "payments");
            }
            if (receipt.getProducts() == null) {
                receiptDao.assignEmptyForeignCollection(receipt, "products");
            }

            JsonParser parser = new JsonParser();
            // The string is parsed a second time as a JSON tree, so each child element can be
            // deserialized on its own and given its receipt back-reference through setReceipt.
            JsonObject rootObject = parser.parse(jsonReceipt).getAsJsonObject();

            // A missing key leaves the collection as the refresh left it. A key holding an empty
            // array clears the collection and adds nothing.
            if (rootObject.has("payments")) {
                JsonArray jsonPayments = rootObject.getAsJsonArray("payments");
                receipt.getPayments().clear();
                if (jsonPayments != null && jsonPayments.size() > 0) {
                    List<Payment> payments = new ArrayList<>();
                    for (JsonElement payment : jsonPayments) {
                        Payment p = JsonTools.INSTANCE().getGson().fromJson(payment.toString(), Payment.class);
                        p.setReceipt(receipt);
                        payments.add(p);
                    }
                    receipt.getPayments().addAll(payments);
                }
            }

            if (rootObject.has("products")) {
                JsonArray jsonProducts = rootObject.getAsJsonArray("products");
                receipt.getProducts().clear();
                if (jsonProducts != null && jsonProducts.size() > 0) {
                    List<ReceiptProduct> products = new ArrayList<>();
                    for (JsonElement product : jsonProducts) {
                        ReceiptProduct rp = JsonTools.INSTANCE().getGson().fromJson(product.toString(), ReceiptProduct.class);
                        // Each product passes its own parent PLU, together with the context, to
                        // setParentProductPluExt before it is linked to the receipt.
                        rp.setParentProductPluExt(mainContext, rp.getParentProductPLU());
                        rp.setReceipt(receipt);
                        products.add(rp);
                    }
                    receipt.getProducts().addAll(products);
                }
            }

            if (rootObject.has("receiptContacts")) {
                JsonArray jsonReceiptContacts = rootObject.getAsJsonArray("receiptContacts");
                receipt.getReceiptContacts().clear();
                if (jsonReceiptContacts != null && jsonReceiptContacts.size() > 0) {
                    List<ReceiptContact> receiptContacts = new ArrayList<>();
                    for (JsonElement jsonReceiptContact : jsonReceiptContacts) {
                        ReceiptContact rc = JsonTools.INSTANCE().getGson().fromJson(jsonReceiptContact.toString(), ReceiptContact.class);
                        rc.setReceipt(receipt);
                        receiptContacts.add(rc);
                        // Each contact in turn becomes the receipt's single contact, so the last
                        // element wins: for an array [A, B], B is the contact saved below.
                        receipt.setReceiptContact(rc);
                    }
                    receipt.getReceiptContacts().addAll(receiptContacts);
                }
            }

            // Only the single contact set in the loop above is written through the ReceiptContact
            // DAO here.
            if (receipt.getReceiptContact() != null) {
                DBHelper.getInstance(mainContext).getDao(ReceiptContact.class).createOrUpdate(receipt.getReceiptContact());
            }
            return receipt;
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
    }

    /**
     * Stores only the receipt row: no child rows are deleted or rebuilt and no status is changed.
     * Any exception, including a JSON syntax error, is logged and yields null.
     */
    public static Receipt deserializeReceiptsJustForTablesDialog(String jsonReceipts, Context context) {
        try {
            Receipt receipt = JsonTools.INSTANCE().getGson().fromJson(jsonReceipts, Receipt.class);
            DBHelper.getInstance(context).getDao(Receipt.class).createOrUpdate(receipt);
            return receipt;
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
    }
}
