package sk.aldatra.kit.provider.codelists.articles.data

import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageKey

private const val PICTURES_FOLDER_NAME = "FiskalPro"

/**
 * Drops everything from the first dot on and splits on underscores, so "A_12_7.png" gives ["A",
 * "12", "7"].
 */
private fun String.getFileNameElements(): List<String> = substringBefore(".").split("_")

/**
 * Returns null unless the name starts with "G" (group) or "A" (item) and has an id part.
 */
fun String.parseImageKey(): ArticleImageKey? {
    val elements = getFileNameElements()
    if (elements.size < 2) return null
    val type = when (elements.firstOrNull()) {
        "G" -> ArticleImageKey.Type.Group
        "A" -> ArticleImageKey.Type.Item
        else -> null
    } ?: return null
    val id = elements.getOrNull(1) ?: return null
    return ArticleImageKey(id = id, type = type)
}

fun String.parseImageId(): String? {
    val elements = getFileNameElements()
    // Needs at least three parts, so "A_12.png" has no image id.
    if (elements.size < 3) return null
    return elements.lastOrNull()
}
