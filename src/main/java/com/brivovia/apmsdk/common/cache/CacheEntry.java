/*
 * Holds a cached string with an absolute expiry in epoch seconds and an int type tag; all fields
 * are public and mutable.
 */
package com.brivovia.apmsdk.common.cache;

public class CacheEntry {

    public String value;

    /**
     * Expiry time in seconds since the epoch.
     */
    public long expireTime;

    public int type;

    public CacheEntry(String value, long expireTime, int type) {
        this.value = value;
        this.expireTime = expireTime;
        this.type = type;
    }
}
