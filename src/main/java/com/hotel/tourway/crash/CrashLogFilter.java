/*
 * Accepts any file name ending in ".txt"; CrashHandler.listCrashFiles uses it, so every text file
 * in the cache directory is treated as a crash report.
 */
package com.hotel.tourway.crash;

import java.io.File;
import java.io.FilenameFilter;

class CrashLogFilter implements FilenameFilter {
    final CrashHandler crashHandler;

    CrashLogFilter(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".txt");
    }
}
