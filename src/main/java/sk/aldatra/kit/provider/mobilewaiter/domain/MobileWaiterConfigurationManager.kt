/*
 * Marker type with no members, bound to its implementation as a singleton.
 */
package sk.aldatra.kit.provider.mobilewaiter.domain

interface MobileWaiterConfigurationManager {
}
