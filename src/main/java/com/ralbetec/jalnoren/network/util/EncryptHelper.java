/*
 * Encrypts and decrypts request data with the given key, choosing the cipher by EncryptTypeEnum.
 * Both switches send AES and every other constant to the same CodeAES call, so any non-null type
 * takes that path, while a null type makes the switch throw NullPointerException.
 */
package com.ralbetec.jalnoren.network.util;

import com.ralbetec.android.util.CodeAES;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

/**
 * Encrypts request data with the given type and key.
 */
public class EncryptHelper {

    public static String encryptWith(EncryptTypeEnum type, String key, String data) throws Exception {
        switch (type) {
            case AES:
            default:
                return CodeAES.encode(data, key);
        }
    }

    public static String decryptWith(EncryptTypeEnum type, String key, String data) throws Exception {
        switch (type) {
            case AES:
            default:
                return CodeAES.decode(data, key);
        }
    }
}
