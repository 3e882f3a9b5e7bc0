/*
 * Generic card cancel request that carries only a transaction id. It is built in code through the
 * constructor or parsed from JSON. CancelRequest.getInstance reads its transaction id to build the
 * terminal-specific request.
 */
package sk.aldatra.payments.model.request;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class GenericCardCancelRequest extends GenericCardBaseRequest {

    public GenericCardCancelRequest(String transactionId) {
        setTransactionId(transactionId);
    }

    @NonNull
    public static GenericCardCancelRequest fromJson(@NonNull String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(json, GenericCardCancelRequest.class);
    }
}
