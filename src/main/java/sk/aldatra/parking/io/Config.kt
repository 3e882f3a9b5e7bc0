/*
 * Holds the HTTP connect and read timeouts, in milliseconds, for parking requests.
 */
package sk.aldatra.parking.io

internal object Config {
    const val CONNECT_TIMEOUT = 10000
    const val READ_TIMEOUT = 20000
}
