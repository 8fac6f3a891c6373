/*
 * Downloads a file over OkHttp into a local directory and reports progress, success or failure
 * through OnDownloadListener. getInstance shares one instance and one client, and download
 * enqueues the request. The body is streamed in 4 KB chunks to a file named from the URL, inside
 * the directory FileUtil.isExistDir returns. Each callback is posted to a main-looper Handler, so
 * the listener runs on the UI thread while reading happens on OkHttp's background thread.
 */
package com.bradelin.jjb.update;

import android.os.Handler;
import android.os.Looper;

import com.bradelin.jjb.unit.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包到外部存储 saveDir 目录
 */
public class OkhttpUpdate {
    private static OkhttpUpdate instance;
    private OkHttpClient client = new OkHttpClient();

    /**
     * synchronized stops two threads from both seeing null and each making an instance.
     */
    public static synchronized OkhttpUpdate getInstance() {
        if (instance == null) {
            instance = new OkhttpUpdate();
        }
        return instance;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable failed = new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        };
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(failed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-successful status closes the response here, because the try-with-resources
                // below that would close it is skipped.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.post(failed);
                    return;
                }
                try (ResponseBody body = response.body(); InputStream is = body.byteStream();
                     FileOutputStream fos = new FileOutputStream(new File(FileUtil.isExistDir(saveDir), FileUtil.getNameFromUrl(url)))) {
                    long total = body.contentLength();
                    long sum = 0;
                    int last = -1;
                    int len;
                    byte[] buf = new byte[4096];
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when unknown, and progress then stays 0; with a
                        // 2,000,000-byte body and 500,000 bytes read, progress is 25.
                        final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Only a changed percentage is posted, giving about one main-thread update
                        // per percent instead of one per chunk.
                        if (progress != last) {
                            last = progress;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    handler.post(failed);
                    return;
                }
                // Success is posted only after the try block has closed the file, so the file is
                // complete when the listener runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess();
                    }
                });
            }
        });
    }
}
