/*
 * Runs one JSON HTTP request on an AsyncTask background thread and packs the outcome into a
 * TaskModel for subclasses. A subclass supplies the URL, guid, body and the GET or POST choice,
 * and turns a 200 response into data through setUpData. doInBackground sends the request and
 * records the HTTP code. On 200 it passes the UTF-8 text to setUpData; any other code becomes a
 * typed exception. Every exception, whether from the network, the status mapping or setUpData, is
 * caught and stored in the same model object, which is returned either way and handed to
 * wrappedOnPostExecute on the main thread.
 */
package com.zallador.a3pos.communication.oberon;

import android.os.AsyncTask;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.exceptions.BadRequestException;
import com.zallador.a3pos.api.network.exceptions.FoundException;
import com.zallador.a3pos.api.network.exceptions.InternalServerException;
import com.zallador.a3pos.api.network.exceptions.NoContentException;
import com.zallador.a3pos.api.network.exceptions.NotFoundException;
import com.zallador.a3pos.api.network.exceptions.UnauthorizedException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * Object requests json data from the Oberon
 * Handles all the exceptions of requests
 *
 * Generic T: type of returning class with data
 */
public abstract class OberonAsyncTask<T> extends AsyncTask<Void, Integer, TaskModel<? extends T>> {

    private final Log log = Logging.create(OberonAsyncTask.class.getSimpleName());

    private final static String APPLICATION_JSON = "application/json; charset=utf-8";

    /** No content HTTP response code */
    private final static int NO_CONTENT = 204;
    /** Found (redirect) HTTP response code */
    private final static int FOUND = 302;
    /** Bad request when server cannot or will not process the request due to an apparent client error */
    private final static int BAD_REQUEST = 400;
    /** Response not authorized HTTP */
    private final static int UNAUTHORIZED = 401;
    /** The requested resource could not be found on the server */
    private final static int NOT_FOUND = 404;
    /** Internal server error HTTP response code */
    private final static int INTERNAL_SERVER_ERROR = 500;

    /**
     * These hooks are reached from onPostExecute and onProgressUpdate, so AsyncTask runs them on
     * the main thread.
     */
    protected abstract void wrappedOnPostExecute(TaskModel<? extends T> taskModel);
    protected abstract void wrappedOnProgressUpdate(Integer... params);

    /**
     * Function returns url of call address
     * @return
     */
    protected abstract String getUrl();

    /**
     * Function returns user guid sent in the userData header
     * @return
     */
    protected abstract String getGuid();

    /**
     * Function returns body of request
     * @return
     * @throws JSONException
     */
    protected abstract String getBody() throws JSONException, IOException;

    /**
     * Returns if request is GET or POST
     * @return
     */
    protected abstract boolean isGet();

    /**
     * Receives the body of a 200 response, decoded as UTF-8, and must store its parsed data in
     * taskModel; anything it throws is kept as the model's exception rather than propagating.
     */
    protected abstract void setUpData(TaskModel<T> taskModel, String jsonString) throws Exception;

    @Override
    protected void onPostExecute(TaskModel<? extends T> taskModel) {
        super.onPostExecute(taskModel);

        // The model carries either data set by setUpData or an exception, plus the HTTP code
        // whenever a response arrived.
        wrappedOnPostExecute(taskModel);
    }

    @Override
    protected void onProgressUpdate(Integer... params) {
        super.onProgressUpdate(params);

        wrappedOnProgressUpdate(params);
    }

    @Override
    protected TaskModel <? extends T> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        InputStream inStream = null;
        // One model collects the HTTP code, the parsed data or the exception, and it is returned
        // on every path.
        TaskModel<T> result = new TaskModel<>();
        try {
            URL url = new URL(getUrl());
            log.send(new Event.Info.Verbose("Request URL: " + url));

            connection = (HttpURLConnection) url.openConnection();

            // HttpURLConnection defaults to GET, so only POST needs setting, with the output opened
            // for the body (the JVM's HttpURLConnection refuses to write without doOutput).
            if (!isGet()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
            }

            // Timeouts are in milliseconds: 15 s to connect and 30 s between reads. When one
            // expires, the timeout exception ends up in the model.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", APPLICATION_JSON);

            // An empty guid sends no userData header at all; any non-empty value is sent as it is.
            String guid = getGuid();
            if (guid.length() > 0)
                connection.setRequestProperty("userData", guid);

            // getBody runs only here, after the connection is configured, so a JSONException from
            // it is recorded like a network failure and no response is read.
            if (!isGet()) {
                OutputStream oStream = connection.getOutputStream();
                OutputStreamWriter writer = new OutputStreamWriter(oStream,
                        StandardCharsets.UTF_8);
                String data = getBody();
                log.send(new Event.Info.Verbose("Request: " + data));

                writer.write(data);
                writer.flush();
                writer.close();
                oStream.close();
            }

            // getResponseCode sends the request if it has not been sent yet and blocks until the
            // status line arrives.
            int statusCode = connection.getResponseCode();

            log.send(new Event.Info.Verbose("Status code: " + statusCode));

            // The code is stored before it is checked, so the model keeps it even when the status
            // leads to an exception below.
            result.setHttpCode(statusCode);

            // Only 200 counts as success; other 2xx codes such as 201 go to
            // throwExceptionByStatusCode and fail.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                String json;
                if (isGet()) {
                    inStream = connection.getInputStream();
                    byte[] bytes = readBytes(inStream);
                    json = new String(bytes, StandardCharsets.UTF_8);
                }
                else {
                    inStream = connection.getInputStream();
                    byte[] bytes = readBytes(inStream);
                    json = new String(bytes, StandardCharsets.UTF_8);
                }
                log.send(new Event.Info.All("Response: " + json));

                setUpData(result, json);
            } else {
                // The exception is thrown here and caught below, so a non-200 status reaches the
                // caller only as the model's exception.
                throwExceptionByStatusCode(statusCode);
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            result.setException(e);
        } finally {
            // The connection is released and the input stream closed on every path; a failing
            // close is logged, not rethrown.
            if (connection != null)
                connection.disconnect();
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }
        }
        return result;
    }

    /**
     * Reads to end of stream in 1024-byte chunks and returns everything in one array, so the whole
     * response is held in memory; an empty body gives an empty array.
     */
    private byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1)
            output.write(buffer, 0, bytesRead);
        return output.toByteArray();
    }

    private static String decompress(final byte[] data) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        GZIPInputStream gzipInputStream = new GZIPInputStream(bais);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ch = 0;
        while(ch != -1) {
            ch = gzipInputStream.read();
            if (ch !=-1)
                baos.write(ch);
        }
        gzipInputStream.close();
        baos.close();
        return new String(baos.toByteArray(), StandardCharsets.UTF_16LE);
    }

    /**
     * Codes 204, 302, 404, 500 and 401 get their own exception type, and 400 gets a
     * BadRequestException about parameters. Any other code, e.g. 403, gives a BadRequestException
     * reading "Status code: 403", so the method never returns normally.
     */
    private static void throwExceptionByStatusCode(final int statusCode) throws BadRequestException, UnauthorizedException, InternalServerException, NotFoundException, NoContentException, FoundException {
        if (statusCode == NO_CONTENT) {
            throw new NoContentException(statusCode);
        }
        if (statusCode == FOUND) {
            throw new FoundException(statusCode);
        }
        if (statusCode == NOT_FOUND) {
            throw new NotFoundException(statusCode);
        }
        if (statusCode == INTERNAL_SERVER_ERROR) {
            throw new InternalServerException(statusCode);
        }
        if (statusCode == BAD_REQUEST) {
            throw new BadRequestException("Incorrect parameters passed! Status code: " + statusCode);
        }
        if (statusCode == UNAUTHORIZED) {
            throw new UnauthorizedException(statusCode);
        }
        throw new BadRequestException("Status code: " + statusCode);
    }
}
