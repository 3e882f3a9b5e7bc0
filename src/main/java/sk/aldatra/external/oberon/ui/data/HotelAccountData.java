/*
 * Carries a hotel account between screens as a JSON string. The constructor copies the fields from
 * a HotelAccount, toJson writes them out with Gson, and fromJson rebuilds an instance from that
 * text. Fields have getters only, so values are fixed once built or parsed.
 */
package sk.aldatra.external.oberon.ui.data;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

import sk.aldatra.external.oberon.model.DocumentItem;
import sk.aldatra.external.oberon.model.HotelAccount;

/**
 * A hotel account as the account screens show it; it travels between them as JSON.
 */
public class HotelAccountData {
    private Long accountId;
    private String accountNumber;
    private String date;
    private String name;
    private String room;
    private String currency;
    private BigDecimal priceTotal;
    private BigDecimal priceToPay;
    private List<DocumentItem> items;

    /**
     * date keeps whatever string getDateTime_Evidence returns, unparsed.
     */
    public HotelAccountData(HotelAccount hotelAccount) {
        this.accountId = hotelAccount.getIdNum();
        this.accountNumber = hotelAccount.getAccountNumber();
        this.date = hotelAccount.getDateTime_Evidence();
        this.name = hotelAccount.getName();
        this.room = hotelAccount.getRoomName();
        this.currency = hotelAccount.getCurrencyCode();
        this.priceTotal = hotelAccount.getPriceTotal();
        this.priceToPay = hotelAccount.getPriceToPay();
        this.items = hotelAccount.getItems();
    }

    /**
     * Gson builds the object without running the constructor and sets fields from matching keys;
     * missing keys stay null, null input returns null, and malformed text throws
     * JsonSyntaxException.
     */
    public static HotelAccountData fromJson(String json) {
        return new Gson().fromJson(json, HotelAccountData.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getRoom() {
        return room;
    }

    public String getCurrency() {
        return currency;
    }

    public BigDecimal getPriceTotal() {
        return priceTotal;
    }

    public BigDecimal getPriceToPay() {
        return priceToPay;
    }

    public List<DocumentItem> getItems() {
        return items;
    }
}
