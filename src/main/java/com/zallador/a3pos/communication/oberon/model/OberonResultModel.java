/*
 * Carries the outcome of one request: a success flag, a value or an error text, and optional lists
 * of desks, bills, PLUs, notes and payment methods plus a single bill. Each list stays null until
 * its first add, which creates it, so a getter returns null when nothing was added, not an empty
 * list. OberonSaveBill fills only the flag and either the value or the error.
 */
package com.zallador.a3pos.communication.oberon.model;

import java.util.ArrayList;
import java.util.List;

public class OberonResultModel {

    /**
     * False and empty until set; on success the value holds text and the error stays empty, and on
     * failure the reverse holds.
     */
    private boolean Result = false;
    private String ResultValue = "";
    private String ResultError = "";

    /**
     * Package-private and null until the first add, so callers of the list getters must check for
     * null.
     */
    List<OberonDeskModel> oDeskModelList = null;
    List<OberonBillModel> oBillModelList = null;
    List<OberonPluModel> oPluModelList = null;
    List<OberonNoteModel> oNoteModelList = null;
    /**
     * Has no initializer, but as a field it is still null until setPaymentModel first runs.
     */
    List<OberonPaymentModel> oPaymentModelList;
    /**
     * A single bill kept apart from the bill list; setBillModel replaces it, while addBillModel
     * appends to the list.
     */
    OberonBillModel oBillModel = null;


    public boolean getResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    public String getResultValue() {
        return ResultValue;
    }

    public void setResultValue(String ResultValue) {
        this.ResultValue = ResultValue;
    }

    public String getResultError() {
        return ResultError;
    }

    public void setResultError(String ResultError) {
        this.ResultError = ResultError;
    }


    public List<OberonDeskModel> getDeskModelList() {
        return oDeskModelList;
    }

    /**
     * Despite its name, appends to the desk list and creates it on first use; the PLU, note and
     * payment setters behave the same way.
     */
    public void setDeskModel(OberonDeskModel deskModel) {
        if (oDeskModelList == null) {
            oDeskModelList = new ArrayList<>();
        }

        this.oDeskModelList.add(deskModel);
    }


    public List<OberonBillModel> getBillModelList() {
        return oBillModelList;
    }

    public void addBillModel(OberonBillModel billModel) {
        if (oBillModelList == null) {
            oBillModelList = new ArrayList<>();
        }

        this.oBillModelList.add(billModel);
    }

    public OberonBillModel getBillModel() {
        return oBillModel;
    }

    public void setBillModel(OberonBillModel billModel) {
        this.oBillModel = billModel;
    }


    public List<OberonPluModel> getPluModelList() {
        return oPluModelList;
    }

    public void setPluModel(OberonPluModel pluModel) {
        if (oPluModelList == null) {
            oPluModelList = new ArrayList<>();
        }

        this.oPluModelList.add(pluModel);
    }


    public List<OberonNoteModel> getNoteModelList() {
        return oNoteModelList;
    }

    public void setNoteModel(OberonNoteModel NoteModel) {
        if (oNoteModelList == null) {
            oNoteModelList = new ArrayList<>();
        }

        this.oNoteModelList.add(NoteModel);
    }

    public List<OberonPaymentModel> getPaymentModelList() {
        return oPaymentModelList;
    }

    public void setPaymentModel(OberonPaymentModel paymentModel) {
        if(oPaymentModelList == null) {
            oPaymentModelList = new ArrayList<>();
        }

        this.oPaymentModelList.add(paymentModel);
    }
}
