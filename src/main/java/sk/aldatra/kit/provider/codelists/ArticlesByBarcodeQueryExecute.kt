package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.db.SqlPreparedStatement

// Binds the barcode parameter of the articles-by-barcode query.
internal class ArticlesByBarcodeQueryExecute (
  private val query: ArticleViewQueries.ArticlesByBarcodeQuery,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // Index 0 is the single placeholder, because SQLDelight counts bind indices from zero.
    statement.bindString(0, query.barcode)
  }
}
