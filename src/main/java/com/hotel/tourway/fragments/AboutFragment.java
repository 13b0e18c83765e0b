/*
 * Shows an "about" screen that loads a web page into a WebView and offers a button that asks the
 * update agent for a forced update check. onCreateView inflates the layout, configures the WebView
 * and button in initViews, then bindListeners wires the back button, the update button and an
 * update result listener. That listener is registered on the static update agent and cleared in
 * onDestroyView, so the agent holds no callback into a fragment whose view is gone.
 */
package com.hotel.tourway.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.DeviceUtil;
import com.umeng.update.UmengUpdateAgent;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    private WebView webView;
    private Button uploadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_app, container, false);
        initViews(v);
        bindListeners(v);
        return v;
    }

    private void initViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.title);
        setViewText(title, getResources().getString(R.string.about_APP));
        webView = (WebView) view.findViewById(R.id.webview);

        uploadButton = (Button) view.findViewById(R.id.upload_version);
        // The label is the localized text followed by the app version in parentheses, read through
        // DeviceUtil with the activity, so activity must already be set when the view is created.
        uploadButton.setText(getString(R.string.upload_version) + "(" + DeviceUtil.getAppVersion(activity, 0) + ")");

        WebSettings webSettings = webView.getSettings();
        // JavaScript and script-opened windows are allowed, since the page is driven by script and
        // handled by the custom client classes below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setHorizontalScrollBarEnabled(false);// 水平不显示
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示
        // 4.2及以上允许无需用户操作即可播放媒体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebViewClient(new UrlOverrideWebViewClient(this));

        webView.setWebChromeClient(new WebViewChromeClient(this));
        // No cache mode makes every visit fetch the page again, so edits to the remote about page
        // show up without clearing app data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl("http://web.travelapp.example/h5/about");
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        uploadButton.setOnClickListener(this);
        // Registered globally on the update agent, which is why onDestroyView must set it back to
        // null.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_version:
                // The progress indicator is shown before the check starts; nothing in this method
                // hides it again.
                showProgress(getString(R.string.requesting));
                UmengUpdateAgent.forceUpdate(activity);
                break;
        }
    }
}
