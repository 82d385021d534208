package in.dortarix.godel.util;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the dynamic config, which the config server sends AES-CBC encrypted (16-byte IV first).
 * The key is the merchant's, "config_key" (Base64) in assets/godel.properties; without it nothing
 * can be opened.
 */
public class Decryptor {

    private static Decryptor instance;
    private byte[] key;

    public static synchronized Decryptor getInstance() {
        if (instance == null) {
            instance = new Decryptor();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (key != null || context == null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open("godel.properties");
            Properties props = new Properties();
            props.load(in);
            in.close();
            String encoded = props.getProperty("config_key");
            if (encoded != null) {
                key = Base64.decode(encoded, Base64.DEFAULT);
            }
        } catch (Exception e) {
            ErrorLogger.info(Decryptor.class.getName(), "No config key: " + e);
        }
    }

    public synchronized byte[] decrypt(byte[] data) throws Exception {
        if (key == null) {
            throw new IllegalStateException("No config key set (config_key in godel.properties)");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    public synchronized void clear() {
        key = null;
    }
}
