package com.zallador.a3pos.api.models;

/**
 * Outcome of a portal task: the result on success, otherwise the exception, plus the HTTP code
 * of the answer when there was one.
 */
public class TaskModel<T> {

    private T result;
    private Exception exception;
    private int httpCode;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
