package sk.aldatra.kit.provider.closures.domain.model

/**
 * The article group a PLU closure line is printed under: a named group, or the lines whose
 * article has no group.
 */
sealed interface PluGroup {
    data class Named(val name: String) : PluGroup

    data object Unknown : PluGroup
}
