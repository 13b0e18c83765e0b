// Stand-in for Umeng's update listener: hears the outcome of an update check (UpdateStatus code).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
