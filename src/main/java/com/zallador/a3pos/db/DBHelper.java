package com.zallador.a3pos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zallador.a3pos.payment.Payment;

import java.sql.SQLException;

import sk.aldatra.database.documentstatus.domain.model.DocumentStatusItem;
import sk.aldatra.database.receipt.domain.model.Vat;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * The app's OrmLite database: one helper for the whole process (getInstance). It creates a table
 * for every entity of the db package (plus payments, vats and document status items) when the
 * database file is first opened. PairedArticle maps to the same table as PairedProduct, and VAT to
 * the same table as Vat, so only the newer classes create those tables.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "a3pos.db";
    public static final int DATABASE_VERSION = 1;

    private static final Log log = Logging.create("DBHelper");

    /** Every class whose table onCreate creates, in an order that puts referenced tables first. */
    private static final Class<?>[] TABLE_CLASSES = new Class<?>[]{
            User.class,
            Unit.class,
            ProductCategory.class,
            ArticleType.class,
            Product.class,
            ArticlePrice.class,
            ArticleSetLevel.class,
            ArticleSetItem.class,
            PairedProduct.class,
            PaymentCategory.class,
            PaymentType.class,
            ReceiptContact.class,
            Receipt.class,
            ReceiptProduct.class,
            Payment.class,
            DividingDocument.class,
            FinancialOperation.class,
            Invoice.class,
            ParkingCategory.class,
            ParkingObject.class,
            ParkingRequest.class,
            ProductOrderNote.class,
            TextCodeList.class,
            TextCodeListItem.class,
            ClosureItem.class,
            DrawerTimeline.class,
            DrawerTimelineItem.class,
            Vat.class,
            DocumentStatusItem.class,
    };

    private static DBHelper instance;

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> tableClass : TABLE_CLASSES) {
                TableUtils.createTableIfNotExists(connectionSource, tableClass);
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
            throw new IllegalStateException("Database tables could not be created", e);
        }
    }

    /**
     * Only version 1 exists, so an upgrade just adds the tables that are missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
