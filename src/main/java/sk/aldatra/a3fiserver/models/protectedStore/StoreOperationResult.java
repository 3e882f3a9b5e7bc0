/*
 * Reports the outcome of one store operation. It echoes the operation type and subtype, gives a
 * SUCCESS, WARNING or EXCEPTION result, and may carry the file path, warning details, exception
 * details and WormDataProperties. All fields are independent nullable values with plain accessors.
 * Nothing here ties the warning or exception fields to the result type, so a reader picks which to
 * consult from the result type.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

import sk.aldatra.a3fiserver.models.WormDataProperties;

public class StoreOperationResult {

    /**
     * Path of the file the operation concerns, as a plain string; null when not set.
     */
    private String pathToFile;
    private StoreOperationType storeOperationType;
    private StoreOperationSubType storeOperationSubType;
    private StoreOperationResultType storeOperationResultType;
    /**
     * Warning kind plus free-text description; both stay null unless set, whatever the result
     * type.
     */
    private StoreOperationWarningType storeOperationWarningType;
    private String warningDescription;
    /**
     * Exception kind and the caught Exception object itself, kept together so a caller gets both a
     * category and the original cause with its stack trace.
     */
    private StoreOperationExceptionType storeOperationExceptionType;
    private Exception exception;
    private WormDataProperties wormDataProperties;

    public String getPathToFile() {
        return pathToFile;
    }

    public void setPathToFile(String pathToFile) {
        this.pathToFile = pathToFile;
    }

    public StoreOperationType getStoreOperationType() {
        return storeOperationType;
    }

    public void setStoreOperationType(StoreOperationType storeOperationType) {
        this.storeOperationType = storeOperationType;
    }

    public StoreOperationSubType getStoreOperationSubType() {
        return storeOperationSubType;
    }

    public void setStoreOperationSubType(StoreOperationSubType storeOperationSubType) {
        this.storeOperationSubType = storeOperationSubType;
    }

    public StoreOperationResultType getStoreOperationResultType() {
        return storeOperationResultType;
    }

    public void setStoreOperationResultType(StoreOperationResultType storeOperationResultType) {
        this.storeOperationResultType = storeOperationResultType;
    }

    public StoreOperationWarningType getStoreOperationWarningType() {
        return storeOperationWarningType;
    }

    public void setStoreOperationWarningType(StoreOperationWarningType storeOperationWarningType) {
        this.storeOperationWarningType = storeOperationWarningType;
    }

    public String getWarningDescription() {
        return warningDescription;
    }

    public void setWarningDescription(String warningDescription) {
        this.warningDescription = warningDescription;
    }

    public StoreOperationExceptionType getStoreOperationExceptionType() {
        return storeOperationExceptionType;
    }

    public void setStoreOperationExceptionType(StoreOperationExceptionType storeOperationExceptionType) {
        this.storeOperationExceptionType = storeOperationExceptionType;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public WormDataProperties getWormDataProperties() {
        return wormDataProperties;
    }

    public void setWormDataProperties(WormDataProperties wormDataProperties) {
        this.wormDataProperties = wormDataProperties;
    }
}
