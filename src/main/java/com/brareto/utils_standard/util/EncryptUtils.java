/*
 * Hashes strings and files with MD5 into upper-case hex through a shared nibble table, and
 * decrypts Base64 input with RSA or AES. The public methods catch their own security, I/O and
 * decoding failures, print the stack trace and return a fallback, so callers must check for "" or
 * an empty array.
 */
package com.brareto.utils_standard.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密. Digests come back as upper-case hex; a failed decryption gives an empty array.
 */
public class EncryptUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * MD5 of data followed by salt (UTF-8).
     */
    public static String encryptMD5ToString(String data, String salt) {
        // String concatenation turns a null data or salt into the text "null", so
        // encryptMD5ToString("a", null) hashes "anull".
        String text = data + salt;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return bytes2HexString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 文件 MD5, "" when the file cannot be read.
     */
    public static String encryptMD5File2String(String filePath) {
        try (InputStream is = new FileInputStream(filePath)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The file is fed to the digest in 8192-byte chunks, so its whole content never sits
            // in memory at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return bytes2HexString(md.digest());
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * RSA 解密 Base64 密文 with a PKCS#8 private key, block by block (keySize / 8 bytes each).
     */
    public static byte[] decryptBase64RSA(byte[] data, byte[] key, int keySize, String transformation) {
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below along with
            // the key and cipher errors.
            byte[] encrypted = Base64.decode(data, Base64.NO_WRAP);
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Each RSA ciphertext block is as long as the key modulus: a 2048-bit key gives
            // 256-byte blocks, so 512 bytes of ciphertext take two doFinal calls, and their
            // plaintexts are appended in order.
            int blockSize = keySize / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                out.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * AES 解密 Base64 密文 with the given key and iv.
     */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // Without an iv the cipher is set up with the key alone, as modes such as ECB require;
            // a non-empty iv is passed as an IvParameterSpec.
            if (iv == null || iv.length == 0) {
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Writes two hex characters per byte, high nibble first. The mask drops the sign extension:
     * byte -91 becomes int 0xFFFFFFA5, shifts to 0x0FFFFFFA and masks to 0xA, so the byte prints
     * as "A5".
     */
    private static String bytes2HexString(byte[] bytes) {
        char[] ret = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            ret[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
