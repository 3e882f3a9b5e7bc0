/*
 * Fetches measure units from the portal and mirrors them into the local units table, as either a
 * full or an incremental sync. The constructor reads the timestamp of the last sync from shared
 * preferences. getBody sends that timestamp when it exists, and setUpData uses its presence to
 * choose between clearing the whole table and replacing rows one id at a time. After all rows are
 * written, the server's new timestamp is saved, so the next run is incremental.
 * wrappedOnPostExecute passes either the stored exception or the list of available units to the
 * listener.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadUnitsListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.Unit;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUnitsAsyncTask extends BaseAsyncTask<List<Unit>> {
    private static final String TAG = DownloadUnitsAsyncTask.class.getSimpleName();

    /**
     * Preference key for the server timestamp of the last finished unit sync; with no value
     * stored, the next task does a full download.
     */
    public static final String KEY_TIMESTAMP = "TIMESTAMP_ARTICLES_GETMEASUREUNITS";

    private Context context;
    private DownloadUnitsListener listener;
    private String deviceType;
    private String serialNumber;
    private String timestamp;
    private SPManager spManager;

    public DownloadUnitsAsyncTask(Context context, String deviceType, String serialNumber, DownloadUnitsListener listener) {
        this.context = context;
        this.spManager = new SPManager(context);
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        // Read once, at construction; null here selects full-download mode in both getBody and
        // setUpData.
        this.timestamp = spManager.getStringValue(KEY_TIMESTAMP, null);
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("DeviceType", this.deviceType);
        body.put("SerialNumber", this.serialNumber);
        if (timestamp != null) {
            body.put("TimeStamp", this.timestamp);
        }
        return body;
    }

    @Override
    protected void setUpData(TaskModel<List<Unit>> result, String resultString) throws JSONException, SQLException {
        JSONObject jsonObject = new JSONObject(resultString);
        // Both required keys are read before any table change, so a response missing newTimeStamp
        // or measureUnits throws and leaves the stored units untouched.
        String newTimestamp = jsonObject.getString("newTimeStamp");
        JSONArray jsonArray = jsonObject.getJSONArray("measureUnits");

        // Without a stored timestamp this is a full download, so start from an empty table.
        if (timestamp == null) {
            TableUtils.clearTable(DBHelper.getInstance(this.context).getConnectionSource(), Unit.class);
        }

        Dao<Unit, Integer> unitDAO = DBHelper.getInstance(this.context).getDao(Unit.class);
        List<Unit> units = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            org.json.JSONObject element = jsonArray.getJSONObject(i);
            Unit unit = new Unit();
            unit.setId(element.getInt("id"));
            unit.setDecimalDigits(element.getInt("dec"));
            unit.setDefaultValue(element.getInt("def"));
            unit.setName(element.getString("name"));

            // A missing or null 'a' flag means the unit is available.
            boolean isAvailable = !( element.has("a") && !element.isNull("a") ) || element.getBoolean("a");

            // On an incremental update, drop the existing row with the same id first.
            if (timestamp != null) {
                unitDAO.executeRaw("DELETE FROM units WHERE id = " + unit.getId());
            }
            
            // On an incremental run the old row was already deleted above, so an entry such as
            // {"id":5,"a":false} removes unit 5 locally; on a full run it is simply not inserted.
            if (!isAvailable) continue;
            
            units.add(unit);
            unitDAO.create(unit);
        }
        // Saved only after every row has been written; if parsing or a DAO call throws earlier,
        // the old timestamp stays and the next run repeats the same request.
        spManager.putStringValue(KEY_TIMESTAMP, newTimestamp);
        // The list holds only the units that were inserted, not those removed as unavailable.
        result.setResult(units);
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends List<Unit>> result) {
        if (result.getException() != null) {
            listener.onDownloadUnitsFailure(result.getException());
        } else {
            listener.onDownloadUnitsSuccess(result.getResult());
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.portal.example/articles/v2.0/getmeasureunits";
    }

    @Override
    protected boolean isCompressed() {
        return true;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {
    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }
}
