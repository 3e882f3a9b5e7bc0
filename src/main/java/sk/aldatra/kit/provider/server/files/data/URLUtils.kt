package sk.aldatra.kit.provider.server.files.data

/**
 * Replaces every space in the URL with "%20".
 */
fun transformUrlWithSpaces(url: String): String {
    // Only spaces are encoded: "a b" becomes "a%20b", and all other characters are left unchanged.
    return url.replace(" ", "%20")
}
