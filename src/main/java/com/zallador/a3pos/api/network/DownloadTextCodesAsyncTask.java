/*
 * Downloads text code lists of types 1, 2 and 3 with their items, and applies them to the local
 * tables as a full or an incremental update. getBody sends the device data, the stored timestamp
 * when present, and the types. setUpData parses the whole response string, clears both tables on a
 * full download, creates or updates active lists, deletes inactive ones and rewrites their items.
 * It saves the new timestamp only after all of that. The active lists it collects are handed to
 * the listener in wrappedOnPostExecute.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadTextCodesListener;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.db.TextCodeList;
import com.zallador.a3pos.db.TextCodeListItem;
import com.zallador.a3pos.utils.SPManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTextCodesAsyncTask extends BaseAsyncTask<List<TextCodeList>> {

	private static final String TAG = "DownloadTextCodesAsyncTask";
	/**
	 * Preference key for the timestamp from the last successful download. When it is absent,
	 * setUpData clears both tables before applying the response.
	 */
	public static final String KEY_TIMESTAMP = "TIMESTAMP_CODELISTS_GETTEXTS";

	private Context context;
	private SPManager spManager;
	private String deviceType;
	private String serialNumber;
	private String timestamp;
	private DownloadTextCodesListener listener;
	/**
	 * Types requested from the server. They are fixed at 1, 2 and 3 and are sent as the Types
	 * array, for example [1,2,3].
	 */
	final List<Integer> types;

	public DownloadTextCodesAsyncTask(Context context, String deviceType, String serialNumber, DownloadTextCodesListener listener) {
		super();
		this.context = context;
		this.spManager = new SPManager(context);
		this.deviceType = deviceType;
		this.serialNumber = serialNumber;
		this.timestamp = spManager.getStringValue(KEY_TIMESTAMP, null);
		this.listener = listener;
		types = new ArrayList<>(Arrays.asList(
				1,
				2,
				3
		));
	}

	protected JSONObject getBody() throws JSONException {
		JSONObject object = new JSONObject();

		object.put("DeviceType", deviceType);
		object.put("SerialNumber", serialNumber);
		if (timestamp != null) {
			object.put("TimeStamp", timestamp);
		}

		JSONArray typeArray = new JSONArray();
		for (Integer i : types) {
			typeArray.put(i.intValue());
		}
		object.put("Types", typeArray);

		return object;
	}

	@Override
	protected void setUpData(TaskModel<List<TextCodeList>> taskModel, String responseJsonString) throws JSONException, SQLException, ParseException {
		JSONObject responseObject = new JSONObject(responseJsonString);
		// getString throws when newTimeStamp is missing. The new value is saved after all
		// database changes.
		String newTimeStamp = responseObject.getString("newTimeStamp");
		// getJSONArray throws when texts is missing, which fails the task before any table is
		// cleared.
		JSONArray responseArray = responseObject.getJSONArray("texts");

		// if this is full download - clear whole table
		if (timestamp == null) {
			TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), TextCodeListItem.class);
			TableUtils.clearTable(DBHelper.getInstance(context).getConnectionSource(), TextCodeList.class);
		}

		final Dao<TextCodeList, Integer> dao = DBHelper.getInstance(context).getDao(TextCodeList.class);
		final Dao<TextCodeListItem, Integer> daoListItems = DBHelper.getInstance(context).getDao(TextCodeListItem.class);

		List<TextCodeList> textCodeLists = new ArrayList<TextCodeList>();

		// id, type and name are copied only when present and not null. A list without an id keeps
		// the model's default id, which is then used for the existence check below.
		for (int i = 0; i < responseArray.length(); i++) { // for each textCodeList in response
			JSONObject jsonCodeList = responseArray.getJSONObject(i);

			TextCodeList textCodeList = new TextCodeList();
			if(!jsonCodeList.isNull("id")) {
				textCodeList.setId(jsonCodeList.getInt("id"));
			}

			if(!jsonCodeList.isNull("type")) {
				textCodeList.setType(jsonCodeList.getInt("type"));
			}

			if(!jsonCodeList.isNull("name")) {
				textCodeList.setName(jsonCodeList.getString("name"));
			}

			// check the 'a' attribute of the retrieved Text Code List - if it equals true, add (insert) it to the database, if false -> delete it from database.
			boolean active = true;

			// A missing or null "a" counts as active, and only an explicit false deactivates the
			// list.
			if (jsonCodeList.has("a") && !jsonCodeList.isNull("a")) {
				active = jsonCodeList.getBoolean("a");
			}

			if (active) {
				// A list already in the database is updated with the name and type in the response.
				if (dao.idExists(textCodeList.getId())) { // TextCodeList with this id is already in database
					dao.update(textCodeList);
				}
				else { // insert this TextCodeList into db
					dao.create(textCodeList);
				}

				// process items (if there is any)
				if(!jsonCodeList.isNull("itms")) {
					JSONArray items = jsonCodeList.getJSONArray("itms");
					for (int j = 0; j < items.length(); j++) {
						JSONObject jsonItem = items.getJSONObject(j);
						TextCodeListItem item = new TextCodeListItem();

						if(!jsonItem.isNull("id")) {
							item.setId(jsonItem.getInt("id"));
						}

						if(!jsonItem.isNull("txt")) {
							item.setText(jsonItem.getString("txt"));
						}

						boolean itemActive = true;

						if (jsonItem.has("a") && !jsonItem.isNull("a")) {
							itemActive = jsonItem.getBoolean("a");
						}

						// incremental update - remove the existing item first
						if (timestamp != null) {
							daoListItems.executeRaw("DELETE FROM textCodeListItems WHERE id = " + item.getId());
						}

						// An inactive item is not recreated. On an incremental download this
						// leaves it deleted, and on a full download it is simply skipped.
						if (itemActive) {
							item.setTextCodeList(textCodeList);

							daoListItems.create(item);
						}
					}
				}

				// Reloads the list from the database before it is added to the result, so the
				// listener receives the stored state.
				dao.refresh(textCodeList);
				textCodeLists.add(textCodeList);
			}
			else { // delete from db
				// Inactive lists are deleted by id and left out of the returned result.
				dao.executeRaw("DELETE FROM textCodeList WHERE id = " + textCodeList.getId());
			}
		}

		// If any step above throws, this line is not reached and the stored timestamp stays
		// unchanged, so the next run repeats the same request.
		spManager.putStringValue(KEY_TIMESTAMP, newTimeStamp);
		taskModel.setResult(textCodeLists);
	}

	@Override
	protected void wrappedOnPostExecute(TaskModel<? extends List<TextCodeList>> taskModel) {
		if (taskModel.getException() != null) {
			listener.onDownloadTextCodesFailure(taskModel.getException());
		} else {
			listener.onDownloadTextCodesSuccess(taskModel.getResult());
		}
	}

	@Override
	protected String getUrl() {
		return "https://api.pos-vendor.example/codelists/v2.0/gettexts";
	}

	@Override
	protected boolean isCompressed() {
		return true;
	}

	@Override
	protected boolean useStreamingMode() {
		return false;
	}

	@Override
	protected void wrappedOnProgressUpdate(Integer... integers) {

	}



}
