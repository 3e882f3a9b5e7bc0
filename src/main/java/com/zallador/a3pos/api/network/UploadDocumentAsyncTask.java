/*
 * Uploads an XML document to the portal as gzip-compressed, Base64-encoded data, and keeps a
 * file-based retry queue for documents that could not be sent. getBody compresses the text and
 * wraps it with the device identity and pairing id. setUpData turns the reply into an
 * UploadDocument whose status code decides success. handleError writes a failed document to a
 * private file with the "portal_document_" prefix, and trySendAllSavedXml later walks those files
 * one at a time. Each upload's callback restarts the directory scan, deleting the file on success
 * or adding its name to a skip list on failure, so the chain ends once every file is sent or
 * skipped.
 */
package com.zallador.a3pos.api.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import com.zallador.a3pos.AldaTraApplication;
import com.zallador.a3pos.R;
import com.zallador.a3pos.api.models.TaskModel;
import com.zallador.a3pos.api.models.UploadDocument;
import com.zallador.a3pos.api.network.base.BaseAsyncTask;
import com.zallador.a3pos.api.network.interfaces.UploadDocumentListener;
import com.zallador.a3pos.utils.SPManager;
import com.zallador.a3pos.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import sk.aldatra.a3fiserver.utilities.StringTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;

public class UploadDocumentAsyncTask extends BaseAsyncTask<UploadDocument> {
    /**
     * Portal status meaning the document was accepted; during retries any other status counts as
     * failure and the file is kept.
     */
    public static final int STATUS_OK = 0;
    private static final Log log = Logging.create(UploadDocumentAsyncTask.class.getSimpleName());

    private final String deviceType;
    private final String serialNumber;
    private final String pairingId;
    private final String data;
    private final UploadDocumentListener listener;

    public UploadDocumentAsyncTask(String deviceType, String serialNumber, String pairingId, String xmlDocument, UploadDocumentListener listener) {
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.pairingId = pairingId;
        this.data = xmlDocument;
        this.listener = listener;
    }

    @Override
    protected JSONObject getBody() throws JSONException, IOException {
        JSONObject body = new JSONObject();
        body.put("DeviceType", this.deviceType);
        body.put("SerialNumber", this.serialNumber);
        body.put("PairingId", this.pairingId);
        // Declares the Data field as compressed; getBody always compresses, so the flag is always
        // true.
        body.put("CompressionEnabled", true);

        byte[] compressedBytes = compress(data);
        // Base64.DEFAULT inserts line breaks into the output, and these travel inside the JSON
        // string as escaped newlines.
        String encodeData = Base64.encodeToString(compressedBytes, Base64.DEFAULT);

        body.put("Data", encodeData);
        return body;
    }

    @Override
    protected void setUpData(TaskModel<UploadDocument> result, String resultString) throws JSONException {
        JSONObject jsonObject = new JSONObject(resultString);
        UploadDocument uploadPayload = new UploadDocument();
        uploadPayload.setStatusCode(jsonObject.getInt("statusCode"));
        uploadPayload.setMessage(jsonObject.getString("message"));
        result.setResult(uploadPayload);
    }

    @Override
    protected void wrappedOnPostExecute(TaskModel<? extends UploadDocument> result) {
        if (result.getException() != null) {
            listener.onUploadDocumentFailure(result.getException());
        } else {
            listener.onUploadDocumentSuccess(result.getResult());
        }
    }

    private static byte[] compress(String data) throws IOException {
        // The text length is only an initial capacity; the buffer grows as needed.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length());
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data.getBytes(StandardCharsets.UTF_8));
        // Closing the gzip stream writes the remaining data and trailer, so it must happen before
        // toByteArray or the stream would be incomplete.
        gzip.close();
        byte[] compressed = bos.toByteArray();
        bos.close();
        return compressed;
    }

    public static void handleError(final Context context, final String data) {
        // The prefix is what trySendAllSavedXmlInner matches; the millisecond time makes the rest
        // of the name.
        String fileName = "portal_document_" + new Date().getTime();
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            // Written with the platform default charset, which on Android is UTF-8, the same
            // charset compress uses.
            fos.write(data.getBytes());
        } catch (Exception ex) {
            // A write failure is only logged, so that document never enters the retry queue.
            log.send(new Event.Error.Verbose(ex));
        }
    }

    public static void trySendAllSavedXml(final Context context, final boolean showToastOnEvents) {
        if (context == null) {
            return;
        }

        // One skip list is shared by the whole callback chain of this call; a later call starts
        // empty, so files skipped earlier are tried again.
        final List<String> skipFileNames = new ArrayList<>();
        trySendAllSavedXmlInner(context, skipFileNames, showToastOnEvents);
    }

    private static void trySendAllSavedXmlInner(final Context context, final List<String> skipFileNames, final boolean showToastOnEvents) {
        try {
            final SPManager spManager = new SPManager(context);
            final File dir = context.getFilesDir();
            // A null from listFiles, or any exception inside the loop, ends this pass after the
            // stack trace is printed.
            for (final File file: dir.listFiles()) {
                // Only the first matching file that is not skipped is handed off, and the method
                // returns at once, so a single upload is in flight; the next file is chosen when
                // the callback re-enters this method.
                if (file.getName().startsWith("portal_document_") && !skipFileNames.contains(file.getName())) {
                    trySendOneOfflineXmlFileToPortal(file, spManager, showToastOnEvents, () -> {
                        trySendAllSavedXmlInner(context, skipFileNames, showToastOnEvents);
                    }, () -> {
                        skipFileNames.add(file.getName());
                        trySendAllSavedXmlInner(context, skipFileNames, showToastOnEvents);
                    });
                    return;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private static void trySendOneOfflineXmlFileToPortal(final File file, final SPManager spManager, final boolean showToastOnEvents, final Runnable continueWithOnSuccess, final Runnable continueWithOnFailure) {
        try {
            final String xmlContent = Utils.readFileToString(file);
            // Empty or whitespace-only files count as failures: they are skipped for this pass and
            // left on disk.
            if (StringTools.isNullOrWhiteSpace(xmlContent)) {
                continueWithOnFailure.run();
                return;
            }

            UploadDocumentListener listener = new UploadDocumentListener() {
                @Override
                public void onUploadDocumentSuccess(UploadDocument uploadPayload) {
                    log.send(new Event.Info.Verbose("onUploadDocumentSuccess"));

                    // Status 0 with a successful delete, or a file already gone, is a success;
                    // status 0 with a failed delete, or any nonzero status, is a failure, so the
                    // file is skipped and not re-sent in this pass.
                    if (uploadPayload.getStatusCode() != STATUS_OK || file.exists() && !file.delete()) {
                        if (showToastOnEvents) {
                            Toast.makeText(AldaTraApplication.getContext(), R.string.portal_error_uploading, Toast.LENGTH_SHORT).show();
                        }
                        continueWithOnFailure.run();
                    } else {
                        // The rescan no longer finds the deleted file, so it moves on to the next
                        // one.
                        continueWithOnSuccess.run();
                        if (showToastOnEvents) {
                            Toast.makeText(AldaTraApplication.getContext(), R.string.portal_document_upload_succeded, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onUploadDocumentFailure(Exception exception) {
                    log.send(new Event.Error.Verbose(exception, "onUploadDocumentFailure"));
                    continueWithOnFailure.run();
                }
            };

            // The device id and pid are read from preferences at send time and the device type is
            // fixed; the thread pool executor runs this upload alongside other AsyncTasks instead
            // of queuing it on the serial default.
            new UploadDocumentAsyncTask("A3Mobile", spManager.getDeviceId(), spManager.getPidKey(), xmlContent, listener)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception exception) {
            exception.printStackTrace();
            // An exception while reading the file or starting the task also skips the file, so the
            // chain moves on instead of stopping.
            continueWithOnFailure.run();
        }
    }

    @Override
    protected String getUrl() {
        return "https://api.portal.example/documents/v1.0/save";
    }

    @Override
    protected boolean isCompressed() {
        return false;
    }

    @Override
    protected void wrappedOnProgressUpdate(Integer... values) {

    }

    @Override
    protected boolean useStreamingMode() {
        return false;
    }
}
