// Stand-in for Umeng's update agent. The update service is not rebuilt: a check compares the app's
// installed versionName with the newest release that the system property umeng.update.version names
// (notes: umeng.update.notes) and answers UpdateStatus.Yes with that release when it is newer,
// otherwise No (no response; also when none is named), to the listener set by the app, on the main
// looper.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.module.ModuleDescriptor;

public final class UmengUpdateAgent {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static UmengUpdateListener listener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    /** Shows what a found update offers. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (response == null) {
            return;
        }
        new android.app.AlertDialog.Builder(context)
                .setTitle(response.version)
                .setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void check(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) {
            final UpdateResponse response = newer(context);
            HANDLER.post(() -> l.onUpdateReturned(response == null ? UpdateStatus.No : UpdateStatus.Yes, response));
        }
    }

    /** The named release when it is newer than the installed app, else null. */
    private static UpdateResponse newer(Context context) {
        String version = System.getProperty("umeng.update.version");
        try {
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (version == null || ModuleDescriptor.Version.parse(version).compareTo(ModuleDescriptor.Version.parse(installed)) <= 0) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        UpdateResponse response = new UpdateResponse();
        response.hasUpdate = true;
        response.version = version;
        response.updateLog = System.getProperty("umeng.update.notes", "");
        return response;
    }
}
