package sk.aldatra.kit.provider.nativeprotocol.common

/**
 * There are license issues.
 */
object LicenseIssueException : NativeProtocolException()
