/*
 * Holds the login and address settings for reaching the Oberon server.
 */
package sk.aldatra.external.oberon

data class OberonConfig(
    val userName: String,
    val password: String,
    val ssl: Boolean,
    val ip: String,
    val port: Int
)
