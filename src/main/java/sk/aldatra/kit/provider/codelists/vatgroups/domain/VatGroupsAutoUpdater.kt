package sk.aldatra.kit.provider.codelists.vatgroups.domain

/**
 * Wait applied after an IP address change, held as a Long.
 */
private const val IP_ADDRESS_CHANGE_DELAY = 4_000L
