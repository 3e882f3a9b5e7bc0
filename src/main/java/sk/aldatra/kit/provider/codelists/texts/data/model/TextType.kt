/*
 * Models a text type: an id, a category decoded from an integer code, a display name, and a list
 * of items that are either predefined texts or custom entries.
 */
package sk.aldatra.kit.provider.codelists.texts.data.model

data class TextType(
    val id: Id,
    val type: Type,
    val name: String,
    val items: List<Item>,
) {
    enum class Type(val id: Int) {
        UNKNOWN(-1),
        NOTE(1),
        DEPOSIT_REASON(2),
        WITHDRAW_REASON(3);

        companion object {
            /**
             * Returns the first entry whose id matches the code, so any unmatched code, such as 0
             * or 99, resolves to UNKNOWN.
             */
            fun from(id: Int): Type {
                return entries.firstOrNull { type -> type.id == id } ?: UNKNOWN
            }
        }
    }

    interface Item {
        val id: Id

        data class Default(
            override val id: Id,
            val text: String,
        ) : Item

        /**
         * Holds only an id, with no text of its own.
         */
        data class Custom(
            /**
             * Defaults to an [id] of -1.
             * */
            override val id: Id = Id(-1L)
        ) : Item

        @JvmInline
        value class Id(val value: Long)
    }

    @JvmInline
    value class Id(val value: Long)
}
