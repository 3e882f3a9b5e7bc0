/*
 * Turns serialized product notes, stored as JSON on a product or a receipt line, into text for
 * printing. Both entry points share one path: a missing field or malformed JSON yields null.
 * Otherwise getAchieveSerializedNotes parses the notes, and buildNotes writes one line per note.
 */
package com.zallador.a3pos.xml.tickets

import android.content.Context
import com.zallador.a3pos.R
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.models.ProductNoteList
import com.google.gson.JsonSyntaxException
import sk.aldatra.a3fiserver.utilities.JsonTools

fun Product.convertNotesToPrintableString(context: Context) : String? {
    val serializedNotes = serializedNotes ?: return null
    val productNoteList = getAchieveSerializedNotes(serializedNotes) ?: return null

    return buildNotes(productNoteList,context)
}

fun ReceiptProduct.convertNotesToPrintableString(context: Context) : String? {
    val serializedNotes = serializedNotes ?: return null
    val productNoteList = getAchieveSerializedNotes(serializedNotes) ?: return null

    return buildNotes(productNoteList,context)
}

/**
 * Only JsonSyntaxException is caught, so malformed notes are turned into null here rather than
 * stopping the printout.
 */
private fun getAchieveSerializedNotes(serializedNotes: String): ProductNoteList? = try {
    JsonTools.INSTANCE().gson.fromJson(
        serializedNotes,
        ProductNoteList::class.java
    )
}catch (jsonSyntaxException : JsonSyntaxException){
    null
}

/**
 * Each line is indented by four spaces and uses the localized note label. A list with no notes
 * gives an empty string, not null, and one note "x" gives four spaces, the label, ": x" and a
 * newline.
 */
private fun buildNotes(productNoteList: ProductNoteList,context: Context): String {

    val notes = StringBuilder()
    productNoteList.productNotes.forEach {
        notes.append("    ")
            .append(context.getString(R.string.note))
            .append(": ")
            .append(it.note)
            .append("\n")
    }
    return notes.toString()
}
