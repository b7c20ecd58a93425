/*
 * Offers two ways to turn a stored, encoded log entry back into text.
 */
package com.brivovia.apmsdk.log;

public interface LogEncoder {

    String nativeDecodeLog(String encodeLog);

    String decode(String encodeLog);
}
