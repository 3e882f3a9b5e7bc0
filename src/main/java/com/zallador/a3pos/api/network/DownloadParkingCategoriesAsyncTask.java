/*
 * Syncs parking categories and parking objects into the ORMLite tables. The constructor reads the
 * saved timestamp, and getBody sends it when present. setUpData clears both tables on a full
 * download, or deletes rows by id on an incremental one, then creates the active entries.
 * Categories are stored before objects so each object can look up its category. The new timestamp
 * is saved only after both arrays are applied, and the listener gets the outcome.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;
import android.util.SparseArray;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadParkingCategoriesListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;
import com.zallador.a3pos.db.ParkingObjectType;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class DownloadParkingCategoriesAsyncTask extends BaseAsyncTask<List<ParkingCategory>> {

    public static final String KEY_TIMESTAMP = "TIMESTAMP_CODELISTS_GETRESTAURANTTABLESCOLLECTION";

    private final Log log = Logging.create("DownloadParkingCategoriesAsyncTask");

    private String deviceType;
    private String serialNumber;
    private String timestamp;
    private DownloadParkingCategoriesListener listener;
    private Context context;
    private SPManager spManager;

    public DownloadParkingCategoriesAsyncTask(Context context, String deviceType, String serialNumber,
                                              DownloadParkingCategoriesListener listener) {
        this.context = context;
        this.spManager = new SPManager(context);
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        // Read once, here. Null means a full download, both in the request body and in setUpData.
        this.timestamp = spManager.getStringValue(KEY_TIMESTAMP, null);
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-backend.example/codelists/v2.0/getrestauranttablescollection";
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject requestObject = new JSONObject();
        requestObject.put("DeviceType", deviceType);
        requestObject.put("SerialNumber", serialNumber);
        if (timestamp != null) {
            requestObject.put("TimeStamp", timestamp);
        }

        return requestObject;
    }

    @Override
    protected void setUpData(TaskModel<List<ParkingCategory>> taskModel,
                             String result) throws JSONException, SQLException {

        JSONObject response = new JSONObject(result);

        // Read before any table change, so a response without "newTimeStamp" throws and leaves the
        // database untouched.
        String newTimestamp = response.getString("newTimeStamp");

        if (timestamp == null) {
            // Parking objects refer to categories, so they are cleared first.
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ParkingObject.class);
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ParkingCategory.class);
        }

        Dao<ParkingCategory, Integer> parkingCategoriesDao = DBHelper.getInstance(context).getDao(ParkingCategory.class);
        Dao<ParkingObject, Integer> parkingObjectsDao = DBHelper.getInstance(context).getDao(ParkingObject.class);

        JSONArray parkingCategoriesJsonArray = response.getJSONArray("groups");
        // Both arrays are required and are fetched before anything is written.
        JSONArray parkingObjectsJsonArray = response.getJSONArray("tables");

        for (int i = 0; i < parkingCategoriesJsonArray.length(); i++) {
            JSONObject parkingCategoryJsonObject = parkingCategoriesJsonArray.getJSONObject(i);

            ParkingCategory parkingCategory = new ParkingCategory();
            // The row id comes from the server rather than from the database.
            parkingCategory.setId(parkingCategoryJsonObject.getInt("id"));
            parkingCategory.setName(parkingCategoryJsonObject.getString("name"));
            final boolean isParkingCategoryActive = parkingCategoryJsonObject.has("a") && !parkingCategoryJsonObject.isNull("a") ? parkingCategoryJsonObject.getBoolean("a") : true;
            // on an incremental download, the stored row with the same id is replaced
            if (timestamp != null) {
                parkingCategoriesDao.executeRaw("DELETE FROM parking_categories WHERE id = " + parkingCategory.getId());
            }
            if (isParkingCategoryActive) {
                parkingCategoriesDao.create(parkingCategory);
            }
        }

        log.send(new Event.Info.Verbose("Parking categories are stored in DB!"));

        // Caches categories by id for this call, so repeated "grpId" values hit the database once.
        final SparseArray<ParkingCategory> parkingCategoriesMap = new SparseArray<>();

        for (int i = 0; i < parkingObjectsJsonArray.length(); i++) {
            JSONObject parkingObjectJsonObject = parkingObjectsJsonArray.getJSONObject(i);

            ParkingObject parkingObject = new ParkingObject();
            parkingObject.setId(parkingObjectJsonObject.getInt("id"));
            parkingObject.setName(parkingObjectJsonObject.getString("name"));
            // A missing "t" maps to ordinal 0.
            parkingObject.setType(ParkingObjectType.fromOrdinal(parkingObjectJsonObject.optInt("t", 0)));

            final int parkingCategoryId = parkingObjectJsonObject.getInt("grpId");
            // try to get parking category from the cache
            ParkingCategory parkingCategory = parkingCategoriesMap.get(parkingCategoryId);
            // if it is not present there, load it from DB and cache it for future access
            if (parkingCategory == null) {
                // ORMLite's queryForId returns null for an unknown id. That null reads back as a
                // miss, so the id is queried again, and the object is stored with no category.
                parkingCategory = parkingCategoriesDao.queryForId(parkingCategoryId);
                parkingCategoriesMap.put(parkingCategoryId, parkingCategory);
            }
            parkingObject.setCategory(parkingCategory);
            final boolean isParkingObjectActive = parkingObjectJsonObject.has("a") && !parkingObjectJsonObject.isNull("a") ? parkingObjectJsonObject.getBoolean("a") : true;
            // on an incremental download, the stored row with the same id is replaced
            if (timestamp != null) {
                parkingObjectsDao.executeRaw("DELETE FROM parking WHERE id = " + parkingObject.getId());
            }
            if (isParkingObjectActive) {
                parkingObjectsDao.create(parkingObject);
            }
        }

        log.send(new Event.Info.Verbose("Parking objects are stored in DB!"));

        // Saved last, so a failure earlier leaves the old timestamp in place and the next run asks
        // for the same changes again.
        spManager.putStringValue(KEY_TIMESTAMP, newTimestamp);
        // The result is null, so the success callback receives null rather than the categories.
        taskModel.setResult(null);
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends List<ParkingCategory>> taskModel) {
        if (taskModel.getException() != null) {
            listener.onDownloadCategoriesFailure(taskModel.getException());
        } else {
            listener.onDownloadCategoriesSuccess(taskModel.getResult());
        }
    }

    @Override
    protected boolean isCompressed() {
        // Unlike the company-information task, this request reports itself as compressed.
        return true;
    }
}
