/*
 * Stores a point-of-sale receipt as an ORMLite row in the receipts table and lets it be written to
 * and read from an Android Parcel. Instance methods read and change the receipt's status, fiscal
 * data and totals, and its lazily loaded product, payment and contact collections. Most methods
 * that take a Context reach the database through DBHelper DAOs, and status changes made with a
 * Context are also recorded in a separate document status repository. Static helpers query or
 * bulk-change receipts by status, build numeric receipt ids from a device key and a creation time,
 * and clone a parked receipt for re-parking. Most setters only change fields, so callers must call
 * persist, an update helper or one of the static set-as methods to save them; setReceiptContact is
 * the exception and writes through DBUtils.
 */
package com.zallador.a3pos.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.IntDef;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.enums.PaymentTypeId;
import com.zallador.a3pos.extensions.ReceiptExtensionsKt;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.models.ReceiptAdditionalInfo;
import com.zallador.a3pos.payment.Payment;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.businesslogic.BusinessProcessorFactory;
import sk.aldatra.businesslogic.ISimpleItem;
import sk.aldatra.businesslogic.ISimpleReceipt;
import sk.aldatra.database.documentstatus.data.DocumentStatusMapper;
import sk.aldatra.database.documentstatus.di.DocumentStatusRepositoryProvider;
import sk.aldatra.database.documentstatus.domain.model.DocumentType;
import sk.aldatra.database.receipt.di.ReceiptRepositoryProvider;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

@DatabaseTable(tableName = "receipts")
public class Receipt implements ISimpleReceipt, Parcelable {

	/**
	 * Used both as the id column name in the uniqueId annotation and as the column that
	 * getParkedReceiptsEqParkingId filters on, so renaming it changes the schema and the query
	 * together.
	 */
	public static final String PRIMARY_KEY_NAME = "uniqueId";
    public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public BigDecimal getTotalSum() {
		return totalSum;
	}
	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}
	public BigDecimal getDiscount() {
		return discount;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public ForeignCollection<ReceiptProduct> getProducts() {
		return products;
	}
	public void setProducts(ForeignCollection<ReceiptProduct> products) {
		this.products = products;
	}
	public ForeignCollection<Payment> getPayments() {
		return payments;
	}
	public void setPayments(ForeignCollection<Payment> payments) {
		this.payments = payments;
	}
	/**
	 * Returns the last entry in the foreign collection's iteration order, or null when there are
	 * no payments. The collection is copied into a list only to reach that last index. The
	 * payments collection must not be null here.
	 */
	public Payment getLastPayment(){
		if(payments.isEmpty()){
			return null;
		}
		return new ArrayList<>(payments).get(payments.size() - 1);
	}
	public String getCashierName() {
		return cashierName;
	}

    /**
     * The only setter for cashierName is private, so outside this class the name is always set
     * together with the personal number through setCashierNameAndPersonalNumber.
     */
    private void setCashierName(final String cashierName) {
        this.cashierName = cashierName;
    }
	public String getCashierPersonalNumber() {
		return cashierPersonalNumber;
	}

    public void setCashierPersonalNumber(final String cashierPersonalNumber) {
        this.cashierPersonalNumber = cashierPersonalNumber;
    }

    public void setCashierNameAndPersonalNumber(AuthenticatedUser authenticatedUser) {
        setCashierName(authenticatedUser.getCashierName());
        setCashierPersonalNumber(authenticatedUser.getCashierNumber());
    }
    public String getUUID() {
        return UUID;
    }
    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
    public ReceiptStatus getStatus() {
        return status;
    }
    public void setStatus(ReceiptStatus status) {
        this.status = status;
    }
    public String getStatusChangedBy() {
        return statusChangedBy;
    }
    public void setStatusChangedBy(String statusChangedBy) {
        this.statusChangedBy = statusChangedBy;
    }

    /**
     * Does nothing when neither the status nor the changer differs. The comparison is made here,
     * before the overload below changes the fields, so the document status record is written only
     * on a real change. The receipt row itself is not updated; the caller saves it.
     */
    public void changeStatus(Context context, ReceiptStatus newStatus, String statusChangedBy) {
        if (this.status != newStatus || !Objects.equals(this.statusChangedBy, statusChangedBy)) {
            this.changeStatus(newStatus, statusChangedBy);
            DocumentStatusRepositoryProvider.getInstance(context)
                    .createOrUpdateDocumentStatus(
                            this.getUniqueId(),
                            DocumentType.RECEIPT,
                            DocumentStatusMapper.toDocumentStatus(newStatus),
                            statusChangedBy
                    );
        }
    }

    /**
     * In-memory only: neither the receipt row nor a document status record is written. Use the
     * Context overload when the status history must follow.
     */
    public void changeStatus(ReceiptStatus newStatus, String statusChangedBy) {
        if (this.status != newStatus || !Objects.equals(this.statusChangedBy, statusChangedBy)) {
            this.setStatus(newStatus);
            this.setStatusChangedBy(statusChangedBy);
        }
    }

    /**
     * The same uid is stored as both the fiscal id and the fiscal QR code. uid must not be null
     * because isBlank is called on it. For an eKasa Slovakia document with a blank uid, the e-mail
     * target is cleared.
     */
    public void setFiscalDataFromLastDocumentInfo(String okp, String uid, boolean forEKasaSlovakia) {
		setFiscalCode1(okp);
		setFiscalId(uid);
		setFiscalQrCode(uid);
        if (uid.isBlank() && forEKasaSlovakia) {
            setEmailTo(null);
        }
	}
    /**
     * The payment type comes from the last entry of the given list, or 0 when the list is null or
     * empty. The total is recalculated in place first, so totalSum changes but is not saved.
     * Decimal places come from Utils.getNumberOfRounding, with the card flag set if either the
     * receipt or that last payment is a card payment; for example 12.345 at two places rounds
     * HALF_UP to 12.35.
     */
    public BigDecimal getRoundedTotal(Context context, List<Payment> payments) {
        int paymentType = payments != null && payments.size() > 0 ? payments.get(payments.size() - 1).getType() : 0;
        recalculateTotal(context);
        return totalSum.setScale(Utils.getNumberOfRounding(context, hasCardPaymentType() || PaymentType.isCardPayment(paymentType)), BigDecimal.ROUND_HALF_UP);
    }	 

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Date getDateCreated() {
		return dateCreated;
	}
	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}
	public int getPaymentType() {
		return paymentType;
	}
    /**
     * Checks only the receipt's own paymentType field, not its individual payments.
     */
    public boolean hasCardPaymentType(){
        return PaymentType.isCardPayment(paymentType);
    }
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}
	public BigDecimal getAmountDiscount() {
		return amountDiscount;
	}
	public void setAmountDiscount(BigDecimal amountDiscount) {
		this.amountDiscount = amountDiscount;
	}
	public BigDecimal getTipAmount() {
		return tipAmount;
	}
	public void setTipAmount(BigDecimal tipAmount) {
		this.tipAmount = tipAmount;
	}
	public String getCustomerCardNumber() {
		return customerCardNumber;
	}
	public void setCustomerCardNumber(String customerCardNumber) {
		this.customerCardNumber = customerCardNumber;
	}
	public String getExternalID() {
		return externalID;
	}
	public void setExternalID(String accountingID) {
		this.externalID = accountingID;
	}
    public Boolean getRequireClosure() {
        return requireClosure;
    }
    public void setRequireClosure(final Boolean requireClosure) {
        this.requireClosure = requireClosure;
    }
    /**
     * Returns an empty string for a null context or any document type other than 40, so callers
     * can print the result without checking it.
     */
    public String getNoTaxReceiptLabelString(Context context) {
		// document type 40 = no-tax document, payment document type 10 = invoice
		if (context == null || getDocumentType() != 40) {
			return "";
		}
		if (getPaymentDocumentType() != null && getPaymentDocumentType() == 10) {
			return context.getString(R.string.invoice);
		} else {
			return context.getString(R.string.delivery_note);
		}
	}
	/**
	 * Checks run in a fixed order: document type 40 wins over the receipt type, NON_TAX wins over
	 * the payment type, and only then does the deprecated payment constant decide. With
	 * showOnlyPaymentType set, a type 40 document always gets the delivery-note label, even when
	 * it is an invoice. Payment types not listed in the switch, such as HOTEL_BILL or
	 * CUSTOM_PAYMENT_DELIVERY_NOTE, fall back to the cash label.
	 */
	public int getPaymentTypeStringID(boolean showOnlyPaymentType) {
		if (getDocumentType() == 40) {
			if (!showOnlyPaymentType && getPaymentDocumentType() != null &&
					getPaymentDocumentType() == 10) {
				return R.string.invoice;
			} else {
				return R.string.delivery_note;
			}
		} else if (type == NON_TAX){
			return R.string.cashdesk_payment_method_no_tax;
		} else {
			switch (this.paymentType) {
				case CASH:
					return R.string.cashdesk_payment_method_cash;

				case CARD:
					return R.string.cashdesk_payment_method_card;

				case COMBI:
					return R.string.cashdesk_payment_method_combi;

				case CHEQUE:
				case MEAL_TICKET:
					return R.string.cashdesk_payment_method_tickets;

				case CARD_OFFLINE:
					return R.string.offline_card_payment;

				default:
					return R.string.cashdesk_payment_method_cash;
			}
		}
	}
	public String getUniqueNumber() {
		return uniqueNumber;
	}
	public void setUniqueNumber(String uniqueNumber) {
		this.uniqueNumber = uniqueNumber;
	}
	public Date getDateModified() {
		return dateModified;
	}
	public Boolean getRefuseStorno() {
		return refuseStorno;
	}
	public void setRefuseStorno(Boolean refuseStorno) {
		this.refuseStorno = refuseStorno;
	}	
	public int getFiscalNumber() {
		return fiscalNumber;
	}
	public void setFiscalNumber(int fiscalNumber) {
		this.fiscalNumber = fiscalNumber;
	}
    public String getFiscalCode1() {
		return fiscalCode1;
	}
	public void setFiscalCode1(String fiscalCode1) {
		this.fiscalCode1 = fiscalCode1;
	}
	public String getFiscalCode2() {
		return fiscalCode2;
	}
	public void setFiscalCode2(String fiscalCode2) {
		this.fiscalCode2 = fiscalCode2;
	}
    public String getFiscalId() {
        return fiscalId;
    }
    public void setFiscalId(String fiscalId) {
        this.fiscalId = fiscalId;
    }
    public String getFiscalQrCode() {
        return fiscalQrCode;
    }
    public void setFiscalQrCode(String fiscalQrCode) {
        this.fiscalQrCode = fiscalQrCode;
    }
    public String getEmailTo() {
        return emailTo;
    }
    public void setEmailTo(String emailTo) {
        this.emailTo = emailTo;
    }
    public String getOtherData() {
        return otherData;
    }
    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }
    public Integer getPriceCode() {
        return priceCode;
    }
    public void setPriceCode(Integer priceCode) {
        this.priceCode = priceCode;
    }
	public BigDecimal getRounding() {
		return rounding;
	}
	public void setRounding(BigDecimal rounding) {
		this.rounding = rounding;
	}
	/**
	 * Returns totalSum unchanged when either value is null. Otherwise the rounding is added, so a
	 * total of 10.03 with a rounding of -0.03 gives 10.00.
	 */
	public BigDecimal getTotalWithRounding(){
		if(this.rounding == null || this.totalSum == null){
			return this.totalSum;
		}
		return this.totalSum.add(this.rounding);
	}
    public ForeignCollection<ReceiptContact> getReceiptContacts() {
        return receiptContacts;
    }
    public void setReceiptContacts(ForeignCollection<ReceiptContact> receiptContacts) {
        this.receiptContacts = receiptContacts;
    }
    /**
     * Returns only the first contact of the lazy collection and closes the iterator in finally so
     * the database cursor is released. Returns null when the collection is null or empty.
     */
    public ReceiptContact getReceiptContact(){
        if(receiptContacts != null && !receiptContacts.isEmpty()){
            CloseableIterator<ReceiptContact> iterator = receiptContacts.closeableIterator();
            try {
                return iterator.next();
            } finally {
                iterator.closeQuietly();
            }
        }
        return null;
    }
    /**
     * No field is set here; the contact is written through DBUtils with the application context,
     * so the change is saved as soon as this is called.
     */
    public void setReceiptContact(ReceiptContact receiptContact) {
        DBUtils.updateReceiptContact(AldaTraApplication.getContext(), receiptContact, this);
    }
    public String[] getPaymentMessage() {
        return paymentMessage;
    }
    public void setPaymentMessage(String[] paymentMessage) {
        this.paymentMessage = paymentMessage;
    }
    public int getLastParkingObjectId() {
        return lastParkingObjectId;
    }
    public void setLastParkingObjectId(int lastParkingObjectId) {
        this.lastParkingObjectId = lastParkingObjectId;
    }

	/**
	 * Unlocks receipt, if locked
	 * @param context
	 */
	public void unlock(Context context) {
		// Only a locked receipt is unlocked. It moves back to parked with this device's pid key as
		// the changer, and then its row is updated. SQL errors are logged and not thrown.
		if (this.getStatus() != ReceiptStatus.RS_LOCKED) {
            return;
        }
        SPManager spManager = new SPManager(context);
        String pidKey = spManager.getPidKey();

        try {
            Dao receiptDao = DBHelper.getInstance(context)
                    .getDao(Receipt.class);

            this.changeStatus(context, ReceiptStatus.RS_PARKED, pidKey);
            receiptDao.update(this);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
	}
	/**
	 * Locks receipt and returns if it was successful.
	 * @param context
	 * @return Returns boolean value that tells if the receipt was locked successfully.
	 */
	public boolean lock(Context context, String cashdeskInfo) {
		// The current status is not checked, so this overwrites any status with locked. The
		// in-memory status and the document status record change even when the update reaches no
		// row. It returns true only when exactly one row was updated.
		try {
			Dao receiptDao = DBHelper.getInstance(context)
					.getDao(Receipt.class);

            this.changeStatus(context, ReceiptStatus.RS_LOCKED, cashdeskInfo);
			int changedRows = receiptDao.update(this);

			return changedRows == 1;
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}
		return false;
	}
	/**
	 * No-argument constructor, used when new receipts are built in code, for example in
	 * getReparkingClone.
	 */
	public Receipt() {
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order here must match the read order in Receipt(Parcel) exactly. Null markers: -1
	 * for missing dates and priceCode, "0" for a missing total, "" for a missing note, 1 for a
	 * null requireClosure and 0 for a null refuseStorno. Not parcelled: discount, amountDiscount,
	 * tipAmount, rounding, customerCardNumber, documentType, paymentDocumentType,
	 * additionalInfoJson, isProcessed and the product, payment and contact collections.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.uniqueId);
		dest.writeInt(this.type);
		dest.writeLong(this.dateCreated != null? this.dateCreated.getTime() : -1);
		dest.writeLong(this.date != null? this.date.getTime() : -1);
		dest.writeString(this.cashierName);
        dest.writeString(this.cashierPersonalNumber);
		dest.writeString(this.UUID);
		dest.writeString(this.pairingUId);
        dest.writeString(this.lastUsedUuidForPortal);
		dest.writeString(this.totalSum != null ? this.totalSum.toPlainString() : "0");
		dest.writeString(this.name);
		dest.writeString(this.note != null? this.note : "");
		dest.writeString(this.uniqueNumber);
		dest.writeInt(this.paymentType);
        dest.writeByte((byte) (requireClosure == null || requireClosure ? 1 : 0));
        dest.writeStringArray(this.paymentMessage);
		dest.writeInt(this.lastParkingObjectId);
		dest.writeString(this.externalID);
        // status must not be null here. It is read back with ReceiptStatus.valueOf, so its
        // toString must give the constant name.
        dest.writeString(this.status.toString());
        dest.writeString(this.statusChangedBy);
		dest.writeLong(this.dateModified != null? this.dateModified.getTime() : -1);
		dest.writeByte((byte) (Boolean.TRUE.equals(this.refuseStorno) ? 1 : 0));
		dest.writeInt(this.fiscalNumber);
		dest.writeString(this.fiscalCode1);
        dest.writeString(this.fiscalCode2);
        dest.writeString(this.fiscalId);
        dest.writeString(this.fiscalQrCode);
        dest.writeString(this.emailTo);
        dest.writeString(this.otherData);
        dest.writeInt(this.priceCode != null? this.priceCode : -1);
        dest.writeString(this.reference);
        dest.writeSerializable(this.allowedPaymentTypes);
        dest.writeInt(this.itemsQuantityConfirmation);
		dest.writeInt(getParkedState());
	}

	/**
	 * Reads the fields back in the order writeToParcel wrote them. On the copy the three foreign
	 * collections are null, note is "" instead of null, and requireClosure and refuseStorno are
	 * never null.
	 */
	protected Receipt(Parcel in) {
		this.uniqueId = in.readLong();
		this.type = in.readInt();
		long tmpDateCreated = in.readLong();
		this.dateCreated = tmpDateCreated == -1 ? null : new Date(tmpDateCreated);
		long tmpDate = in.readLong();
		this.date = tmpDate == -1 ? null : new Date(tmpDate);
		this.cashierName = in.readString();
        this.cashierPersonalNumber = in.readString();
		this.UUID = in.readString();
		this.pairingUId = in.readString();
        this.lastUsedUuidForPortal = in.readString();
		this.totalSum = new BigDecimal(in.readString());
		this.name = in.readString();
		this.note = in.readString();
		this.uniqueNumber = in.readString();
		this.paymentType = in.readInt();
        this.requireClosure = in.readByte() != 0;
		this.paymentMessage = in.createStringArray();
		this.lastParkingObjectId = in.readInt();
		this.externalID = in.readString();
        this.status = ReceiptStatus.valueOf(in.readString());
        this.statusChangedBy = in.readString();
		long tmpDateModified = in.readLong();
		this.dateModified = tmpDateModified == -1 ? null : new Date(tmpDateModified);
		this.refuseStorno = in.readByte() != 0;
		this.fiscalNumber = in.readInt();
		this.fiscalCode1 = in.readString();
		this.fiscalCode2 = in.readString();
        this.fiscalId = in.readString();
        this.fiscalQrCode = in.readString();
        this.emailTo = in.readString();
        this.otherData = in.readString();
        int tmpPriceCode = in.readInt();
        this.priceCode = tmpPriceCode != -1 ? tmpPriceCode : null;
        this.reference = in.readString();
        this.allowedPaymentTypes = (Integer[]) in.readSerializable();
        this.itemsQuantityConfirmation = in.readInt();
		this.parkedState = in.readInt();
	}

	/**
	 * Standard Parcelable factory, which Android needs to rebuild a Receipt from a Parcel through
	 * the protected constructor.
	 */
	public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
		public Receipt createFromParcel(Parcel source) {
			return new Receipt(source);
		}

		public Receipt[] newArray(int size) {
			return new Receipt[size];
		}
	};

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Integer[] getAllowedPaymentTypes() {
        return allowedPaymentTypes;
    }

    public void setAllowedPaymentTypes(Integer[] allowedPaymentTypes) {
        this.allowedPaymentTypes = allowedPaymentTypes;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public Integer getPaymentDocumentType() {
        return paymentDocumentType;
    }

    public void setPaymentDocumentType(Integer paymentDocumentType) {
        this.paymentDocumentType = paymentDocumentType;
    }

    /**
     * When the stored JSON is null, the literal "null" or empty, a new empty info object is
     * created and its JSON is stored in memory, but not saved. Otherwise each call parses a new
     * object, so changes to the returned object only take effect after setAdditionalInfo is called
     * with it.
     */
    public ReceiptAdditionalInfo getAdditionalInfo() {
        if (additionalInfoJson == null || additionalInfoJson.equals("null") || additionalInfoJson.isEmpty()) {
            ReceiptAdditionalInfo info = new ReceiptAdditionalInfo();
            setAdditionalInfo(info);
            return info;
        }

        Gson gson = new Gson();
        return gson.fromJson(additionalInfoJson, ReceiptAdditionalInfo.class);
    }

    /**
     * A null argument clears the stored JSON; any other value replaces it with Gson's
     * serialisation.
     */
    public void setAdditionalInfo(ReceiptAdditionalInfo additionalInfo) {
        if (additionalInfo == null) {
            additionalInfoJson = null;
        } else {
            Gson gson = new Gson();
            additionalInfoJson = gson.toJson(additionalInfo);
        }
    }

    /**
     * Values for the type field. isSimpleReversion treats STORNO, RETURN and TEST_STORNO as
     * reversals, and getParkedReceiptsFromLocalDbExt filters on SALE or TEST_SALE.
     */
    @IntDef({ SALE, STORNO, RETURN, TEST_SALE, TEST_STORNO, NON_TAX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReceiptTypes {}
    public static final int SALE = 1;
    public static final int STORNO = 2;
    public static final int RETURN = 3;
    public static final int TEST_SALE = 4;
    public static final int TEST_STORNO = 5;
	public static final int NON_TAX = 6;

	/**
	 * Compared with equals against the whole name column in isLastFinishedWithoutClosure, so only
	 * receipts whose name is exactly this text are excluded.
	 */
	public static final String NON_FISCAL_STORNO_IN_NAME_WEAK_MARK = "STORNO";

	/**
	 * Old payment type constants. They are still used as the case labels in
	 * getPaymentTypeStringID's switch on paymentType.
	 */
	@Deprecated()
	public static final int CASH = 1;
	@Deprecated()
	public static final int CARD = 2;
	@Deprecated()
	public static final int CHEQUE = 3;
	@Deprecated()
	public static final int CUSTOM_PAYMENT_DELIVERY_NOTE = 4;
	@Deprecated()
	public static final int CARD_OFFLINE = 99;
	@Deprecated()
	public static final int MEAL_TICKET = 14;
	@Deprecated()
	public static final int COMBI = 15;
	@Deprecated()
	public static final int HOTEL_BILL = 100;

	/**
	 * Used both as the column's database default and as the field's starting value, so new rows
	 * and new objects agree.
	 */
	public static final int INIT_FISCAL_NUMBER = -1;

	/**
	 * Values for parkedState. That field is not a database column, so it survives only in memory
	 * and through a Parcel.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({ParkedState.NOT_PARKED_YET, ParkedState.UN_PARKED})
	public @interface ParkedState {
		int NOT_PARKED_YET = 0;
		int UN_PARKED = 1;
	}
	public int getParkedState() {
		return parkedState;
	}

	public void setParkedState(int parkedState) {
		this.parkedState = parkedState;
	}

	/**
	 * Primary key, so the DAO's update, delete and queryForId all match on this value.
	 */
	@DatabaseField(canBeNull = false, id = true, uniqueIndex = true, unique = true, columnName = PRIMARY_KEY_NAME)
	private long uniqueId;
	@DatabaseField
	private int type;
	@DatabaseField(columnName = DATE_CREATED_COLUMN_NAME)
	private Date dateCreated;
	@DatabaseField
	private Date date;
	@DatabaseField
	private String cashierName;
    @DatabaseField
    private String cashierPersonalNumber;
	@DatabaseField
	private String UUID;
	@DatabaseField
	private String name;
	@DatabaseField
	private String note;
    /**
     * SERIALIZABLE columns store the value as serialized bytes, so SQL cannot compare or sum these
     * amounts; they can only be read back whole.
     */
    @DatabaseField(dataType=DataType.SERIALIZABLE)
	private BigDecimal totalSum;
    @DatabaseField(dataType=DataType.SERIALIZABLE)
	private BigDecimal discount;
	/**
	 * Lazy foreign collection: iterating it runs a query. It is null on receipts that were not
	 * loaded through a DAO, such as new or unparcelled ones.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<ReceiptProduct> products;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Payment> payments;
	@DatabaseField
	private String uniqueNumber;
	@DatabaseField(columnName = PAYMENT_TYPE_COLUMN_NAME)
	private int paymentType;
    /**
     * The database default is true, and writeToParcel and the closure checks also treat null as
     * true; only an explicit false skips a closure.
     */
    @DatabaseField(defaultValue = "true")
    private Boolean requireClosure;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
	private BigDecimal amountDiscount;
    @DatabaseField(columnName = TIP_AMOUNT)
    private BigDecimal tipAmount;
	@DatabaseField
	private String customerCardNumber;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] paymentMessage;
	@DatabaseField
	private int lastParkingObjectId;
	@DatabaseField
	private String externalID;
    /**
     * Cannot be null in the database, and writeToParcel also needs it to be non-null.
     */
    @DatabaseField(canBeNull = false, columnDefinition = "STRING")
    private ReceiptStatus status;
    @DatabaseField
    private String statusChangedBy;
	@DatabaseField
	private Date dateModified;
	@DatabaseField(columnName = FISCAL_NUMBER_COLUMN_NAME, defaultValue = INIT_FISCAL_NUMBER + "")
	private int fiscalNumber = INIT_FISCAL_NUMBER;
	@DatabaseField(columnName = FISCAL_CODE1_COLUMN_NAME)
	private String fiscalCode1;
	@DatabaseField(columnName = FISCAL_CODE2_COLUMN_NAME)
    private String fiscalCode2;
	@DatabaseField(columnName = FISCAL_ID_COLUMN_NAME)
    private String fiscalId;
    @DatabaseField(columnName = FISCAL_QR_CODE_COLUMN_NAME)
    private String fiscalQrCode;
    @DatabaseField(columnName = EMAIL_TO_COLUMN_NAME)
    private String emailTo;
	@DatabaseField(columnName = OTHER_DATA_COLUMN_NAME)
	private String otherData;
	@DatabaseField(defaultValue = "false")
	private Boolean refuseStorno;
    /**
     * Starts at 0 in Java, but a null value goes through the Parcel as -1 and comes back as null.
     */
    @DatabaseField(columnName = PRICE_CODE_COLUMN_NAME)
    private Integer priceCode = 0;
	@DatabaseField(dataType = DataType.BIG_DECIMAL)
	private BigDecimal rounding;
	@DatabaseField(columnName = DOCUMENT_TYPE_COLUMN_NAME)
	private int documentType;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<ReceiptContact> receiptContacts;
	@DatabaseField(columnName = PAYMENT_DOCUMENT_TYPE_COLUMN_NAME)
	private Integer paymentDocumentType;
    @DatabaseField(columnName = ADDITIONAL_INFO_COLUMN_NAME)
    private String additionalInfoJson;
	@DatabaseField(columnName = REFERENCE_COLUMN_NAME)
    private String reference;
    @DatabaseField(columnName = ALLOWED_PAYMENT_TYPES_COLUMN_NAME, dataType = DataType.SERIALIZABLE)
    private Integer[] allowedPaymentTypes;
    @DatabaseField(columnName = ITEMS_QUANTITY_CONFIRMATION)
    private int itemsQuantityConfirmation;
	@DatabaseField(columnName = LAST_USED_UUID_FOR_PORTAL)
    private String lastUsedUuidForPortal;
	/**
	 * Not mapped to a column; it only travels through the Parcel.
	 */
	private int parkedState;
	/**
	 * transient and not parcelled, so it exists only on this object instance.
	 */
	private transient boolean isProcessed = false;
	@DatabaseField(columnName = PAIRING_UID_COLUMN_NAME)
	private String pairingUId = null;

	/**
	 * These are compile-time constants, so the field annotations above can use them even though
	 * they are declared later.
	 */
	public static final String REFERENCE_COLUMN_NAME = "reference";
    public static final String ADDITIONAL_INFO_COLUMN_NAME = "additionalInfo";
    public static final String PAYMENT_DOCUMENT_TYPE_COLUMN_NAME = "paymentDocumentType";
    public static final String DATE_COLUMN_NAME = "date";
    public static final String FISCAL_NUMBER_COLUMN_NAME = "fiscalNumber";
    public static final String FISCAL_CODE1_COLUMN_NAME = "fiscalCode1";
    public static final String FISCAL_CODE2_COLUMN_NAME = "fiscalCode2";
    public static final String FISCAL_ID_COLUMN_NAME = "fiscalId";
    public static final String FISCAL_QR_CODE_COLUMN_NAME = "fiscalQrCode";
    public static final String EMAIL_TO_COLUMN_NAME = "emailTo";
    public static final String OTHER_DATA_COLUMN_NAME = "otherData";
    public static final String PRICE_CODE_COLUMN_NAME = "priceCode";
    public static final String STATUS_COLUMN_NAME = "status";
    public static final String DATE_MODIFIED_COLUMN_NAME = "dateModified";
    public static final String TYPE_COLUMN_NAME = "type";
    public static final String DATE_CREATED_COLUMN_NAME = "dateCreated";
    public static final String PAIRING_UID_COLUMN_NAME = "pairingUId";
    public static final String RECEIPT_PRODUCTS_FIELD_NAME = "products";
    public static final String PAYMENTS_FIELD_NAME = "payments";
    public static final String ALLOWED_PAYMENT_TYPES_COLUMN_NAME = "allowedPaymentTypes";
    public static final String RECEIPT_CONTACTS_COLUMN_NAME = "receiptContacts";
    public static final String UNIQUE_NUMBER_COLUMN_NAME = "uniqueNumber";
    public static final String REQUIRE_CLOSURE_COLUMN_NAME = "requireClosure";
    public static final String PAYMENT_TYPE_COLUMN_NAME = "paymentType";
    public static final String UUID_COLUMN_NAME = "UUID";
    public static final String NAME_COLUMN_NAME = "name";
    public static final String ROUNDING_NAME = "rounding";
    public static final String TIP_AMOUNT = "tipAmount";
    public static final String NOTE_COLUMN_NAME = "note";
    public static final String DOCUMENT_TYPE_COLUMN_NAME = "documentType";
    public static final String ITEMS_QUANTITY_CONFIRMATION = "itemsQuantityConfirmation";
    public static final String LAST_USED_UUID_FOR_PORTAL = "lastUsedUuidForPortal";
    public static final String STATUS_CHANGED_BY_COLUMN_NAME = "statusChangedBy";

    public long getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(long uniqueId) {
		this.uniqueId = uniqueId;
	}

	public int getItemsQuantityConfirmation() {
        return itemsQuantityConfirmation;
    }

    public void setItemsQuantityConfirmation(final int itemsQuantityConfirmation) {
        this.itemsQuantityConfirmation = itemsQuantityConfirmation;
    }

	/**
	 * One static logger shared by every method here; it sends each caught exception as a verbose
	 * error event.
	 */
	private static final Log log = Logging.create(Receipt.class.getSimpleName());

	/**
	 * Builds a numeric string of "00", then the pid with its first dash-separated segment and
	 * every remaining dash removed, then the seconds since a fixed epoch padded to nine digits.
	 * For example, pid "AB-12-34" and 123 seconds give "00" + "1234" + "000000123". A pid with no
	 * dash is kept whole, because indexOf returns -1.
	 */
	public static String getReceiptUniqueNumberStr(String pid, Date dateTimeCreated) {

		String hardwareHash = pid.substring(pid.indexOf("-") + 1);
		hardwareHash = hardwareHash.replace("-", "");  //remove all "-" from string

		// Fixed epoch built with the deprecated Date(year minus 1900, zero-based month, day)
		// constructor, read in the device's time zone.
		Date lastUniqueNumberDate = new Date(110, 1, 1);
        long timeFromLastUniqueDateSec = (dateTimeCreated.getTime() - lastUniqueNumberDate.getTime()) / 1000;
		String randomNumber = "00";
		// %09d sets a minimum width, so more than nine digits of seconds make the string longer
		// instead of cutting it.
		String numberValue = String.format(Locale.getDefault(), "%09d", timeFromLastUniqueDateSec);

		return randomNumber + hardwareHash + numberValue;
	}

	public static Long getReceiptUniqueNumber(String pid, Date dateTimeCreated) {
        return getReceiptUniqueNumber(pid, dateTimeCreated, -1);
    }

    /**
     * A negative ordinal uses the plain number. Otherwise, for example, ordinal 42 pads to
     * "000000042", loses its first three characters and gives "000042". Long.parseLong fails with
     * NumberFormatException if the pid leaves characters other than digits or if the result is too
     * long for a long.
     */
    public static Long getReceiptUniqueNumber(String pid, Date dateTimeCreated, int usePartFromImportCreationOrdinal) {
        if (usePartFromImportCreationOrdinal < 0) {
            return Long.parseLong(getReceiptUniqueNumberStr(pid, dateTimeCreated));
        } else {
            String usePartFromImportCreationOrdinalString = String
                    .format(Locale.getDefault(), "%09d", usePartFromImportCreationOrdinal);
            // Unique number without its first 10 characters, followed by the last 6 digits of the zero-padded ordinal.
            return Long.parseLong(
                    getReceiptUniqueNumberStr(pid, dateTimeCreated).substring(10) +
                            usePartFromImportCreationOrdinalString.substring(3)
            );
        }
    }

	/**
	 * For example, shop 12, cash desk 3 and 123 seconds give "0" + "0012" + "03" + "000" +
	 * "000000123". Shop or desk numbers with more digits than the width are cut to their leading
	 * digits, for example shop 12345 becomes "1234".
	 */
	public static String getReceiptUniqueNumberStr(int shopNumber, int cashDeskNumber, Date dateTimeCreated) {

		String shopNumberStr = String.format(Locale.getDefault(), "%04d", shopNumber).substring(0, 4);
		String cashDeskNumberStr = String.format(Locale.getDefault(), "%02d", cashDeskNumber).substring(0, 2);

		Date lastUniqueNumberDate = new Date(110, 1, 1);
        long timeFromLastUniqueDateSec = (dateTimeCreated.getTime() - lastUniqueNumberDate.getTime()) / 1000;
		String randomNumber = "0";
		String zeroValue = "000";
		String numberValue = String.format(Locale.getDefault(), "%09d", timeFromLastUniqueDateSec);

		return randomNumber + shopNumberStr + cashDeskNumberStr + zeroValue + numberValue;
	}

    /**
     * Starts with a random nine-digit number from Utils.randInt and replaces it with the pid-based
     * number when building and parsing that number succeeds. Any failure, such as a pid with
     * characters other than digits, is logged and the random value is kept.
     */
    public static long generateReceiptUniqueId(final Context context, Date dateCreated) {
        SPManager spManager = new SPManager(context);

        long randomNumber = Utils.randInt(100000000, 999999999);

        try {
            randomNumber = Long.parseLong(Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), dateCreated));
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
        }
        return randomNumber;
    }

    /**
     * With justThis set, only receipts locked by the given cash desk are released; otherwise every
     * locked receipt is. setStatus is used instead of changeStatus, so statusChangedBy stays as it
     * was, and the document status record is written with that old changer. Each receipt row is
     * updated one by one.
     */
    public static void unlockDeadlockedReceipts(final Context context, final String cashdeskInfo, boolean justThis) {
        try {
            Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder receiptBuilder = receiptDao.queryBuilder();

            if(justThis) {
                receiptBuilder.where().eq(Receipt.STATUS_COLUMN_NAME, ReceiptStatus.RS_LOCKED).and()
                        .eq(Receipt.STATUS_CHANGED_BY_COLUMN_NAME, cashdeskInfo);
            } else {
                receiptBuilder.where().eq(Receipt.STATUS_COLUMN_NAME, ReceiptStatus.RS_LOCKED);
            }
            PreparedQuery<Receipt> receiptQuery = receiptBuilder.prepare();

            List<Receipt> deadlockedReceipts = receiptDao.query(receiptQuery);

            for(Receipt deadlockedReceipt : deadlockedReceipts) {
                deadlockedReceipt.setStatus(ReceiptStatus.RS_PARKED);

                DocumentStatusRepositoryProvider.getInstance(context)
                        .createOrUpdateDocumentStatus(
                                deadlockedReceipt.getUniqueId(),
                                DocumentType.RECEIPT,
                                DocumentStatusMapper.toDocumentStatus(ReceiptStatus.RS_PARKED),
                                deadlockedReceipt.getStatusChangedBy()
                        );

                receiptDao.update(deadlockedReceipt);
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Physically deletes every locked or parked receipt and its products. A failed product delete
     * is logged and the loop goes on, so the receipt row is deleted anyway. A failed receipt
     * delete ends the whole loop through the outer catch. Payments and contacts are not deleted
     * here.
     */
    public static void deleteActiveReceipts(final Context context) {
        try {
            Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder receiptBuilder = receiptDao.queryBuilder();
            receiptBuilder.where().eq(Receipt.STATUS_COLUMN_NAME, ReceiptStatus.RS_LOCKED).or()
                    .eq(Receipt.STATUS_COLUMN_NAME, ReceiptStatus.RS_PARKED);
            PreparedQuery<Receipt> receiptQuery = receiptBuilder.prepare();
            List<Receipt> deadlockedReceipts = receiptDao.query(receiptQuery);

            for (Receipt deadlockedReceipt : deadlockedReceipts) {
                //Get receipt products
                Dao receiptProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
                // Iterating the lazy products collection queries the product table for this
                // receipt.
                for (ReceiptProduct receiptProduct : deadlockedReceipt.getProducts()) {
                    try {
                        receiptProductDao.delete(receiptProduct);
                    } catch (SQLException e) {
                        log.send(new Event.Error.Verbose(e));
                    }
                } // end for loop

                receiptDao.delete(deadlockedReceipt);
            } // end for loop

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /*
       Gets parked or locked receipts on the given parking object, except the one with excludeThisUniqueId.
     */
    public static List<Receipt> getParkedReceiptsEqParkingId(Context context, int parkingObjectId, long excludeThisUniqueId) {
        // Returns null when the query fails and may return an empty list. The exclusion is a plain
        // not-equal on the key, so an id that matches no receipt excludes nothing.
        List<Receipt> receiptList = null;
        try {
            Dao<Receipt, Long> receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            QueryBuilder<Receipt, Long> receiptBuilder = receiptDao.queryBuilder();
            receiptBuilder.where().
                    in(Receipt.STATUS_COLUMN_NAME, ReceiptStatus.RS_PARKED, ReceiptStatus.RS_LOCKED).and().
                    eq("lastParkingObjectId", parkingObjectId).and().
                    not().eq(Receipt.PRIMARY_KEY_NAME, excludeThisUniqueId);

            PreparedQuery<Receipt> receiptQuery = receiptBuilder.prepare();
            receiptList = receiptDao.query(receiptQuery);

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
        return receiptList;
    }

    public boolean isProcessed() {
        return isProcessed;
    }

    public void setProcessed(boolean processed) {
        this.isProcessed = processed;
    }

    /**
     * Marks receipt as DELETED in a given context. This is a behavior describing method. Deletion will NOT
     * happen here.
     *
     * @param context
     */
    public void markAsDeleted(Context context) {
        Dao receiptDao;
        // The status change and clearing requireClosure happen only once. The row update below
        // runs every time, so any other field changes made in memory are still saved.
        if (this.getStatus() != ReceiptStatus.RS_DELETED) {
            this.changeStatus(context, ReceiptStatus.RS_DELETED, new SPManager(context).getPidKey());
            this.setRequireClosure(false);
        }
        try {
            receiptDao = DBHelper.getInstance(context)
                    .getDao(Receipt.class);

            receiptDao.update(this);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    /**
     * Returns true for a null receipt and false only when an SQLException is thrown. A blank
     * cashdeskInfo falls back to this device's pid key as the changer. Unlike lock, the number of
     * updated rows is not checked.
     */
    public static boolean setAsLocked(Context context, Receipt receiptToLock, String cashdeskInfo) {
        Dao receiptDao;
        if (receiptToLock != null) {
            String key = StringTools.isNullOrWhiteSpace(cashdeskInfo) ? new SPManager(context).getPidKey() : cashdeskInfo;
            try {
                receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

                receiptToLock.changeStatus(context, ReceiptStatus.RS_LOCKED, key);
                receiptDao.update(receiptToLock);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
                return false;
            }
        }
        return true;
    }

    /**
     * Same contract as setAsLocked, but it moves the receipt to parked. The current status is not
     * checked first.
     */
    public static boolean setAsUnlocked(Context context, Receipt receiptToUnlock, String cashdeskInfo) {
        Dao receiptDao;
        if (receiptToUnlock != null) {
            String key = StringTools.isNullOrWhiteSpace(cashdeskInfo) ? new SPManager(context).getPidKey() : cashdeskInfo;
            try {
                receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

                receiptToUnlock.changeStatus(context, ReceiptStatus.RS_PARKED, key);
                receiptDao.update(receiptToUnlock);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes the receipt's products, because leaveItemsInDb is false here.
     */
    public static boolean setAsDeleted(Context context, Receipt receiptToDelete, String cashdeskInfo) {
        return setAsDeleted(context, receiptToDelete, false, cashdeskInfo);
    }
    /**
     * Marks given Receipt as DELETED in given database
     *
     * @param context
     */
    public static boolean setAsDeleted(Context context, Receipt receiptToDelete, boolean leaveItemsInDb) {
        // A null cashdeskInfo makes the four-argument method use this device's pid key.
        return setAsDeleted(context, receiptToDelete, leaveItemsInDb, null);
    }
    /**
     * The receipt row is never deleted, only marked deleted. Its products are removed in one batch
     * unless leaveItemsInDb is set. Products are deleted before the status changes, so a failed
     * product delete leaves the status untouched and returns false.
     */
    public static boolean setAsDeleted(Context context, Receipt receiptToDelete, boolean leaveItemsInDb, String cashdeskInfo) {
        Dao receiptDao;
        if (receiptToDelete != null) {
            String key = StringTools.isNullOrWhiteSpace(cashdeskInfo) ? new SPManager(context).getPidKey() : cashdeskInfo;
            try {
                receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

                if (!leaveItemsInDb) {
                    if (receiptToDelete != null) {
                        Collection<ReceiptProduct> foreignCollection = receiptToDelete.getProducts();
                        ArrayList<ReceiptProduct> foreignList = new ArrayList<>(foreignCollection);

                        DBHelper.getInstance(context).getDao(ReceiptProduct.class).delete(foreignList);
                    }
                }

                receiptToDelete.changeStatus(context, ReceiptStatus.RS_DELETED, key);
                receiptDao.update(receiptToDelete);
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
                return false;
            }
        }
        return true;
    }

    public static void restrictStorno(Context context, Long receiptUniqueId) {
        restrictStorno(context, receiptUniqueId, false);
    }

    /**
     * Only the receipt flag is set; its products keep their own flags, see
     * restrictAllReceiptProductsStorno. statusChangedBy is set directly, so no document status
     * record is written. A receipt id that is not found is ignored.
     */
    public static void restrictStorno(Context context, Long receiptUniqueId, boolean allowStorno) {
        try {
            SPManager spManager = new SPManager(context);
            Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            Receipt receipt = (Receipt) receiptDao.queryForId(receiptUniqueId);
            if (receipt != null) {
                receipt.setRefuseStorno(!allowStorno);
                receipt.setStatusChangedBy(spManager.getPidKey());
                receiptDao.update(receipt);
            }
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    public static void restrictAllReceiptProductsStorno(Context context, Long receiptUniqueId) {
        restrictAllReceiptProductsStorno(context, receiptUniqueId, false);
    }

    /**
     * Refusing marks each product as fully canceled, with canceledQuantity equal to its amount.
     * Allowing resets canceledQuantity to zero. The receipt's own refuseStorno is not changed. An
     * SQL failure stops the remaining products, and those already updated stay changed.
     */
    public static void restrictAllReceiptProductsStorno(Context context, Long receiptUniqueId, boolean allowStorno) {
            try {
                Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
                Receipt originalReceipt = (Receipt) receiptDao.queryForId(receiptUniqueId);
                if (originalReceipt != null) {
                    Dao originalReceiptProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
                    for (ReceiptProduct rp : originalReceipt.getProducts()) {
                        rp.setRefuseStorno(!allowStorno);
                        BigDecimal canceledQuantity = allowStorno ? BigDecimal.ZERO : rp.getAmount();
                        rp.setCanceledQuantity(canceledQuantity);
                        originalReceiptProductDao.update(rp);
                    }
                }
            } catch (SQLException e) {
                log.send(new Event.Error.Verbose(e));
            }
    }

    /**
     * Checks if receipt products are canceled and return result.
     *
     * @return true receipt can be canceled
     */
    public boolean canProceedDocumentStorno() {

        // Storno is blocked by any product that refuses it or has any canceled quantity; abs makes
        // a canceled quantity of -1 count the same as 1. The iterator is closed in finally, also
        // on the early returns. After all products pass, the receipt's own flag decides. That flag
        // and each product's flag must not be null, because they are unboxed.
        CloseableIterator<ReceiptProduct> iterator = products.closeableIterator();
        try {
            while (iterator.hasNext()) {
                ReceiptProduct rp = iterator.next();
                if (rp.getRefuseStorno()) {
                    return false;
                } else if (rp.getCanceledQuantity().abs().compareTo(BigDecimal.ZERO) > 0) {
                    return false;
                }
            }
        } finally {
            iterator.closeQuietly();
        }

        return !getRefuseStorno();
    }

    public boolean canProceedDocumentStorno(final Context context) {
        // The receipt flag is checked first, so when storno is refused the product query in
        // ReceiptQueries is never run.
        return !getRefuseStorno() && ReceiptQueries.canProceedReceiptStorno(context, getUniqueId());
    }

    public boolean allProductsRefusesStorno(final Context context) {
        return ReceiptQueries.allProductsRefusesStorno(context, getUniqueId());
    }

    public void recalculateTotal(final Context context) {
        BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(new SPManager(context));

        // The total is taken from the business-logic receipt processor, which is built over this
        // receipt and the current SPManager settings. This receipt is passed as the ISimpleReceipt
        // implemented below.
        this.setTotalSum(businessProcessorFactory.getReceiptProcessor(this).getTotal());

        // Recalculate total not contain any database actions, so call update() manually when needed.
    }

    /**
     * Sums the lines' values after item and document discounts (their ItemNettoTotalValue, VAT
     * included) per VAT index, each with the VAT valid for that index. Negative lines subtract;
     * the receipt's own sign is left to the caller.
     */
    public java.util.Hashtable<Integer, Pair<VAT, BigDecimal>> getVatGroupedSumNettoValues(final Context context) {
        BusinessProcessorFactory businessProcessorFactory = new BusinessProcessorFactory(new SPManager(context));
        java.util.Hashtable<Integer, Pair<VAT, BigDecimal>> grouped = new java.util.Hashtable<>();
        for (ReceiptProduct product : getProducts()) {
            BigDecimal value = businessProcessorFactory.getItemProcessor(product, this).getItemNettoTotalValue();
            // A negative line is subtracted, so lines of 10 and a negative 5 with the same VAT
            // index sum to 5.
            if (product.isSimpleNegative()) {
                value = value.negate();
            }
            // The VAT entry is looked up only when an index is first seen; later lines with that
            // index reuse it.
            Pair<VAT, BigDecimal> group = grouped.get(product.getVatIndex());
            if (group == null) {
                group = new Pair<>(VAT.getValidVatByIndex(context, product.getVatIndex()), BigDecimal.ZERO);
            }
            // Pair cannot be changed, so each addition puts a new pair under the same key.
            grouped.put(product.getVatIndex(), new Pair<>(group.first, group.second.add(value)));
        }
        return grouped;
    }

    /**
     * Each product row is updated on its own. Any Throwable is logged and gives false, and the
     * products already updated stay changed.
     */
    public boolean changeAllReceiptProductsToNotNewlyAdded(final Context context) {
        try {
            Dao receiptProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            Collection<ReceiptProduct> receiptProducts = this.getProducts();

            for (ReceiptProduct product : receiptProducts) {
                product.setNewlyAdded(false);
                receiptProductDao.update(product);
            }

            return true;
        } catch (Throwable e) {
            log.send(new Event.Error.Verbose(e));

            return false;
        }
    }

    public boolean addProductsToReceiptAndPersist(final Context context, List<Product> productsToBeAddedToReceipt) {
        // Order matters: the products are saved first so that the recalculated total includes
        // them, and only then is the receipt saved. persist logs its own SQL errors instead of
        // throwing them, so those errors do not make this return false.
        try {
            // Add Product to ReceiptProduct
			ReceiptRepositoryProvider.getInstance(context).saveProductListToReceipt(productsToBeAddedToReceipt, this);

            // Recalculate Receipt total
            this.recalculateTotal(context);

            // Update this Receipt in the database
            this.persist(context);

            return true;
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
        }

        return false;
    }

    /**
     * Sets the UUID in memory before updating; a failed update is only logged, so the object and
     * the row can differ.
     */
    public void changeUuidAndPersist(Context context, String UUID) {
        try {
            Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            this.setUUID(UUID);
            receiptDao.update(this);
        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }

    @Deprecated
    public void persist(Context context) {
        try {
			Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

            // An update that reaches no rows means the row does not exist yet, so it is created.
            // The products, payments and contact are then saved with createOrUpdate. The
            // collections must be present, as they are on receipts loaded from the database.
            int affectedRows = receiptDao.update(this);

            if (affectedRows <= 0) {
                receiptDao.create(this);
            }

            Dao receiptProductDao = DBHelper.getInstance(context).getDao(ReceiptProduct.class);
            Collection<ReceiptProduct> receiptProducts = this.getProducts();

            for (ReceiptProduct product : receiptProducts) {
                receiptProductDao.createOrUpdate(product);
            }

            Dao paymentDao = DBHelper.getInstance(context).getDao(Payment.class);
            Collection<Payment> payments = this.getPayments();

            for (Payment payment : payments) {
                paymentDao.createOrUpdate(payment);
            }

            ReceiptContact contact = this.getReceiptContact();
            if (contact != null) {
                // The contact is tied back to this receipt before saving, so its foreign key
                // points to this row.
                contact.setReceipt(this);
                Dao contactDao = DBHelper.getInstance(context).getDao(ReceiptContact.class);
                contactDao.createOrUpdate(contact);
            }

        } catch (SQLException e) {
            log.send(new Event.Error.Verbose(e));
        }
    }
	

	public static List<Receipt> getParkedTestReceiptsFromLocalDb(Context context) {
    	return getParkedReceiptsFromLocalDbExt(context, TEST_SALE);
    }

    public static List<Receipt> getParkedNonTestReceiptsFromLocalDb(Context context) {
    	return getParkedReceiptsFromLocalDbExt(context, SALE);
    }

    /**
     * Returns null when the query fails. A receiptType of -1 matches parked receipts of any type,
     * while the two public callers pass SALE or TEST_SALE.
     */
    private static List<Receipt> getParkedReceiptsFromLocalDbExt(Context context, int receiptType) {
    	List<Receipt> parkedNonTestReceipts = null;

    	try {
			Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);

			QueryBuilder receiptBuilder = receiptDao.queryBuilder();
			if (receiptType == -1) {
				receiptBuilder.where().eq(Receipt.STATUS_COLUMN_NAME, ReceiptStatus.RS_PARKED);
			} else {
				receiptBuilder.where().eq(Receipt.STATUS_COLUMN_NAME, ReceiptStatus.RS_PARKED).and().
						eq(Receipt.TYPE_COLUMN_NAME, receiptType);
			}
			PreparedQuery<Receipt> receiptQuery = receiptBuilder.prepare();
			parkedNonTestReceipts = receiptDao.query(receiptQuery);
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}

    	return parkedNonTestReceipts;
    }

	/**
	 * Returns null both when no row has that id and when the query fails, with the failure logged.
	 */
	public static Receipt getReceiptById(Context context, Long receiptID) {
		Receipt receipt = null;

		try {
			Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
			receipt = (Receipt)receiptDao.queryForId(receiptID);
		} catch (SQLException e) {
			log.send(new Event.Error.Verbose(e));
		}

		return  receipt;
	}

	/**
	 * True as soon as one product has an amount below zero. The iterator is closed in finally.
	 */
	public boolean includesNegativeItem() {
        CloseableIterator<ReceiptProduct> iterator = products.closeableIterator();
        try {
            while (iterator.hasNext()) {
                ReceiptProduct rProduct = iterator.next();
                if (rProduct.getAmount().compareTo(BigDecimal.ZERO) < 0) {
                    return true;
                }
            }
        } finally {
            iterator.closeQuietly();
        }

        return false;
    }

	public String getPairingUId() {
    	return pairingUId;
	}

	public void setPairingUId(String pairingUId) {
    	this.pairingUId = pairingUId;
	}

    public String getLastUsedUuidForPortal() {
        return lastUsedUuidForPortal;
    }

    public void setLastUsedUuidForPortal(final String lastUsedUuidForPortal) {
        this.lastUsedUuidForPortal = lastUsedUuidForPortal;
    }

    /**
     * A receipt counts as downloaded when the extension says it was prepared from the portal, or
     * when its pairing uid starts with "P-".
     */
    public boolean isDownloaded() {
		return ReceiptExtensionsKt.isPreparedFromPortal(this) ||
				(getPairingUId() != null && getPairingUId().startsWith("P-"));
	}

    /**
     * Only a paid receipt that still needs a closure can qualify, and a null requireClosure counts
     * as needing one. The newest paid receipt by date changed by this device's pid key is fetched,
     * and the method is true only when that receipt is this one. Query errors are logged and give
     * false.
     */
    public boolean isLastFinishedWithoutClosure(final Context context, boolean justNonTaxDocuments) {
        if (status == null || !(status == ReceiptStatus.RS_PAYED)) {
            return false;
        }

        if (requireClosure != null && !requireClosure) {
            return false;
        }

        try {
            Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            QueryBuilder receiptBuilder = receiptDao.queryBuilder();
            // The non-tax variant also skips receipts named exactly by the weak storno mark and
            // those of type STORNO or RETURN.
            if (!justNonTaxDocuments) {
                receiptBuilder.where().eq(STATUS_COLUMN_NAME, ReceiptStatus.RS_PAYED)
                    .and().eq(STATUS_CHANGED_BY_COLUMN_NAME, new SPManager(context).getPidKey());
            } else {
                receiptBuilder.where().eq(STATUS_COLUMN_NAME, ReceiptStatus.RS_PAYED)
                    .and().eq(STATUS_CHANGED_BY_COLUMN_NAME, new SPManager(context).getPidKey())
                    .and().not().eq(Receipt.NAME_COLUMN_NAME, NON_FISCAL_STORNO_IN_NAME_WEAK_MARK)
                    .and().not().eq(Receipt.TYPE_COLUMN_NAME, Receipt.STORNO)
                    .and().not().eq(Receipt.TYPE_COLUMN_NAME, Receipt.RETURN);
            }

            // In SQL, LIMIT applies after ORDER BY, so calling limit before orderBy here still
            // returns the newest row.
            receiptBuilder
                    .limit(1L)
                    .orderBy(DATE_COLUMN_NAME, false);

            PreparedQuery<Receipt> receiptQuery = receiptBuilder.prepare();
            List<Receipt> paidReceipts = receiptDao.query(receiptQuery);

            return paidReceipts != null && paidReceipts.size() == 1 && paidReceipts.get(0).getUniqueId() == getUniqueId();
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
        }

        return false;
    }

    /**
     * Same check as isLastFinishedWithoutClosure, but the receipt must itself be downloaded and
     * the newest paid receipt is looked for only among those whose pairing uid starts with "P-".
     */
    public boolean isLastFinishedDownloadedWithoutClosure(final Context context) {
        if (!this.isDownloaded()) {
            return false;
        }

        if (status == null || !(status == ReceiptStatus.RS_PAYED)) {
            return false;
        }

        if (requireClosure != null && !requireClosure) {
            return false;
        }

        try {
            Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            QueryBuilder receiptBuilder = receiptDao.queryBuilder();
            receiptBuilder.where().eq(STATUS_COLUMN_NAME, ReceiptStatus.RS_PAYED)
                    .and().eq(STATUS_CHANGED_BY_COLUMN_NAME, new SPManager(context).getPidKey())
                    .and().like(Receipt.PAIRING_UID_COLUMN_NAME, "P-%");

            receiptBuilder
                    .limit(1L)
                    .orderBy(DATE_COLUMN_NAME, false);

            PreparedQuery<Receipt> receiptQuery = receiptBuilder.prepare();
            List<Receipt> paidReceipts = receiptDao.query(receiptQuery);

            return paidReceipts != null && paidReceipts.size() == 1 && paidReceipts.get(0).getUniqueId() == getUniqueId();
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
        }

        return false;
    }

    @Override
    public List<ISimpleItem> getSimpleItems() {
        // Copies the lazy collection, which loads every product. Returns an empty list when
        // products is null.
        return this.products != null
                ? new ArrayList<>(products)
                : new ArrayList<ISimpleItem>();
    }

    @Override
    public BigDecimal getSimpleDiscountPercent() {
        // The sign is dropped, so a stored discount of -10 is reported as 10; the same rule
        // applies to the amount discount below.
        BigDecimal amount = this.discount != null
                ? this.discount
                : BigDecimal.ZERO;

        return amount.abs();
    }

    @Override
    public BigDecimal getSimpleAmountDiscount() {
        BigDecimal amount = this.amountDiscount != null
                ? this.amountDiscount
                : BigDecimal.ZERO;

        return amount.abs();
    }

    @Override
    public boolean isSimpleReversion() {
        // SALE, TEST_SALE and NON_TAX are not reversals.
        return this.type == Receipt.STORNO
                || this.type == Receipt.RETURN
                || this.type == Receipt.TEST_STORNO;
    }

    /**
     * Builds an unsaved copy of a parked receipt, together with plain Product objects for its
     * lines. Returns null for a null receipt.
     */
    public static Pair<Receipt, List<Product>> getReparkingClone(Context ctx, Receipt parkingReceipt) {
        if(parkingReceipt == null) return null;

        SPManager spManager = new SPManager(ctx);
        Receipt reparkedReceipt = new Receipt();
        reparkedReceipt.setTotalSum(parkingReceipt.getTotalSum());
        // The new UUID is the original's pairing uid, and the copy's own pairing uid is cleared.
        reparkedReceipt.setUUID(parkingReceipt.getPairingUId());
        reparkedReceipt.setPairingUId(null);
        reparkedReceipt.setName(parkingReceipt.getName());
        reparkedReceipt.setNote(parkingReceipt.getNote());

        // copy receipt discount
        reparkedReceipt.setDiscount(parkingReceipt.getDiscount());

        reparkedReceipt.setDateCreated(new Date());

        // The id and unique number come from the original's creation time, not from the new
        // dateCreated, so with the same pid key they equal what these helpers give for the
        // original.
        long uniqueNumber = Receipt.getReceiptUniqueNumber(spManager.getPidKey(), parkingReceipt.getDateCreated());
        reparkedReceipt.setUniqueId(uniqueNumber);

        // A document status record is written for the new id now, even though the copy itself is
        // not saved here.
        reparkedReceipt.changeStatus(ctx, ReceiptStatus.RS_PARKED, spManager.getPidKey());
        reparkedReceipt.setUniqueNumber(Receipt.getReceiptUniqueNumberStr(spManager.getPidKey(), parkingReceipt.getDateCreated()));

        reparkedReceipt.setStatusChangedBy(spManager.getPidKey());
        AuthenticatedUser authenticatedUser = new AuthenticatedUser(parkingReceipt.getCashierName(),
                parkingReceipt.getCashierPersonalNumber());
        reparkedReceipt.setCashierNameAndPersonalNumber(authenticatedUser);

        reparkedReceipt.setExternalID(parkingReceipt.getExternalID());
        reparkedReceipt.setOtherData(parkingReceipt.getOtherData());
        reparkedReceipt.setReference(parkingReceipt.getReference());

        reparkedReceipt.setAllowedPaymentTypes(parkingReceipt.getAllowedPaymentTypes());

        reparkedReceipt.setType(parkingReceipt.getType());
        reparkedReceipt.setDocumentType(parkingReceipt.getDocumentType());
        reparkedReceipt.setRequireClosure(parkingReceipt.getRequireClosure());
        reparkedReceipt.setRefuseStorno(parkingReceipt.getRefuseStorno());
        // The document type overrides the copied type: document type 1 becomes RETURN, 0 or 40
        // become SALE, and any other document type keeps the original type.
        if (parkingReceipt.getDocumentType() == 1) {
            reparkedReceipt.setType(Receipt.RETURN);
        }
        if (parkingReceipt.getDocumentType() == 0
                || parkingReceipt.getDocumentType() == 40) {
            reparkedReceipt.setType(Receipt.SALE);
        }
        reparkedReceipt.setPaymentDocumentType(parkingReceipt.getPaymentDocumentType());
        // getAdditionalInfo may store empty-info JSON on the original in memory when it had none.
        reparkedReceipt.setAdditionalInfo(parkingReceipt.getAdditionalInfo());
        reparkedReceipt.setItemsQuantityConfirmation(parkingReceipt.getItemsQuantityConfirmation());

        // Only the listed line fields are copied into new Products; line discounts and storno or
        // cancel state are not copied.
        List<Product> receiptProducts = new ArrayList<>();
        for(ReceiptProduct receiptProduct : parkingReceipt.getProducts()) {
            Product product = new Product();
            product.setAmount(receiptProduct.getAmount());
            product.setName(receiptProduct.getName());
            product.setPLU(receiptProduct.getPLU());
            product.setEAN(receiptProduct.getEAN());
            product.setVatIndex(receiptProduct.getVatIndex());
            product.setVatIndex2(receiptProduct.getVatIndex2());
            product.setPrice(receiptProduct.getPrice());
            product.setUnit(receiptProduct.getUnit());
            product.setPrintOrderEnabled(receiptProduct.getPrintOrderEnabled());
            product.setPrintOrderPrinterId(receiptProduct.getPrintOrderPrinterId());
            product.setNote(receiptProduct.getNote());
            product.setExternalID(receiptProduct.getExternalID());
            product.setExternalUid(receiptProduct.getExternalUid());
            product.setReference(receiptProduct.getReference());
            product.setArticleType(receiptProduct.getArticleType());
            product.setTextCodeList1Id(receiptProduct.getTextCodeList1Id());
            product.setSerializedNotes(receiptProduct.getSerializedNotes());
            receiptProducts.add(product);
        }

        return new Pair<>(reparkedReceipt, receiptProducts);
    }

    /**
     * Returns the last card payment in iteration order, or null when there is none.
     */
    public Payment getLastCardPayment() {
        Payment payment = null;
        if (getPayments() != null && getPayments().size() > 0) {
            for (Payment tmpPayment : getPayments()) {
                // payment type 2 = card
                if (tmpPayment.getType() == PaymentTypeId.CARD.getValue()) {
                    payment = tmpPayment;
                }
            }
        }
        return payment;
    }

    /**
     * Starts from the receipt's payment-type label. Each payment whose type is found in the
     * database gives the type name plus its note. Two different such names switch the result to
     * the combined-payment label, which then stays. For example, types named A and A give "A",
     * while A and B give the combined label. A payment whose type is not found only sets the
     * result when nothing has been set yet.
     */
    public static String getReceiptPaymentType(Context ctx, boolean origOnly, Receipt receipt) {
        String payType = null;
        ForeignCollection<Payment> receiptPayments = receipt.getPayments();
        if (receiptPayments != null && !receiptPayments.isEmpty()) {
            String name = ctx.getString(receipt.getPaymentTypeStringID(origOnly));
            for (Payment rPayment : receiptPayments) {
                PaymentType paymentType = DBUtils.getPaymentTypeById(ctx, rPayment.getType());
                if (paymentType != null) {
                    name = paymentType.getName() + (rPayment.getNote() == null ? "" : rPayment.getNote());
                    if (payType != null && !name.equals(payType)) {
                        payType = ctx.getString(R.string.receipt_combined_payment);
                        continue;
                    }
                }
                // name is declared outside the loop, so a payment whose type is not found reuses
                // the previous name, or the starting label.
                if (payType == null || paymentType != null) {
                    payType = name;
                }
            }
        } else {
            payType = ctx.getString(receipt.getPaymentTypeStringID(origOnly));
        }
        return payType;
    }

	/**
	 * True when any row of any status still has requireClosure set to true. Query errors are
	 * logged and give false.
	 */
	public static boolean requireClosureRecordExists(Context context) {
        try {
            Dao receiptDao = DBHelper.getInstance(context).getDao(Receipt.class);
            QueryBuilder receiptBuilder = receiptDao.queryBuilder();
            receiptBuilder.where().eq(REQUIRE_CLOSURE_COLUMN_NAME, true);
            receiptBuilder.limit(1L);

            PreparedQuery<Receipt> receiptQuery = receiptBuilder.prepare();
            List<Receipt> paidReceipts = receiptDao.query(receiptQuery);
            return paidReceipts != null && paidReceipts.size() > 0;
        } catch (Exception ex) {
            log.send(new Event.Error.Verbose(ex));
        }
        return false;
	}

    /**
     * Delegates to the extension function. Whether the change is saved depends on that function.
     */
    public void addOrderNumberToAdditionalInfo(String prefix, Integer orderNumber) {
        ReceiptExtensionsKt.addOrderNumberToAdditionalInfo(this, prefix, orderNumber);
    }

}
