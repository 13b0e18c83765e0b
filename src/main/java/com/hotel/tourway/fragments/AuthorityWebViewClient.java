/*
 * Keeps link clicks inside the WebView: each URL is loaded into the same view, and returning true
 * stops the system from handling it elsewhere.
 */
package com.hotel.tourway.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorityWebViewClient extends WebViewClient {
    final AuthorityFragment webFragment;

    AuthorityWebViewClient(AuthorityFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
