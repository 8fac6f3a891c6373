/*
 * Encrypts and decrypts strings with triple DES in ECB mode with PKCS5 padding, using one fixed
 * 24-byte key held in the class. encode turns UTF-8 text into Base64 ciphertext without line
 * breaks, and decode reverses that. Text round-trips only when both sides use this same key,
 * transformation and Base64 flag. Each call rebuilds the key and Cipher, so nothing is kept
 * between calls. encode also runs test_3des before returning, so an exception from test_3des
 * surfaces from encode.
 */
package com.bradelin.jjb.unit;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Des3Util {

    // 加密的秘钥密钥  长度24个字节
    private static final String secretKey = "PLACEHOLDER_3DES_KEY_24B";
    /**
     * ECB encrypts each 8-byte block on its own, and PKCS5 padding adds 1 to 8 bytes: 3 bytes of
     * text become one 8-byte block.
     */
    private static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";
    private static final String Algorithm = "DESede";
    private static final String encoding = "utf-8";

    /**
     * 3DES解密方法
     * @param desString
     * @return
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decode(String desString) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //转换密钥
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
        // DESedeKeySpec takes the first 24 key bytes and throws InvalidKeyException when fewer are
        // given; the factory turns them into a DESede key.
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        SecretKey desKey = factory.generateSecret(dks);
        //解密对象
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, desKey);
        // The input must be Base64 without line wrapping, as encode produces. A length that is not
        // a multiple of 8 after decoding raises IllegalBlockSizeException, and a wrong key usually
        // ends in BadPaddingException.
        byte[] desBytes = cipher.doFinal(Base64.decode(desString, Base64.NO_WRAP));
        return new String(desBytes, encoding);
    }

    /**
     * 3DES加密的方法
     * @param clearText
     * @return
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encode(String clearText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //转换密钥
        DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        SecretKey desKey = factory.generateSecret(dks);
        //加密对象
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, desKey);
        // The plaintext is taken as UTF-8, the same charset decode uses to rebuild the string.
        byte[] clearBytes = cipher.doFinal(clearText.getBytes(encoding));
        test_3des();
        return Base64.encodeToString(clearBytes, Base64.NO_WRAP);
    }

    /**
     * 测试加密和解密的方法
     * @throws UnsupportedEncodingException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static void test_3des() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] keyByte = secretKey.getBytes(encoding);
        // Builds the key directly with SecretKeySpec from the UTF-8 bytes of the same key string,
        // without the factory.
        SecretKey key = new SecretKeySpec(keyByte, "DESede");
        //the data to be encrypted
        byte[] data = "123".getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] cipherText = cipher.doFinal(data);

        // 采用缺省的模式进行加解密工作
        SecretKey deskey = new SecretKeySpec(keyByte, "DESede");
        // Only the algorithm name is given here, so the provider's default mode and padding apply
        // to decryption.
        Cipher c1 = Cipher.getInstance("DESede");
        c1.init(Cipher.DECRYPT_MODE, deskey);

        byte[] clearText = c1.doFinal(cipherText);
        new String(clearText, encoding);
    }
}
