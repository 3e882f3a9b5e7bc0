package sk.aldatra.kit.tool.networking

/**
 * App-internal exception.
 */
private object NoContentException : Exception()
