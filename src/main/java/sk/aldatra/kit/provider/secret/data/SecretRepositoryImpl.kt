/*
 * Answers API key requests for both the secret repository and API key provider contracts from the
 * project configuration.
 */
package sk.aldatra.kit.provider.secret.data

import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.secret.domain.SecretRepository
import sk.aldatra.kit.provider.server.common.data.ApiKeyProvider

class SecretRepositoryImpl(private val projectConfig: ProjectConfig) : SecretRepository,
    ApiKeyProvider {

    // NOT SECURED SOLUTION!!!
    override suspend fun getApiKey(): String {
        // Reads the configured value on every call, with nothing cached or fetched.
        return projectConfig.initialApiKey
    }
}
