/*
 * Maps one row of the payments table through ORMLite and can also be passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel move the same fields in the
 * same order, so a field added to one must be added to the other at the same position.
 * getNotesByUniqueDocumentId loads every payment linked to one receipt and joins their notes.
 * persist tries an update and inserts only when no row changed. Both log database errors and
 * swallow them.
 */
package com.zallador.a3pos.payment;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Receipt;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@DatabaseTable(tableName = "payments")
public class Payment implements Parcelable {

    public static final String RECEIPT_FOREIGN_KEY_NAME = "receipt_uniqueId";
    public static final String SERIALIZED_PAYMENT_DETAILS_COLUMN_NAME = "serializedPaymentDetails";
    private static final Log log = Logging.create("Payment");

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    @Getter
    private UUID uuid = UUID.randomUUID();

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Foreign key to the receipt's uniqueId column; transient keeps it out of Java serialization,
     * and ORMLite loads the linked receipt together with the payment, up to three levels deep.
     */
    @Setter
    @Getter
    @DatabaseField(foreign = true,
            maxForeignAutoRefreshLevel = 3, foreignColumnName = "uniqueId",
            foreignAutoRefresh = true, index = true)
    private transient Receipt receipt;

    @Setter
    @Getter
    @DatabaseField
    private int type;

    /**
     * Number of units; the adapter multiplies value by this to get the payment's total.
     */
    @Setter
    @Getter
    @DatabaseField
    private int amount;

    @Setter
    @Getter
    @DatabaseField
    private String note;

    @Setter
    @Getter
    @DatabaseField(columnName = SERIALIZED_PAYMENT_DETAILS_COLUMN_NAME)
    private String serializedPaymentDetails;

    /**
     * Per-unit value, stored as a serialized object rather than as a numeric column.
     */
    @Setter
    @Getter
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BigDecimal value;

    public Payment() {
    }

    protected Payment(Parcel in) {
        id = in.readLong();
        uuid = (UUID)in.readSerializable();
        receipt = in.readParcelable(Receipt.class.getClassLoader());
        type = in.readInt();
        amount = in.readInt();
        note = in.readString();
        serializedPaymentDetails = in.readString();
        // writeToParcel sends "0" when value is null, so a null value arrives here as zero.
        value = new BigDecimal(in.readString());
    }

    public Payment(BigDecimal value, int type, int amount) {
        this.value = value;
        this.type = type;
        this.amount = amount;
    }

    public Payment(BigDecimal value, int type, int amount, String serializedPaymentDetails) {
        this.value = value;
        this.type = type;
        this.amount = amount;
        this.serializedPaymentDetails = serializedPaymentDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeSerializable(uuid);
        dest.writeParcelable(receipt, flags);
        dest.writeInt(type);
        dest.writeInt(amount);
        dest.writeString(note);
        dest.writeString(serializedPaymentDetails);
        dest.writeString(value == null ? "0" : value.toPlainString());
    }

    public static String getNotesByUniqueDocumentId(final Context context,
                                                         final long uniqueDocumentId) {
        try {
            Dao<Payment, Long> paymentDao = DBHelper.getInstance(context).getDao(Payment.class);

            QueryBuilder<Payment, Long> paymentQueryBuilder = paymentDao.queryBuilder();
            // Keeps only payments whose receipt foreign key column equals the given document id.
            paymentQueryBuilder.where().eq(RECEIPT_FOREIGN_KEY_NAME, uniqueDocumentId);
            PreparedQuery<Payment> preparedQuery = paymentQueryBuilder.prepare();

            List<Payment> payments = paymentDao.query(preparedQuery);
            String result = "";
            if (payments != null && !payments.isEmpty()) {
                for (Payment payment : payments) {
                    if (!StringTools.isNullOrWhiteSpace(payment.getNote())) {
                        // Each non-blank note gets a ", " prefix, so notes "A", blank and "B"
                        // build ", A, B".
                        result += ", " + payment.getNote();
                    }
                }
            }
            // Drops the leading ", ", turning the example into "A, B"; with no notes the empty
            // string is returned.
            return (result.length() > 1) ? result.substring(2) : "";
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return "";
    }

    public void persist(final Context context) {
        try {
            Dao<Payment, Long> paymentDao = DBHelper.getInstance(context).getDao(Payment.class);
            // update matches on the generated id and returns the number of rows changed. A new
            // payment with id 0 changes none, so create inserts it and ORMLite assigns the id.
            if (paymentDao.update(this) <= 0) {
                paymentDao.create(this);
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }
}
