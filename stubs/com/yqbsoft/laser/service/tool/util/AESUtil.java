// Stand-in for the maker's library, which cannot be had: AES with a key derived from the key string, Base64 text.
package com.yqbsoft.laser.service.tool.util;

import com.yqbsoft.laser.service.esb.core.ApiException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static String encrypt(String text, String key) {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text, String key) {
        return new String(cipher(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, String key, byte[] data) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new ApiException("AESUtil.cipher", e.getMessage());
        }
    }
}
