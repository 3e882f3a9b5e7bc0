/*
 * Builds Ktor clients for different kinds of traffic, each copied via config from one of three
 * shared unauthorized base clients and given default-request settings. The two API clients choose
 * a debug or production host from ProjectConfig.debugMode and send JSON Accept and Content-Type
 * headers. The file, image and WebSocket clients set only the scheme, so each request must carry
 * its own host. Every call returns a new client.
 */
package sk.aldatra.kit.provider.server.common.data.client

import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.URLProtocol
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.tool.networking.unauthorizedFileHttpClient
import sk.aldatra.kit.tool.networking.unauthorizedHttpClient
import sk.aldatra.kit.tool.networking.unauthorizedWsHttpClient

private const val JSON_CONTENT_TYPE = "application/json"

private const val FILE_CONTENT_TYPE = "application/octet-stream"

private const val CUSTOM_FILE_CONTENT_TYPE = "file/download"

private const val IMAGE_TYPE_PNG = "image/png"

private const val IMAGE_TYPE_JPG = "image/jpg"

private const val IMAGE_TYPE_JPEG = "image/jpeg"

private const val IMAGE_TYPE_BMP = "image/bmp"

private const val PRODUCTION_HOST = "api.service.example"

private const val DEBUG_HOST = "testapi.service.example"

private const val PRODUCTION_UPDATE_HOST = "mobile.service.example"

private const val DEBUG_UPDATE_HOST = "testmobile.service.example"

/**
 * Requests that give only a path resolve against the chosen host, for example DEBUG_HOST when
 * debugMode is true and PRODUCTION_HOST otherwise.
 */
internal fun fiskalProHttpClient(config: ProjectConfig): HttpClient =
    unauthorizedHttpClient.config {
        defaultRequest {
            url {
                protocol = URLProtocol.HTTPS
                host = if (config.debugMode) DEBUG_HOST else PRODUCTION_HOST
            }

            headers {
                append(HttpHeaders.Accept, JSON_CONTENT_TYPE)
                append(HttpHeaders.ContentType, JSON_CONTENT_TYPE)
            }
        }
    }

/**
 * Same setup as fiskalProHttpClient, but it chooses between the update hosts.
 */
internal fun fiskalProAppOperationHttpClient(config: ProjectConfig): HttpClient =
    unauthorizedHttpClient.config {
        defaultRequest {
            url {
                protocol = URLProtocol.HTTPS
                host = if (config.debugMode) DEBUG_UPDATE_HOST else PRODUCTION_UPDATE_HOST
            }

            headers {
                append(HttpHeaders.Accept, JSON_CONTENT_TYPE)
                append(HttpHeaders.ContentType, JSON_CONTENT_TYPE)
            }
        }
    }

/**
 * Appending Accept twice keeps both values, so the server may answer with either octet-stream or
 * the custom file type.
 */
internal fun downloadFileHttpClient(): HttpClient =
    unauthorizedFileHttpClient.config {
        defaultRequest {
            url {
                protocol = URLProtocol.HTTPS
            }

            headers {
                append(HttpHeaders.Accept, FILE_CONTENT_TYPE)
                append(HttpHeaders.Accept, CUSTOM_FILE_CONTENT_TYPE)
            }
        }
    }

/**
 * Both image/jpg and image/jpeg are listed, so either JPEG label is accepted alongside PNG and
 * BMP.
 */
internal fun imagesHttpClient(): HttpClient =
    unauthorizedHttpClient.config {
        defaultRequest {
            url {
                protocol = URLProtocol.HTTPS
            }

            headers {
                append(HttpHeaders.Accept, IMAGE_TYPE_PNG)
                append(HttpHeaders.Accept, IMAGE_TYPE_JPG)
                append(HttpHeaders.Accept, IMAGE_TYPE_JPEG)
                append(HttpHeaders.Accept, IMAGE_TYPE_BMP)
            }
        }
    }

/**
 * Sets the plain WS scheme and no host, and adds the same JSON headers as the API clients to each
 * request.
 */
internal fun wsHttpClient(): HttpClient =
    unauthorizedWsHttpClient.config {
        defaultRequest {
            url {
                protocol = URLProtocol.WS
            }

            headers {
                append(HttpHeaders.Accept, JSON_CONTENT_TYPE)
                append(HttpHeaders.ContentType, JSON_CONTENT_TYPE)
            }
        }
    }
