/*
 * Runs Robolectric tests of DataCacheManager's time-to-live rules. A positive TTL keeps values
 * readable through getString and get; a negative one leaves them visible only to getNotCareExpire.
 */
package com.brivovia.apmsdk.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DataCacheManagerTest {

    @Test
    public void valueIsReadBackWithinItsTtl() {
        DataCacheManager cache = new DataCacheManager(10);
        cache.set("a", "x", 60);
        assertEquals("x", cache.getString("a"));
        assertEquals("x", cache.get("a").value);
    }

    @Test
    public void expiredValueIsOnlyReadByGetNotCareExpire() {
        DataCacheManager cache = new DataCacheManager(10);
        // A negative TTL makes the entry already expired when it is set.
        cache.set("a", "x", -1);
        assertEquals("x", cache.getNotCareExpire("a").value);
        assertNull(cache.getString("a"));
        // The expired read removed the entry.
        assertNull(cache.getNotCareExpire("a"));
    }
}
