/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. The key is fixed at construction from the SHA-256 hash of the key string, and
 * each call builds its own Cipher from it.
 */
package com.belvenix.util.crypto.cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数 q 的加解密：AES/ECB/PKCS5Padding，密钥取 key 字符串 SHA-256 的前 16 字节，密文为 Base64 文本。
 * 不用 Android 类，服务端替身也用它。失败时抛出异常，由 CipherUtils 处理。
 */
public class StringCipher {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private final SecretKeySpec keySpec;

    public StringCipher(String key) {
        try {
            // SHA-256 gives 32 bytes, and the first 16 make a 128-bit AES key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            keySpec = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        // Padding rounds up to whole 16-byte blocks, so 5 bytes of text become 16 bytes, which is
        // 24 Base64 characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // Text that is not valid Base64 throws IllegalArgumentException, not
        // GeneralSecurityException.
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
