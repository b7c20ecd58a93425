/*
 * Decodes stored log entries back to JSON text, either natively or with Android's Base64 in Java.
 */
package com.brivovia.apmsdk.log.impl;

import android.util.Base64;

import com.brivovia.apmsdk.log.LogEncoder;

import java.nio.charset.StandardCharsets;

/**
 * A stored log entry is the Base64 of its UTF-8 JSON text. No native library is shipped, so
 * nativeDecodeLog throws UnsatisfiedLinkError and callers fall back to decode.
 */
public class M9LogEncoder implements LogEncoder {

    @Override
    public native String nativeDecodeLog(String encodeLog);

    /**
     * Returns the decoded text, or "" when the entry is not Base64, so parsing it fails with a
     * JSONException.
     */
    @Override
    public String decode(String encodeLog) {
        try {
            // Base64.DEFAULT reads the NO_WRAP form the tests write. For example, "e30=" becomes
            // the bytes of "{}", which UTF-8 decoding turns into the text "{}".
            return new String(Base64.decode(encodeLog, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
