/*
 * Decides, from a receipt's status, the client that last changed that status and its modification
 * time, whether a client may add articles to, lock, unlock, delete, remove, modify or pay a
 * receipt. It also puts a receipt back to parked status after a create, modify or delete
 * operation, and maps operations and status codes to string resources. Most checks share one
 * order: a lock held by the same client allows, a lock held by another client denies, a status
 * list denies, and last the receipt's modified time must not be later than the client's known
 * time. recover decodes the request JSON carried in the result, sets the receipt to parked,
 * persists it and updates the cash desk fragment.
 */
package sk.aldatra.parking.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.zallador.a3pos.R;
import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;
import com.zallador.a3pos.utils.DBUtils;
import com.zallador.a3pos.utils.ParkingUtils;
import com.zallador.a3pos.utils.SPManager;

import java.util.Date;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingCommunicationResult;
import sk.aldatra.parking.operation.ParkingCreateRequest;
import sk.aldatra.parking.operation.ParkingDeleteRequest;
import sk.aldatra.parking.operation.ParkingModifyRequest;
import sk.aldatra.parking.room.entity.ParkingDataEntity;

public final class ParkingProcessor {

    /**
     * Shared logger; the lock and unlock checks log why they decide and recover logs each caught
     * exception.
     */
    private static final Log log = Logging.create("ParkingProcessor");

    /**
     * Needs no timestamp: a lock by this client allows, a lock by any other client denies, and
     * otherwise only payed, deleted and divided receipts are refused. Example: a receipt locked by
     * client B and asked for by client A returns false at step 2, although RS_LOCKED itself is not
     * in the refused list.
     */
    public static boolean canSafeAddArticles(@NonNull final String clientIdentifier,
                                             @NonNull final Receipt receipt) {
        // 1.) Is already locked by the client:
        if (isAlreadyLockedByTheClient(clientIdentifier, receipt)) {
            return true;
        }

        // 2.) Is locked by other client:
        if (isLockedByOtherClient(clientIdentifier, receipt)) {
            return false;
        }

        // 3.) Is payed, deleted or divided:
        return receipt.getStatus() != ReceiptStatus.RS_PAYED
                && receipt.getStatus() != ReceiptStatus.RS_DELETED
                && receipt.getStatus() != ReceiptStatus.RS_DIVIDED;
    }

    /**
     * A lock already held by this client returns before the timestamp comparison, so a repeated
     * lock is granted even with a stale timestamp. The final step allows when
     * ignoreTimestampConflict is set, when the client sent no timestamp, or when the receipt was
     * modified at or before that time: modified at 1000 ms with client time 1000 allows, with
     * client time 900 denies.
     */
    public static boolean canBeSafeLocked(
            @NonNull final String clientIdentifier,
            @Nullable final Date lastTimestampFromClient,
            @NonNull final Receipt receipt,
            final boolean ignoreTimestampConflict) {
        // 1.) Is already locked by the client:
        if (isAlreadyLockedByTheClient(clientIdentifier, receipt)) {
            log.send(new Event.Info.Verbose("Receipt is already locked by the client"));
            return true;
        }

        // 2.) Is locked by other client:
        if (isLockedByOtherClient(clientIdentifier, receipt)) {
            log.send(new Event.Info.Verbose("Receipt is locked by other client"));
            return false;
        }

        // 3.) Is not in safe status :
        if (isNotInSafeStatus(receipt.getStatus())) {
            log.send(new Event.Info.Verbose("Receipt status: " + receipt.getStatus() + " is not safe for locking."));
            return false;
        }

        // 4.) Timestamp conflict:
        return ignoreTimestampConflict
                || lastTimestampFromClient == null
                || receipt.getDateModified().getTime() <= lastTimestampFromClient.getTime();
    }

    /**
     * 3.) Is not in safe status :
     *          - RS_PAYED -&gt; deny.
     *          - RS_DELETED -&gt; deny.
     *          - RS_DIVIDED -&gt; deny.
     */
    private static boolean isNotInSafeStatus(final ReceiptStatus status) {
        // Used by the lock and unlock checks; the other checks test their own status lists inline.
        return status == ReceiptStatus.RS_PAYED
                || status == ReceiptStatus.RS_DELETED
                || status == ReceiptStatus.RS_DIVIDED;
    }

    /**
     * Status is tested first, so the changer is only compared for locked receipts; compareTo
     * returning 0 means an exact, case-sensitive match with the caller's identifier.
     */
    private static boolean isAlreadyLockedByTheClient(
            @NonNull final String clientIdentifier,
            @NonNull final Receipt receipt) {
        return (receipt.getStatus() == ReceiptStatus.RS_LOCKED)
                && (clientIdentifier.compareTo(receipt.getStatusChangedBy()) == 0);
    }

    /**
     * For a locked receipt exactly one of this and isAlreadyLockedByTheClient is true; for any
     * other status both are false, so each check falls through to its status rules.
     */
    private static boolean isLockedByOtherClient(
            @NonNull final String clientIdentifier,
            @NonNull final Receipt receipt) {
        return (receipt.getStatus() == ReceiptStatus.RS_LOCKED)
                && (clientIdentifier.compareTo(receipt.getStatusChangedBy()) != 0);
    }

    /**
     * Checks whether the receipt can be safely unlocked.
     *
     * @param clientIdentifier      Client identifier.
     * @param lastTimestampFromPos  Date of the receipt on the POS in case (can be null).
     * @param receipt               Receipt to check.
     * @return {@code true} when allowed.
     */
    public static boolean canBeSafeUnlocked(
            @NonNull final String clientIdentifier,
            @Nullable final Date lastTimestampFromPos,
            @NonNull final Receipt receipt) {
        // 1.) The status is already RS_PARKED -> allow it.
        if (receipt.getStatus() == ReceiptStatus.RS_PARKED)
        {
            log.send(new Event.Info.Verbose("Receipt is in parked status."));
            // A parked receipt passes before any ownership, status or timestamp test, so unlocking
            // an already unlocked receipt is accepted.
            return true;
        }

        // 2.) Is locked by other client:
        if (isLockedByOtherClient(clientIdentifier, receipt)) {
            // There is no same-client shortcut here: a receipt locked by the caller passes this
            // and the status test, since RS_LOCKED is not refused, and still faces the timestamp
            // step, e.g. modified at 600 ms with POS time 500 denies.
            log.send(new Event.Info.Verbose("Receipt is locked by other client."));
            return false;
        }

        // 3.) Is not in safe status:
        if (isNotInSafeStatus(receipt.getStatus()))
        {
            log.send(new Event.Info.Verbose("Receipt status: " + receipt.getStatus() + " is not safe for unlocking."));
            return false;
        }


        // 4.) Timestamp conflict:
        return lastTimestampFromPos == null
                || receipt.getDateModified().getTime() <= lastTimestampFromPos.getTime();
    }

    /**
     * Refuses only payed and sent-for-printing receipts, so divided ones are allowed; the
     * timestamp step has no ignore flag, so a null client time is the only way to skip it.
     */
    public static boolean canBeSafeDeleted(
            @NonNull final String clientIdentifier,
            @Nullable final Date lastTimestampFromClient,
            @NonNull final Receipt receipt) {
        // 1.) Is already deleted:
        if (isAlreadyDeleted(receipt)) {
            // Returns before the lock tests, so a receipt already deleted is accepted again
            // whoever asks and whatever the timestamps.
            return true;
        }

        // 2.) Is already locked by the client:
        if (isAlreadyLockedByTheClient(clientIdentifier, receipt)) {
            // Own lock skips the status and timestamp steps.
            return true;
        }

        // 3.) Is locked by other client:
        if (isLockedByOtherClient(clientIdentifier, receipt)) {
            return false;
        }

        // 4.) Is payed or sent for printing:
        if (receipt.getStatus() == ReceiptStatus.RS_PAYED
                || receipt.getStatus() == ReceiptStatus.RS_SENT_FOR_PRINTING) {
            return false;
        }

        // 5.) Timestamp conflict:
        return lastTimestampFromClient == null
                || receipt.getDateModified().getTime() <= lastTimestampFromClient.getTime();
    }

    private static boolean isAlreadyDeleted(@NonNull final Receipt receipt) {
        return receipt.getStatus() == ReceiptStatus.RS_DELETED;
    }

    /**
     * Takes no timestamp, so removal depends only on the lock holder and on the status not being
     * payed or sent for printing; deleted and divided receipts may be removed.
     */
    public static boolean canBeSafeRemoved(
            @NonNull final String clientIdentifier,
            @NonNull final Receipt receipt) {
        // 1.) Is already locked by the client:
        if (isAlreadyLockedByTheClient(clientIdentifier, receipt)) {
            return true;
        }

        // 2.) Is locked by other client:
        if (isLockedByOtherClient(clientIdentifier, receipt)) {
            return false;
        }

        // 3.) Is payed or sent for printing:
        return receipt.getStatus() != ReceiptStatus.RS_PAYED
                && receipt.getStatus() != ReceiptStatus.RS_SENT_FOR_PRINTING;
    }

    /**
     * Refuses payed, sent-for-printing and deleted receipts but not divided ones;
     * ignoreTimestampCheck or a null client time skips the time comparison, otherwise a receipt
     * modified later than the client's time denies.
     */
    public static boolean canBeSafeModified(
            @NonNull final String clientIdentifier,
            @Nullable final Date lastTimestampFromClient,
            @NonNull final Receipt receipt,
            final boolean ignoreTimestampCheck) {
        // 1.) Is already locked by the client:
        if (isAlreadyLockedByTheClient(clientIdentifier, receipt)) {
            return true;
        }

        // 2.) Is locked by other client:
        if (isLockedByOtherClient(clientIdentifier, receipt)) {
            return false;
        }

        // 3.) Is payed or deleted or sent for printing:
        if (receipt.getStatus() == ReceiptStatus.RS_PAYED
                || receipt.getStatus() == ReceiptStatus.RS_SENT_FOR_PRINTING
                || receipt.getStatus() == ReceiptStatus.RS_DELETED) {
            return false;
        }

        // 4.) Timestamp conflict:
        return ignoreTimestampCheck
                || lastTimestampFromClient == null
                || receipt.getDateModified().getTime() <= lastTimestampFromClient.getTime();
    }

    /**
     * The only check that accepts a null receipt; payed is not in its refused list, so a payed,
     * unlocked receipt still reaches the timestamp step.
     */
    public static boolean canBeSafePaid(
            @NonNull final String clientIdentifier,
            @Nullable final Date lastTimestampFromClient,
            @Nullable final Receipt receipt,
            final boolean ignoreTimestampCheck) {
        // 1.) The receipt is null -&gt; allow payment:
        if (receipt == null) {
            // Returning here keeps every later step, each of which dereferences the receipt, from
            // seeing null.
            return true;
        }

        // 2.) Is already locked by the client:
        if (isAlreadyLockedByTheClient(clientIdentifier, receipt)) {
            return true;
        }

        // 3.) Is locked by other client:
        if (isLockedByOtherClient(clientIdentifier, receipt)) {
            return false;
        }

        // 4.) Is deleted or sent for printing:
        if (receipt.getStatus() == ReceiptStatus.RS_DELETED
                || receipt.getStatus() == ReceiptStatus.RS_SENT_FOR_PRINTING) {
            return false;
        }

        // 5.) Timestamp conflict:
        return ignoreTimestampCheck
                || lastTimestampFromClient == null
                || receipt.getDateModified().getTime() <= lastTimestampFromClient.getTime();
    }

    /**
     * Acts only on create, modify and delete operations; any other code falls out of the switch
     * with no change. Each branch decodes the JSON payload into its request type to get the
     * receipt unique id, and failures inside a branch are logged rather than thrown.
     */
    public static void recover(final FragmentActivity activity, final ParkingCommunicationResult
            parkingCommunicationResult, final AuthenticatedUser authenticatedUser) {
        // Read outside every try block, so an exception while reading the operation reaches the
        // caller.
        int operation =
                parkingCommunicationResult.getData().getOperation();

        switch (operation) {
            // Modify operation:
            case ParkingDataEntity.OPERATION_RECEIPT_MODIFY:
                try {
                    ParkingModifyRequest parkingModifyRequest =
                            JsonTools.INSTANCE().getGson().fromJson(parkingCommunicationResult.getData().getData(),
                                    ParkingModifyRequest.class);
                    // An unknown id yields null and the branch ends without changes.
                    Receipt receipt = Receipt.getReceiptById(activity, parkingModifyRequest.getReceiptUniqueId());
                    if (receipt != null) {
                        setReceiptStatusAsParkedAndPersist(activity, receipt);
                        // Status is persisted before the UI work, so a failure in this inner try
                        // leaves the receipt parked in the database.
                        try {
                            // A fragment under this tag that is not a BaseCashDeskFragment throws
                            // ClassCastException, caught by the inner catch.
                            BaseCashDeskFragment baseCashDeskFragment =
                                    (BaseCashDeskFragment) activity
                                    .getSupportFragmentManager().findFragmentByTag("BASE_CASH_DESK");
                            if (baseCashDeskFragment != null) {
                                baseCashDeskFragment.restoreReceipt(receipt);
                                // After restoring, the same receipt becomes the fragment's current
                                // one, unlike the create branch, which clears it.
                                baseCashDeskFragment.setReceipt(receipt);
                            }
                        } catch (Exception exception) {
                            log.send(new Event.Error.Verbose(exception));
                        }
                    }
                } catch (Exception exception) {
                    // The outer catch covers JSON decoding, lookup and the status change; the
                    // inner catch covers only the fragment work.
                    log.send(new Event.Error.Verbose(exception));
                }
                break;

            // Delete operation:
            case ParkingDataEntity.OPERATION_RECEIPT_DELETE:
                try {
                    ParkingDeleteRequest parkingDeleteRequest =
                            JsonTools.INSTANCE().getGson().fromJson(parkingCommunicationResult.getData().getData(),
                                    ParkingDeleteRequest.class);
                    Receipt receipt = Receipt.getReceiptById(activity, parkingDeleteRequest.getReceiptUniqueId());
                    if (receipt != null) {
                        // Delete only reverts the status; the cash desk fragment is not touched.
                        setReceiptStatusAsParkedAndPersist(activity, receipt);
                    }
                } catch (Exception exception) {
                    log.send(new Event.Error.Verbose(exception));
                }
                break;

            // Create operation:
            case ParkingDataEntity.OPERATION_RECEIPT_CREATE:
                try {
                    ParkingCreateRequest parkingCreateRequest =
                            JsonTools.INSTANCE().getGson().fromJson(parkingCommunicationResult.getData().getData(),
                                    ParkingCreateRequest.class);
                    Receipt receipt = Receipt.getReceiptById(activity, parkingCreateRequest.getReceiptUniqueId());
                    if (receipt != null) {
                        setReceiptStatusAsParkedAndPersist(activity, receipt);
                        try {
                            BaseCashDeskFragment baseCashDeskFragment =
                                    (BaseCashDeskFragment) activity
                                            .getSupportFragmentManager().findFragmentByTag("BASE_CASH_DESK");
                            if (baseCashDeskFragment != null) {
                                baseCashDeskFragment.restoreReceipt(receipt);
                                // These run only while the fragment exists; if reporting to the
                                // portal throws, the local delete and clearing are skipped and the
                                // receipt stays parked.
                                ParkingUtils.sendOrderAsDeletedToPortal(activity, receipt, authenticatedUser);
                                DBUtils.deleteParkedReceipt(activity, receipt);
                                baseCashDeskFragment.setReceipt(null);
                            }
                        } catch (Exception exception) {
                            log.send(new Event.Error.Verbose(exception));
                        }
                    }
                } catch (Exception exception) {
                    log.send(new Event.Error.Verbose(exception));
                }
                break;
        }
    }

    @StringRes
    public static int acquireParkingErrorTitleStringResourceId(int parkingOperation) {
        // Starts from the generic title, so any operation without a case below keeps it; e.g.
        // OPERATION_RECEIPT_DELETE returns document_parking_error_title.
        int errorTitleStringResourceId = R.string.document_parking_error_title;
        switch (parkingOperation) {
            // Lock-with-get shares the get title through case fall-through.
            case ParkingDataEntity.OPERATION_RECEIPT_LOCK_WITH_GET:
            case ParkingDataEntity.OPERATION_RECEIPT_GET:
                errorTitleStringResourceId = R.string.document_parking_error_get_title;
                break;

            case ParkingDataEntity.OPERATION_RECEIPT_GET_ALL:
                errorTitleStringResourceId = R.string.document_parking_error_get_all_title;
                break;
        }
        return errorTitleStringResourceId;
    }


    /**
     * STATUS_SUCCESS yields a success string; any unlisted code falls back to the generic error
     * title string, used here as the message.
     */
    @StringRes
    public static int acquireParkingErrorMessageResourceIdBasedOnStatusCode(final int statusCode) {
        int errorMessageStringResourceId;
        switch (statusCode) {
            case ParkingCommunicationResult.STATUS_SUCCESS:
                errorMessageStringResourceId = R.string.document_parking_success;
                break;

            case ParkingCommunicationResult.STATUS_CONFLICTING:
                errorMessageStringResourceId = R.string.document_parking_error_conflicting;
                break;

            case ParkingCommunicationResult.STATUS_NOT_FOUND:
                errorMessageStringResourceId = R.string.document_parking_error_not_found;
                break;

            case ParkingCommunicationResult.STATUS_PARKING_NOT_SUPPORTED:
                errorMessageStringResourceId = R.string.document_parking_error_not_supported;
                break;

            case ParkingCommunicationResult.STATUS_TIMEOUT:
                errorMessageStringResourceId = R.string.document_parking_error_timeout;
                break;

            default:
                errorMessageStringResourceId = R.string.document_parking_error_title;
        }
        return errorMessageStringResourceId;
    }

    /**
     * Reads the pid key from SPManager and passes it to changeStatus with RS_PARKED; the status
     * change comes before persist so the stored receipt carries it.
     */
    private static void setReceiptStatusAsParkedAndPersist(@NonNull final Context context,
                                                    @NonNull final Receipt receipt) {
        String pidKey = new SPManager(context).getPidKey();
        receipt.changeStatus(context, ReceiptStatus.RS_PARKED, pidKey);
        receipt.persist(context);
    }
}
