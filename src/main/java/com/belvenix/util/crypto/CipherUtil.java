/*
 * Wraps DesCipher with a fixed key string and builds a new cipher on each call. encrypt
 * Base64-decodes and DES-decrypts its input, returning an empty string on failure. decrypt
 * DES-encrypts and Base64-encodes its input, returning null on failure and logging the result.
 */
package com.belvenix.util.crypto;

import com.belvenix.util.crypto.codec.DesCipher;
import com.orhanobut.logger.Logger;

public class CipherUtil {
    public static String encrypt(String src){
        DesCipher cipher = new DesCipher("DES_KEY_PLACEHOLDER");
        String dest = "" ;
        try {
            dest = cipher.decryptFromString(src);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dest;
    }
    public static String decrypt(String src){
        DesCipher cipher = new DesCipher("DES_KEY_PLACEHOLDER");
        String dest = null;
        try {
            dest = cipher.encryptToString(src);
        }catch (Exception e){
            e.printStackTrace();
        }
        Logger.d((Object) dest);

        return dest;
    }
}
