/*
 * Callback receiving the downloaded article types as a list of db entities, or the failure
 * exception.
 */
package com.zallador.a3pos.api.network.interfaces;

import com.zallador.a3pos.db.ArticleType;

import java.util.List;

public interface DownloadArticleTypesListener {
    void onDownloadArticleTypesSuccess(List<ArticleType> articleTypes);
    void onDownloadArticleTypesFailure(Exception exception);
}
