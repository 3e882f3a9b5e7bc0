/*
 * Builds and caches one Retrofit instance with a Gson converter, and supplies request headers for
 * OberonAPI calls.
 */
package sk.aldatra.external.oberon

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object OberonNetworkClient {

    private var retrofit: Retrofit? = null

    /**
     * The first call's arguments fix the base URL, and later calls return that same instance
     * whatever they pass.
     */
    fun getInstance(isSsl: Boolean, ip: String, port: Int): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(getBaseUrl(isSsl, ip, port))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }

    private fun getBaseUrl(isSsl: Boolean, ip: String, port: Int) =
        String.format("http${if(isSsl) "s" else ""}://%s:%d", ip, port)

    fun getHeaders(userData: String?) = hashMapOf<String, String>().apply {
        put("Content-Type", "application/json; charset=utf-8")
        userData?.let { put("userData", it) }
    }
}
