package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement

// The same glob is matched against name, PLU and EAN, so it is bound three times.
internal class ArticlesByNameOrPLuOrEanQueryExecute (
  private val query: ArticleViewQueries.ArticlesByNameOrPLuOrEanQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // Indices 0, 1 and 2 follow the placeholder order in the SQL, and each receives the same glob.
    statement.bindString(0, query.inputGlob)
    statement.bindString(1, query.inputGlob)
    statement.bindString(2, query.inputGlob)
  }
}
