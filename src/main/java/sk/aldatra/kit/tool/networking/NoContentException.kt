package sk.aldatra.kit.tool.networking

/**
 * App-internal exception.
 */
internal object NoContentException : Exception()
