package sk.aldatra.businesslogic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Running order numbers for delivery and takeaway orders. The last issued number is kept in the
 * app's preferences; the first order gets number 1.
 */
public class OrderNumberProvider {

    private static final String PREFERENCES_NAME = "order_number_provider";
    private static final String KEY_LAST_ORDER_NUMBER = "KEY_LAST_ORDER_NUMBER";

    private static OrderNumberProvider instance;

    private OrderNumberProvider() {
    }

    public static synchronized OrderNumberProvider INSTANCE() {
        if (instance == null) {
            instance = new OrderNumberProvider();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The number issued last, or 0 before the first order.
     */
    public synchronized int getLastOrderNumber(Context context) {
        return preferences(context).getInt(KEY_LAST_ORDER_NUMBER, 0);
    }

    /**
     * The number the next order will get; nothing is stored.
     */
    public synchronized int getUpcomingOrderNumber(Context context) {
        return getLastOrderNumber(context) + 1;
    }

    /**
     * Issues the next number and stores it as the last one.
     */
    public synchronized int getAndPersistNewOrderNumber(Context context) {
        int newOrderNumber = getUpcomingOrderNumber(context);
        preferences(context).edit().putInt(KEY_LAST_ORDER_NUMBER, newOrderNumber).commit();
        return newOrderNumber;
    }
}
