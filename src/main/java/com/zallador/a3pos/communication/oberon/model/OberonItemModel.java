/*
 * Holds one bill item whose Notice string also serves as a JSON object of custom properties. Each
 * addCustomProperty overload parses Notice, puts one key and writes the serialized object back;
 * each typed getter parses Notice again and returns a default when the key is missing or cannot be
 * read. Errors are printed, never thrown to callers. The remaining fields are plain values with
 * defaults.
 */
package com.zallador.a3pos.communication.oberon.model;

import android.text.TextUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OberonItemModel {

    private double Amount = 0;
    private String CashRegisterCode = "";
    private Date DateTime = new Date();
    private int IDNum = 0;
    private String Name = "";
    /**
     * Holds JSON object text; an empty string means no properties. setNotice replaces the whole
     * text without checking it.
     */
    private String Notice = "";
    /**
     * Kept as a String, while the bill and note models use int numbers.
     */
    private String Number = "";
    private double PriceWithVAT = 0;
    private double PriceWithVATUnit = 0;
    private String Unit = "";
    private int VatIndex = 0;
    private String ProductGroup = "";
    private boolean OrderPrinted = false;

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getCashRegisterCode() {
        return CashRegisterCode;
    }

    public void setCashRegisterCode(String CashRegisterCode) {
        this.CashRegisterCode = CashRegisterCode;
    }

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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNotice(String Notice) {
        this.Notice = Notice;
    }

    /**
     * Parses on every call and never returns null: empty or unparsable text yields a new empty
     * object, with the parse error only printed.
     */
    private JSONObject getNoticeJsonObject() {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(Notice)) {
                jsonObject = new JSONObject(Notice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject == null ? new JSONObject() : jsonObject;
    }

    /**
     * Because an unparsable Notice reads as an empty object, adding a key then replaces the old
     * text with an object holding only that key. Adding an existing key overwrites its value, for
     * example "" then ("ReferenceID","A1") gives {"ReferenceID":"A1"}.
     */
    public void addCustomProperty(String key, boolean value) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject != null) jsonObject.put(key, value);
            Notice = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException, which is caught and
     * printed, leaving Notice unchanged.
     */
    public void addCustomProperty(String key, double value) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject != null) jsonObject.put(key, value);
            Notice = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addCustomProperty(String key, int value) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject != null) jsonObject.put(key, value);
            Notice = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addCustomProperty(String key, long value) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject != null) jsonObject.put(key, value);
            Notice = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null value, JSONObject.put removes the key, so this overload can also delete a
     * property.
     */
    public void addCustomProperty(String key, Object value) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject != null) jsonObject.put(key, value);
            Notice = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the key is absent or its value cannot be read as a boolean; the int, long
     * and double getters return 0 the same way.
     */
    public boolean getCustomPropertyBoolean(String key) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public double getCustomPropertyDouble(String key) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getDouble(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getCustomPropertyInt(String key) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getCustomPropertyLong(String key) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getLong(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the raw parsed value, which may be a nested JSONObject or JSONArray, or null when
     * the key is absent.
     */
    public Object getCustomProperty(String key) {
        final JSONObject jsonObject = getNoticeJsonObject();
        try {
            if (jsonObject.has(key)) {
                return jsonObject.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false and leaves Notice untouched when the key is absent, including when Notice
     * cannot be parsed; otherwise it rewrites Notice without the key.
     */
    public boolean removeCustomProperty(String key) {
        final JSONObject jsonObject = getNoticeJsonObject();
        if (!jsonObject.has(key)) return false;
        jsonObject.remove(key);
        Notice = jsonObject.toString();
        return true;
    }

    /**
     * Stored as the empty string, which getNoticeJsonObject treats as an empty object.
     */
    public void removeAllCustomProperties() {
        Notice = "";
    }

    /**
     * Returns the stored text as is, so it may be empty or, after setNotice, not valid JSON at
     * all.
     */
    public String getCustomPropertiesJSON() {
        return Notice;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public double getPriceWithVAT() {
        return PriceWithVAT;
    }

    public void setPriceWithVAT(double PriceWithVAT) {
        this.PriceWithVAT = PriceWithVAT;
    }

    public double getPriceWithVATUnit() {
        return PriceWithVATUnit;
    }

    public void setPriceWithVATUnit(double PriceWithVATUnit) {
        this.PriceWithVATUnit = PriceWithVATUnit;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public int getVatIndex() {
        return VatIndex;
    }

    public void setVatIndex(int VatIndex) {
        this.VatIndex = VatIndex;
    }

    public String getProductGroup() {
        return ProductGroup;
    }

    public void setProductGroup(String ProductGroup) {
        this.ProductGroup = ProductGroup;
    }

    public boolean getOrderPrinted() {
        return OrderPrinted;
    }

    public void setOrderPrinted(boolean OrderPrinted) {
        this.OrderPrinted = OrderPrinted;
    }
}
