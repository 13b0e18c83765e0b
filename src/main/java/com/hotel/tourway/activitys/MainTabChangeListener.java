/*
 * Keeps MainGroup's tab highlight and selectedTab in step with the TabHost, and blocks "tab02" and
 * "tab04" when no access token is stored. A blocked switch re-highlights the last allowed tab,
 * moves the TabHost back to it and shows the login prompt. Unknown tab ids change nothing.
 */
package com.hotel.tourway.activitys;

import android.widget.TabHost;

import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

    private final MainGroup mainGroup;

    MainTabChangeListener(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onTabChanged(String tabId) {
        if ("tab01".equals(tabId)) {
            mainGroup.highlightTab(0);
            mainGroup.selectedTab = 0;
        } else if ("tab02".equals(tabId)) {
            if (StringUtils.isEmpty(AppStorage.getValue("accessToken", ""))) {
                // selectedTab is left unchanged here. Example: with tab index 2 selected and no
                // token, tapping "tab04" returns the host to index 2.
                mainGroup.highlightTab(mainGroup.selectedTab);
                mainGroup.tabHost.setCurrentTab(mainGroup.selectedTab);
                mainGroup.showLoginPromptMore();
            } else {
                mainGroup.highlightTab(1);
                mainGroup.selectedTab = 1;
            }
        } else if ("tab03".equals(tabId)) {
            mainGroup.highlightTab(2);
            mainGroup.selectedTab = 2;
        } else if ("tab04".equals(tabId)) {
            // Same token check as "tab02"; an empty stored value counts as logged out.
            if (StringUtils.isEmpty(AppStorage.getValue("accessToken", ""))) {
                mainGroup.highlightTab(mainGroup.selectedTab);
                mainGroup.tabHost.setCurrentTab(mainGroup.selectedTab);
                mainGroup.showLoginPromptMore();
            } else {
                mainGroup.highlightTab(3);
                mainGroup.selectedTab = 3;
            }
        }
    }
}
