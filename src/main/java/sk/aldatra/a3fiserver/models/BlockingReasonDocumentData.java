/*
 * Holds one fiscal document's metadata: creation date, internal identifiers, fiscal number, a
 * bad-location flag and a sending counter. Identity rests only on the fiscal number and the flag,
 * so collections treat two instances with equal pairs as duplicates whatever their dates, UUIDs or
 * counters.
 */
package sk.aldatra.a3fiserver.models;

import java.util.Date;

public class BlockingReasonDocumentData {
    private Date createDate;
    private String internalUUID;
    private String internalDocumentNumber;
    private int fiscalDocumentNumber;
    private boolean badLocationData;
    private int sendingCount;


    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getInternalUUID() {
        return internalUUID;
    }

    public void setInternalUUID(String internalUUID) {
        this.internalUUID = internalUUID;
    }

    public String getInternalDocumentNumber() {
        return internalDocumentNumber;
    }

    public void setInternalDocumentNumber(String internalDocumentNumber) {
        this.internalDocumentNumber = internalDocumentNumber;
    }

    public int getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public void setFiscalDocumentNumber(int fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
    }

    public boolean isBadLocationData() {
        return badLocationData;
    }

    public void setBadLocationData(boolean badLocationData) {
        this.badLocationData = badLocationData;
    }

    public int getSendingCount() {
        return sendingCount;
    }

    public void setSendingCount(int sentCount) {
        this.sendingCount = sentCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison rejects subclasses, which keeps equals symmetric even if a
        // subclass adds fields.
        if (obj.getClass() == BlockingReasonDocumentData.class) {
            BlockingReasonDocumentData castedObj = (BlockingReasonDocumentData) obj;
            if (fiscalDocumentNumber != castedObj.getFiscalDocumentNumber()) {
                return false;
            }
            return badLocationData == castedObj.isBadLocationData();
        }
        else return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash equally. For
        // number 5 with the flag set, the hash is 31*5+1 = 156; very large numbers simply wrap in
        // int arithmetic.
        return 31 * fiscalDocumentNumber + (badLocationData ? 1 : 0);
    }
}
