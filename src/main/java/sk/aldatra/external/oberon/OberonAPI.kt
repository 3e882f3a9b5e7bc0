/*
 * Declares the Retrofit endpoints of the Oberon service, with each path held in a companion
 * constant. Every call takes a header map, such as one built by OberonNetworkClient.getHeaders,
 * and most also send a Gson JsonObject body. The Gson converter parses each reply into a
 * BaseResponse whose type parameter gives the payload type. Calls come back unexecuted, so the
 * caller chooses whether to execute or enqueue them.
 */
package sk.aldatra.external.oberon

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

import sk.aldatra.external.oberon.model.BillOpen
import sk.aldatra.external.oberon.model.BillOpenDefinition
import sk.aldatra.external.oberon.model.HotelAccount
import sk.aldatra.external.oberon.model.PaymentType
import sk.aldatra.external.oberon.model.response.BaseResponse

interface OberonAPI {

    /**
     * Posts the body to the login path and yields a String payload.
     */
    @POST(METHOD_LOGIN_USER_EX)
    fun loginUserEx(@HeaderMap headers: Map<String, String>, @Body body: JsonObject): Call<BaseResponse<String>>

    @POST(METHOD_SET_NEW_BILL_OPEN)
    fun setNewBillOpen(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<Long>>

    /**
     * Unlike setNewBillOpen, which yields one Long, this yields a list of Long values from one
     * request.
     */
    @POST(METHOD_SET_NEW_BILL_OPEN_ITEMS)
    fun setNewBillOpenItems(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<List<Long>>>

    /**
     * Returns a list of BillOpen, while getBillOpen below yields a single one.
     */
    @POST(METHOD_GET_BILLS_OPEN)
    fun getBillsOpen(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<List<BillOpen>>>

    @POST(METHOD_GET_BILL_OPEN)
    fun getBillOpen(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<BillOpen>>

    /**
     * Posts with no body, so only the headers reach the server.
     */
    @POST(METHOD_GET_BILLS_OPEN_DEFINITION)
    fun getBillsOpenDefinition(@HeaderMap headers: Map<String, String>): Call<BaseResponse<List<BillOpenDefinition>>>

    /**
     * The delete, print, set-item, compute and move calls all yield a String payload rather than a
     * typed model.
     */
    @POST(METHOD_DELETE_BILL_OPEN)
    fun deleteBillOpen(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<String>>

    @POST(METHOD_DELETE_BILL_OPEN_ITEM)
    fun deleteBillOpenItem(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<String>>

    @POST(METHOD_PRINT_ORDER)
    fun printOrder(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<String>>

    @POST(METHOD_SET_BILL_OPEN_ITEM)
    fun setBillOpenItem(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<String>>

    @POST(METHOD_GET_HOTEL_ACCOUNTS)
    fun getHotelAccounts(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<List<HotelAccount>>>

    /**
     * The only GET here, sending headers and no body.
     */
    @GET(METHOD_GET_PAYMENT_TYPES)
    fun getPaymentTypes(@HeaderMap headers: Map<String, String>): Call<BaseResponse<List<PaymentType>>>

    @POST(METHOD_SET_BILL_OPEN_COMPUTE)
    fun setBillOpenCompute(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<String>>

    @POST(METHOD_SET_BILL_OPEN_ITEM_MOVE)
    fun setBillOpenItemMove(
        @HeaderMap headers: Map<String, String>,
        @Body body: JsonObject
    ): Call<BaseResponse<String>>

    /**
     * Each path starts with a slash, so Retrofit resolves it against the root of the base URL,
     * which OberonNetworkClient builds from scheme, host and port only.
     */
    companion object {
        const val METHOD_LOGIN_USER_EX = "/LoginUserEx"
        const val METHOD_SET_NEW_BILL_OPEN = "/SetNewBillOpen"
        const val METHOD_SET_NEW_BILL_OPEN_ITEMS = "/SetNewBillOpenItems"
        const val METHOD_GET_BILLS_OPEN = "/GetBillsOpen"
        const val METHOD_GET_BILL_OPEN = "/GetBillOpen"
        const val METHOD_GET_BILLS_OPEN_DEFINITION = "/GetBillsOpenDefinition"
        const val METHOD_DELETE_BILL_OPEN = "/DeleteBillOpen"
        const val METHOD_DELETE_BILL_OPEN_ITEM = "/DeleteBillOpenItem"
        const val METHOD_PRINT_ORDER = "/PrintOrder"
        const val METHOD_SET_BILL_OPEN_ITEM = "/SetBillOpenItem"
        const val METHOD_GET_HOTEL_ACCOUNTS = "/GetHotelAccounts"
        const val METHOD_GET_PAYMENT_TYPES = "/GetPaymentTypes"
        const val METHOD_SET_BILL_OPEN_COMPUTE = "/SetBillOpenCompute"
        const val METHOD_SET_BILL_OPEN_ITEM_MOVE = "/SetBillOpenItemMove"
    }
}
