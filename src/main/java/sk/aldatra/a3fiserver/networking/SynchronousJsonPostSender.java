/*
 * Performs one blocking HTTP POST of a request serialized to JSON with the shared Gson and keeps
 * the outcome in fields for the caller to read afterwards. Status 200 reads and parses the body
 * into a response. Any other status records an exception and keeps the error body as raw text.
 * Thrown failures are caught and stored, and the connection is always disconnected. Fields are
 * never reset, so use one sender per request.
 */
package sk.aldatra.a3fiserver.networking;

import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import sk.aldatra.a3fiserver.models.A3FiServerRequest;
import sk.aldatra.a3fiserver.models.A3FiServerResponse;
import sk.aldatra.a3fiserver.utilities.JsonTools;

import timber.log.Timber;

public class SynchronousJsonPostSender {
    private static final String TAG = SynchronousJsonPostSender.class.getSimpleName();
    private String urlString;
    private static final String CON_TYPE = "application/json;charset=UTF-8";
    /**
     * Sent as the Accept header. A 200 body is parsed as JSON whatever type the server labels it.
     */
    private static final String ACCEPT = "text/json";
    private int connectionTimeout;
    private int readTimeout;
    private static final String METHOD = "POST";

    private int statusCode;
    private A3FiServerResponse a3FiServerResponse;
    /**
     * On a 200 whose body fails to parse, this still holds the text, while the response stays null
     * and an exception is set.
     */
    private String rawResponseString;
    private Exception exception;

    public SynchronousJsonPostSender(String urlString, int connectionTimeout, int readTimeout) {
        this.urlString = urlString;
        this.connectionTimeout = connectionTimeout;
        this.readTimeout = readTimeout;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public A3FiServerResponse getA3FiServerResponse() {
        return a3FiServerResponse;
    }

    public Exception getException() {
        return exception;
    }

    public String getRawResponseString() {
        return rawResponseString;
    }

    /**
     * Must not run on the main thread, because it blocks for up to the connect timeout plus the
     * read timeout.
     */
    public void sendJsonPostRequest(A3FiServerRequest a3FiServerRequest) {
        Gson gson = JsonTools.INSTANCE().getGson();
        // Serialization happens before the try block, so an exception here reaches the caller
        // instead of being stored.
        String jsonString = gson.toJson(a3FiServerRequest);
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            // Needed for HttpURLConnection to allow a request body; getOutputStream opens the
            // connection, so the later connect() adds nothing.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", CON_TYPE);
            connection.setRequestProperty("Accept", ACCEPT);
            connection.setRequestMethod(METHOD);
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(readTimeout);

            OutputStream outputStream = connection.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
            writer.write(jsonString);
            writer.flush();
            writer.close();
            outputStream.close();

            connection.connect();

            statusCode = connection.getResponseCode();

            // Only exactly 200 counts as success; for example 201 or 204 take the error branch.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                byte[] bytes = readBytes(inputStream);
                rawResponseString = new String(bytes, StandardCharsets.UTF_8);
                a3FiServerResponse = gson.fromJson(rawResponseString, A3FiServerResponse.class);
            } else {
                exception = new Exception(String.format(Locale.ENGLISH, "Web response error. Site has returned statusCode: %d", statusCode));
                try {
                    // This can be null when the server sent no error body, and then
                    // rawResponseString keeps its previous value.
                    inputStream = connection.getErrorStream();
                    if(inputStream != null) {
                        byte[] bytes = readBytes(inputStream);
                        rawResponseString = new String(bytes, StandardCharsets.UTF_8);
                    }
                } catch (Exception ex1) {
                    Timber.e(TAG + "; " + ex1.getMessage());
                    ex1.printStackTrace();
                }
            }
        } catch (Exception e) {
            // This covers bad URLs, timeouts, I/O errors and Gson parse errors; statusCode stays 0
            // if no response code was read.
            exception = e;
            Timber.e(e.toString());
        } finally {
            // The connection is disconnected before the stream is closed; a failure to close is
            // only logged.
            if (connection != null) {
                connection.disconnect();
            }
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads until end of stream in 1024-byte chunks; for example a 2500-byte body arrives as 1024,
     * 1024 and 452 bytes. It does not close the stream.
     */
    private static byte[] readBytes(InputStream inputStream) throws IOException {
        // This dynamically extends to take the bytes you read.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // This is storage overwritten on each iteration with bytes.
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // We need to know how many bytes were read to write them to the byteBuffer.
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // And then we can return the byte array.
        return byteBuffer.toByteArray();
    }
}
