/*
 * Reads, upserts and deletes rows of articleGroupTypeEntity through a SqlDriver, converting
 * favorite_order with the injected adapter. Each write runs its statement and then notifies
 * listeners of the affected table names, so Query objects built by articleGroupTypes learn they
 * should re-run; the delete methods also notify articleGroupEntity listeners.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class ArticleGroupTypeQueries(
    driver: SqlDriver,
    private val articleGroupTypeEntityAdapter: ArticleGroupTypeEntity.Adapter
) : TransacterImpl(driver) {
    /**
     * Columns are read by position 0 to 3 in SELECT * order; id and favorite_order are unwrapped
     * with !!, so a null in either throws.
     */
    fun <T : Any> articleGroupTypes(mapper: (
        id: Long,
        name: String?,
        favorite_order: Int,
        button_color: String?
    ) -> T): Query<T> = Query(585407108, arrayOf("articleGroupTypeEntity"), driver, "ArticleGroupType.sq", "articleGroupTypes", "SELECT * FROM articleGroupTypeEntity") { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1),
            articleGroupTypeEntityAdapter.favorite_orderAdapter.decode(cursor.getLong(2)!!),
            cursor.getString(3)
        )
    }

    fun articleGroupTypes(): Query<ArticleGroupTypeEntity> = articleGroupTypes { id, name, favorite_order, button_color ->
        ArticleGroupTypeEntity(
            id,
            name,
            favorite_order,
            button_color
        )
    }

    /**
     * A row whose id (or other unique key) already exists is replaced instead of raising a
     * conflict error.
     */
    fun insertOrReplaceArticleGroupType(articleGroupTypeEntity: ArticleGroupTypeEntity) {
        driver.execute(-963839121, """
        |INSERT OR REPLACE INTO articleGroupTypeEntity(
        |    id,
        |    name,
        |    favorite_order,
        |    button_color
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
            bindLong(0, articleGroupTypeEntity.id)
            bindString(1, articleGroupTypeEntity.name)
            // The adapter encodes the Int to a Long before binding, mirroring the decode in
            // articleGroupTypes.
            bindLong(2, articleGroupTypeEntityAdapter.favorite_orderAdapter.encode(articleGroupTypeEntity.favorite_order))
            bindString(3, articleGroupTypeEntity.button_color)
        }
        notifyQueries(-963839121) { emit ->
            emit("articleGroupTypeEntity")
        }
    }

    fun deleteArticleGroupType(id: Long) {
        driver.execute(-398792038, """
        |DELETE FROM articleGroupTypeEntity
        |WHERE id = ?
        """.trimMargin(), 1) {
            bindLong(0, id)
        }
        notifyQueries(-398792038) { emit ->
            emit("articleGroupEntity")
            emit("articleGroupTypeEntity")
        }
    }

    fun deleteAllArticleGroupType() {
        // Removes every row; with no parameters the binder is omitted and the parameter count is
        // 0.
        driver.execute(362047949, """DELETE FROM articleGroupTypeEntity""", 0)
        notifyQueries(362047949) { emit ->
            emit("articleGroupEntity")
            emit("articleGroupTypeEntity")
        }
    }
}
