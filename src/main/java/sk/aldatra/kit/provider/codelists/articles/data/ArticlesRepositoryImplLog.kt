/*
 * Each invoke call passes the name ArticlesRepositoryImpl to Logging and returns the result.
 */
package sk.aldatra.kit.provider.codelists.articles.data

import sk.aldatra.kit.tool.logging.Logging

internal object ArticlesRepositoryImplLog {
    operator fun invoke() = Logging("ArticlesRepositoryImpl")
}
