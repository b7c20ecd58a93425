/*
 * Builds a payload string from one LogEvent or from a JSONArray of encoded entries.
 */
package com.brivovia.apmsdk.log;

import org.json.JSONArray;
import org.json.JSONException;

public interface LogFormatter {

    String format(LogContext context, LogEvent event);

    String format(LogContext context, JSONArray encodeLogs) throws JSONException;
}
