package com.fenrelia.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Holds the web page screen that handler 123 opens.
 */
public class FenreliaRequestPermissionActivity {

    /**
     * A full-screen WebView showing the "url" extra; a URL without a scheme gets "http://".
     */
    public static class KKWAN_WebviewActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            String url = getIntent().getStringExtra("url");
            if (Uri.parse(url).getScheme() == null) {
                url = "http://" + url;
            }

            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            // Links open in this screen, not in the browser.
            webView.setWebViewClient(new WebViewClient());
            setContentView(webView);
            webView.loadUrl(url);
        }
    }
}
