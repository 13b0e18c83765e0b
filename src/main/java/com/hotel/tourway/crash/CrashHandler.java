/*
 * Acts as the default uncaught-exception handler. On a crash it writes a report to a dated .txt
 * file in AppStorage.cacheDir, uploads every .txt report in that directory, deleting each one once
 * it has been read and sent, and then kills the process. init(context) must be called first, since
 * it stores the context and the previous handler; sendReports() uploads saved reports on demand.
 * collectDeviceInfo fills the shared deviceInfo, which writeReport reads for the version name and
 * code.
 */
package com.hotel.tourway.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.DeviceUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Shared between collectDeviceInfo, saveCrashInfoToFile and writeReport. It holds the package
     * version, the Build fields and STACK_TRACE.
     */
    private Properties deviceInfo = new Properties();

    /**
     * The handler that was installed before init replaced it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;
    /**
     * Reassigned on each writeReport call and closed in that call's finally block.
     */
    private BufferedWriter reportWriter;

    private static CrashHandler instance;

    private CrashHandler() {
    }
    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        if(instance == null)
        {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     *
     */
    public void init(Context ctx) {
        context = ctx;
        // The existing default handler is saved before this one replaces it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException as written returns true, so this always takes the else branch: it waits
        // 3 seconds, then kills the process and exits with status 10.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "Error : ", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    private boolean handleException(Throwable ex) {

        // A null throwable skips collecting, saving and uploading, but still counts as handled.
        if (ex != null) {
            ex.getLocalizedMessage();

            // Device info must be collected before saving, because writeReport reads versionName
            // and versionCode from deviceInfo.
            collectDeviceInfo(context);
            saveCrashInfoToFile(ex);
            // 上传已保存的崩溃日志
            sendPreviousReports(context);
        }
        return true;
    }

    /**
     * 收集程序版本及设备信息
     */
    public void collectDeviceInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                deviceInfo.put("versionName", packageInfo.versionName == null ? "not set"
                        : packageInfo.versionName);
                deviceInfo.put("versionCode", packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "Error while collect package info", e);
        }
        // Reads every declared field of Build by reflection. field.get(null) works because these
        // fields are static. A field that cannot be read is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null));
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "Error while collect crash info", e);
            }
        }
    }



    /**
     * Prints the trace of ex and then the trace of each cause in turn into one string. It stores
     * that string as STACK_TRACE, appends the report to a file named after
     * DateUtil.getCurrentDate(), and returns that path, or null if writing threw.
     */
    private String saveCrashInfoToFile(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();
        deviceInfo.put("STACK_TRACE", result);
        String currentDate;

        try {
            // The file name holds only the current date, so while getCurrentDate returns the same
            // string, every crash appends to the same file.
            currentDate =
                    AppStorage.cacheDir + "/" + DateUtil.getCurrentDate()+".txt";
            File file = new File(currentDate);
            // Creates cacheDir if it does not exist yet, so that FileWriter can open the file.
            file.getParentFile().mkdirs();
            writeReport(AppStorage.cacheDir+"/"+DateUtil.getCurrentDate()+".txt",result);
            currentDate = AppStorage.cacheDir+"/"+DateUtil.getCurrentDate()+".txt";
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing report file...", e);
            currentDate = null;
        }
        return currentDate;
    }

    /**
     * report is the file path and rpt is the stack-trace text. The file is opened in append mode.
     * Errors while writing are printed and swallowed, and the writer is flushed and closed in
     * finally.
     */
    public void writeReport(String report,String rpt) throws IOException {
        try {

            reportWriter = new BufferedWriter(new FileWriter(report,true));
            reportWriter.write(DateUtil.getCurrentTime());
            // versionName and versionCode must already be in deviceInfo. If one is missing,
            // toString throws, the catch below handles it, and only the time has been written.
            reportWriter.write(deviceInfo.get("versionName").toString());
            reportWriter.write("\r\n");
            reportWriter.write(deviceInfo.get("versionCode").toString());
            reportWriter.write("\r\n");
            reportWriter.write(rpt);
            reportWriter.write("\r\n");
            reportWriter.write("版本号:"+DeviceUtil.getAppVersion(context,0));
            reportWriter.write("\r\n");
            reportWriter.write("手机型号:"+android.os.Build.MODEL+"\r\n"+"手机品牌"+android.os.Build.BRAND);
            reportWriter.write("\r\n");
            reportWriter.write("INFO:" + DeviceUtil.getDeviceInfo(context));
            reportWriter.write("\r\n");
            reportWriter.write("UserId:" + AppStorage.getValue("uId",""));
            reportWriter.write("\r\n");
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                reportWriter.flush();
            }catch (IOException e){
            }
            try{
                reportWriter.close();
            }catch (IOException e){
            }
        }
    }

    /**
     * 发送以前没有发送的报告
     */
    private void sendPreviousReports(Context context) {
        // Files are uploaded in ascending name order; a TreeSet sorts the names and drops
        // duplicates.
        String[] crFiles = listCrashFiles(context);
        if (crFiles != null && crFiles.length > 0) {
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(crFiles));
            for (String fileName : sortedFiles) {
                File cr = new File(AppStorage.cacheDir, fileName);
                uploadReport(cr);
            }
        }
    }

    private String[] listCrashFiles(Context context) {
        File dir = new File(AppStorage.cacheDir);
        // File.list returns null when cacheDir is missing or is not a directory, which is why the
        // caller checks for null.
        return dir.list(new CrashLogFilter(this));
    }
    /**
     * Reads the whole file line by line, ending every line with \r\n, and sends the text with
     * SocialRequests.sendErrorLog when it is not empty. It then closes the streams and deletes the
     * file. If anything throws before the delete, the file stays for a later attempt. The finally
     * block closes the streams again for that case.
     */
    private void uploadReport(File cr) {

        FileInputStream in = null;
        BufferedReader br = null;
        try {
            StringBuffer bn = new StringBuffer();
            in = new FileInputStream(cr);
            br = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = br.readLine()) != null) {
                bn.append(line);
                bn.append("\r\n");
            }
            if(bn!=null&&bn.length()>0) {
                SocialRequests.sendErrorLog(context, bn.toString());
            }
            if(in!=null) {
                in.close();
            }
            if(br!=null) {
                br.close();
            }
            cr.delete();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                if(br!=null) {
                    br.close();
                }
            }catch (IOException e){
            }
            try{
                if(in!=null) {
                    in.close();
                }
            }catch (IOException e){
            }
        }
    }

    /**
     * 用来提交Crash Log
     */
    public void sendReports(){

        sendPreviousReports(context);
    }
}
