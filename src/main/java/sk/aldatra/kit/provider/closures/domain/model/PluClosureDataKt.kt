/*
 * Orders PluGroup values for sorting, placing Unknown ahead of Named; JvmName sets the Java class
 * name.
 */
@file:JvmName("PluClosureDataKt")

package sk.aldatra.kit.provider.closures.domain.model

// Unknown groups sort first, named groups by name.
val pluGroupComparator = Comparator<PluGroup> { a, b ->
    when {
        a is PluGroup.Unknown && b is PluGroup.Unknown -> 0
        a is PluGroup.Unknown -> -1
        b is PluGroup.Unknown -> 1
        // String.compareTo is case-sensitive, so "Zebra" precedes "apple"; any other PluGroup
        // subtype throws.
        a is PluGroup.Named && b is PluGroup.Named -> a.name.compareTo(b.name)
        else -> throw IllegalArgumentException("Unknown PluGroup types")
    }
}
