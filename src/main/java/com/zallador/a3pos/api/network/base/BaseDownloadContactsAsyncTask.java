/*
 * Posts the device type, the serial number and, when one is stored, the last TimeStamp, then
 * handles the buffered, gzip-compressed reply. The parsed JSON goes to the subclass's
 * proceedJsonObject, and only afterwards is its newTimeStamp stored under getTimeStampKey for the
 * next request. Progress and the final outcome are reported to the DownloadContactsListener.
 */
package com.zallador.a3pos.api.network.base;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.interfaces.DownloadContactsListener;
import com.zallador.a3pos.utils.SPManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.contacts.room.ContactsDatabase;
import sk.aldatra.contacts.room.ContactsDatabaseClient;

public abstract class BaseDownloadContactsAsyncTask<T> extends BaseAsyncTask<T> {
    /**
     * True when the four-argument constructor is used; when set, each parsed reply is preceded by
     * a 500 ms pause.
     */
    protected final boolean legacyMode;
    /**
     * Taken from ContactsDatabaseClient at construction and exposed to subclasses.
     */
    protected final ContactsDatabase contactsDatabase;
    protected SPManager spManager;
    protected DownloadContactsListener listener;
    protected String deviceType;
    protected String serialNumber;
    /**
     * Read once at construction; null when nothing is stored yet, which leaves TimeStamp out of
     * the request.
     */
    protected String timestamp;


    public BaseDownloadContactsAsyncTask(Context context, String deviceType, String serialNumber, DownloadContactsListener listener) {
        this(context, deviceType, serialNumber, true, listener);
    }


    public BaseDownloadContactsAsyncTask(Context context, String deviceType, String serialNumber, final boolean legacyMode, DownloadContactsListener listener) {
        this.spManager = new SPManager(context);
        this.contactsDatabase = ContactsDatabaseClient.INSTANCE(context).getContactsDatabase();
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.legacyMode = legacyMode;
        // getTimeStampKey runs here, inside the base constructor and before subclass fields are
        // set, so it must not depend on them.
        this.timestamp = spManager.getStringValue(this.getTimeStampKey(), null);
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException, IOException {
        JSONObject body = new JSONObject();
        body.put("DeviceType", this.deviceType);
        body.put("SerialNumber", this.serialNumber);

        if (this.timestamp != null) {
            body.put("TimeStamp", this.timestamp);
        }

        return body;
    }


    @Override
    protected void setUpData(TaskModel<T> result, String jsonStringData) throws Exception {
        // Runs on the background thread, so the listener's onNewProgressRequired is called off the
        // main thread.
        setNewProgressDialog();
        if (legacyMode) {
            simulateSomeWork();
        }

        JSONObject resultJSONObject = new JSONObject(jsonStringData);
        // The timestamp is read before proceedJsonObject runs (a missing "newTimeStamp" throws, and
        // nothing is processed) and saved only after it succeeds, so a failed run is fetched again.
        final String newTimestamp = resultJSONObject.getString("newTimeStamp");
        proceedJsonObject(resultJSONObject);
        this.spManager.putStringValue(this.getTimeStampKey(), newTimestamp);
    }


    protected abstract String getTimeStampKey();

    protected abstract void proceedJsonObject(final JSONObject resultJSONObject) throws JSONException;


    protected void setNewProgressDialog() {
        this.listener.onNewProgressRequired();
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
        // Expects at least two values per publishProgress call; fewer throws
        // ArrayIndexOutOfBoundsException.
        this.listener.onProgressUpdate(values[0], values[1]);
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends T> result) {
        // Any stored exception, including those raised for non-200 statuses, counts as failure.
        if (result.getException() != null) {
            this.listener.onDownloadFailure(result.getException());
        } else {
            this.listener.onDownloadSuccess();
        }
    }
}
