package com.zallador.a3pos.models

/**
 * Táto class slúži na prenos ďalších informácií k dokladu okrem samotnej linky.
 */
data class ReceiptAdditionalInfo(var note: Row? = null, var otherInfo: MutableList<Row> = mutableListOf()) {
    constructor(row: Row) : this(note = row)

    fun isEmpty() = this.note == null && this.otherInfo.isEmpty()

    fun isNotEmpty() = !isEmpty()

    fun mergeWith(receiptAdditionalInfo: ReceiptAdditionalInfo): ReceiptAdditionalInfo {

        val mergedReceiptAdditionalInfo = ReceiptAdditionalInfo()

        // The argument's note goes in first, so it becomes the merged note. Later non-duplicate
        // rows go to otherInfo.
        receiptAdditionalInfo.note?.let { mergedReceiptAdditionalInfo.addRowIfNotExists(it) }
        receiptAdditionalInfo.otherInfo.forEach {  mergedReceiptAdditionalInfo.addRowIfNotExists(it) }

        return mergedReceiptAdditionalInfo
    }

    /**
     * Pridá riadok, ak neexistuje riadok, ktorý má rovnaký label a TAG
     */
    private fun addRowIfNotExists(row: Row) {
        // Rows count as equal on prefix and TAG only. value is ignored, so the first row added
        // wins.
        when {
            this.note?.prefix == row.prefix && this.note?.TAG == row.TAG -> return
            this.otherInfo.find { it.prefix == row.prefix && it.TAG == row.TAG } != null -> return
            this.note == null -> this.note = row
            this.note?.prefix != row.prefix -> this.otherInfo.add(row)
            this.note?.TAG != row.TAG -> this.otherInfo.add(row)
            else -> this.note = row
        }
    }
}
