/*
 * Logs in to the server with a user name and password through the LoginUserEx endpoint and reports
 * the outcome to an OberonListener. Unlike the bill and payment requests, it sends an empty guid.
 * On success it reports a null category list.
 */
package com.zallador.a3pos.communication.oberon;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.db.ParkingCategory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OberonClient extends OberonAsyncTask<List<ParkingCategory>> {
    private String address;
    private int port;
    private String loginName;
    private String password;
    private OberonListener listener;

    public OberonClient(String address, int port, String loginName, String password, OberonListener listener) {
        this.address = address;
        this.port = port;
        this.loginName = loginName;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected boolean isGet() {
        return false;
    }

    @Override
    protected String getUrl() {
        return String.format("http://%s:%d/LoginUserEx", address, port);
    }

    @Override
    protected String getGuid() {
        // Login sends an empty guid, whereas the bill and payment requests take theirs from the
        // caller.
        return "";
    }

    @Override
    protected String getBody() throws JSONException {
        // The credentials are nested under loginData, e.g.
        // {"loginData":{"UserName":"u","Password":"p"}}.
        JSONObject jsonLoginData = new JSONObject();
        JSONObject jsonBody = new JSONObject();

        jsonLoginData.put("UserName", loginName);
        jsonLoginData.put("Password", password);

        jsonBody.put("loginData", jsonLoginData);

        return jsonBody.toString();
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends List<ParkingCategory>> data) {
        if (data.getException() != null) {
            listener.onDownloadOberonFailure(data.getException());
        } else {
            listener.onDownloadOberonSuccess(data.getResult());
        }
    }

    @Override
    protected void setUpData(TaskModel<List<ParkingCategory>> data, String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        // The result flag is checked (fails on a malformed response or a rejected login); no categories are returned
        if (!jsonObject.getBoolean("result")) {
            throw new JSONException("Login rejected by server");
        }
        // Success therefore hands listeners null rather than a list, so onDownloadOberonSuccess
        // must not assume a non-null argument.
        data.setResult(null);
    }
}
