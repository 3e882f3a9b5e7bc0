/*
 * Mutable holder for one bill, with defaults set at construction: current time, zero ids and
 * number, an empty item list and empty name and sub-bill name. Its field names match the keys
 * OberonSaveBill writes into a bill, such as Name, SubBillName, Number, IDNumBillOpenDefinition,
 * Items and ExternalGUID.
 */
package com.zallador.a3pos.communication.oberon.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OberonBillModel {
    /**
     * Set to the moment the model is created, not to any time from the service.
     */
    private Date DateTime = new Date();
    private int IDNum = 0;
    private int IDNumBillOpenDefinition = 0;
    /**
     * Starts as an empty list, so setItem works on a fresh model without any prior setItems call.
     */
    private List<OberonItemModel> Items = new ArrayList<OberonItemModel>();
    private String Name = "";
    /**
     * Notice and ExternalGUID have no initializer and stay null until set, unlike the other
     * strings, which start empty.
     */
    private String Notice;
    private int Number = 0;
    private String SubBillName = "";
    /**
     * Held as a double, so totals are binary floating point, unlike the BigDecimal amounts in the
     * receipt code.
     */
    private double TotalPrice = 0;
    private String ExternalGUID;

    public Date getDateTime() {
        return DateTime;
    }

    public void setDateTime(Date DateTime) {
        this.DateTime = DateTime;
    }

    public int getIDNum() {
        return IDNum;
    }

    public void setIDNum(int IDNum) {
        this.IDNum = IDNum;
    }

    public int getIDNumBillOpenDefinition() {
        return IDNumBillOpenDefinition;
    }

    public void setIDNumBillOpenDefinition(int IDNumBillOpenDefinition) {
        this.IDNumBillOpenDefinition = IDNumBillOpenDefinition;
    }

    public List<OberonItemModel> getItems() {
        return Items;
    }

    public void setItems(List<OberonItemModel> Items) {
        this.Items = Items;
    }

    /**
     * Appends to the current list instead of replacing it; setItems replaces the whole list.
     */
    public void setItem(OberonItemModel Item) {
        this.Items.add(Item);
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String Notice) {
        this.Notice = Notice;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getSubBillName() {
        return SubBillName;
    }

    public void setSubBillName(String SubBillName) {
        this.SubBillName = SubBillName;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    /**
     * Receipt UUID, unique id and unique number joined by '&'.
     */
    public String getExternalGUID() {
        return ExternalGUID;
    }

    public void setExternalGUID(String externalGUID) {
        ExternalGUID = externalGUID;
    }
}
