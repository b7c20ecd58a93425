/*
 * Keeps string values in an in-memory LRU cache, keyed by string. Each value is wrapped in a
 * CacheEntry that holds an absolute expiry time in epoch seconds. set works out that expiry from a
 * TTL. get drops an entry once the expiry has passed, while getNotCareExpire returns the entry
 * whatever its age. The LRU bound counts bytes of the stored strings, and a key prefix is kept for
 * callers that build keys with getCacheKey; the cache methods never apply the prefix themselves.
 */
package com.brivovia.apmsdk.common.cache;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.LruCache;

public class DataCacheManager {
	private static final String TAG = "DataCacheManager";
	/**
	 * 缓存的默认时间(每天)
	 */
	public static final int DELETE_CACHE_DALAY_TIME = 60 * 60 * 24;
	/**
	 * Raw LruCache, so reads are cast to CacheEntry; only set puts entries in.
	 */
	private LruCache cache;
	public String mCachePrefix = "cache_";

	/**
	 * @param maxCacheSize
	 *            缓存大小
	 */
	@SuppressLint("NewApi")
	public DataCacheManager(int maxCacheSize) {
		int cacheSize = maxCacheSize;
		// Example: a size of 50000 is below 102400, so 102400 bytes are used; zero and negative
		// sizes are raised the same way.
		if (cacheSize < DEFAULT_CACHE_SIZE) {
			// 小于最小值时使用默认大小
			Log.d(TAG, String.format(
					"DataCache#Specified cache size is too small: %d, use default: %d",
					cacheSize, DEFAULT_CACHE_SIZE));
			cacheSize = DEFAULT_CACHE_SIZE;
		}
		cache = new LruCache<String, CacheEntry>(cacheSize) {
			@Override
			protected int sizeOf(String key, CacheEntry value) {
				// Weighs an entry by the byte length of its value in the default charset, so
				// multibyte characters count more than once; null values weigh nothing.
				return value.value == null ? 0 : value.value.getBytes().length;
			}
		};
	}

	public static final int DEFAULT_CACHE_SIZE = 1024 * 100;

	/**
	 * 删除过期缓存
	 */
	public boolean deleteExpiredCache() {
		return true;
	}

	/**
	 * 移除缓存的值
	 * 
	 * @param key
	 */
	@SuppressLint("NewApi")
	public boolean remove(String key) {
		// Only a null key returns false; true comes back whether or not the key was present.
		if (key != null) {
			cache.remove(key);
			return true;
		}
		return false;
	}

	/**
	 * 获取缓存
	 */
	@SuppressLint("NewApi")
	public CacheEntry get(String key) {
		CacheEntry ce = null;
		// LruCache throws NullPointerException on a null key, so callers must pass a non-null key.
		ce = (CacheEntry) cache.get(key);
		// An entry stays valid through its expiry second: with expireTime 1000 it is returned at
		// 1000 and removed at 1001.
		if (ce != null) {
			// Check expired
			if (ce.expireTime < System.currentTimeMillis() / 1000L) {
				// if key exists, force remove the cache value
				cache.remove(key);
				ce = null;
				Log.d(TAG, "DataCache#The Key(" + key + ") of value is expire.");
			} else {
				ce.type = 0;
				Log.d(TAG, "DataCache#Hit Memory Key: " + key);
			}
		}
		return ce;
	}

	/**
	 * 获取缓存
	 * 
	 * @param key
	 * @return CacheEntry
	 */
	@SuppressLint("NewApi")
	public CacheEntry getNotCareExpire(String key) {
		CacheEntry ce = null;
		// Expired entries are returned here and stay in the cache.
		ce = (CacheEntry) cache.get(key);
		if (ce != null) {
			ce.type = 0;
			Log.d(TAG, "DataCache#Hit Memory Key: " + key);
		}
		return ce;
	}

	public String getString(String key) {
		CacheEntry ce = get(key);
		if (ce != null) {
			if (ce.type == 0) {
				return ce.value;
			} else {
				if (ce.expireTime < System.currentTimeMillis() / 1000L) {
					// if key exists, force remove the cache value
					remove(key);
					return null;
				}
				return ce.value;
			}
		}
		return null;
	}

	/**
	 * 保存缓存的值
	 * 
	 * @param key
	 * @param value
	 * @param secondsOfTTL
	 */
	public void set(String key, String value, int secondsOfTTL) {
		set(key, value, secondsOfTTL, false);
	}

	/**
	 * 保存缓存的值
	 * 
	 * @param key
	 * @param value
	 * @param secondsOfTTL
	 * @param onlyInMemory
	 */
	@SuppressLint("NewApi")
	public void set(String key, String value, int secondsOfTTL,
			boolean onlyInMemory) {
		// A TTL of 60 set at second 1000 gives expireAt 1060; a negative TTL makes the entry
		// already expired for get.
		long expireAt = System.currentTimeMillis() / 1000L + secondsOfTTL;
		// Replaces any entry under the key and may evict least recently used entries to stay
		// within the byte budget.
		cache.put(key, new CacheEntry(value, expireAt, 0));
	}

	/**
	 * 设置Cache的key前缀
	 * 
	 * @param mCachePrefix
	 */
	public void setCachePrefix(String mCachePrefix) {
		this.mCachePrefix = mCachePrefix;
	}

	/**
	 * 获取Cache的KEY
	 * 
	 * @param key
	 * @return String
	 */
	public String getCacheKey(String key) {
		// With the default prefix, "user" becomes "cache_user".
		return mCachePrefix + key;
	}
}
