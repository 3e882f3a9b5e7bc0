/*
 * Runs an embedded NanoHTTPD server that lets other clients read and change the parked receipts
 * held in this device's database. Each request body is read as UTF-8 text and parsed with Gson
 * into a wrapper that carries an operation code and a nested JSON payload; the code decides which
 * request class that payload is parsed into. Most branches that change data load the receipt by
 * its unique id, ask ParkingProcessor whether the change is allowed, and only then write through
 * Receipt, DBUtils or SerializationUtils. Every outcome is sent as a fixed-length text/plain
 * response with status 200, 404, 409, 500 or 501, and only successes carry a JSON body.
 */
package com.zallador.a3pos.utils;

import android.content.Context;

import com.zallador.a3pos.db.Receipt;
import com.zallador.a3pos.db.ReceiptStatus;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import sk.aldatra.a3fiserver.utilities.JsonTools;
import sk.aldatra.database.documentstatus.data.DocumentStatusMapper;
import sk.aldatra.database.documentstatus.di.DocumentStatusRepositoryProvider;
import sk.aldatra.database.documentstatus.domain.model.DocumentType;
import sk.aldatra.kit.tool.logging.Event;
import sk.aldatra.kit.tool.logging.Log;
import sk.aldatra.kit.tool.logging.Logging;
import sk.aldatra.parking.ParkingRequestWrapper;
import sk.aldatra.parking.operation.ParkingArticlesAddRequest;
import sk.aldatra.parking.operation.ParkingCreateRequest;
import sk.aldatra.parking.operation.ParkingDeleteRequest;
import sk.aldatra.parking.operation.ParkingGetAllRequest;
import sk.aldatra.parking.operation.ParkingGetRequest;
import sk.aldatra.parking.operation.ParkingLockRequest;
import sk.aldatra.parking.operation.ParkingModifyRequest;
import sk.aldatra.parking.operation.ParkingNullRequest;
import sk.aldatra.parking.operation.ParkingPayRequest;
import sk.aldatra.parking.operation.ParkingRemoveRequest;
import sk.aldatra.parking.operation.ParkingUnlockRequest;
import sk.aldatra.parking.operation.response.ParkingArticlesAddResponse;
import sk.aldatra.parking.operation.response.ParkingCreateResponse;
import sk.aldatra.parking.operation.response.ParkingDeleteResponse;
import sk.aldatra.parking.operation.response.ParkingGetAllResponse;
import sk.aldatra.parking.operation.response.ParkingGetResponse;
import sk.aldatra.parking.operation.response.ParkingLockResponse;
import sk.aldatra.parking.operation.response.ParkingModifyResponse;
import sk.aldatra.parking.operation.response.ParkingNullResponse;
import sk.aldatra.parking.operation.response.ParkingPayResponse;
import sk.aldatra.parking.operation.response.ParkingRemoveResponse;
import sk.aldatra.parking.operation.response.ParkingUnlockResponse;
import sk.aldatra.parking.process.ParkingProcessor;
import sk.aldatra.parking.room.entity.ParkingDataEntity;

public class LocalServer extends NanoHTTPD {

    private final Log log = Logging.create("LocalServer");
    /**
     * Context used for every database, SPManager and repository access made while serving
     * requests.
     */
    private Context context;
    /**
     * Supplies the user passed to the portal deletion notice in the remove and articles-add
     * branches; it is queried once per request.
     */
    private final AuthenticationManager authenticationManager;

    /**
     * The port is handed to NanoHTTPD; requests are only served after the inherited start method
     * has been called, which this class does not do itself.
     */
    public LocalServer(int port, Context context, AuthenticationManager authenticationManager) {
        super(port);
        this.context = context;
        this.authenticationManager = authenticationManager;
    }

    /**
     * Returns the body as a string, or null when the stream is missing, the reported size is zero,
     * or reading throws. It reads chunks of up to 1024 chars and, after each chunk, re-encodes all
     * text read so far to UTF-8 to count bytes, stopping once that count reaches bodySize rather
     * than waiting for the end of the stream. For a 1500-byte ASCII body whose first read returns
     * 1024 chars: 1024 < 1500, so it reads again and gets 476, the total is 1500 and the loop
     * ends.
     */
    private String readStringFromInputStream(InputStream is, long bodySize) {
        if(is == null || bodySize == 0) return null;
        char[] buffer = new char[1024];
        StringBuilder tempString = new StringBuilder();

        try {

            final InputStreamReader isReader = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(isReader);
            int len = reader.read(buffer);
            // Read until the body size reported by the session has been reached
            while(len != -1) {
                // Only the first len chars are valid, because the rest of the buffer can still
                // hold chars from an earlier, longer read.
                tempString.append(new String(Arrays.copyOfRange(buffer, 0, len)));
                // Bytes are counted instead of chars because bodySize is in bytes: a char such as
                // 'č' is one char but two UTF-8 bytes, so comparing a char count with bodySize
                // would keep reading after the whole body had arrived.
                len = tempString.toString().getBytes(StandardCharsets.UTF_8).length < bodySize ? reader.read(buffer) : -1;
            }
        } catch (Exception e) {
            log.send(new Event.Error.Verbose(e));
            return null;
        }
        return tempString.toString();
    }

    /**
     * Handles each HTTP request whatever its method or URI; only the body is used. Any exception
     * inside the try block, including one caused by a malformed or null body, ends as a 500 whose
     * text includes the exception message.
     */
    @Override
    public Response serve(IHTTPSession session) {

        // The cast relies on the session being NanoHTTPD's own HTTPSession, the type that exposes
        // getBodySize; this line runs before the try block.
        final String json = readStringFromInputStream(session.getInputStream(), ((HTTPSession) session).getBodySize());
        try {
            // Gson returns null for a null input, so a body that could not be read leaves the
            // wrapper null, the next line throws, and the catch below answers with a 500.
            final ParkingRequestWrapper httpParkingBaseRequest = JsonTools.INSTANCE().getGson().fromJson(json, ParkingRequestWrapper.class);
            // The operation code picks the case below, and each case parses serializedParkingData
            // again into its own request class.
            final int operation = httpParkingBaseRequest.getParkingOperation();
            final String serializedParkingData = httpParkingBaseRequest.getSerializedParkingData();
            // Fetched before the switch even though only the remove and articles-add branches use
            // it.
            final AuthenticatedUser authenticatedUser = authenticationManager.getAuthenticatedUser();
            switch (operation) {
                // Works as a ping: the payload is parsed and logged, no receipt is read or
                // written, and an empty response object is returned with 200.
                case ParkingDataEntity.OPERATION_NULL: { // null operation
                    final ParkingNullRequest parkingNullRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingNullRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingNullRequest.toString()));

                    final ParkingNullResponse parkingNullResponse = new ParkingNullResponse();
                    return okResponse(parkingNullResponse);
                }
                // Both lock codes share this branch; the only difference is the last argument to
                // canBeSafeLocked, which is true for the lock-with-get code.
                case ParkingDataEntity.OPERATION_RECEIPT_LOCK: // lock
                case ParkingDataEntity.OPERATION_RECEIPT_LOCK_WITH_GET: { // safe lock
                    final ParkingLockRequest parkingLockRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingLockRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingLockRequest.toString()));

                    final Receipt receiptFromDB = Receipt.getReceiptById(context, parkingLockRequest.getReceiptUniqueId());
                    if(receiptFromDB == null) {
                        return notFoundResponse();
                    }

                    final boolean canBeOperationBePerformed = ParkingProcessor.canBeSafeLocked(parkingLockRequest.getClientIdentifier(), parkingLockRequest.getDateModified(), receiptFromDB, operation == ParkingDataEntity.OPERATION_RECEIPT_LOCK_WITH_GET);
                    // Conflict rule shared by the guarded branches: when ParkingProcessor rejects
                    // the change, a 409 is returned unless the client set
                    // ignoreConflictsIfPossible, in which case the write goes ahead anyway.
                    if(!canBeOperationBePerformed && !parkingLockRequest.isIgnoreConflictsIfPossible()) {
                        return conflictResponse();
                    }

                    // A false result from the write becomes a generic 500; on success the response
                    // wraps receiptFromDB, the same instance passed to setAsLocked.
                    final boolean changedValue = Receipt.setAsLocked(context, receiptFromDB, parkingLockRequest.getClientIdentifier());
                    if(changedValue) {
                        final ParkingLockResponse parkingLockResponse = new ParkingLockResponse(receiptFromDB);
                        return okResponse(parkingLockResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                case ParkingDataEntity.OPERATION_RECEIPT_UNLOCK: { // unlock
                    final ParkingUnlockRequest parkingUnlockRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingUnlockRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingUnlockRequest.toString()));

                    final Receipt receiptFromDB = Receipt.getReceiptById(context, parkingUnlockRequest.getReceiptUniqueId());
                    if(receiptFromDB == null) {
                        return notFoundResponse();
                    }

                    // Check unlock preconditions
                    final boolean canBeOperationBePerformed = ParkingProcessor.canBeSafeUnlocked(parkingUnlockRequest.getClientIdentifier(), parkingUnlockRequest.getDateModified(), receiptFromDB);
                    if(!canBeOperationBePerformed && !parkingUnlockRequest.isIgnoreConflictsIfPossible()) {
                        return conflictResponse();
                    }

                    // Perform unlock
                    final boolean changedValue = Receipt.setAsUnlocked(context, receiptFromDB, parkingUnlockRequest.getClientIdentifier());
                    if(changedValue) {
                        // Wraps the same receipt instance that setAsUnlocked was given.
                        final ParkingUnlockResponse parkingUnlockResponse = new ParkingUnlockResponse(receiptFromDB);
                        return okResponse(parkingUnlockResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                // Unlike lock and unlock, this branch has no 404 path and applies no
                // ParkingProcessor rule: whatever getReceiptById returns is wrapped and sent with
                // 200.
                case ParkingDataEntity.OPERATION_RECEIPT_GET: { // get
                    final ParkingGetRequest parkingGetRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingGetRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingGetRequest.toString()));

                    final Receipt receiptFromDB = Receipt.getReceiptById(context, parkingGetRequest.getReceiptUniqueId());
                    final ParkingGetResponse parkingGetResponse = new ParkingGetResponse(receiptFromDB);
                    return okResponse(parkingGetResponse);
                }
                case ParkingDataEntity.OPERATION_RECEIPT_GET_ALL: { // get all
                    final ParkingGetAllRequest parkingGetAllRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingGetAllRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingGetAllRequest.toString()));

                    // Receipts are selected by the status filter and the id filter sent by the
                    // client.
                    final List<Receipt> parkedReceipts = DBUtils.getStatusFilteredReceiptsFromDB(context, parkingGetAllRequest.getReceiptStatusFilter(), parkingGetAllRequest.getJoinReceiptsWithIdFilter())
                            .stream()
                            .peek(receipt -> {
                                // A receipt in RS_SENT_FOR_PRINTING is switched to RS_LOCKED, both
                                // on the object that is returned and in the document status
                                // repository, attributed to its statusChangedBy; receipts in other
                                // statuses pass through unchanged. The peek runs for each element
                                // because collect drives the stream.
                                if (receipt.getStatus() == ReceiptStatus.RS_SENT_FOR_PRINTING) {
                                    receipt.setStatus(ReceiptStatus.RS_LOCKED);
                                    DocumentStatusRepositoryProvider.getInstance(context).createOrUpdateDocumentStatus(
                                            receipt.getUniqueId(),
                                            DocumentType.RECEIPT,
                                            DocumentStatusMapper.toDocumentStatus(ReceiptStatus.RS_LOCKED),
                                            receipt.getStatusChangedBy()
                                    );
                                }
                            })
                            .collect(Collectors.toList());

                    final ParkingGetAllResponse parkingGetAllResponse = new ParkingGetAllResponse(parkedReceipts);
                    return okResponse(parkingGetAllResponse);
                }
                // Unlike most branches, there is no 404 check here: the receipt read from the
                // database, together with whether the caller is this device, goes straight to
                // canBeSafePaid.
                case ParkingDataEntity.OPERATION_RECEIPT_PAY: { // pay
                    final ParkingPayRequest parkingPayRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingPayRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingPayRequest.toString()));

                    final Receipt receiptFromDB = Receipt.getReceiptById(context, parkingPayRequest.getReceiptUniqueId());

                    // True when the client identifier equals this device's own PID key from
                    // SPManager, meaning the request came from this same device.
                    final boolean isPidEquals = new SPManager(context).getPidKey().equals(parkingPayRequest.getClientIdentifier());
                    final boolean canBeOperationBePerformed = ParkingProcessor.canBeSafePaid(parkingPayRequest.getClientIdentifier(), parkingPayRequest.getDateModified(), receiptFromDB, isPidEquals);

                    if(!canBeOperationBePerformed && !parkingPayRequest.isIgnoreConflictsIfPossible()) {
                        return conflictResponse();
                    }

                    // The client-chosen status is used only when shouldOverrideReceiptStatus is
                    // set; otherwise null is passed on.
                    final ReceiptStatus receiptStatus = parkingPayRequest.isShouldOverrideReceiptStatus() ? parkingPayRequest.getOverrideReceiptStatus() : null;
                    // The client's JSON receipt is passed to deserializeReceiptToDb with the
                    // status and the client identifier; a null result becomes a 500.
                    final Receipt deserializedReceipt = SerializationUtils.deserializeReceiptToDb(
                            parkingPayRequest.getJsonSerializedReceipt(),
                            context,
                            receiptStatus,
                            parkingPayRequest.getClientIdentifier()
                    );
                    if(deserializedReceipt != null) {
                        final ParkingPayResponse parkingPayResponse = new ParkingPayResponse(deserializedReceipt);
                        return okResponse(parkingPayResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                case ParkingDataEntity.OPERATION_RECEIPT_MERGE_ARTICLES: {
                    return notImplementedResponse("Not implemented operation! Use modify of receipt instead.");
                }
                // ParkingProcessor is not consulted here. The only conflict is a receipt that
                // already exists under the same unique id when the request comes from a client
                // other than this device; a new id, or an existing id sent by this device itself,
                // goes straight to deserializeReceiptToDb.
                case ParkingDataEntity.OPERATION_RECEIPT_CREATE: { // create
                    final ParkingCreateRequest parkingCreateRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingCreateRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingCreateRequest.toString()));

                    final boolean doesReceiptExist = Receipt.getReceiptById(context, parkingCreateRequest.getReceiptUniqueId()) != null;

                    if(doesReceiptExist && !new SPManager(context).getPidKey().equals(parkingCreateRequest.getClientIdentifier())) {
                        return conflictResponse();
                    }

                    final ReceiptStatus receiptStatus = parkingCreateRequest.isShouldOverrideReceiptStatus() ? parkingCreateRequest.getOverrideReceiptStatus() : null;
                    final Receipt deserializedReceipt = SerializationUtils.deserializeReceiptToDb(
                            parkingCreateRequest.getJsonSerializedReceipt(),
                            context,
                            receiptStatus,
                            parkingCreateRequest.getClientIdentifier()
                    );
                    if(deserializedReceipt != null) {
                        final ParkingCreateResponse parkingCreateResponse = new ParkingCreateResponse(deserializedReceipt);
                        return okResponse(parkingCreateResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                // Follows the same steps as pay, except that a missing receipt returns 404 before
                // the PID comparison and canBeSafeModified is the rule applied.
                case ParkingDataEntity.OPERATION_RECEIPT_MODIFY: { // modify
                    final ParkingModifyRequest parkingModifyRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingModifyRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingModifyRequest.toString()));

                    final Receipt existingReceipt = Receipt.getReceiptById(context, parkingModifyRequest.getReceiptUniqueId());
                    if(existingReceipt == null) {
                        return notFoundResponse();
                    }
                    final boolean isPidEquals = new SPManager(context).getPidKey().equals(parkingModifyRequest.getClientIdentifier());
                    final boolean canBeOperationBePerformed = ParkingProcessor.canBeSafeModified(parkingModifyRequest.getClientIdentifier(), parkingModifyRequest.getDateModified(), existingReceipt, isPidEquals);
                    if(!canBeOperationBePerformed && !parkingModifyRequest.isIgnoreConflictsIfPossible()) {
                        return conflictResponse();
                    }

                    final ReceiptStatus receiptStatus = parkingModifyRequest.isShouldOverrideReceiptStatus() ? parkingModifyRequest.getOverrideReceiptStatus() : null;
                    final Receipt deserializedReceipt = SerializationUtils.deserializeReceiptToDb(
                            parkingModifyRequest.getJsonSerializedReceipt(),
                            context,
                            receiptStatus,
                            parkingModifyRequest.getClientIdentifier()
                    );

                    if(deserializedReceipt != null) {
                        final ParkingModifyResponse parkingModifyResponse = new ParkingModifyResponse(deserializedReceipt);
                        return okResponse(parkingModifyResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                case ParkingDataEntity.OPERATION_RECEIPT_REMOVE: { // remove
                    final ParkingRemoveRequest parkingRemoveRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingRemoveRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingRemoveRequest.toString()));

                    final Receipt receiptFromDB = Receipt.getReceiptById(context, parkingRemoveRequest.getReceiptUniqueId());
                    if(receiptFromDB == null) {
                        return notFoundResponse();
                    }

                    // canBeSafeRemoved is given no modification date, unlike the lock, unlock and
                    // delete rules.
                    final boolean canBeOperationBePerformed = ParkingProcessor.canBeSafeRemoved(parkingRemoveRequest.getClientIdentifier(), receiptFromDB);
                    if(!canBeOperationBePerformed && !parkingRemoveRequest.isIgnoreConflictsIfPossible()) {
                        return conflictResponse();
                    }

                    // The portal is notified before the database row is removed, so if
                    // deleteParkedReceipt then fails, the client gets a 500 after the portal call
                    // has already been made.
                    ParkingUtils.sendOrderAsDeletedToPortal(context, receiptFromDB, authenticatedUser);

                    final boolean deleteResult = DBUtils.deleteParkedReceipt(context, receiptFromDB);
                    if(deleteResult) {
                        final ParkingRemoveResponse parkingRemoveResponse = new ParkingRemoveResponse();
                        return okResponse(parkingRemoveResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                // Unlike remove, this branch makes no portal call and goes through
                // Receipt.setAsDeleted with the client identifier instead of
                // DBUtils.deleteParkedReceipt.
                case ParkingDataEntity.OPERATION_RECEIPT_DELETE: { // delete
                    final ParkingDeleteRequest parkingDeleteRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingDeleteRequest.class);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingDeleteRequest.toString()));

                    final Receipt receiptFromDB = Receipt.getReceiptById(context, parkingDeleteRequest.getReceiptUniqueId());
                    if(receiptFromDB == null) {
                        return notFoundResponse();
                    }

                    final boolean canBeOperationBePerformed = ParkingProcessor.canBeSafeDeleted(parkingDeleteRequest.getClientIdentifier(), parkingDeleteRequest.getDateModified(), receiptFromDB);
                    if(!canBeOperationBePerformed && !parkingDeleteRequest.isIgnoreConflictsIfPossible()) {
                        return conflictResponse();
                    }

                    final boolean deleteOperation = Receipt.setAsDeleted(context, receiptFromDB, parkingDeleteRequest.getClientIdentifier());
                    if(deleteOperation) {
                        final ParkingDeleteResponse parkingDeleteResponse = new ParkingDeleteResponse();
                        return okResponse(parkingDeleteResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                case ParkingDataEntity.OPERATION_ARTICLES_ADD: { // articles add
                    final ParkingArticlesAddRequest parkingArticlesAddRequest = JsonTools.INSTANCE().getGson().fromJson(serializedParkingData, ParkingArticlesAddRequest.class);
                    // The product list is filled by a second pass over the same payload, after
                    // Gson has parsed the other fields.
                    parkingArticlesAddRequest.deserializeProductsFromJson(serializedParkingData);
                    log.send(new Event.Info.Verbose("Received parking operation: "+parkingArticlesAddRequest.toString()));

                    final Receipt receiptFromDB = Receipt.getReceiptById(context, parkingArticlesAddRequest.getReceiptUniqueId());
                    if(receiptFromDB == null) {
                        return notFoundResponse();
                    }

                    final boolean canBeOperationBePerformed = ParkingProcessor.canSafeAddArticles(parkingArticlesAddRequest.getClientIdentifier(), receiptFromDB);
                    if(!canBeOperationBePerformed && !parkingArticlesAddRequest.isIgnoreConflictsIfPossible()) {
                        return conflictResponse();
                    }

                    // Clears the newly-added flag on every product already on the receipt before
                    // the new products are added; if that fails, the request stops with a 500 and
                    // nothing is added.
                    final boolean isSuccessfullyToggleValues = receiptFromDB.changeAllReceiptProductsToNotNewlyAdded(context);
                    if(!isSuccessfullyToggleValues) {
                        return internalErrorResponse("Could not change existing articles newly added flag!");
                    }

                    final boolean addResult = receiptFromDB.addProductsToReceiptAndPersist(context, parkingArticlesAddRequest.getProducts());

                    if(addResult) {
                        // When mergedFromReceiptUniqueId is positive, that other receipt is
                        // reported deleted to the portal and then deleted from the database. A
                        // source receipt that cannot be found is skipped, and the result of its
                        // delete is ignored, so the response is 200 either way.
                        if(parkingArticlesAddRequest.getMergedFromReceiptUniqueId() > 0) {
                            final Receipt mergedFromReceiptFromDB = Receipt.getReceiptById(context, parkingArticlesAddRequest.getMergedFromReceiptUniqueId());
                            if(mergedFromReceiptFromDB != null) {
                                ParkingUtils.sendOrderAsDeletedToPortal(context, mergedFromReceiptFromDB, authenticatedUser);

                                DBUtils.deleteParkedReceipt(context, mergedFromReceiptFromDB);
                            }
                        }

                        // Wraps receiptFromDB, the instance on which
                        // addProductsToReceiptAndPersist was called.
                        final ParkingArticlesAddResponse parkingArticlesAddResponse = new ParkingArticlesAddResponse(receiptFromDB);

                        return okResponse(parkingArticlesAddResponse);
                    } else {
                        return internalErrorResponse("Unknown error!");
                    }
                }
                case ParkingDataEntity.OPERATION_ARTICLE_REMOVE: {
                    return notImplementedResponse("Not implemented operation! Use modify receipt instead.");
                }
                case ParkingDataEntity.OPERATION_ARTICLE_MODIFY: {
                    return notImplementedResponse("Not implemented operation! Maybe not needed at all.");
                }
                // Any unknown operation code gets a 501, just like the operations that are known
                // but not implemented.
                default: {
                    return notImplementedResponse("Not supported operation!");
                }
            }
        } catch (Exception e) {
            // Also catches Gson parse errors and null payloads; getMessage can be null, which
            // gives the body "Exception: null".
            log.send(new Event.Error.Verbose(e));
            return internalErrorResponse("Exception: "+e.getMessage());
        }
    }

    /**
     * Serializes the response object with the shared Gson instance; the content type is still
     * text/plain.
     */
    private static Response okResponse(Object data) {
        return newPlainTextFixedLengthResponse(
                Response.Status.OK,
                JsonTools.INSTANCE().getGson().toJson(data)
        );
    }

    private static Response internalErrorResponse(String message) {
        return newPlainTextFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                message
        );
    }

    /**
     * Shared by every branch that looks up a receipt by id and finds none.
     */
    private static Response notFoundResponse() {
        return newPlainTextFixedLengthResponse(
                Response.Status.NOT_FOUND,
                "Receipt not found in the database!"
        );
    }

    /**
     * Returned whenever a ParkingProcessor rule or the create-time ownership check refuses a
     * change and the client did not ask to ignore conflicts.
     */
    private static Response conflictResponse() {
        return newPlainTextFixedLengthResponse(
                Response.Status.CONFLICT,
                "Conflicting operation has been requested!"
        );
    }

    private static Response notImplementedResponse(final String message) {
        return newPlainTextFixedLengthResponse(
                Response.Status.NOT_IMPLEMENTED,
                message
        );
    }

    /**
     * Every status helper funnels through here, so each response from serve has a fixed-length
     * text/plain body, JSON success bodies included.
     */
    private static Response newPlainTextFixedLengthResponse(Response.Status status, String data) {
        return newFixedLengthResponse(
                status,
                "text/plain",
                data
        );
    }
}
