package com.hotel.tourway.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 文件操作类
 */
public class FileUtil {

    /**
     * 删除文件，或删除目录下的所有文件
     * 
     * @param fileOrDirectory
     *            要操作的文件或目录
     */
    public static void deleteRecursive(File fileOrDirectory) {
        // For a directory, only the files inside are deleted, recursively; the directory and its
        // subdirectories remain. A path that does not exist is not a directory, so delete() is
        // called and quietly fails.
        if (fileOrDirectory.isDirectory()) {
            System.out.println(fileOrDirectory + "是文件夹--"); 
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        } else {
            fileOrDirectory.delete();
        }
    }

    /**
     * 获取绝对路径中的文件名
     * 
     * @param absolutePath
     *            绝对路径
     * @return 文件名
     */
    public static String getFileName(String absolutePath) {
        // With no separator, lastIndexOf gives -1 and the whole string is returned; a trailing
        // separator yields "".
        return StringUtils.isEmpty(absolutePath) ? "" : absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1);
    }

    /**
     * Delete file
     * 
     * @param filePathName
     *            File Path
     * @return Success status
     */
    public static boolean deleteExternalFile(String filePathName) {
        boolean status = false;
        SecurityManager checker = new SecurityManager();
        // filePathName is appended directly to the storage root, so it needs a leading separator:
        // "/a.jpg" becomes "<root>/a.jpg". A null argument throws here.
        if (!filePathName.equals("")) {
            File newPath = Environment.getExternalStorageDirectory();
            File delFile = new File(newPath.toString() + filePathName);
            checker.checkDelete(delFile.toString());
            // Only regular files are deleted, and status is the result that delete() returns.
            if (delFile.isFile()) {
                try {
                    Log.i("DirectoryManager deleteFile", filePathName);
                    status = delFile.delete();
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
            }
        } // end of if
        return status;
    }
}
