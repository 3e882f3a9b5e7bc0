/*
 * Wraps the Oberon HTTP API for the point-of-sale screens. Each public method launches a coroutine
 * on the IO dispatcher, runs blocking Retrofit calls built by getOberonAPI, and returns a short
 * Czech label at once, before any call completes. The session token lives in SPManager. The
 * single-call methods send the stored token first; when the server answers with the
 * authentication-not-found error, they call login, which stores a fresh token, and repeat the
 * request once. Outcomes reach OberonResultCallback through the main looper, so callbacks run on
 * the UI thread. The two merge methods chain several calls, log in first, and delete the source
 * bill only after its items are moved.
 */
package sk.aldatra.external.oberon

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.utils.SPManager
import java.io.IOException
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.Retrofit
import sk.aldatra.external.oberon.OberonNetworkClient.getHeaders
import sk.aldatra.external.oberon.model.BillOpen
import sk.aldatra.external.oberon.model.BillOpenDefinition
import sk.aldatra.external.oberon.model.HotelAccount
import sk.aldatra.external.oberon.model.PaymentType
import sk.aldatra.external.oberon.model.request.DeleteBillOpenItemRequest
import sk.aldatra.external.oberon.model.request.DeleteBillOpenRequest
import sk.aldatra.external.oberon.model.request.GetBillOpenRequest
import sk.aldatra.external.oberon.model.request.GetBillsOpenRequest
import sk.aldatra.external.oberon.model.request.GetHotelAccountsRequest
import sk.aldatra.external.oberon.model.request.LoginUserExRequest
import sk.aldatra.external.oberon.model.request.PrintOrderRequest
import sk.aldatra.external.oberon.model.request.SetBillOpenComputeRequest
import sk.aldatra.external.oberon.model.request.SetBillOpenItemMoveRequest
import sk.aldatra.external.oberon.model.request.SetBillOpenItemRequest
import sk.aldatra.external.oberon.model.request.SetNewBillOpenItemsRequest
import sk.aldatra.external.oberon.model.request.SetNewBillOpenRequest
import sk.aldatra.external.oberon.model.response.BaseResponse

/**
 * Keeps no fields of its own. The token is read from and written to SPManager on each call, so
 * every instance works with the same stored session.
 */
class OberonViewModel : ViewModel() {

    /**
     * Builds an OberonAPI proxy for the configured ssl flag, ip and port each time it is called.
     * It returns null when OberonNetworkClient yields no Retrofit instance, and every caller
     * chains on that with a safe call.
     */
    private fun getOberonAPI(oberonConfig: OberonConfig): OberonAPI? {
        val client: Retrofit? = OberonNetworkClient.getInstance(
            oberonConfig.ssl,
            oberonConfig.ip,
            oberonConfig.port
        )
        return client?.create(OberonAPI::class.java)
    }

    /**
     * Runs synchronously on the caller's thread, so it is only called from the IO coroutines
     * below. It sends the configured user name and password with headers built from a null token.
     * It stores whatever data the body carries as the new token, which is null when the call fails
     * or the body is missing, clearing the token saved earlier. An IOException from execute
     * propagates to the caller's catch block.
     */
    private fun login(context: Context, oberonConfig: OberonConfig): String? {
        val loginResponse: Response<BaseResponse<String>>? =
            getOberonAPI(oberonConfig)?.loginUserEx(
                getHeaders(null),
                LoginUserExRequest(
                    oberonConfig.userName,
                    oberonConfig.password
                ).toJson()
            )?.execute()
        val token = loginResponse?.body()?.data
        saveToken(context, token)
        // Returns the same value that was just saved, so callers can use it directly without
        // reading SPManager again.
        return loginResponse?.body()?.data
    }

    /**
     * Each call constructs a new SPManager over the given context. The stored value is shared by
     * every method here through loadToken.
     */
    private fun saveToken(context: Context, token: String?) {
        SPManager(context).oberonToken = token
    }

    /**
     * Read fresh before each first attempt, so a token saved by an earlier login in another
     * coroutine is picked up.
     */
    private fun loadToken(context: Context): String? = SPManager(context).oberonToken

    /**
     * Creates a new open bill on the server from request and hands the response body to callback.
     * The returned label only names the action and says nothing about the outcome, which arrives
     * later.
     */
    fun createBill(
        context: Context,
        oberonConfig: OberonConfig,
        request: SetNewBillOpenRequest,
        callback: OberonResultCallback<Long>?
    ): String {
        // Runs on the IO dispatcher because execute blocks the thread until the server answers.
        // The coroutine belongs to viewModelScope, so it is tied to this ViewModel's lifetime.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The first attempt uses the token stored by an earlier login, which may be stale
                // or absent.
                var result: Response<BaseResponse<Long>>? =
                    getOberonAPI(oberonConfig)?.setNewBillOpen(
                        getHeaders(loadToken(context)),
                        request.toJson()
                    )?.execute()
                // isSuccessful covers only the HTTP status. The Oberon outcome is carried
                // separately in the errNumber of the body, so a 2xx reply can still be an error.
                if (result!!.isSuccessful) {
                    // The server signals a missing or expired session through this error number.
                    // The request is rebuilt and sent once more with the token from a fresh login.
                    // A second rejection is not retried; it falls to the error branch below with
                    // that same number.
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        // The HTTP status of the retried call is not checked again. If the retry
                        // fails, body is null, errNumber compares unequal to OK, and the error
                        // branch reports the network-problem number with the fixed message.
                        result =
                            getOberonAPI(oberonConfig)?.setNewBillOpen(
                                getHeaders(token),
                                request.toJson()
                            )?.execute()
                    }
                    // Succeeds only when the final response, first or retried, carries the OK
                    // error number.
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        // Posting to the main looper moves the callback from the IO thread to the
                        // UI thread. The lambda captures result after any retry, so the body read
                        // there is the final one.
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        // Example: a 2xx reply whose body has another errNumber and a description
                        // reports both unchanged to onError.
                        Handler(Looper.getMainLooper()).post {
                            // A failed response with no description reports -1 and the fixed
                            // message.
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    // A non-2xx HTTP status skips the login retry entirely and reports -1 with the
                    // fixed message.
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                // Connection failures and timeouts surface as IOException, from either attempt or
                // from inside login. Only that type is caught here, and the trace is printed to
                // standard error.
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned synchronously, before the coroutine has sent anything.
        return "Vytvoření nového účtu"
    }

    /**
     * Sends a compute request for an open bill through setBillOpenCompute. It uses the same token
     * handling, single retry and callback reporting as createBill; the success body carries String
     * data.
     */
    fun closeBill(
        context: Context,
        oberonConfig: OberonConfig,
        request: SetBillOpenComputeRequest,
        callback: OberonResultCallback<String>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<String>>? =
                    getOberonAPI(oberonConfig)?.setBillOpenCompute(
                        getHeaders(loadToken(context)),
                        request.toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        // The retry reuses the same request object and calls toJson on it again,
                        // so the payload is rebuilt from the object's current state.
                        result =
                            getOberonAPI(oberonConfig)?.setBillOpenCompute(
                                getHeaders(token),
                                request.toJson()
                            )?.execute()
                    }
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        // The fixed fallback description is also used when the server returns a
                        // known error number but no description text.
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // A label for the action only; the result of closing arrives through callback.
        return "Uzavření účtu"
    }

    /**
     * Fetches the list of payment types defined on the server. The call sends only headers, so the
     * stored token is its only input besides the connection settings.
     */
    fun getPaymentTypes(
        context: Context,
        oberonConfig: OberonConfig,
        callback: OberonResultCallback<List<PaymentType>>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<List<PaymentType>>>? =
                    getOberonAPI(oberonConfig)?.getPaymentTypes(getHeaders(loadToken(context)))
                        ?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        // Rebuilt with only the fresh headers, since this endpoint takes no body.
                        result =
                            getOberonAPI(oberonConfig)?.getPaymentTypes(getHeaders(token))
                                ?.execute()
                    }
                    // An empty list with the OK number still goes to onSuccess; deciding what an
                    // empty list means is left to the caller.
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the payment types are loaded.
        return "Získání definovaných typů plateb"
    }

    /**
     * Loads the list of open-bill definitions from getBillsOpenDefinition. Like getPaymentTypes,
     * it sends headers only, and the retry differs from the first attempt only in the token.
     */
    fun getTables(
        context: Context,
        oberonConfig: OberonConfig,
        callback: OberonResultCallback<List<BillOpenDefinition>>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<List<BillOpenDefinition>>>? =
                    getOberonAPI(oberonConfig)?.getBillsOpenDefinition(getHeaders(loadToken(context)))
                        ?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        // A second authentication rejection here ends in onError with that error
                        // number rather than another login.
                        result = getOberonAPI(oberonConfig)?.getBillsOpenDefinition(
                            getHeaders(token)
                        )?.execute()
                    }
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned immediately; the definitions reach callback later on the main thread.
        return "Získání stolů"
    }

    /**
     * Loads every open bill. getItems goes into GetBillsOpenRequest on both attempts, so the retry
     * asks for the same level of detail as the first call.
     */
    fun getBills(
        context: Context,
        oberonConfig: OberonConfig,
        getItems: Boolean,
        callback: OberonResultCallback<List<BillOpen>>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<List<BillOpen>>>? =
                    getOberonAPI(oberonConfig)?.getBillsOpen(
                        getHeaders(loadToken(context)),
                        GetBillsOpenRequest(getItems).toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        result =
                            getOberonAPI(oberonConfig)?.getBillsOpen(
                                getHeaders(token),
                                GetBillsOpenRequest(getItems).toJson()
                            )?.execute()
                    }
                    // The whole body, not just its list, is what onSuccess receives here, as in
                    // the other methods.
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the open bills are fetched.
        return "Získání otevřených účtů"
    }

    /**
     * Loads one open bill by idNumBillOpen. Any errNumber other than OK that the server gives for
     * this id goes to onError unchanged, together with its description or the fallback text.
     */
    fun getBill(
        context: Context,
        oberonConfig: OberonConfig,
        idNumBillOpen: Long,
        callback: OberonResultCallback<BillOpen>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<BillOpen>>? =
                    getOberonAPI(oberonConfig)?.getBillOpen(
                        getHeaders(loadToken(context)),
                        GetBillOpenRequest(idNumBillOpen).toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        // The retry sends a new GetBillOpenRequest built from the same
                        // idNumBillOpen.
                        result =
                            getOberonAPI(oberonConfig)?.getBillOpen(
                                getHeaders(token),
                                GetBillOpenRequest(idNumBillOpen).toJson()
                            )?.execute()
                    }
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the bill is fetched.
        return "Získání otevřeného účtu"
    }

    /**
     * Removes one item, identified by idNumBillOpenItem within bill idNumBillOpen. The retry
     * rebuilds the same request from the two ids.
     */
    fun deleteItem(
        context: Context,
        oberonConfig: OberonConfig,
        idNumBillOpen: Long,
        idNumBillOpenItem: Long,
        callback: OberonResultCallback<String>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<String>>? =
                    getOberonAPI(oberonConfig)?.deleteBillOpenItem(
                        getHeaders(loadToken(context)),
                        DeleteBillOpenItemRequest(idNumBillOpen, idNumBillOpenItem).toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        result =
                            getOberonAPI(oberonConfig)?.deleteBillOpenItem(
                                getHeaders(token),
                                DeleteBillOpenItemRequest(idNumBillOpen, idNumBillOpenItem).toJson()
                            )?.execute()
                    }
                    // The body data on success is a String, passed on as received.
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the deletion is sent.
        return "Smazání položky z existujícího účtu"
    }

    /**
     * Appends the items described by request to an existing bill. The success body carries a list
     * of Long values.
     */
    fun addItems(
        context: Context,
        oberonConfig: OberonConfig,
        request: SetNewBillOpenItemsRequest,
        callback: OberonResultCallback<List<Long>>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<List<Long>>>? =
                    getOberonAPI(oberonConfig)?.setNewBillOpenItems(
                        getHeaders(loadToken(context)),
                        request.toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        // Sends the same request object again after login, so the items are
                        // submitted once more only when the first attempt was rejected for
                        // authentication.
                        result =
                            getOberonAPI(oberonConfig)?.setNewBillOpenItems(
                                getHeaders(token),
                                request.toJson()
                            )?.execute()
                    }
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the items are sent.
        return "Přidání položek na existující účet"
    }

    /**
     * Moves amount of one item from bill idNumBillOpenSource to bill idNumBillOpenDestination in
     * one setBillOpenItemMove call. amount is passed as a BigDecimal into the request, so
     * fractional quantities can be requested.
     */
    fun moveItem(
        context: Context,
        oberonConfig: OberonConfig,
        idNumBillOpenSource: Long,
        idNumBillOpenItemSource: Long,
        idNumBillOpenDestination: Long,
        amount: BigDecimal,
        callback: OberonResultCallback<String>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<String>>? =
                    getOberonAPI(oberonConfig)?.setBillOpenItemMove(
                        getHeaders(loadToken(context)),
                        SetBillOpenItemMoveRequest(
                            idNumBillOpenSource,
                            idNumBillOpenItemSource,
                            idNumBillOpenDestination,
                            amount
                        ).toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        // The retry rebuilds the move request from the same four arguments, so a
                        // move rejected for authentication is sent again in full.
                        result =
                            getOberonAPI(oberonConfig)?.setBillOpenItemMove(
                                getHeaders(token),
                                SetBillOpenItemMoveRequest(
                                    idNumBillOpenSource,
                                    idNumBillOpenItemSource,
                                    idNumBillOpenDestination,
                                    amount
                                ).toJson()
                            )?.execute()
                    }
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the move is sent.
        return "Přesun položky z účtu na jiny účet"
    }

    /**
     * Updates an existing bill item as described by request via setBillOpenItem, with the same
     * retry and reporting as the methods above.
     */
    fun changeItem(
        context: Context,
        oberonConfig: OberonConfig,
        request: SetBillOpenItemRequest,
        callback: OberonResultCallback<String>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<String>>? =
                    getOberonAPI(oberonConfig)?.setBillOpenItem(
                        getHeaders(loadToken(context)),
                        request.toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        result =
                            getOberonAPI(oberonConfig)?.setBillOpenItem(
                                getHeaders(token),
                                request.toJson()
                            )?.execute()
                    }
                    // The body data on success is a String and is passed on as received.
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the change is sent.
        return "Změna položky na existujícím účtu"
    }

    /**
     * Asks the server to print the order of bill idNumBillOpen. Success means only that the server
     * returned the OK number; the String data of the body is passed on as received.
     */
    fun printOrder(
        context: Context,
        oberonConfig: OberonConfig,
        idNumBillOpen: Long,
        callback: OberonResultCallback<String>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<String>>? =
                    getOberonAPI(oberonConfig)?.printOrder(
                        getHeaders(loadToken(context)),
                        PrintOrderRequest(idNumBillOpen).toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        result =
                            getOberonAPI(oberonConfig)?.printOrder(
                                getHeaders(token),
                                PrintOrderRequest(idNumBillOpen).toJson()
                            )?.execute()
                    }
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the print request is sent.
        return "Tisk objednavek"
    }

    /**
     * Fetches hotel accounts, passing getItems in GetHotelAccountsRequest on both attempts.
     */
    fun getHotelAccounts(
        context: Context,
        oberonConfig: OberonConfig,
        getItems: Boolean,
        callback: OberonResultCallback<List<HotelAccount>>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var result: Response<BaseResponse<List<HotelAccount>>>? =
                    getOberonAPI(oberonConfig)?.getHotelAccounts(
                        getHeaders(loadToken(context)),
                        GetHotelAccountsRequest(
                            getItems
                        ).toJson()
                    )?.execute()
                if (result!!.isSuccessful) {
                    if (result.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_AUTHENTIFICATION_NOT_FOUND) {
                        // need to login
                        val token = login(context, oberonConfig)
                        result =
                            getOberonAPI(oberonConfig)?.getHotelAccounts(
                                getHeaders(token),
                                GetHotelAccountsRequest(getItems).toJson()
                            )?.execute()
                    }
                    // An empty account list with the OK number is still a success.
                    if (result?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(result.body())
                        }
                    } else {
                        // something went wrong, error description for user
                        val description = result?.body()?.description
                            ?: "K systemu Oberon se nelze pripojit"
                        Handler(Looper.getMainLooper()).post {
                            callback?.onError(
                                result?.body()?.errNumber ?: OberonErrorNumbers.OBERON_RESULT_NETWORK_PROBLEM,
                                description
                            )
                        }
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        callback?.onError(
                            -1,
                            "K systemu Oberon se nelze pripojit"
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    callback?.onError(
                        -1,
                        "K systemu Oberon se nelze pripojit"
                    )
                }
            }
        }
        // Returned before the accounts are fetched.
        return "Získání hotelových účtů"
    }

    /**
     * Moves every non-zero item of bill idNumBillOpenSource to a destination bill and deletes the
     * source once all moves succeed. It first creates the destination bill when no destination id
     * is given but newBillRequest is. It takes no callback, so neither success nor failure is
     * reported, and callers must reload bills to see the outcome.
     */
    fun mergeReparkOberonBills(
        context: Context,
        oberonConfig: OberonConfig,
        idNumBillOpenSource: Long,
        idNumBillOpenDestination: Long?,
        newBillRequest: SetNewBillOpenRequest?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
            // Logs in unconditionally instead of trying the stored token first. All the steps
            // below share that one token, and none of them retries on an authentication error.
            var billToLoad: Response<BaseResponse<BillOpen>>?
            val loginResponse = login(context, oberonConfig)
            // Starts as the given id and stays null when neither an id nor a successful bill
            // creation supplies one.
            var destination = idNumBillOpenDestination
            // An explicit destination id wins: newBillRequest is ignored whenever
            // idNumBillOpenDestination is non-null.
            if (newBillRequest != null && idNumBillOpenDestination == null) {
                // need to create a new bill
                val newBillResponse = getOberonAPI(oberonConfig)?.setNewBillOpen(
                    getHeaders(loginResponse), newBillRequest.toJson()
                )?.execute()
                // Only the HTTP status is checked here, not errNumber. A 2xx reply carrying an
                // Oberon error sets destination to whatever data that body holds, possibly null.
                if (newBillResponse?.isSuccessful == true) {
                    destination = newBillResponse.body()!!.data
                }
            }
            // With no destination, nothing further happens: the source bill is neither loaded nor
            // changed.
            if (destination != null) {
                // Reloads the source bill from the server, so the moves use its current item ids
                // and amounts.
                billToLoad = getOberonAPI(oberonConfig)?.getBillOpen(
                    getHeaders(loginResponse),
                    GetBillOpenRequest(idNumBillOpenSource).toJson()
                )?.execute()

                billToLoad!!.let {
                    // A failed load, by HTTP status or by errNumber, ends the merge silently with
                    // the source untouched.
                    if (it.isSuccessful && it.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        // bill loaded, move all its non-zero items to the destination bill
                        var allMoved = true
                        // Each item is moved with its full current amount, one blocking call at a
                        // time, in list order.
                        it.body()!!.data?.items!!.forEach { billOpenItem ->
                            if (billOpenItem.amount!!.compareTo(BigDecimal.ZERO) != 0) {
                                // compareTo, not equals, decides zero, so 0 and 0.00 both count as
                                // zero and are skipped. Negative amounts are not zero and are
                                // still moved.
                                val moveResponse = getOberonAPI(oberonConfig)?.setBillOpenItemMove(
                                    getHeaders(loginResponse),
                                    SetBillOpenItemMoveRequest(
                                        idNumBillOpenSource,
                                        billOpenItem.idNum,
                                        destination,
                                        billOpenItem.amount!!
                                    ).toJson()
                                )?.execute()
                                // A failure does not stop the loop, so later items are still
                                // moved. Example: with items A, B and C where B is rejected, A and
                                // C end up on the destination, B stays on the source, and the
                                // source is not deleted.
                                if (moveResponse?.isSuccessful != true || moveResponse?.body()?.errNumber != OberonErrorNumbers.OBERON_RESULT_OK) {
                                    allMoved = false
                                }
                            }
                        }

                        // The source bill is deleted only after the loop, once every move call has
                        // returned and been accepted.
                        if (allMoved) {
                            // Runs only when allMoved is still true. A source bill with only
                            // zero-amount items also leaves allMoved true and is deleted.
                            getOberonAPI(oberonConfig)?.deleteBillOpen(
                                getHeaders(loginResponse),
                                DeleteBillOpenRequest(idNumBillOpenSource).toJson()
                            )?.execute()!!.isSuccessful
                        }
                    }
                }
            }
            } catch (e: IOException) {
                // Any IOException abandons the remaining steps. Moves already made stay in effect,
                // and nothing is reported.
                e.printStackTrace()
            }
        }
        // Formats the ids given by the caller, not a newly created one. When
        // idNumBillOpenDestination is null, %d renders it as the text null.
        return String.format("Sloučení účtu %d na účet %d", idNumBillOpenSource, idNumBillOpenDestination)
    }

    /**
     * Converts [products] into pairs of external item id (first) and amount (second).
     */
    fun mergeReparkOberonItems(
        context: Context,
        oberonConfig: OberonConfig,
        idNumBillOpenSource: Long,
        idNumBillOpenDestination: Long?,
        newBillRequest: SetNewBillOpenRequest?,
        products: List<Product>,
        callback: OberonResultCallback<Long>?
    ): String {
        // Each Product amount is carried over unchanged, so the move size per item is whatever the
        // caller's products hold.
        val productsDef = arrayListOf<Pair<Long, BigDecimal>>()
        products.forEach {
            productsDef.add(Pair(it.externalIdLong, it.amount))
        }
        // Delegates everything else, including the callback and the returned label.
        return mergeReparkOberonItemsFromProductDef(
            context,
            oberonConfig,
            idNumBillOpenSource,
            idNumBillOpenDestination,
            newBillRequest,
            productsDef,
            callback
        )
    }

    /**
     * Moves selected items, each given as a pair of source item id and amount, from bill
     * idNumBillOpenSource to a destination bill, optionally creating that bill first. It then
     * deletes the source when nothing of value is left on it. callback reports only a newly
     * created bill; moves and deletion are not reported.
     */
    fun mergeReparkOberonItemsFromProductDef(
        context: Context,
        oberonConfig: OberonConfig,
        idNumBillOpenSource: Long,
        idNumBillOpenDestination: Long?,
        newBillRequest: SetNewBillOpenRequest?,
        productsDef: ArrayList<Pair<Long, BigDecimal>>,
        callback: OberonResultCallback<Long>?
    ): String {
        viewModelScope.launch(Dispatchers.IO) {
            try {
            // As in mergeReparkOberonBills, logs in first and reuses that token for every step
            // without retrying.
            val loginResponse = login(context, oberonConfig)
            var destination = idNumBillOpenDestination
            // A bill is created only when no destination id is given. With an explicit id,
            // callback is never called.
            if (newBillRequest != null && idNumBillOpenDestination == null) {
                // need to create a new bill
                val newBillResponse = getOberonAPI(oberonConfig)?.setNewBillOpen(
                    getHeaders(loginResponse), newBillRequest.toJson()
                )?.execute()
                if (newBillResponse?.isSuccessful == true) {
                    // destination takes the body data on any 2xx reply, but onSuccess fires only
                    // when errNumber is also OK. A 2xx reply with another error number sets
                    // destination and reports nothing.
                    destination = newBillResponse.body()!!.data
                    if (newBillResponse.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK) {
                        // Posted before the moves start, so the UI learns of the new bill while
                        // its items are still being moved.
                        Handler(Looper.getMainLooper()).post {
                            callback?.onSuccess(newBillResponse.body())
                        }
                    }
                }
            }
            // Pairs whose id is below zero are skipped, as is every pair when destination is null.
            // Move results are not inspected, so a rejected move leaves that item on the source.
            productsDef?.forEach { productDef ->
                if (productDef.first > -1L && destination != null) {
                    // move the item to the destination bill
                    getOberonAPI(oberonConfig)?.setBillOpenItemMove(
                        getHeaders(loginResponse),
                        SetBillOpenItemMoveRequest(
                            idNumBillOpenSource,
                            productDef.first,
                            destination,
                            productDef.second
                        ).toJson()
                    )?.execute()
                }
            }

            // the source bill is deleted once its items are moved and no non-zero item is left on it
            val sourceAfterMove = getOberonAPI(oberonConfig)?.getBillOpen(
                getHeaders(loginResponse),
                GetBillOpenRequest(idNumBillOpenSource).toJson()
            )?.execute()
            // Deletion depends on the server's current state, not on the move results. Example: a
            // bill whose items have amounts 0 and 0.00 passes, and an empty items list passes
            // because all on an empty list is true. A null items list, or any item with a null
            // amount, fails the == true test.
            if (sourceAfterMove?.isSuccessful == true && sourceAfterMove?.body()?.errNumber == OberonErrorNumbers.OBERON_RESULT_OK &&
                sourceAfterMove?.body()?.data?.items?.all { it.amount?.compareTo(BigDecimal.ZERO) == 0 } == true
            ) {
                // Also reached when no item was moved at all, if the source already held only zero
                // amounts.
                getOberonAPI(oberonConfig)?.deleteBillOpen(
                    getHeaders(loginResponse),
                    DeleteBillOpenRequest(idNumBillOpenSource).toJson()
                )?.execute()!!.isSuccessful
            }
            } catch (e: IOException) {
                // An IOException ends the sequence where it happened. A bill created earlier and
                // any moves already made remain, and callback hears nothing more.
                e.printStackTrace()
            }
        }
        // Returned before any call runs; only the source id appears in it.
        return String.format("Přesun položek z účtu %d", idNumBillOpenSource)
    }
}
