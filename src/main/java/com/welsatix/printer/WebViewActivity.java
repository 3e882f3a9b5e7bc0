/*
 * Passes itself and the intent's width to the shared printing WebView, then finishes at once;
 * without that extra, width is 372.
 */
package com.welsatix.printer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int width = intent.getIntExtra(Printer.TEMPLATE_WIDTH, 372);
        PrintingWebView.getInstance().create(this, width);

        finish();
    }
}
