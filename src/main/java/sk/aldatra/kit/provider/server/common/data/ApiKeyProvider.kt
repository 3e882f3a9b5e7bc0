/*
 * Supplies the key ApiClient adds to its POST headers.
 */
package sk.aldatra.kit.provider.server.common.data

interface ApiKeyProvider {

    suspend fun getApiKey(): String

}
