package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement

// Binds the PLU parameter of the article-by-PLU query.
internal class ArticleByPluQueryExecute (
  private val query: ArticleViewQueries.ArticleByPluQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // SQLDelight bind indices start at zero, so 0 is this query's only placeholder.
    statement.bindString(0, query.plu)
  }
}
