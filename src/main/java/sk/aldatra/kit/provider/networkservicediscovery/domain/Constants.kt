/*
 * Defines a fixed text prefix for network service names.
 */
package sk.aldatra.kit.provider.networkservicediscovery.domain

const val SERVICE_PREFIX = "FiskalPro-"
