/*
 * WebChromeClient for the gallery page that holds the owning fragment and leaves alert handling to
 * the default implementation.
 */
package com.hotel.tourway.fragments;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GalleryChromeClient extends WebChromeClient {

final GalleryWebViewFragment owner;

GalleryChromeClient(GalleryWebViewFragment owner) {
super();
this.owner = owner;
}

@Override
public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
return super.onJsAlert(view, url, message, result);
}

}
