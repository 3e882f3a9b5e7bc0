package sk.aldatra.a3fiserver.models;

/**
 * Outcome of one fiscal server request: the parsed result, the raw body, the HTTP code and the
 * exception when the request failed.
 */
public class TaskModel<T> {

    private T result;
    private String rawResponseString;
    private int httpCode;
    private Exception exception;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getRawResponseString() {
        return rawResponseString;
    }

    public void setRawResponseString(String rawResponseString) {
        this.rawResponseString = rawResponseString;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
