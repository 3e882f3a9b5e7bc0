/*
 * Declares two Retrofit POST endpoints for a payment-ticket exchange: one requests a ticket and
 * the other completes it. Each call takes a header map and a JSON body from the caller, and
 * Retrofit resolves the relative paths against the client's base URL.
 */
package com.zallador.a3pos.communication.fourmax;

import com.zallador.a3pos.models.fourmax.PaymentTicketCompleteResponse;
import com.zallador.a3pos.models.fourmax.PaymentTicketResponse;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface FourMaxApiInterface {
    String METHOD_PAYMENT_TICKET = "shopping/payment-ticket";
    String METHOD_COMPLETE_TICKET = "shopping/payment-ticket-complete";

    /**
     * Retrofit applies the header map as given on each call and rejects a null map or a null
     * header value.
     */
    @POST(METHOD_PAYMENT_TICKET)
    Call<PaymentTicketResponse> getPaymentTicket(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST(METHOD_COMPLETE_TICKET)
    Call<PaymentTicketCompleteResponse> completeTicket(@HeaderMap Map<String, String> headers, @Body JsonObject body);
}
