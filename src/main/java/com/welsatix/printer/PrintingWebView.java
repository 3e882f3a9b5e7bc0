/*
 * Shares one WebView per process through a lazily made singleton. create must run before either Rx
 * method, which otherwise fails with PageNotLoadedException. Both methods post their work to the
 * main looper's handler, so they can be subscribed to from any thread. A capture should follow a
 * load's completion so that the drawn page is the one just loaded.
 */
package com.welsatix.printer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * One off-screen WebView, template-wide, that renders HTML for printing. WebViewActivity creates it
 * (create); loadPrintingContent loads a page and completes when the page has finished loading;
 * captureWebView draws the whole page into a bitmap. Every WebView call runs on the main thread.
 */
public class PrintingWebView {

    private static PrintingWebView instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private int width;
    private String indexUrl;

    private PrintingWebView() {
    }

    public static synchronized PrintingWebView getInstance() {
        // Synchronized, so concurrent first calls cannot make two instances.
        if (instance == null) {
            instance = new PrintingWebView();
        }
        return instance;
    }

    public void create(Activity activity, int width) {
        this.width = width;
        // Built on the application context, so the view does not keep the activity reachable.
        webView = new WebView(activity.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.WHITE);
        // Gives the view the print width before anything is measured; captureWebView later
        // replaces the height of 1 with the measured page height.
        webView.layout(0, 0, width, 1);
    }

    /** The page used as base for HTML given without a base path. */
    public void setIndexUrl(String url) {
        this.indexUrl = url;
    }

    public Completable loadPrintingContent(String html, String basePath) {
        return Completable.create(emitter -> mainHandler.post(() -> {
            if (webView == null) {
                emitter.onError(new PageNotLoadedException("The printing web view was not created."));
                return;
            }
            // A new client per load ties the page-finished callback to this subscription's
            // emitter.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    emitter.onComplete();
                }
            });
            // A null basePath falls back to the value from setIndexUrl, which is itself null if
            // that was never called.
            String base = basePath != null ? basePath : indexUrl;
            webView.loadDataWithBaseURL(base, html, "text/html", "UTF-8", null);
        }));
    }

    public Single<Bitmap> captureWebView() {
        return Single.create(emitter -> mainHandler.post(() -> {
            if (webView == null) {
                emitter.onError(new PageNotLoadedException("The printing web view was not created."));
                return;
            }
            // Measures at exactly the print width with unbounded height, so the result is the full
            // page height, not just a visible part.
            webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Kept at 1 or more because Bitmap.createBitmap rejects a height of zero.
            int height = Math.max(1, webView.getMeasuredHeight());
            webView.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Starts from white, so any area the page leaves transparent comes out white.
            bitmap.eraseColor(Color.WHITE);
            webView.draw(new Canvas(bitmap));
            emitter.onSuccess(bitmap);
        }));
    }
}
