/*
 * Groups the pieces of an article image address; only this module constructs it.
 */
package sk.aldatra.kit.provider.codelists.common.domain.model

data class ArticleImageInfo internal constructor(
    val baseUrl: String,
    val companyId: Int,
    val categoryPath: String,
    val formatPath: String,
    val fileExtension: String,
)
