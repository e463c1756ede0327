/*
 * Stand-in for the IGAWorks common library (com.igaworks.util), an SDK that no registry serves:
 * Base64 of a query string in UTF-8.
 */
package com.igaworks.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class IgawBase64 {
    public static String encodeString(String plain) {
        if (plain == null) {
            return "";
        }
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
