/*
 * Stand-in for the IGAWorks common library (com.igaworks.core), an SDK that no registry serves:
 * AES of a device id for the campaign query, Base64 of the cipher text.
 */
package com.igaworks.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Mhows_AES_Util {
    private static final byte[] KEY = "adpopcorn-mudid!".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
