/*
 * Shows a web page in a full-screen WebView layout that has a back control. setUrl must be called
 * before the view is created, because onCreateView loads the stored url at once. The page is
 * fetched without the cache, and AuthorityWebViewClient keeps navigation inside the view.
 */
package com.hotel.tourway.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hotel.tourway.R;

public class AuthorityFragment extends BaseFragment {

    private WebView webView;

    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authority_show, container, false);
        initWebView(view);

        return view;
    }

    private void initWebView(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        // 启用或禁止使用JavaScript在一个窗口自动打开
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setHorizontalScrollBarEnabled(false);

        webView.setVerticalScrollBarEnabled(false);

        // setMediaPlaybackRequiresUserGesture exists only from API 17, so the call is guarded; it
        // lets media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebViewClient(new AuthorityWebViewClient(this));

        webView.setWebChromeClient(new AuthorityChromeClient(this));

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
    }

    /**
     * There is nothing to fetch here; the content comes entirely from the WebView load.
     */
    @Override
    protected void loadData() {

    }

    public void setUrl(String url) {
        this.url = url;

    }

}
