package sk.aldatra.kit.provider.secret.domain

/**
 * Secret Repository responsible for managing secret values.
 *
 * All access to this Repository is done via suspend functions,
 * to not block the main thread
 */
interface SecretRepository {
    /**
     * Callers must run inside a coroutine to obtain the key.
     */
    suspend fun getApiKey(): String
}
