package com.zallador.a3pos.communication.fiscal;

/**
 * Outcome of one fiscal operation (SOAP call or native command batch): Result on success,
 * Exception on failure, and the raw text of the last answer.
 */
public class BNPOperationResult<T> {

    public T Result;

    public Exception Exception;

    public String responseString;
}
