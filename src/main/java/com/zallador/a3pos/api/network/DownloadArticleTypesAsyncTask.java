/*
 * Syncs article types from the server into the local ArticleType table, either as a full reload or
 * as an incremental update. The last server timestamp is kept in SPManager under KEY_TIMESTAMP.
 * The constructor reads it once, getBody sends it when present, and setUpData either clears the
 * table when there was none or replaces rows by type number. Once every entry has been processed,
 * setUpData saves the reply's newTimeStamp for the next request. It returns the active types,
 * which wrappedOnPostExecute passes to the listener.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadArticleTypesListener;
import com.zallador.a3pos.db.ArticleType;
import com.zallador.a3pos.db.DBHelper;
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
 * Request needed to gather all article types,
 * uses method {@link DownloadArticleTypesListener#onDownloadArticleTypesSuccess(List)}
 */
public class DownloadArticleTypesAsyncTask extends BaseAsyncTask<List<ArticleType>> {

    /**
     * This preference key holds the last sync timestamp. When no value is stored, the next task
     * performs a full reload.
     */
    public final static String KEY_TIMESTAMP = "TIMESTAMP_ARTICLES_GETTYPES";

    private final Log log = Logging.create(DownloadArticleTypesAsyncTask.class.getSimpleName());

    private String deviceType;
    private String serialNumber;
    private Context context;
    private DownloadArticleTypesListener listener;
    private SPManager spManager;
    private String timestamp;

    public DownloadArticleTypesAsyncTask(Context context, String deviceType, String serialNumber,
                                         DownloadArticleTypesListener listener) {
        this.context = context;
        this.spManager = new SPManager(context);
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        // The timestamp is read once here. Both the body sent and the choice between full and
        // incremental sync use this snapshot.
        this.timestamp = spManager.getStringValue(KEY_TIMESTAMP, null);
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceType", deviceType);
        json.put("SerialNumber", serialNumber);
        if (timestamp != null) {
            json.put("TimeStamp", timestamp);
        }
        return json;
    }

    @Override
    protected void setUpData(TaskModel<List<ArticleType>> model, String result) throws JSONException, SQLException {
        JSONObject jo = new JSONObject(result);
        // The new timestamp is stored only after the rows are written. If "types" is missing or the
        // database fails later, the next sync still sends the old timestamp.
        String newTimeStamp = jo.getString("newTimeStamp");
        // Both newTimeStamp and types are required. If either is missing, JSONException is thrown
        // before the table is touched.
        JSONArray types = jo.getJSONArray("types");

        // With no stored timestamp this is a full reload, so the whole table is emptied before any
        // insert.
        if (timestamp == null) {
            TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), ArticleType.class);
        }

        Dao<ArticleType, Integer> typesDao = DBHelper.getInstance(context).getDao(ArticleType.class);

        List<ArticleType> typeList = new ArrayList<>();

        // save all rows to DB; on an incremental update existing rows with the same type number are replaced
        for (int i = 0; i < types.length(); ++i) {
            ArticleType articleType;
            try {
                // Each entry has its own try block. A malformed entry, such as one with no integer
                // typenr, is logged and skipped while the others are still processed. Optional
                // fields default to 0, "" or false.
                JSONObject json = types.getJSONObject(i);
                articleType = new ArticleType();
                articleType.setTypeNumber(json.getInt("typenr"));
                articleType.setBaseType(json.optInt("type", 0));
                articleType.setName(json.optString("name", ""));
                articleType.setDescription(json.optString("text", ""));
                articleType.setIntangible(json.optBoolean("isintangible", false));
                articleType.setProduct(json.optBoolean("isproduct", false));
                articleType.setService(json.optBoolean("isservice", false));
                articleType.setMaterial(json.optBoolean("ismaterial", false));
                articleType.setReturnablePackage(json.optBoolean("isreturnablePack", false));
                articleType.setWinPayout(json.optBoolean("isWinPayout", false));

                // A missing "a" or a JSON null counts as active. Only an explicit false marks the
                // type inactive.
                boolean activeArticleType = true;
                if (json.has("a") && !json.isNull("a")) { // double check
                    activeArticleType = json.getBoolean("a");
                }

                if (timestamp != null) {
                    // During an incremental update the existing row is deleted whether or not the
                    // new entry is active. Example: typenr 7 with a=false deletes row 7 and
                    // inserts nothing, which removes the type locally.
                    typesDao.executeRaw("DELETE FROM articleType WHERE typeNumber = " + articleType.getTypeNumber());
                }

                if (activeArticleType) { // don't create if the record has field 'a' equal to false
                    // The type is added to the returned list before the insert. If the insert
                    // fails, it is logged but the type stays in the list.
                    typeList.add(articleType);
                    try {
                        typesDao.create(articleType);
                    } catch (SQLException sql) {
                        log.send(new Event.Error.Verbose(sql));
                    }
                }
            } catch (Exception e) {
                log.send(new Event.Info.Verbose("Could not create ArticleTypeRecord from Json! Skipping...")
                );
            }
        }

        // Errors in single entries do not stop the loop, so this line is reached even when some
        // rows were skipped.
        spManager.putStringValue(KEY_TIMESTAMP, newTimeStamp);
        model.setResult(typeList);
        log.send(new Event.Info.Verbose("ArticleTypes are stored in DB!"));
    }

    @Override
    protected String getUrl() {
        return "https://api.pos-cloud.example/articles/v2.0/gettypes";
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
    protected void wrappedOnPostExecute(TaskModel<? extends List<ArticleType>> result) {
        if (result.getException() != null) {
            listener.onDownloadArticleTypesFailure(result.getException());
        } else {
            listener.onDownloadArticleTypesSuccess(result.getResult());
        }
    }

}
