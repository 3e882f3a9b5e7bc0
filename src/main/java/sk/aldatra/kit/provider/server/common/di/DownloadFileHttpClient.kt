package sk.aldatra.kit.provider.server.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Binds this to a dedicated [io.ktor.client.HttpClient] instance.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class DownloadFileHttpClient
