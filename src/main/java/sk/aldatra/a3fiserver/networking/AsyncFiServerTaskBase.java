/*
 * Base for AsyncTask jobs that post one fiscal request as JSON and hand the result back on the UI
 * thread. doInBackground builds a SynchronousJsonPostSender from the subclass's URL and timeouts.
 * When a context is available, it adds the till's header and footer print commands to the request,
 * sends it, copies status, parsed response, raw body and exception into a TaskModel, and writes
 * any printout to the journal. onPostExecute and onProgressUpdate forward to the subclass hooks,
 * so subclasses never override the AsyncTask callbacks directly.
 */
package sk.aldatra.a3fiserver.networking;

import android.content.Context;
import android.os.AsyncTask;

import com.zallador.a3pos.common.GetContextHandler;
import com.zallador.a3pos.fiscalservice.FiscalToolSk;
import com.zallador.a3pos.models.TillInfo;
import com.zallador.a3pos.utils.SPManager;

import sk.aldatra.a3fiserver.models.A3FiServerRequest;
import sk.aldatra.a3fiserver.models.A3FiServerRequestExtension;
import sk.aldatra.a3fiserver.models.A3FiServerResponse;
import sk.aldatra.a3fiserver.models.TaskModel;
import sk.aldatra.a3fiserver.utilities.JournalTools;
import sk.aldatra.a3fiserver.utilities.StringTools;

public abstract class AsyncFiServerTaskBase<T> extends AsyncTask<Void, Integer, TaskModel<? extends T>> {
    private static final String TAG = AsyncFiServerTaskBase.class.getSimpleName();
    /**
     * Set by subclasses. While it is null, both the till header and footer step and the journal
     * write are skipped.
     */
    GetContextHandler getContextHandler;

    abstract protected void wrappedOnProgressUpdate(Integer... values);

    abstract protected void setUpData(TaskModel<T> model, A3FiServerResponse result, String rawResponseString, int code);

    abstract protected void wrappedOnPostExecute(TaskModel<? extends T> result);

    abstract protected String getUrl();

    abstract protected int getReadTimeout();

    abstract protected int getConnectionTimeout();

    abstract protected A3FiServerRequest getRequest();

    @Override
    protected void onPostExecute(TaskModel<? extends T> t) {
        super.onPostExecute(t);
        wrappedOnPostExecute(t);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        wrappedOnProgressUpdate(values);
    }

    @Override
    protected TaskModel<? extends T> doInBackground(Void... voids) {
        // A fresh model per run. Only the fields set below are filled in.
        TaskModel taskModel = new TaskModel<>();
        SynchronousJsonPostSender sender = new SynchronousJsonPostSender(getUrl(), getConnectionTimeout(), getReadTimeout());
        A3FiServerRequest request = getRequest();
        if(getContextHandler != null) {
            SPManager spManager = new SPManager(getContextHandler.getContext());
            TillInfo tillInfo = spManager.getTillInfo();
            if(tillInfo != null) {
                if(tillInfo.getHeader() != null && tillInfo.getHeader().size() > 0) {
                    // The extension is created lazily and shared. The footer branch reuses it if
                    // the header branch already created it, so both values end up on one object.
                    if(request.getA3FiServerRequestExtension() == null) {
                        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
                    }
                    request.getA3FiServerRequestExtension().setOptionalReceiptHeader(FiscalToolSk.stringListToPrintCommands(tillInfo.getHeader()));
                }
                if(tillInfo.getFooter() != null && tillInfo.getFooter().size() > 0) {
                    if(request.getA3FiServerRequestExtension() == null) {
                        request.setA3FiServerRequestExtension(new A3FiServerRequestExtension());
                    }
                    request.getA3FiServerRequestExtension().setOptionalReceiptFooter(FiscalToolSk.stringListToPrintCommands(tillInfo.getFooter()));
                }
            }
        }
        // Network failures are recorded inside the sender instead of being thrown, so the copy
        // steps below always run after a send.
        sender.sendJsonPostRequest(request);
        taskModel.setResult(sender.getA3FiServerResponse());
        taskModel.setRawResponseString(sender.getRawResponseString());
        taskModel.setHttpCode(sender.getStatusCode());
        // Null only when the status was 200 and the body parsed. This is the value subclasses use
        // to choose success or failure.
        taskModel.setException(sender.getException());

        // Runs on the background thread before the result reaches the UI. The sender leaves the
        // response null on any failure, so nothing is journaled then.
        writeToJournalIfAnyPrintout(sender.getA3FiServerResponse());

        return taskModel;
    }

    /**
     * Wraps the printout in marker lines. With a document UUID U, printout P and amount 12.50, it
     * writes "#*010 U\nP\n#*001\n#*106 12.50 *#106\n*#001\n\n*#010\n". Without a UUID or amount,
     * it writes "#*\nP\n*#\n".
     */
    private void writeToJournalIfAnyPrintout(A3FiServerResponse result) {
        if(getContextHandler != null && result != null) {
            Context context = getContextHandler.getContext();
            if(result.getHwPrintResult() != null && !StringTools.isNullOrWhiteSpace(result.getHwPrintResult().getPlaneTextPrintout())) {
                StringBuilder fiscalPrint = new StringBuilder();
                fiscalPrint.append("#*");
                boolean isLinkedStart = false;
                // This is the same request object that doInBackground decorated, so the extension
                // added there is visible here.
                A3FiServerRequest request = getRequest();
                if(request.getA3FiServerRequestExtension() != null && !StringTools.isNullOrWhiteSpace(request.getA3FiServerRequestExtension().getInternalDocumentUUID())) {
                    isLinkedStart = true;
                    fiscalPrint.append("010 ");
                    fiscalPrint.append(request.getA3FiServerRequestExtension().getInternalDocumentUUID());
                    fiscalPrint.append("\n");
                }
                else {
                    fiscalPrint.append("\n");
                }
                fiscalPrint.append(result.getHwPrintResult().getPlaneTextPrintout());
                // Each link is null-checked, so a request that is not a receipt registration
                // simply has no amount block.
                if(request.getRegisterReceiptRequest() != null && request.getRegisterReceiptRequest().getReceiptData() != null && request.getRegisterReceiptRequest().getReceiptData().getAmount() != null) {
                    fiscalPrint.append("\n#*001\n");
                    fiscalPrint.append("#*106 ");
                    // toPlainString writes the amount without exponent notation.
                    fiscalPrint.append(request.getRegisterReceiptRequest().getReceiptData().getAmount().toPlainString());
                    fiscalPrint.append(" *#106\n");
                    fiscalPrint.append("*#001\n");
                }
                // The closing marker must match the opening one: "*#010" pairs with "#*010", and a
                // bare "*#" pairs with a bare "#*".
                if(isLinkedStart) {
                    fiscalPrint.append("\n*#010\n");
                }
                else {
                    fiscalPrint.append("\n*#\n");
                }
                JournalTools.tryAddToJournal(context, fiscalPrint.toString());
            }
        }
    }
}
