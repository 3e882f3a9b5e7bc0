/*
 * Syncs cashier accounts into the local User table with a stored timestamp. A missing
 * KEY_TIMESTAMP clears the table for a full load. Otherwise users are replaced by personal number,
 * and the reply's newTimeStamp is saved at the end. A malformed cashier entry is not caught inside
 * the loop, so it ends setUpData before the timestamp is saved. The active cashiers are returned
 * to the listener through wrappedOnPostExecute.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadCashiersListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.User;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Request needed to download cashier data,
 * uses method {@link DownloadCashiersListener#onDownloadCashiersSuccess(List cashiers)}
 */
public class DownloadCashiersAsyncTask extends BaseAsyncTask<List<User>> {

    /**
     * This preference key holds the last cashier sync timestamp. When no value is stored, the next
     * task clears the table and does a full load.
     */
    public final static String KEY_TIMESTAMP = "TIMESTAMP_USERS_GETCASHIERS";

    private static final String TAG = "DownloadCashiersAsyncTask";

    private final Log log = Logging.create(TAG);

    private String deviceType;
    private String serialNumber;
    private Context context;
    private DownloadCashiersListener listener;
    private SPManager spManager;
    private String timestamp;

    public DownloadCashiersAsyncTask(Context context, String deviceType, String serialNumber,
                                     DownloadCashiersListener listener) {
        this.context = context;
        this.spManager = new SPManager(context);
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        // The timestamp is read once at construction. Both getBody and the full-versus-incremental
        // choice in setUpData use this snapshot.
        this.timestamp = spManager.getStringValue(KEY_TIMESTAMP, null);
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceType", deviceType);
        json.put("SerialNumber", serialNumber);
        if(timestamp != null)
            json.put("TimeStamp", timestamp);
        return json;
    }

    @Override
    protected void setUpData(TaskModel<List<User>> model, String result) throws JSONException, SQLException {
        JSONObject jo = new JSONObject(result);
        String newTimeStamp = jo.getString("newTimeStamp");
        // The new timestamp is stored only after the cashier rows are processed, so a failure later
        // leaves the next sync to fetch them again.
        JSONArray cashiers = jo.getJSONArray("cashiers");

        // A full load empties the users table before inserting the downloaded cashiers.
        if (timestamp == null) {
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), User.class);
        }

        Dao<User, Integer> userDao = DBHelper.getInstance(context).getDao(User.class);

        List<User> userList = new ArrayList<>();

        // Save all rows to DB; on an incremental update existing rows with the same personal number are removed first
        for (int i = 0; i < cashiers.length(); ++i) {
            JSONObject json = cashiers.getJSONObject(i);
            // name and id are required, so a missing one throws JSONException and stops the loop.
            // Rows already inserted stay, and the timestamp is not saved. org.json's isNull is
            // true for both a missing and a null pwd, and either case gives an empty password.
            User user = new User(json.getString("name"), json.getString("id"),
                    !json.isNull("pwd") ? json.getString("pwd") : "");

            boolean activeUser = true;
            // A missing or null "a" counts as active. Only an explicit false marks the cashier
            // inactive.
            if (json.has("a") && !json.isNull("a")) { // double check
                activeUser = json.getBoolean("a");
            }

            if (timestamp != null) {
                // The personal number is bound as a query parameter. The delete runs before the
                // active check, so a cashier sent with a=false is removed locally and not
                // re-created.
                userDao.executeRaw("DELETE FROM users WHERE personalNumber = ?", String.valueOf(user.getPersonalNumber()));
            }

            if (activeUser) { // don't create if the record has field 'a' equal to false
                // The user is added to the returned list before the insert. If the insert fails,
                // it is logged but the user stays in the list.
                userList.add(user);
                try {
                    userDao.create(user);
                } catch (SQLException sql) {
                    log.send(new Event.Error.Verbose(sql));
                }
            }
        }

        // The timestamp is saved only after every cashier entry has been processed.
        spManager.putStringValue(KEY_TIMESTAMP, newTimeStamp);
        model.setResult(userList);

    }

    @Override
    protected String getUrl() {
        return "https://api.pos-cloud.example/users/v2.0/getcashiers";
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends List<User>> result) {
        // A recorded exception takes precedence over any result, so only one callback runs.
        if (result.getException() != null) {
            listener.onDownloadCashiersFailure(result.getException());
        } else {
            listener.onDownloadCashiersSuccess(result.getResult());
        }
    }

}
