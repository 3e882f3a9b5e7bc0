package com.zallador.a3pos.utils;

import android.content.Context;

import com.zallador.a3pos.communication.nativeprotocol.model.NativeDocumentInfoResult;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.DrawerTimeline;
import com.zallador.a3pos.db.DrawerTimelineItem;
import com.zallador.a3pos.db.FinancialOperation;
import com.zallador.a3pos.db.Invoice;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.PaymentType;
import com.zallador.a3pos.db.Product;
import com.zallador.a3pos.db.ProductCategory;
import com.zallador.a3pos.db.ProductOrderNote;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptContact;
import com.zallador.a3pos.db.ReceiptProduct;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.db.TextCodeList;
import com.zallador.a3pos.db.TextCodeListItem;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.db.User;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.payment.Payment;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import sk.aldatra.database.receipt.di.ReceiptRepositoryProvider;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.database.vat.di.VatRepositoryProvider;
import sk.aldatra.database.vat.domain.VatRepository;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Static helpers over the ORMLite DAOs from DBHelper. Almost every method catches the database
 * exception, logs it and returns a fallback (an empty list, null, 0 or false), so callers cannot
 * tell a failed query from an empty result. Where only SQLException is caught, runtime exceptions
 * still reach the caller.
 */
public class DBUtils {

    private static final Log log = Logging.create("DBUtils");

    /**
     * Returns list of finance operations in database that require closure
     *
     * @param context - the context of application
     * @return list of finance operations
     */
    public static List<FinancialOperation> getFinancialOperationsFromDB(final Context context) {
        List<FinancialOperation> financialOperations = new ArrayList<>();
        try {
            Dao<FinancialOperation, Integer> financialOperationRun =
                    DBHelper.getInstance(context).getDao(FinancialOperation.class);

            QueryBuilder<FinancialOperation, Integer> finOp = financialOperationRun.queryBuilder();
            finOp.where().eq("requireClosure", true);

            PreparedQuery<FinancialOperation> preparedQuery = finOp.prepare();

            financialOperations = financialOperationRun.query(preparedQuery);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return financialOperations;
    }

    public static Product getProductById(final Context context, final int id) {
        Product product = null;
        try {
            Dao<Product, Integer> productDao = DBHelper.getInstance(context).getDao(Product.class);
            // queryForFirst returns null when no product has this id.
            product = productDao.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return product;
    }

    /**
     * Save receipt product to database
     *
     * @param context
     * @param receiptProduct
     */
    public static void createOrUpdateReceiptProduct(final Context context, final ReceiptProduct receiptProduct) {
        try {
            DBHelper.getInstance(context).getDao(ReceiptProduct.class).createOrUpdate(receiptProduct);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Returns list of paid {@link Receipt} with unique number that require closure
     *
     * @param context - the context of application
     * @return list of receipts that require closure
     */
    public static List<Receipt> getReceiptsRequiresClosureFromDB(Context context) {
        List<Receipt> receipts = new ArrayList<>();
        try {
            Dao<Receipt, Integer> receiptRun =
                    DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptQuery = receiptRun.queryBuilder();
            // Only receipts that are paid, still need closure, have a uniqueNumber and were last
            // changed under the PID key stored through SPManager.
            receiptQuery.where().eq("requireClosure", true).and()
                    .eq("status", ReceiptStatus.RS_PAYED).and()
                    .isNotNull("uniqueNumber").and()
                    .eq("statusChangedBy", new SPManager(context).getPidKey());
            // Ordered by dateCreated. getOldestPaidReceiptFromDB orders the same set by date
            // instead.
            receiptQuery.orderBy("dateCreated", true);

            PreparedQuery<Receipt> preparedQuery = receiptQuery.prepare();

            receipts = receiptRun.query(preparedQuery);


        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return receipts;
    }

    /**
     * Returns list of not finished {@link Receipt}
     *
     * @param context - the context of application
     * @return list of receipts, that has not been paid
     */
    public static List<Receipt> getNotFinishedReceiptsFromDB(Context context, boolean containLockedReceipts) {
        List<Receipt> receipts = new ArrayList<>();
        try {
            Dao<Receipt, Integer> receiptRuntimeExceptionDao =
                    DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptIntegerQueryBuilder = receiptRuntimeExceptionDao.queryBuilder();
            // A parked receipt counts only when it is assigned to a parking object
            // (lastParkingObjectId above 0).
            receiptIntegerQueryBuilder.where().eq("status", ReceiptStatus.RS_PARKED).and()
                    .gt("lastParkingObjectId", 0);
            PreparedQuery<Receipt> preparedQuery = receiptIntegerQueryBuilder.prepare();
            receipts = receiptRuntimeExceptionDao.query(preparedQuery);

            if (containLockedReceipts) {
                // The builder is reused after reset(). Locked receipts are appended after the
                // parked ones, so parked receipts always come first.
                receiptIntegerQueryBuilder.reset();
                receiptIntegerQueryBuilder.where().eq("status", ReceiptStatus.RS_LOCKED).and()
                        .gt("lastParkingObjectId", 0);
                PreparedQuery<Receipt> preparedQuery2 = receiptIntegerQueryBuilder.prepare();
                List<Receipt> list2 = receiptRuntimeExceptionDao.query(preparedQuery2);

                receipts.addAll(list2);
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return receipts;
    }

    /**
     * Returns list of {@link TextCodeListItem} that matches param type
     * @param context - application context
     * @param type - parameter to filter for
     */
    public static List<TextCodeListItem> getTextCodeListItemsByType(final Context context, final int type){
        List<TextCodeListItem> textCodeListItems = new ArrayList<>();
        try {
            Dao<TextCodeList, Long> textCodeListDao = DBHelper.getInstance(context).getDao(TextCodeList.class);
            List<TextCodeList> codeLists = textCodeListDao.queryForEq("type",type);
            // Items of every code list with this type are concatenated in query order.
            for(TextCodeList codeList: codeLists){
                textCodeListItems.addAll(codeList.getItems());
            }

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return textCodeListItems;
    }

    /**
     * Returns list of unique Ids of unfinished receipts
     *
     * @param context
     * @return list of unique Ids of unfinished receipts
     */
    public static List<Long> getNotFinishedReceiptUniqueIdsFromDb(Context context,
                                                                  boolean containLockedReceipts) {
        List<Long> uniqueReceiptIds = new ArrayList<>();

        List<Receipt> notFinishedReceipts = getNotFinishedReceiptsFromDB(context, containLockedReceipts);
        for (Receipt r : notFinishedReceipts) {
            uniqueReceiptIds.add(r.getUniqueId());
        }

        return uniqueReceiptIds;
    }

    public static List<Receipt> getAllReceiptsFromDbInUniqueIds(Context context, List<Long> uniqueIdList) {
        List<Receipt> receiptList = new ArrayList<>();
        try {
            Dao<Receipt, Integer> receiptRuntimeExceptionDao =
                    DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptIntegerQueryBuilder = receiptRuntimeExceptionDao.queryBuilder();
            // Any failure here, whatever the given list holds, is logged and gives an empty list.
            receiptIntegerQueryBuilder.where().in("uniqueId", uniqueIdList);
            PreparedQuery<Receipt> preparedQuery = receiptIntegerQueryBuilder.prepare();
            receiptList = receiptRuntimeExceptionDao.query(preparedQuery);
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return receiptList;
    }

    /**
     * Returns list of {@link Receipt} from db by following filters
     *
     * @param context - the context of application
     * @return list of receipts with given statuses, joined with receipts of given ids
     */
    public static List<Receipt> getStatusFilteredReceiptsFromDB(Context context,
                                                                 List<ReceiptStatus> receiptStatusFilter,
                                                                 List<Long> joinReceiptsWithIdFilter) {
        List<Receipt> resultReceiptList = new ArrayList<>();

        try {
            Dao<Receipt, Integer> receiptRuntimeExceptionDao =
                    DBHelper.getInstance(context).getDao(Receipt.class);

            //Load parking receipts by status
            for(ReceiptStatus rs: receiptStatusFilter) {
                QueryBuilder<Receipt, Integer> receiptIntegerQueryBuilder = receiptRuntimeExceptionDao.queryBuilder();
                // Each status runs its own query, and results keep the order of
                // receiptStatusFilter. A receipt cannot match two statuses, so this part yields no
                // duplicates.
                receiptIntegerQueryBuilder.where().eq("status", rs)
                        .and().gt("lastParkingObjectId", 0);
                PreparedQuery<Receipt> preparedQuery = receiptIntegerQueryBuilder.prepare();
                List<Receipt> foundReceipts = receiptRuntimeExceptionDao.query(preparedQuery);

                resultReceiptList.addAll(foundReceipts);
            }
            //Join the found elements with given Id if desired
            if(joinReceiptsWithIdFilter != null && !joinReceiptsWithIdFilter.isEmpty()) {

                //Ensure we don't load id that had already been found in status filter
                for(Receipt r: resultReceiptList) {
                    // This removes from the caller's list in place, matching by value, so the
                    // caller sees the list without the ids already found by status. A list that
                    // does not support removal throws here; the exception is caught below, and
                    // then only the status results are returned.
                    joinReceiptsWithIdFilter.remove(r.getUniqueId());
                }
                //Load receipt elements by given ids
                List<Receipt> unfinishedReceiptsFromIds =
                        getAllReceiptsFromDbInUniqueIds(context, joinReceiptsWithIdFilter);

                resultReceiptList.addAll(unfinishedReceiptsFromIds);
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return resultReceiptList;
    }

    /**
     * Returns list of unique Ids of parking receipts
     *
     * @param context - activity context
     * @return list of parking receipts
     */
    public static List<Long> getParkingReceiptUniqueIdsFromDb(Context context) {

        //Load all parking and locked receipts
        List<ReceiptStatus> statusFilterList = new ArrayList<>();
        statusFilterList.add(ReceiptStatus.RS_PARKED);
        statusFilterList.add(ReceiptStatus.RS_LOCKED);
        List<Receipt> parkingReceiptsFilter = getStatusFilteredReceiptsFromDB(context, statusFilterList, null);

        List<Long> uniqueReceiptIds = new ArrayList<>();

        for (Receipt r : parkingReceiptsFilter) {
            uniqueReceiptIds.add(r.getUniqueId());
        }

        return uniqueReceiptIds;
    }

    /**
     * Returns oldest {@link Invoice} from db that requires closure
     *
     * @param context - the context of application
     * @return oldest invoice, or null if none found
     */
    public static Invoice getOldestInvoiceFromDB(Context context) {
        try {
            Dao<Invoice, Integer> invoiceDao =
                    DBHelper.getInstance(context).getDao(Invoice.class);

            QueryBuilder<Invoice, Integer> invoiceQueryBuilder = invoiceDao.queryBuilder();
            invoiceQueryBuilder.where().eq("requireClosure", true);
            invoiceQueryBuilder.orderBy("date", true);
            // Only the earliest-dated invoice needing closure is fetched.
            invoiceQueryBuilder.limit(1L);

            PreparedQuery<Invoice> preparedQuery = invoiceQueryBuilder.prepare();

            List<Invoice> invoiceList = invoiceDao.query(preparedQuery);

            if (invoiceList != null && !invoiceList.isEmpty()) {
                return invoiceList.get(0);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return null;
    }

    /**
     * Returns oldest paid {@link Receipt} from db that requires closure
     *
     * @param context - the context of application
     * @return oldest paid receipt, or null if none found
     */
    public static Receipt getOldestPaidReceiptFromDB(Context context) {
        try {
            Dao<Receipt, Integer> receiptDao =
                    DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptQueryBuilder = receiptDao.queryBuilder();
            receiptQueryBuilder.where().eq("requireClosure", true).and()
                    .eq("status", ReceiptStatus.RS_PAYED).and()
                    .isNotNull("uniqueNumber").and()
                    .eq("statusChangedBy", new SPManager(context).getPidKey());
            // Ordered by date, so "oldest" follows the date column, not dateCreated.
            receiptQueryBuilder.orderBy("date", true);
            receiptQueryBuilder.limit(1L);

            PreparedQuery<Receipt> preparedQuery = receiptQueryBuilder.prepare();

            List<Receipt> receiptList = receiptDao.query(preparedQuery);

            if (receiptList != null && !receiptList.isEmpty()) {
                return receiptList.get(0);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return null;
    }

    /**
     * Returns the date of first receipt or invoice
     *
     * @param context - the context of application
     * @return Date of first receipt or first invoice based on earlier date
     */
    public static Date getFirstReceiptOrInvoiceDate(final Context context) {
        Receipt firstReceipt = null;
        Invoice firstInvoice = null;

        try {
            Dao<Receipt, Integer> receiptDao =
                    DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptQueryBuilder = receiptDao.queryBuilder();
            receiptQueryBuilder.orderBy("date", true);
            // This filter has neither the uniqueNumber nor the statusChangedBy condition. It
            // therefore considers paid receipts under any PID key. The order of orderBy and
            // where calls does not affect the built query; queryForFirst limits it to one row.
            receiptQueryBuilder.where().eq("status", ReceiptStatus.RS_PAYED).and()
                    .eq("requireClosure", true);
            firstReceipt = receiptQueryBuilder.queryForFirst();

            Dao<Invoice, Integer> invoiceDao =
                    DBHelper.getInstance(context).getDao(Invoice.class);

            QueryBuilder<Invoice, Integer> invoiceQueryBuilder = invoiceDao.queryBuilder();
            invoiceQueryBuilder.orderBy("date", true);
            invoiceQueryBuilder.where().eq("requireClosure", true);
            firstInvoice = invoiceQueryBuilder.queryForFirst();

            // Returns null when neither a receipt nor an invoice needs closure.
            return getLessDateBetweenInvoiceAndReceiptOrNull(firstInvoice, firstReceipt);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
    }

    private static Date getLessDateBetweenInvoiceAndReceiptOrNull(final Invoice firstInvoice, final Receipt firstReceipt) {
        if (firstReceipt != null && firstInvoice != null) {
            // On equal dates before() is false, so the invoice date is returned. For example,
            // receipt 10:00 and invoice 10:00 give the invoice's date; receipt 09:00 and invoice
            // 10:00 give 09:00.
            return firstReceipt.getDate().before(firstInvoice.getDate()) ? firstReceipt.getDate() : firstInvoice.getDate();
        } else if (firstReceipt != null) {
            return firstReceipt.getDate();
        } else if (firstInvoice != null) {
            return firstInvoice.getDate();
        } else {
            return null;
        }
    }

    /**
     * Returns VAT rate with given index
     *
     * @param context  - the context of application
     * @param vatIndex - index of required value in db
     * @return value of vat
     * @deprecated Use VatRepository instead. This is solution used for oberon only.
     */
    @kotlin.Deprecated(message = "Use VatRepository instead. This is solution used for oberon only.")
    public static BigDecimal getVatRateFromDB(Context context, int vatIndex) {
        // ZERO is returned both when no row has this index and when the query fails. A real zero
        // rate looks the same.
        BigDecimal vatRate = BigDecimal.ZERO;

        List<Vat> vats = new ArrayList<>();
        try {
            Dao<Vat, Integer> vatDao = DBHelper.getInstance(context).getDao(Vat.class);

            QueryBuilder<Vat, Integer> vatQueryBuilder = vatDao.queryBuilder();
            PreparedQuery<Vat> preparedQuery = vatQueryBuilder.prepare();

            vats = vatDao.query(preparedQuery);

            for (Vat vat : vats) {
                if (vat.getIndex() == vatIndex) {
                    return vat.getRate();
                }
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return vatRate;
    }

    /**
     * Returns index of vat in database, that matches value
     *
     * @param context - the context of application
     * @param vatRate
     * @return index of vat
     * @deprecated Use VatRepository instead. This is solution used for oberon only.
     */
    @kotlin.Deprecated(message = "Use VatRepository instead. This is solution used for oberon only.")
    public static int getVatIndexFromDB(Context context, BigDecimal vatRate) {
        // 0 is returned when no rate matches or the query fails.
        int vatIndex = 0;

        List<Vat> vats = new ArrayList<>();
        try {
            Dao<Vat, Integer> vatDao = DBHelper.getInstance(context).getDao(Vat.class);

            QueryBuilder<Vat, Integer> vatQueryBuilder = vatDao.queryBuilder();
            PreparedQuery<Vat> preparedQuery = vatQueryBuilder.prepare();

            vats = vatDao.query(preparedQuery);

            for (Vat vat : vats) {
                // compareTo ignores scale, so 20.0 matches a stored 20.00, where equals would not.
                if (vat.getRate().compareTo(vatRate) == 0) {
                    return vat.getIndex();
                }
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return vatIndex;
    }

    /**
     * Returns {@link Unit} object from database, that matches given value,
     * or creates a new one if none matches
     *
     * @param context - the context of application
     * @return unit
     */
    public static Unit getUnitFromDB(Context context, String value) {
        try {
            Dao<Unit, Integer> unitDao = DBHelper.getInstance(context).getDao(Unit.class);
            List<Unit> units = new ArrayList<>();

            QueryBuilder<Unit, Integer> unitQueryBuilder = unitDao.queryBuilder();
            PreparedQuery<Unit> preparedQuery = unitQueryBuilder.prepare();

            units = unitDao.query(preparedQuery);

            for (Unit u : units) {
                // Names must match exactly, case included. A null value makes compareTo throw, and
                // the catch then returns null.
                if (u.getName().compareTo(value) == 0) {
                    return u;
                }
            }

            // No unit matched, so a new one is stored with 0 decimal digits and default value 1.
            Unit unit = new Unit();
            unit.setName(value);
            unit.setDecimalDigits(0);
            unit.setDefaultValue(1);
            // The new id is one above the current row count, e.g. 3 units give id 4.
            unit.setId((int) unitDao.countOf() + 1);

            units.add(unit);
            unitDao.create(unit);

            return unit;
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
    }

    /**
     * Returns {@link Unit} object from database, that matches given id
     *
     * @param context - the context of application
     * @return unit
     */
    public static Unit getUnitWithIdFromDB(Context context, int unitId) {
        Unit unit = null;

        List<Unit> units = new ArrayList<>();
        try {
            Dao<Unit, Integer> unitDao = DBHelper.getInstance(context).getDao(Unit.class);

            QueryBuilder<Unit, Integer> unitQueryBuilder = unitDao.queryBuilder();
            PreparedQuery<Unit> preparedQuery = unitQueryBuilder.prepare();

            units = unitDao.query(preparedQuery);

            for (Unit u : units) {
                if (u.getId() == unitId) {
                    return u;
                }
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return unit;
    }

    /**
     * Returns list of {@link Invoice} from db that require closure
     *
     * @param context - the context of application
     * @return list of invoices
     */
    public static List<Invoice> getInvoicesFromDB(Context context) {
        List<Invoice> invoices = new ArrayList<>();
        try {
            Dao<Invoice, Integer> invoiceRun =
                    DBHelper.getInstance(context).getDao(Invoice.class);

            QueryBuilder<Invoice, Integer> invoiceQueryBuilder = invoiceRun.queryBuilder();
            invoiceQueryBuilder.where().eq("requireClosure", true);
            PreparedQuery<Invoice> preparedQuery = invoiceQueryBuilder.prepare();

            invoices = invoiceRun.query(preparedQuery);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return invoices;
    }

    /**
     * Marks previous financial operation, receipts and invoices as not require closure
     */
    public static void successfulDailyClosure(Context context) {
        // The three tables are cleared in separate try blocks with no transaction around them. A
        // failure on receipts still lets financial operations and invoices be cleared, and the
        // reverse.
        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            UpdateBuilder<Receipt, Integer> receiptUB = receiptDao.updateBuilder();

            receiptUB.updateColumnValue("requireClosure", false);
            // This filter must stay identical to the ones in getReceiptsRequiresClosureFromDB and
            // getOldestPaidReceiptFromDB. Only then does the closure clear exactly the receipts
            // those methods listed. Paid receipts whose statusChangedBy holds another PID key keep
            // requireClosure set.
            receiptUB.setWhere(receiptUB.where().eq("requireClosure", true).and()
                    .eq("status", ReceiptStatus.RS_PAYED).and()
                    .isNotNull("uniqueNumber").and()
                    .eq("statusChangedBy", new SPManager(context).getPidKey()));
            receiptUB.update();

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        try {
            Dao<FinancialOperation, Integer> financialOperatoinDao = DBHelper.getInstance(context).getDao(FinancialOperation.class);

            UpdateBuilder<FinancialOperation, Integer> financialOperationUB = financialOperatoinDao.updateBuilder();
            financialOperationUB.updateColumnValue("requireClosure", false);
            // Financial operations and invoices are cleared regardless of PID key, unlike receipts
            // above.
            financialOperationUB.setWhere(financialOperationUB.where().eq("requireClosure", true));
            financialOperationUB.update();

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        try {
            Dao<Invoice, Integer> invoiceDao = DBHelper.getInstance(context).getDao(Invoice.class);

            UpdateBuilder<Invoice, Integer> invoiceUB = invoiceDao.updateBuilder();
            invoiceUB.updateColumnValue("requireClosure", false);
            invoiceUB.setWhere(invoiceUB.where().eq("requireClosure", true));
            invoiceUB.update();

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

    }

    /**
     * Returns true or false based on existence of any invoice or receipt or finance operation that
     * requires closure
     *
     * @param context - the context of application
     * @return true, if document is found, otherwise false
     */
    public static boolean needClosureDocumentsExist(Context context) {
        // The checks run in this order and stop at the first non-empty result. Each helper returns
        // an empty list on failure, so a database error counts as "nothing needs closure".
        if (getFinancialOperationsFromDB(context).size() > 0) {
            return true;
        } else if (getReceiptsRequiresClosureFromDB(context).size() > 0) {
            return true;
        } else if (getInvoicesFromDB(context).size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns {@link PaymentType} from database by ID
     *
     * @param context - the context of application
     * @param id      - id of {@link PaymentType} to filter
     * @return payment type, or null if not found
     */
    public static PaymentType getPaymentTypeById(final Context context, final int id) {
        PaymentType paymentType = null;
        try {
            // Null when no row has this id or the lookup fails.
            paymentType = DBHelper.getInstance(context).<Dao<PaymentType, Integer>, PaymentType>getDao(PaymentType.class).queryForId(id);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }

        return paymentType;
    }

    /**
     * Returns {@link PaymentType} by documentType
     *
     * @param context      - the context of application
     * @param documentType - documentType to filter
     * @return list of payment types
     */
    public static List<PaymentType> getPaymentTypesByDocumentType(final Context context,
                                                                  final int documentType) {
        List<PaymentType> paymentType = new ArrayList<>();
        try {
            Dao<PaymentType, Integer> paymentTypeDao = DBHelper.getInstance(context).getDao(PaymentType.class);

            QueryBuilder<PaymentType, Integer> paymentTypeQueryBuilder = paymentTypeDao.queryBuilder();
            paymentTypeQueryBuilder.where().eq(PaymentType.DOCUMENT_TYPE_COLUMN_NAME, documentType);

            paymentType = paymentTypeQueryBuilder.query();

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }

        return paymentType;
    }

    public static boolean isCashRefundAllowedForPaymentTypeId(final Context context,
                                                              final int paymentTypeId) {
        PaymentType paymentType = getPaymentTypeById(context, paymentTypeId);
        if (paymentType != null) {
            return paymentType.isCashRefundAllowed();
        }
        // A missing payment type, or a failed lookup, counts as cash refund allowed.
        return true;
    }

    /**
     * Replaces local receipt with remote receipt in database
     *
     * @param localReceipt  - receipt currently stored in db
     * @param remoteReceipt - receipt with same uuid
     * @param context
     */
    public static void replaceReceipt(Receipt localReceipt, Receipt remoteReceipt, Context context) {
        // The local receipt is removed with its payments, products and contacts before the remote
        // one is inserted. deleteReceipt logs its own errors, so the insert runs even if the
        // delete failed. The two steps share no transaction.
        deleteReceipt(localReceipt, context);
        createReceipt(remoteReceipt, context);
    }

    /**
     * Creates new {@link Receipt} in database
     *
     * @param receipt - receipt to be created
     * @param context - the context of application
     */
    public static void createReceipt(Receipt receipt, Context context) {
        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            Dao<ReceiptProduct, Integer> receiptProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            Dao<Payment, Integer> paymentDao = DBHelper.getInstance(context).getDao(Payment.class);

            // The receipt row is created before its products and payments, which refer to it
            // through receipt_uniqueId. A failure stops the remaining inserts, and rows already
            // created stay.
            receiptDao.create(receipt);

            if (receipt.getProducts() != null) {
                for (ReceiptProduct product : receipt.getProducts()) {
                    receiptProductDao.create(product);
                }
            }

            if (receipt.getPayments() != null) {
                for (Payment p : receipt.getPayments()) {
                    paymentDao.create(p);
                }
            }

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Updates {@link Receipt} in database
     *
     * @param context - the context of application
     * @param receipt - receipt to be updated
     */
    public static void updateReceipt(final Context context, final Receipt receipt) {
        try {
            // ORMLite update writes the object's current values to its row.
            DBHelper.getInstance(context).getDao(Receipt.class).update(receipt);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Deletes all {@link ReceiptProduct} from database
     *
     * @param receipt - receipt whose products will be removed
     * @param context - the context of application
     */
    public static void deleteReceiptProducts(Receipt receipt, Context context) {
        try {
            Dao<ReceiptProduct, Integer> receiptProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);

            DeleteBuilder<ReceiptProduct, Integer> deleteBuilder = receiptProductDao.deleteBuilder();
            deleteBuilder.where().eq("receipt_uniqueId", receipt.getUniqueId());
            deleteBuilder.delete();

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Deletes {@link Receipt} from db
     *
     * @param context - the context of application
     * @param receipt - receipt to be deleted
     * @return true if operation was successful, otherwise false
     */
    public static boolean deleteParkedReceipt(final Context context, final Receipt receipt) {
        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            /*
            Delete products from receipt
             */
            List<ReceiptProduct> prods = new ArrayList<>(receipt.getProducts());
            DBHelper.getInstance(context).getDao(ReceiptProduct.class).delete(prods);

            /*
            Delete receipt
             */
            receiptDao.delete(receipt);
            // Only products and the receipt row are removed here. Payments and contacts are left,
            // unlike in deleteReceipt.
            return true;
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return false;
    }

    /**
     * Deletes {@link Receipt} from db with all relations
     *
     * @param context - the context of application
     * @param uniqueId - id of a receipt to be deleted
     */
    public static void deleteReceipt(final long uniqueId, final Context context) {
        try {
            Receipt receipt = DBHelper.getInstance(context).<Dao<Receipt, Long>, Receipt>getDao(Receipt.class).queryForId(uniqueId);
            // An unknown uniqueId is a no-op.
            if (receipt == null) {
                return;
            }
            deleteReceipt(receipt, context);
        }catch (SQLException e){
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Deletes {@link Receipt} from db with all relations
     *
     * @param context - the context of application
     * @param receipt - receipt to be deleted
     */
    public static void deleteReceipt(Receipt receipt, Context context) {
        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            Dao<ReceiptProduct, Integer> receiptProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            Dao<Payment, Integer> paymentDao = DBHelper.getInstance(context).getDao(Payment.class);

            // The null check only gates the delete. The delete itself removes every payment row
            // with this receipt's uniqueId, not just the collection's items.
            if (receipt.getPayments() != null) {
                DeleteBuilder<Payment, Integer> paymentIntegerDeleteBuilder = paymentDao.deleteBuilder();
                paymentIntegerDeleteBuilder.where().eq("receipt_uniqueId", receipt.getUniqueId());
                paymentIntegerDeleteBuilder.delete();
            }

            if (receipt.getProducts() != null) {
                DeleteBuilder<ReceiptProduct, Integer> productIntegerDeleteBuilder = receiptProductDao.deleteBuilder();
                productIntegerDeleteBuilder.where().eq("receipt_uniqueId", receipt.getUniqueId());
                productIntegerDeleteBuilder.delete();
            }

            // Contacts are deleted as the collection's own instances, not by a receipt_uniqueId
            // query.
            if (receipt.getReceiptContacts() != null) {
                DBHelper.getInstance(context).getDao(ReceiptContact.class).delete(receipt.getReceiptContacts());
            }

            // The receipt row goes last, after the rows that refer to it.
            receiptDao.delete(receipt);

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }

    }

    /**
     * Returns {@link List<Receipt>} where status parked
     *
     * @param context - the context of application
     * @return list of receipts that has not been paid
     */
    public static List<Receipt> getAllTempReceiptsFromDB(Context context) {
        List<Receipt> receipts = new ArrayList<>();

        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptQueryBuilder = receiptDao.queryBuilder();
            receiptQueryBuilder.where().eq("status", ReceiptStatus.RS_PARKED);
            PreparedQuery<Receipt> preparedQuery = receiptQueryBuilder.prepare();

            receipts = receiptDao.query(preparedQuery);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return receipts;
    }

    /**
     * Deletes {@link Receipt} of type 0 from database
     *
     * @param context - the context of application
     */
    public static void deleteReceiptsOfTypeZeroFromDB(Context context) {
        List<Receipt> receipts = new ArrayList<>();
        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptQueryBuilder = receiptDao.queryBuilder();
            // Every receipt with type 0 is deleted, each with its relations via deleteReceipt.
            // Nothing is returned.
            receiptQueryBuilder.where().eq("type", 0);
            PreparedQuery<Receipt> preparedQuery = receiptQueryBuilder.prepare();

            receipts = receiptDao.query(preparedQuery);

            for (Receipt rec : receipts) {
                deleteReceipt(rec, context);
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Returns list of {@link Receipt} parked from database
     *
     * @param context - the context of application
     * @return list of receipts that has not been paid
     */
    public static List<Receipt> getParkedExternalReceipts(final Context context) {
        List<Receipt> receipts = new ArrayList<>();
        List<Receipt> selectedReceipts = new ArrayList<>();

        try {
            Dao<Receipt, Integer> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Integer> receiptQueryBuilder = receiptDao.queryBuilder();
            receiptQueryBuilder.where().eq("status", ReceiptStatus.RS_PARKED);
            PreparedQuery<Receipt> preparedQuery = receiptQueryBuilder.prepare();

            receipts = receiptDao.query(preparedQuery);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        // Downloaded receipts are picked in memory from all parked ones. A failed query leaves the
        // list empty.
        for (Receipt r : receipts) {
            if (r.isDownloaded()) {
                selectedReceipts.add(r);
            }
        }

        return selectedReceipts;
    }

    /**
     * Updates {@link Receipt} in dataBase and creates {@link ReceiptProduct}
     *
     * @param context              - the context of application
     * @param receipts             - list of receipts to be updated
     * @param receiptProducts      - receipt products for receipts sorted by UUID
     * @param receiptsToRemoveList - receipts that couldn't be retrieved and have to be removed
     */
    public static void updateReceiptsProducts(final Context context, final List<Receipt> receipts,
                                              final Map<String, List<Product>> receiptProducts, final List<Receipt> receiptsToRemoveList) {
        try {
            Dao<Receipt, Integer> receiptRun =
                    DBHelper.getInstance(context).getDao(Receipt.class);

            List<Product> products;
            for (Receipt r : receipts) {
                // Products are looked up by the receipt's UUID. A receipt missing from the map
                // ends up with no products at all.
                products = receiptProducts.get(r.getUUID());
                if (products == null) {
                    products = new ArrayList<>();
                }
                // Order matters. Old products go first, the receipt is written and refreshed so
                // its stored state is loaded, and only then are the new products saved against it.
                deleteReceiptProducts(r, context);
                receiptRun.createOrUpdate(r);
                receiptRun.refresh(r);

                ReceiptRepositoryProvider.getInstance(context).saveProductListToReceipt(products, r);
            }

            // Removals run only after every update succeeded. An exception in the loop above skips
            // the rest of the updates and all removals.
            for (Receipt rec : receiptsToRemoveList) {
                deleteReceipt(rec, context);
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Creates new products to database based on list and receipt
     *
     * @param context  - the context of application
     * @param products - products to be added to database
     * @param receipt  - the receipt for which products are saved
     */
    public static void saveReceiptProducts(final Context context, final List<Product> products, final Receipt receipt) {
        try {
            Dao<ReceiptProduct, Integer> receiptProductDao =
                    DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            VatRepository vatRepository = VatRepositoryProvider.getInstance(context);

            for (Product product : products) {
                ReceiptProduct rProduct = new ReceiptProduct();

                rProduct.setProductId(product.getId());
                rProduct.setReceipt(receipt);
                rProduct.setName(product.getName());
                rProduct.setShortName(product.getShortName());
                rProduct.setDiscount(product.getDiscount());
                rProduct.setAmountDiscount(product.getAmountDiscount());
                rProduct.setPrice(product.getPrice());
                rProduct.setVatIndex(product.getVatIndex());
                rProduct.setVatIndex2(product.getVatIndex2());

                // Only the first VAT index sets the rate. When the repository has no valid rate,
                // the ReceiptProduct keeps its own default rate.
                final BigDecimal vatRateByIndex = vatRepository.getValidVatRateByIndex(product.getVatIndex());
                if (vatRateByIndex != null) {
                    rProduct.setVatRate(vatRateByIndex);
                }
                rProduct.setAmount(product.getAmount());
                rProduct.setPLU(product.getPLU());
                rProduct.setEAN(product.getEAN());
                rProduct.setUnit(product.getUnit());
                rProduct.setNetto(product.isNetto());
                rProduct.setNewlyAdded(product.isNewlyAdded());
                rProduct.setNotPrint(product.isNotPrint());
                rProduct.setNote(product.getNote());
                rProduct.setPrintOrderEnabled(product.getPrintOrderEnabled());
                rProduct.setPrintOrderPrinterId(product.getPrintOrderPrinterId());
                rProduct.setTxt1(product.getTxt1());
                rProduct.setTxt2(product.getTxt2());
                rProduct.setTxt3(product.getTxt3());
                rProduct.setParentProduct(product.getParentProduct());
                rProduct.setSetProductInstanceUid(product.getProductInstanceUid());
                rProduct.setReference(product.getReference());
                rProduct.setArticleType(product.getArticleType());
                rProduct.setRequiresSn(product.isRequiresSn());
                rProduct.setSerialNumberMask(product.getSerialNumberMask());
                rProduct.setPheValue(product.getPheValue());
                rProduct.setExternalUid(product.getExternalUid());
                rProduct.setTextCodeList1Id(product.getTextCodeList1Id());

                // A null match code is not copied, so the ReceiptProduct's default value stays.
                if (product.getBarcodeMatchCode() != null) {
                    rProduct.setBarcodeMatchCode(product.getBarcodeMatchCode());
                }
                rProduct.setSerializedNotes(product.getSerializedNotes());
                rProduct.setHiddenProduct(product.shouldBeHiddenOnView());

                // A failure stops the loop. Products already created for this receipt stay in the
                // database.
                receiptProductDao.create(rProduct);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Deletes receipts from database
     *
     * @param context - the context of application
     */
    public static void deleteReceipts(Context context) {
        List<Receipt> receipts = getAllTempReceiptsFromDB(context);
        for (Receipt r : receipts) {
            // Only parked receipts not yet processed are deleted; processed parked receipts stay.
            if (!r.isProcessed()) {
                deleteReceipt(r, context);
            }
        }
    }

    public static void deleteProductGroups(Context context) {
        List<ProductCategory> productCategories = new ArrayList<>();
        try {
            Dao<ProductCategory, Integer> productCategoryDao =
                    DBHelper.getInstance(context).getDao(ProductCategory.class);

            QueryBuilder<ProductCategory, Integer> productCategoryQueryBuilder = productCategoryDao.queryBuilder();
            PreparedQuery<ProductCategory> preparedQuery = productCategoryQueryBuilder.prepare();

            productCategories = productCategoryDao.query(preparedQuery);

            // Rows are deleted one by one. A failure stops the loop and leaves the remaining
            // categories.
            for (ProductCategory pc : productCategories) {
                productCategoryDao.delete(pc);
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    public static void deleteOrderNotes(Context context) {
        List<ProductOrderNote> orderNotes = new ArrayList<>();
        try {
            Dao<ProductOrderNote, Integer> productOrderNoteDao =
                    DBHelper.getInstance(context).getDao(ProductOrderNote.class);

            QueryBuilder<ProductOrderNote, Integer> productOrderNoteQueryBuilder =
                    productOrderNoteDao.queryBuilder();
            PreparedQuery<ProductOrderNote> preparedQuery = productOrderNoteQueryBuilder.prepare();

            orderNotes = productOrderNoteDao.query(preparedQuery);

            // Rows are deleted one by one. A failure stops the loop and leaves the remaining
            // notes.
            for (ProductOrderNote pc : orderNotes) {
                productOrderNoteDao.delete(pc);
            }

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Returns parking object number filtered by {@link ParkingObject} id
     *
     * @param context
     * @param dbId
     * @return number of the parking object, or 0 if not found
     */
    public static int getParkingObjectNumber(Context context, Integer dbId) {
        List<ParkingObject> parkingObjects = new ArrayList<>();
        try {
            Dao<ParkingObject, Integer> invoiceDao =
                    DBHelper.getInstance(context).getDao(ParkingObject.class);

            QueryBuilder<ParkingObject, Integer> parkingObjectQueryBuilder = invoiceDao.queryBuilder();
            PreparedQuery<ParkingObject> preparedQuery = parkingObjectQueryBuilder.prepare();

            parkingObjects = invoiceDao.query(preparedQuery);

            for (ParkingObject po : parkingObjects) {
                if (po.getId() == dbId) {
                    return po.getNumber();
                }
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return 0;
    }

    /**
     * Returns simple date string value
     *
     * @param date
     * @return proper date string with format dd.MM.yyyy HH:mm
     */
    public static String getSimpleDateTimeString(Date date) {
        // HH is the 24-hour clock, so 14:05 formats as "14:05" and 02:05 as "02:05".
        // Default locale and time zone apply.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

        return simpleDateFormat.format(date);
    }

    /*
        START CONTACT
     */

    /**
     * Updates parent {@link Receipt} with {@link ReceiptContact}
     *
     * @param context
     * @param contactToUpdate
     * @param receipt
     */
    public static void updateReceiptContact(Context context, ReceiptContact contactToUpdate, Receipt receipt) {
        // Any null argument makes the call a no-op.
        if (context == null || contactToUpdate == null || receipt == null) {
            return;
        }

        try {

            // The given contact is copied field by field into a new instance. The passed object
            // itself is never attached to the receipt.
            ReceiptContact receiptContact = new ReceiptContact();
            receiptContact.setCompanyId(contactToUpdate.getCompanyId());
            receiptContact.setCountryCode(contactToUpdate.getCountryCode());
            receiptContact.setBranchNumber(contactToUpdate.getBranchNumber());
            receiptContact.setInternalNumber(contactToUpdate.getInternalNumber());
            receiptContact.setCardNumber(contactToUpdate.getCardNumber());
            receiptContact.setSerializedContact(contactToUpdate.getSerializedContact());
            receiptContact.setExt1(contactToUpdate.getExt1());
            receiptContact.setExt2(contactToUpdate.getExt2());

            // Existing contacts are cleared, so after this call the receipt holds only this one
            // contact. When the collection is null, the receipt is persisted first and the
            // collection is read again. If it is still null, the add throws and is logged.
            if (receipt.getReceiptContacts() != null) {
                receipt.getReceiptContacts().clear();
            } else {
                receipt.persist(context);
            }

            receipt.getReceiptContacts().add(receiptContact);
            receipt.persist(context);

        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Returns paired products
     *
     * @param context
     * @return list of {@link Product}
     */
    public static ArrayList<Product> getPairedProductByPLU(Context context, String plu) {
        ArrayList<Product> pairedProductList = new ArrayList<>();

        try {
            Dao<Product, Integer> pairedProductDao = DBHelper.getInstance(context).getDao(Product.class);

            QueryBuilder<Product, Integer> pairedProductQueryBuilder = pairedProductDao.queryBuilder();
            // PLU is matched exactly, and every product with that PLU is returned.
            pairedProductQueryBuilder.where().eq("PLU", plu);

            pairedProductList.addAll(pairedProductQueryBuilder.query());
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }

        return pairedProductList;
    }

    /**
     * Deletes users, categories, products, units, vats and payment types
     *
     * @param context - application context
     */
    public static void deleteAllUserData(final Context context) {
        try {
            // Tables are cleared in this order, and an exception stops the rest. A failure on Vat,
            // for example, leaves Unit, PaymentType and Product rows untouched.
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), User.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ProductCategory.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Vat.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Unit.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), PaymentType.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), Product.class);
        } catch (SQLException ex) {
            log.send(new Event.Error.Verbose(ex));
        }
    }

    /*
        Drawer timeline functions
     */
    public static void createDrawerTimeline(final Context context, final List<Pair<PaymentType, BigDecimal>> drawerItems) {
        try {
            // The timeline is stamped with the current time.
            final DrawerTimeline timeline = new DrawerTimeline(0L, new Date());
            final int rowsInserted = DBHelper.getInstance(context).getDao(DrawerTimeline.class).create(timeline);
            // Items are written only when exactly one timeline row was inserted. A failure partway
            // through the items leaves the timeline with only some of them.
            if (rowsInserted == 1) {
                final Dao<DrawerTimelineItem, Integer> drawerTimelineItemDao = DBHelper.getInstance(context).getDao(DrawerTimelineItem.class);
                for (Pair<PaymentType, BigDecimal> item : drawerItems) {
                    drawerTimelineItemDao.create(new DrawerTimelineItem(0L, timeline, item.getFirst(), item.getSecond()));
                }
            }
        } catch (SQLException ex) {
            log.send(new Event.Error.Verbose(ex));
        }
    }

    public static Product getProductByArticleNumber(final Context context, final String articleNumber) {
        try {
            final Dao<Product, Integer> productDao = DBHelper.getInstance(context).getDao(Product.class);
            // The article number is matched against the PLU column, and only the first matching
            // product is returned.
            return productDao.queryBuilder().where().eq("PLU", articleNumber).queryForFirst();
        } catch (SQLException ex) {
            log.send(new Event.Error.Verbose(ex));
            return null;
        }
    }

    public static DrawerTimeline getLastDrawerTimeline(final Context context) {
        try {
            final Dao<DrawerTimeline, Integer> drawerTimelineDao = DBHelper.getInstance(context).getDao(DrawerTimeline.class);
            // Newest first, so this is the timeline with the latest date, or null if there is
            // none.
            return drawerTimelineDao.queryBuilder().orderBy("date", false).queryForFirst();
        } catch (SQLException ex) {
            log.send(new Event.Error.Verbose(ex));
            return null;
        }
    }

    public static List<DrawerTimelineItem> getDrawerTimelineItems(final Context context, final DrawerTimeline drawerTimeline) {
        try {
            final Dao<DrawerTimelineItem, Integer> drawerTimelineItemDao = DBHelper.getInstance(context).getDao(DrawerTimelineItem.class);
            // A null drawerTimeline throws a NullPointerException, which is not caught here.
            return drawerTimelineItemDao.queryForEq("drawerTimelineId", drawerTimeline.getId());
        } catch (SQLException ex) {
            log.send(new Event.Error.Verbose(ex));
            return new ArrayList<>();
        }
    }

    public static List<DrawerTimelineItem> getDrawerTimelineItems(final Context context, final DrawerTimeline drawerTimeline, final PaymentTypeId paymentType) {
        try {
            final Dao<DrawerTimelineItem, Integer> drawerTimelineItemDao = DBHelper.getInstance(context).getDao(DrawerTimelineItem.class);
            final QueryBuilder<DrawerTimelineItem, Integer> queryBuilder = drawerTimelineItemDao.queryBuilder();
            final Where<DrawerTimelineItem, Integer> where = queryBuilder.where().eq("drawerTimelineId", drawerTimeline.getId());

            // With no payment type, every item of the timeline is returned.
            if (paymentType != null)
                where.and().eq("paymentTypeId", paymentType.getValue());

            return where.query();
        } catch (SQLException ex) {
            log.send(new Event.Error.Verbose(ex));
            return new ArrayList<>();
        }
    }

    public static boolean isReceiptWithFiscalDataExists(final Context context,
                                                        final NativeDocumentInfoResult nativeDocumentInfoResult) {
        boolean isExists = false;
        try {
            final Dao<Receipt, Integer> drawerTimelineItemDao = DBHelper.getInstance(context).getDao(Receipt.class);

            // A receipt counts only when fiscal number, fiscal code and fiscal id all match. A
            // failed query gives false.
            final Where<Receipt, Integer> notNullQuery = drawerTimelineItemDao.queryBuilder().where()
                    .eq("fiscalNumber", nativeDocumentInfoResult.geteKasaDocumentNumber()).and()
                    .eq("fiscalCode1", nativeDocumentInfoResult.getOkp()).and()
                    .eq("fiscalId", nativeDocumentInfoResult.getUid());

            final Receipt receipt = notNullQuery.queryForFirst();

            if (receipt != null) {
                isExists = true;
            }
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
        }

        return isExists;
    }
}
