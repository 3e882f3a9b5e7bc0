/*
 * Holds the cash, subtotal and difference for a coinage screen and exposes them to data binding as
 * two-decimal strings. As a Parcelable it can be saved into and restored from a Parcel. Setting
 * the subtotal recomputes the difference and notifies bindings. The print and clear actions are
 * published on RxBus as empty marker events.
 */
package com.zallador.a3pos.fragments.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.zallador.a3pos.utils.RxBus;

import java.text.DecimalFormat;

public class CoinageViewModel extends BaseObservable implements Parcelable {

    /**
     * The pattern 0.00 always prints two decimals with the default locale's separator, so 17.5
     * becomes 17.50.
     */
    private static final DecimalFormat sumFormat = new DecimalFormat("0.00");

    @Bindable
    private String currency;
    @Bindable
    private double cash;
    @Bindable
    private double subtotal = 0;
    @Bindable
    private double difference;

    /**
     * Starts at -1. It is not bindable, so changing it notifies no binding.
     */
    private int selected = -1;

    protected CoinageViewModel(Parcel in) {
        currency = in.readString();
        cash = in.readDouble();
        subtotal = in.readDouble();
        difference = in.readDouble();
        selected = in.readInt();
    }

    /**
     * Subtotal is still 0 here, so the difference starts equal to cash.
     */
    public CoinageViewModel(String currency, double cash) {
        this.currency = currency;
        this.cash = cash;
        this.difference = cash - subtotal;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCash() {
        return sumFormat.format(this.cash);
    }

    public String getSubtotal() {
        return sumFormat.format(this.subtotal);
    }

    /**
     * Example: cash 50 and subtotal 32.5 give a difference of 17.5, shown as 17.50. Both bound
     * properties are notified because the difference changes with the subtotal.
     */
    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
        this.difference = cash - subtotal;
        // data binding ids of subtotal and difference
        notifyPropertyChanged(13);
        notifyPropertyChanged(7);
    }

    public String getDifference() {
        return sumFormat.format(this.difference);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * The write order must match the read order in the Parcel constructor, or fields get swapped
     * on restore.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeDouble(cash);
        dest.writeDouble(subtotal);
        dest.writeDouble(difference);
        dest.writeInt(selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoinageViewModel> CREATOR = new Creator<CoinageViewModel>() {
        @Override
        public CoinageViewModel createFromParcel(Parcel in) {
            return new CoinageViewModel(in);
        }

        @Override
        public CoinageViewModel[] newArray(int size) {
            return new CoinageViewModel[size];
        }
    };

    /**
     * A zero or negative subtotal publishes nothing, so printing only starts with a positive
     * amount.
     */
    public void startPrinting() {
        if (this.subtotal > 0)
            RxBus.publish(4, new StartPrinting());
    }

    public void clear() {
        RxBus.publish(4, new Clear());
    }

    /**
     * Empty marker events that subscribers tell apart by type alone.
     */
    public static class StartPrinting{
    }

    public static class Clear{
    }

    public static class ShowProgressDialog{
    }

    public static class HideProgressDialog{
    }
}
