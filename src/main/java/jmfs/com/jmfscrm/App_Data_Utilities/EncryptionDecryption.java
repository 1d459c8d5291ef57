package jmfs.com.jmfscrm.App_Data_Utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts one request field for the back-end: AES/CBC/PKCS5Padding with the app's field key and
 * IV, sent as Base64 without line breaks. The back-end decrypts with the same key and IV.
 */
public class EncryptionDecryption {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "JmfsCrmFieldKey!".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "JmfsCrmFieldIV16".getBytes(StandardCharsets.UTF_8);

    public EncryptionDecryption() {
    }

    /**
     * A null value is sent as the empty string. Padding makes even "" a full block, so the result
     * is never "" or "0". Any failure gives "" instead of an exception.
     */
    public String encryptAsBase64(String value) {
        try {
            String plain = value == null ? "" : value;
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
