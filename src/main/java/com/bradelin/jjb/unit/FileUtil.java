/*
 * Path helpers. getNameFromUrl returns the text after the last slash: "a/b/c.apk" gives "c.apk",
 * and a string with no slash is returned whole. isExistDir works on the named path under external
 * storage and returns its absolute path.
 */
package com.bradelin.jjb.unit;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作
 */

public class FileUtil {


    /**
     * 根据url获取文件名
     * @param url
     * @return
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 判断文件夹是否存在，没有则创建
     * @param name
     * @return 创建后路径
     * @throws IOException
     */
    public static String isExistDir(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }
}
