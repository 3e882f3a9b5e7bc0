/*
 * Downloads product groups and stores them in the ProductCategory table, either as a full rebuild
 * or as an incremental update. The constructor reads the timestamp saved under KEY_TIMESTAMP. Its
 * presence decides whether the request carries a TimeStamp and whether setUpData drops the table
 * or replaces rows one by one. After storing the groups, setUpData saves the server's newTimeStamp
 * under the same key for the next run. It hands back the active groups, which wrappedOnPostExecute
 * passes to the listener, or reports any recorded exception instead.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadCategoriesListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.ProductCategory;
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

public class DownloadProductCategoriesAsyncTask extends
        BaseAsyncTask<List<ProductCategory>> {

    private final Log log = Logging.create("DownloadProductCategoriesAsyncTask");

    private Context context;
    private SPManager spManager;
    private DownloadCategoriesListener listener;
    private String deviceType;
    private String serialNumber;
    private String timestamp;
    /**
     * Preference key shared by the read in the constructor and the write at the end of setUpData.
     */
    public static final String KEY_TIMESTAMP = "TIMESTAMP_ARTICLES_GETGROUPS";

    public DownloadProductCategoriesAsyncTask(Context mContext,
                                              String mDeviceType, String mSerialNumber,
                                              DownloadCategoriesListener listener) {
        this.context = mContext;
        this.spManager = new SPManager(mContext);
        this.deviceType = mDeviceType;
        this.serialNumber = mSerialNumber;
        // Read once here, so a timestamp saved after construction does not affect this task.
        this.timestamp = this.spManager.getStringValue(KEY_TIMESTAMP, null);

        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-backend.example/articles/v2.0/getgroups";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("DeviceType", this.deviceType);
        json.put("SerialNumber", this.serialNumber);

        // Omitted when no timestamp is stored, which is also when setUpData rebuilds the whole
        // table.
        if (this.timestamp != null) {
            json.put("TimeStamp", this.timestamp);
        }

        return json;
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }

    @Override
    protected void setUpData(
            TaskModel<List<ProductCategory>> taskModel,
            String response) throws JSONException, SQLException {

        JSONObject json = new JSONObject(response);

        // Saved after the groups are stored. A missing "newTimeStamp" throws before anything is
        // stored.
        String newTimestamp = json.getString("newTimeStamp");
        JSONArray categories = json.getJSONArray("groups");

        // Without a stored timestamp this is a full download, so rebuild the table
        if (this.timestamp == null) {
            // The ignore-errors flag lets the drop succeed even when the table does not exist yet,
            // as on a first run.
            TableUtils.dropTable(DBHelper.getInstance(this.context)
                    .getConnectionSource(), ProductCategory.class, true);
            TableUtils.createTable(DBHelper.getInstance(this.context)
                    .getConnectionSource(), ProductCategory.class);
        }
        Dao<ProductCategory, Integer> dao = DBHelper.getInstance(this.context)
                .getDao(ProductCategory.class);

        List<ProductCategory> returnedCategories = new ArrayList<ProductCategory>();

        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);

            // Groups without an "a" flag, or with it null, count as active.
            boolean active = true;

            if (category.has("a") && !category.isNull("a")) {
                active = category.getBoolean("a");
            }

            ProductCategory productCategory = new ProductCategory();
            // groupNumber is the 1-based position in this response, e.g. the third group gets 3,
            // while id comes from grpnr.
            productCategory.setGroupNumber(i + 1);
            productCategory.setId(category.getInt("grpnr"));
            productCategory.setName(category.getString("grpname"));

            // Incremental update: replace any existing row with the same id
            if (this.timestamp != null) {
                String sql = "DELETE FROM product_categories WHERE id = " + productCategory.getId();
                dao.executeRaw(sql);
            }

            // The delete above runs before this check, so in an incremental update an inactive
            // group removes its existing row. For example, with a stored timestamp, {grpnr:3,
            // grpname:"X", a:false} deletes row 3 and adds nothing.
            if (!active) {
                continue;
            }

            // Added to the result before the insert, so a group whose insert fails, which is only
            // logged, is still returned.
            returnedCategories.add(productCategory);

            try {
                dao.create(productCategory);
            } catch (SQLException ex) {
                log.send(new Event.Error.Verbose(ex));
            }
        }

        // Saved only after the loop finishes. Any JSON error earlier leaves the previous timestamp
        // in place, so the next run sends the same request again.
        this.spManager.putStringValue(KEY_TIMESTAMP, newTimestamp);
        taskModel.setResult(returnedCategories);
        log.send(new Event.Info.Verbose("Categories are stored in DB!"));
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }

    @Override
    protected void wrappedOnPostExecute(
            TaskModel<? extends List<ProductCategory>> taskModel) {
        if (taskModel.getException() != null) {
            this.listener.onDownloadCategoriesFailure(taskModel.getException());
        } else {
            this.listener
                    .onDownloadCategoriesSuccess(taskModel.getResult());
        }
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

}
