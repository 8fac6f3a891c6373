/*
 * Builds the query string for a hashed request. HashStr joins the cached phone, an 8-character
 * random number and the current time in milliseconds, adds a fixed suffix, and appends the SHA-256
 * hex digest of that text as the hash parameter. The phone, number and time appear in the query
 * exactly as they were fed to the digest.
 */
package com.bradelin.jjb.unit;

import com.bradelin.jjb.data.UserCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 生成带校验哈希的请求参数
 */
public class HashUtil {
    public static String HashStr() {
        String number = randomInt();
        String time = System.currentTimeMillis() + "";
        String temp = "?phone=" + UserCache.getPhone() + "&number=" + number +
                "&time=" + time + "&hash=";
        // The suffix enters the digest but does not appear in the query string.
        String str = UserCache.getPhone() + number + time + "HASH_SALT_PLACEHOLDER";
        String result = temp + SHA256(str);
        return result;
    }

    private static String SHA(final String strText, final String strType) {
        // 返回值
        String strResult = null;
        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            try {
                // SHA 加密开始
                // 创建加密对象 并傳入加密類型
                MessageDigest messageDigest = MessageDigest.getInstance(strType);
                // 传入要加密的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 转换为 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking with 0xff makes the byte unsigned, and single digits are padded, so
                    // 0x0A becomes "0a". Each byte therefore gives two characters, 64 in all for
                    // SHA-256.
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();

            }
        }

        // Null for null or empty input, or when the algorithm name is not available.
        return strResult;

    }

    public static String SHA256(final String strText) {
        return SHA(strText, "SHA-256");

    }

    protected static String randomInt() {
        // Math.random() is below 1, so its text starts with "0."; removing the dot, 0.7312954
        // gives "07312954" as the first 8 characters.
        return String.valueOf(Math.random()).replace(".", "").substring(0, 8);
    }

    public String SHA512(final String strText) {
        return SHA(strText, "SHA-512");

    }
}
