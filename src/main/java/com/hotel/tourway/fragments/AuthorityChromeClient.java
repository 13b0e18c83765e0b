/*
 * Chrome client for AuthorityFragment's WebView; it keeps the fragment reference and passes
 * JavaScript alerts to the default WebChromeClient handling unchanged.
 */
package com.hotel.tourway.fragments;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AuthorityChromeClient extends WebChromeClient {
    final AuthorityFragment webFragment;

    AuthorityChromeClient(AuthorityFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
