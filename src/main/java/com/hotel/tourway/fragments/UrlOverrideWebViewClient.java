/*
 * Makes links tapped in a WebView open in the same view: it loads the URL itself and returns true
 * to tell the WebView the navigation is handled.
 */
package com.hotel.tourway.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {

	final AboutFragment fragment;

	UrlOverrideWebViewClient(AboutFragment target) {
		this.fragment = target;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
