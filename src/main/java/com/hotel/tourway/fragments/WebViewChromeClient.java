/*
 * Chrome client for a web view owned by an AboutFragment. JavaScript alerts fall through unchanged
 * to the default WebChromeClient handling.
 */
package com.hotel.tourway.fragments;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final AboutFragment fragment;

    WebViewChromeClient(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
