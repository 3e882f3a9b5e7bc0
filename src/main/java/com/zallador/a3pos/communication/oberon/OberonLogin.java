/*
 * Logs a user in at LoginUserEx, sending the user name and password nested under loginData, e.g.
 * {"loginData":{"UserName":"u","Password":"p"}}. The response's data string, or its description on
 * refusal, is stored on an OberonResultModel and passed to the listener. Exceptions on the
 * TaskModel go to the failure callback.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.communication.oberon.model.OberonResultModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OberonLogin extends OberonAsyncTask<OberonResultModel> {

    private OberonLoginListener listener;
    private String address;
    private int port;
    private String loginName;
    private String password;

    public OberonLogin(String address, int port, String loginName, String password, OberonLoginListener listener) {
        this.address = address;
        this.port = port;
        this.loginName = loginName;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/LoginUserEx", address, port);
    }

    /**
     * This task is built without a guid, so getGuid returns a constant rather than a stored field.
     */
    @Override
    protected String getGuid() {
        return "";
    }

    @Override
    protected boolean isGet() {
        return false;
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject credential = new JSONObject();
        JSONObject object = new JSONObject();

        credential.put("UserName", loginName);
        credential.put("Password", password);
        object.put("loginData", credential);
        return object.toString();
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends OberonResultModel> taskModel) {
        if (taskModel.getException() != null) {
            listener.onDownloadOberonFailure(taskModel.getException());
        }
        else {
            listener.onDownloadOberonSuccess(taskModel.getResult());
        }
    }

    @Override
    protected void setUpData(TaskModel<OberonResultModel> taskModel, String responseJsonString) throws JSONException {
        JSONObject response = new JSONObject(responseJsonString);
        OberonResultModel object = new OberonResultModel();
        // A refusal keeps the description as the error text and still produces a result, so it
        // reaches onDownloadOberonSuccess rather than the failure callback.
        if (response.getBoolean("result")) {
            object.setResult(true);
            object.setResultValue(response.getString("data"));
        }
        else {
            object.setResult(false);
            object.setResultError(response.getString("description"));
        }

        taskModel.setResult(object);
    }
}
