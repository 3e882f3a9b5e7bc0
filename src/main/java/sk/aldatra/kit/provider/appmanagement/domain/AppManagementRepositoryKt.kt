/*
 * Defines RemoteIdentifiers, an internal alias for a pair of Ints.
 */
@file:JvmName("AppManagementRepositoryKt")

package sk.aldatra.kit.provider.appmanagement.domain

internal typealias RemoteIdentifiers = Pair<Int, Int>
