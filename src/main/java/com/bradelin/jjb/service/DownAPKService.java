/*
 * Downloads an update package in a started service and reports progress, completion and failure to
 * one listener held in a static field. onCreate prepares a download directory. onStartCommand
 * reads the "apk_url" extra and passes it to OkhttpUpdate. The download callbacks forward each
 * event to the listener, and a success or a failure also stops the service. The callbacks call the
 * listener directly, so setDownApk must have registered one before the first event arrives.
 */
package com.bradelin.jjb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.bradelin.jjb.update.OkhttpUpdate;
import com.bradelin.jjb.update.OnDownloadListener;

import java.io.File;

public class DownAPKService extends Service {
    public static final String TAG = "DownAPKService";
    /**
     * Static, so one listener is shared by every start of this service; the latest setDownApk call
     * replaces the previous one.
     */
    public static DownApk lis;

    private String APK_url = "";
    private String APK_dir = "";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAPKDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without the extra keeps the URL from an earlier start of this same instance;
        // on a fresh instance it stays "", and nothing is downloaded.
        if (intent != null && intent.hasExtra("apk_url")) {
            APK_url = intent.getStringExtra("apk_url");
        }
        if (!APK_url.equals("")) {
            downLoadApk(APK_url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化APK文件下载的目录
     */
    private void initAPKDir() {
        // Uses external storage only while its state is MEDIA_MOUNTED; otherwise the app's private
        // files directory gets the download folder.
        if (isHasSdcard()) {
            APK_dir = Environment.getExternalStorageDirectory() + "/download/";
        } else {
            APK_dir = getApplicationContext().getFilesDir() + "/download/";
        }
        File dir = new File(APK_dir);
        if (!dir.exists())
            dir.mkdirs();

    }

    /**
     * 检查SD卡是否可用
     */
    private boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置接口监听
     */
    public static void setDownApk(DownApk ldown) {
        lis = ldown;
    }

    /**
     * 下载安装包
     */
    public void downLoadApk(String Url) {

        // Progress events only update the listener, while success and failure also end the
        // service, so one download leads to exactly one stopSelf.
        OkhttpUpdate.getInstance().download(Url, "download", new OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                lis.onDownFinsh();
                DownAPKService.this.stopSelf();
            }

            @Override
            public void onDownloading(int progress) {
                lis.onDownloading(progress);
            }

            @Override
            public void onDownloadFailed() {
                lis.onDownErrors();
                DownAPKService.this.stopSelf();
            }
        });
    }

    //--------------------------接口--------------------------------------

    public interface DownApk {

        void onDownFinsh();//下载完成

        void onDownErrors();//下载失败

        void onDownloading(int vpro);//下载中
    }
}
