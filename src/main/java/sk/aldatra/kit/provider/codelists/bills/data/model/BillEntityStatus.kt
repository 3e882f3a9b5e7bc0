package sk.aldatra.kit.provider.codelists.bills.data.model

import sk.aldatra.kit.tool.common.IntEnum

/**
 * The explicit number, not the ordinal, is the stored value. No entry uses 4, so reordering or
 * renumbering changes meaning.
 */
enum class BillEntityStatus(override val number: Int) : IntEnum {
    /**
     * Bill has just been created by the restaurant POS system and has not yet been paid.
     */
    NEW(1),

    /**
     * Bill has been sent for printing and has not been paid yet
     */
    SENT_FOR_PRINTING(2),

    /**
     * Bill has just been printed and has not been paid yet.
     */
    PRINTED(3),

    /**
     * Bill has been deleted from the folder 'Parked Bills'.
     * This means that user purposely marked this bill as cancelled.
     * Bill has not been paid.
     */
    DELETED_PARKED(5)
}
