/*
 * Plain request model holding device type, serial number, article, store and EAN. Gson writes each
 * field under the capitalised key from its @SerializedName, so renaming a Java field leaves the
 * JSON unchanged.
 */
package com.zallador.a3pos.api.models;

import com.google.gson.annotations.SerializedName;

public class GetArticleStockStatusRequest {
    @SerializedName("DeviceType")
    private String deviceType;

    @SerializedName("SerialNumber")
    private String serialNumber;

    @SerializedName("Article")
    private String article;

    /**
     * Boxed Integer, so an unset store stays null and a default Gson setup leaves the key out of
     * the JSON instead of sending 0.
     */
    @SerializedName("Store")
    private Integer store;

    @SerializedName("Ean")
    private String ean;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public Integer getStore() {
        return store;
    }

    public void setStore(Integer store) {
        this.store = store;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }
}
