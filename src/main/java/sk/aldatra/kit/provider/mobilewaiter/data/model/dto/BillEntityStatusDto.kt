/*
 * Defines the four status values a bill entity can carry.
 */
package sk.aldatra.kit.provider.mobilewaiter.data.model.dto

enum class BillEntityStatusDto {
    NEW,
    SENT_FOR_PRINTING,
    PRINTED,
    DELETED_PARKED,
}
