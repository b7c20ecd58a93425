/*
 * Formats and parses dates by pattern, giving each thread its own SimpleDateFormat for each
 * pattern. getFormatter looks up a ThreadLocal in a concurrent map keyed by the pattern string,
 * creating and storing one under a lock on first use. Both format and parse go through
 * getFormatter, so no formatter instance is shared between threads.
 */
package com.brivovia.apmsdk.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DateUtil {
    private static final Object lock = new Object();

    private static Map formatCache = new ConcurrentHashMap();

    // One ThreadLocal formatter per pattern, since SimpleDateFormat is not thread-safe.
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat getFormatter(String pattern) {
        // Double-checked lookup: the unlocked read skips the lock once a pattern is cached, and
        // the second read inside the lock stops two threads that both missed from each storing
        // their own ThreadLocal.
        ThreadLocal iformat = (ThreadLocal)formatCache.get(pattern);
        if (null == iformat) {
            synchronized (lock) {
                iformat = (ThreadLocal)formatCache.get(pattern);
                if (null == iformat) {
                    iformat = new ThreadLocal(){
					
                        @Override
                        protected SimpleDateFormat initialValue() {
                            // Runs the first time a given thread calls get for this pattern, so an
                            // invalid pattern fails at that call rather than when the map entry is
                            // stored.
                            return new SimpleDateFormat(pattern);
                        }
                    };
                    formatCache.put(pattern, iformat);
                }
            }
        }
        return (SimpleDateFormat) iformat.get();
    }

    public static String format(Date date, String pattern) {
        return getFormatter(pattern).format(date);
    }

    public static Date parse(String source, String pattern) throws ParseException {
        return getFormatter(pattern).parse(source);
    }
}
