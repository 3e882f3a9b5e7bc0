/*
 * Sends one JSON POST request on an AsyncTask background thread and turns the reply into a
 * TaskModel. doInBackground asks the subclass for the URL and the body, writes the body, then
 * reads the status. A 200 reply goes to one of the setUpData overloads, either as a whole String
 * or as a Reader depending on useStreamingMode, while any other status becomes an exception. Every
 * exception is stored in the TaskModel instead of escaping, and the model reaches
 * wrappedOnPostExecute on the main thread through onPostExecute. When isCompressed is true,
 * replies are gunzipped and decoded as UTF-16LE.
 */
package com.zallador.a3pos.api.network.base;

import android.os.AsyncTask;

import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.network.exceptions.BadRequestException;
import com.zallador.a3pos.api.network.exceptions.FoundException;
import com.zallador.a3pos.api.network.exceptions.InternalServerException;
import com.zallador.a3pos.api.network.exceptions.NoContentException;
import com.zallador.a3pos.api.network.exceptions.NotAllowedException;
import com.zallador.a3pos.api.network.exceptions.NotFoundException;
import com.zallador.a3pos.api.network.exceptions.UnauthorizedException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

/**
 * T is the payload type of the returned TaskModel; with Void params all input comes from the
 * abstract getters, and progress is reported as Integer values.
 */
public abstract class BaseAsyncTask<T> extends AsyncTask<Void, Integer, TaskModel<? extends T>> {
    private final static String APPLICATION_JSON = "application/json; charset=utf-8";

    /**
     * Statuses mapped to exceptions in throwExceptionByStatusCode; 200 never reaches that mapping,
     * and 204 counts as a failure because only 200 reads a body.
     */
    private final static int BAD_REQUEST = 400;
    private final static int UNAUTHORIZED = 401;
    private final static int NOT_FOUND = 404;
    private final static int NOT_ALLOWED = 405;
    private final static int INTERNAL_SERVER_ERROR = 500;
    private final static int NO_CONTENT = 204;

    private final static int FOUND = 302;

    private final Log log = Logging.create("BaseAsyncTask");

    /**
     * AsyncTask calls this on the main thread with the value doInBackground returned, including
     * failed runs whose exception is set.
     */
    @Override
    protected void onPostExecute(TaskModel<? extends T> result) {
        super.onPostExecute(result);
        wrappedOnPostExecute(result);
    }

    /**
     * Main-thread delivery of values a subclass passes to AsyncTask.publishProgress.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        wrappedOnProgressUpdate(values);
    }

    @Override
    protected TaskModel<? extends T> doInBackground(Void... params) {
        HttpURLConnection conn = null;
        InputStream is = null;
        // Created before the try so a model is returned even when connecting or parsing fails.
        TaskModel<T> result = new TaskModel<>();

        try {
            URL url = new URL(getUrl());
            log.send(new Event.Info.Verbose("Request URL: " + url));

            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestProperty("ApiKey", String.valueOf("YOUR_API_KEY"));

            conn.setRequestMethod("POST");
            // The body is written below; the JVM's HttpURLConnection refuses to write without doOutput.
            conn.setDoOutput(true);
            // Connecting may take up to 15 s, and each read may then wait up to 120 s for data.
            conn.setConnectTimeout(15000 /*milliseconds*/);
            conn.setReadTimeout(120000 /*milliseconds*/);

            conn.setRequestProperty("Content-Type", APPLICATION_JSON);

            // Compression is requested twice: by this header and by the CompressionEnabled field
            // added to the body below.
            if (isCompressed()) {
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }

            OutputStream outputStream = conn.getOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);

            // Called once per run after the headers are set; a JSONException or IOException it
            // throws is caught below and stored in the result.
            JSONObject body = getBody();
            if (isCompressed()) {
                body.put("CompressionEnabled", "true");
            }
            String jsonForRequest = body.toString();
            log.send(new Event.Info.Verbose("Request: " + jsonForRequest));

            // The writer and the stream are closed before the status is read, so the whole body is
            // sent first.
            osw.write(jsonForRequest);
            osw.flush();
            osw.close();
            outputStream.close();

            // getOutputStream has already connected, so HttpURLConnection ignores this call.
            conn.connect();

            int statusCode = conn.getResponseCode();
            log.send(new Event.Info.Verbose("Status code: " + statusCode));

            // The code is recorded before it is checked, so failed results also carry it.
            result.setHttpCode(statusCode);

            if (statusCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();

                // Buffered mode holds the whole reply in memory and hands it over as one String.
                if (!useStreamingMode()) {
                    String jsonString;
                    byte[] bytes = readBytes(is);

                    // If gunzipping fails, for example because the bytes lack a gzip header, the
                    // same bytes are read as plain UTF-8 text instead.
                    if (isCompressed()) {
                        try {
                            jsonString = decompress(bytes);
                        } catch (Exception e) {
                            log.send(new Event.Error.Verbose(e));
                            jsonString = new String(bytes, StandardCharsets.UTF_8);
                        }
                    } else {
                        jsonString = new String(bytes, StandardCharsets.UTF_8);
                    }

                    setUpData(result, jsonString);
                } else {

                    // Even in streaming mode a compressed reply is first read fully into memory,
                    // so the raw bytes are still there for the fallback below.
                    if (isCompressed()) {
                        byte[] bytes = readBytes(is);
                        try {
                            BufferedInputStream bufferedInputStream = new BufferedInputStream(
                                    new GZIPInputStream(new ByteArrayInputStream(bytes)));
                            InputStreamReader inputStreamReader = new InputStreamReader(
                                    bufferedInputStream, StandardCharsets.UTF_16LE);
                            setUpData(result, inputStreamReader);
                        } catch (Exception e) {
                            log.send(new Event.Error.Verbose(e));
                            // the stream is already consumed, fall back to the raw bytes
                            InputStreamReader inputStreamReader = new InputStreamReader(
                                    new ByteArrayInputStream(bytes), StandardCharsets.UTF_8);
                            setUpData(result, inputStreamReader);
                        }
                    } else {
                        // The reader wraps the live connection stream, so setUpData must finish
                        // reading before it returns; the finally block then disconnects and closes
                        // it.
                        InputStreamReader inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        setUpData(result, inputStreamReader);
                    }


                }
            } else {
                // Throws for every status, so a non-200 reply always ends in the catch below.
                throwExceptionByStatusCode(statusCode);
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a subclass parsing error, is logged and stored
            // rather than ending the task with an uncaught exception.
            log.send(new Event.Error.Verbose(e));
            result.setException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    log.send(new Event.Error.Verbose(e));
                }
            }
        }

        return result;
    }

    /**
     * Drains the stream until read returns -1, 1024 bytes at a time, and returns everything read;
     * an empty reply gives an empty array.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    /**
     * Gunzips the whole array and decodes the result as UTF-16LE, two bytes per character: the
     * text {} arrives as the four bytes 7B 00 7D 00. Bytes without a gzip header make the
     * GZIPInputStream constructor throw an IOException, which doInBackground catches for its
     * fallback.
     */
    private static String decompress(final byte[] compressed) throws IOException {
        String outStr = "";
        try (
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressed))) {

            byte[] buffer = new byte[1024];
            int len;
            while ((len = gis.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outStr = new String(outputStream.toByteArray(), StandardCharsets.UTF_16LE);
        }
        return outStr;
    }

    protected abstract JSONObject getBody() throws JSONException, IOException;

    protected abstract boolean useStreamingMode();

    /**
     * Read up to three times per run, so it must return the same value each time.
     */
    protected abstract boolean isCompressed();

    protected abstract String getUrl();

    /**
     * Default no-ops: a subclass overrides the overload that matches useStreamingMode, otherwise a
     * 200 reply is read and then dropped. Exceptions thrown here are stored in the result.
     */
    protected void setUpData(final TaskModel<T> result, final String jsonStringData) throws Exception {
    }

    /**
     * In streaming mode the Reader yields UTF-16LE text from memory when compressed, or UTF-8 text
     * straight from the connection when not.
     */
    protected void setUpData(final TaskModel<T> result, final Reader inputStreamReader) throws Exception {
    }

    /**
     * Blocks the calling thread for 500 ms; an interrupt only ends the wait early.
     */
    protected void simulateSomeWork() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException ignored) {
        }
    }

    protected abstract void wrappedOnProgressUpdate(Integer... values);

    /**
     * Receives the finished result on the main thread; getException tells failure from success.
     */
    protected abstract void wrappedOnPostExecute(TaskModel<? extends T> result);

    /**
     * Maps a non-200 status to a checked exception and always throws. Statuses not listed fall
     * through to BadRequestException, so a 503 yields the message "Status code: 503".
     */
    private static void throwExceptionByStatusCode(final int statusCode)
            throws NotAllowedException, BadRequestException, UnauthorizedException,
            InternalServerException, NotFoundException, NoContentException, FoundException {
        if (statusCode == NO_CONTENT) {
            throw new NoContentException(statusCode);
        } else if (statusCode == FOUND) {
            throw new FoundException(statusCode);
        } else if (statusCode == INTERNAL_SERVER_ERROR) {
            throw new InternalServerException(statusCode);
        } else if (statusCode == BAD_REQUEST) {
            throw new BadRequestException("Incorrect parameters passed! Status code: " + statusCode);
        } else if (statusCode == UNAUTHORIZED) {
            throw new UnauthorizedException(statusCode);
        } else if (statusCode == NOT_FOUND) {
            throw new NotFoundException(statusCode);
        } else if (statusCode == NOT_ALLOWED) {
            throw new NotAllowedException(statusCode);
        } else {
            throw new BadRequestException("Status code: " + statusCode);
        }
    }
}
