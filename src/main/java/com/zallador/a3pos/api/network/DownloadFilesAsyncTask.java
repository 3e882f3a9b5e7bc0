/*
 * Requests the file list for a device, sending the device type and serial number as a JSON string
 * in an uncompressed request. The response is not parsed and progress is ignored, so the only
 * effect is the final callback. The listener receives either the task's exception or whatever
 * result the task model holds.
 */
package com.zallador.a3pos.api.network;

import com.zallador.a3pos.api.models.FileModel;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.DownloadFilesListener;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFilesAsyncTask extends BaseAsyncTask<List<FileModel>> {

    /**
     * Tag na debug
     */
    private static final String TAG = "DownloadFilesAsyncTask";

    private String deviceType;
    private String serialNumber;
    private DownloadFilesListener listener;

    public DownloadFilesAsyncTask(String deviceType, String serialNumber, DownloadFilesListener listener) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.posvendor.example/files/v1.0/getlist";
    }

    @Override
    protected boolean isCompressed() {
        return false;
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceType", deviceType);
        json.put("SerialNumber", serialNumber);
        // Unlike the article task, the body is returned already serialised as a string.
        return json.toString();
    }

    /**
     * Left empty, so this class never sets a result on the task model.
     */
    @Override
    protected void setUpData(TaskModel<List<FileModel>> taskModel, String jsonData)
            throws JSONException, SQLException {
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {


    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends List<FileModel>> taskModel) {
        // The failure callback is chosen whenever an exception is stored. Otherwise success
        // receives the model's result unchanged.
        if (taskModel.getException() != null) {
            listener.onDownloadFilesFailure(taskModel.getException());
        } else {
            listener.onDownloadFilesSuccess(taskModel.getResult());
        }
    }
}
