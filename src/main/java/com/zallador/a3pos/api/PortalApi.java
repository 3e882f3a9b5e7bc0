/*
 * Describes the portal HTTP endpoints as Retrofit methods, each a JSON POST with the caller's
 * ApiKey argument as a header and the given request model as the body. Most return a Call, which
 * the caller must execute or enqueue. getUpdateVersion returns an RxJava Observable, so the
 * Retrofit instance needs an RxJava call adapter. The printers endpoint uses an absolute address
 * and therefore bypasses the configured base URL.
 */
package com.zallador.a3pos.api;

import com.zallador.a3pos.api.models.AppVersionUpdateRequestData;
import com.zallador.a3pos.api.models.AppVersionUpdateResponse;
import com.zallador.a3pos.api.models.ArticleStockStatus;
import com.zallador.a3pos.api.models.GetUpdateVersionModel;
import com.zallador.a3pos.api.models.GetArticleStockStatusRequest;
import com.zallador.a3pos.api.models.ParkedDocumentResponse;
import com.zallador.a3pos.api.models.ParkedDocumentsRequestData;
import com.zallador.a3pos.api.models.PostUpdateParkedStatusModel;
import com.zallador.a3pos.api.models.UpdateVersionModel;
import com.zallador.a3pos.api.models.printersconfiguration.PrintersConfigurationRequestData;
import com.zallador.a3pos.api.models.printersconfiguration.PrintersConfigurationResponse;
import com.zallador.a3pos.manager.portal.status.domain.UpdateStatusRequestDto;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PortalApi {
    String CONTENT_TYPE_DEFAULT = "Content-type: application/json";
    String ACCEPT_DEFAULT = "Accept: application/json";

    //region Articles
    @Headers({ACCEPT_DEFAULT, CONTENT_TYPE_DEFAULT})
    @POST("articles/v1.0/getitemstockstatus")
    Call<ArrayList<ArticleStockStatus>> getArticleStockStatusCall(@Header("ApiKey") final String token, @Body final GetArticleStockStatusRequest getArticleStockStatusRequest);
    //endregion

    //region Documents
    @Headers({ACCEPT_DEFAULT, CONTENT_TYPE_DEFAULT})
    @POST("documents/v1.0/getparked")
    Call<List<ParkedDocumentResponse>> getParkedDocuments(@Header("ApiKey") final String apiKey, @Body final ParkedDocumentsRequestData parkedDocumentsRequestData);

    /**
     * With a Void result only the HTTP status matters, and any response body is discarded.
     */
    @Headers({ACCEPT_DEFAULT, CONTENT_TYPE_DEFAULT})
    @POST("documents/v1.0/updateparkedstatus")
    Call<Void> postUpdateParkedStatus(@Header("ApiKey") final String apiKey, @Body final PostUpdateParkedStatusModel postUpdateParkedStatusModel);
    //endregion

    //region Codelists
    @Headers({ACCEPT_DEFAULT, CONTENT_TYPE_DEFAULT})
    @POST("https://api.portal.example/codelists/v1.0/getprinters")
    Call<PrintersConfigurationResponse> getPrintersConfiguration(@Header("ApiKey") final String apiKey, @Body final PrintersConfigurationRequestData printersConfigurationRequestData);
    //endregion

    //region Devices
    @Headers({ACCEPT_DEFAULT, CONTENT_TYPE_DEFAULT})
    @POST("devices/v1.0/updatestatus")
    Call<Void> updateStatus(@Header("ApiKey") final String apiKey, @Body final UpdateStatusRequestDto updateStatusRequestDto);

    /**
     * Same path as getUpdateVersion, but with a different request and response model and a Call
     * instead of an Observable.
     */
    @Headers({ACCEPT_DEFAULT, CONTENT_TYPE_DEFAULT})
    @POST("devices/v1.0/getupdateversion")
    Call<AppVersionUpdateResponse> getAppVersionUpdateData(@Header("ApiKey") final String apiKey, @Body final AppVersionUpdateRequestData appVersionUpdateRequestData);

    /**
     * Wrapping the model in Response lets subscribers read status and headers, since non-2xx
     * replies arrive as items rather than errors.
     */
    @Headers({ACCEPT_DEFAULT, CONTENT_TYPE_DEFAULT})
    @POST("devices/v1.0/getupdateversion")
    Observable<Response<UpdateVersionModel>> getUpdateVersion(@Header("ApiKey") final String apiKey, @Body final GetUpdateVersionModel getUpdateVersionModel);
    //endregion
}
