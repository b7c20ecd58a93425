/*
 * Builds the JSON upload envelope shared by all log types. It holds type, userid, a data string
 * containing the JSON array of entries, and cty, plus a base string from the subclass until an
 * upload has succeeded. The batch path decodes each stored string with the native decoder, falls
 * back to the Java decoder, and then hands the decoded objects to buildJsonArray. The single-event
 * path wraps one LogEvent for buildLegacyJsonArray. Subclasses supply the type number, the base
 * info and both array builders.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.SystemProxy;
import com.brivovia.apmsdk.log.LogEvent;
import com.brivovia.apmsdk.log.LogFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonLogFormatter implements LogFormatter {

    /**
     * Written into every envelope as a string; for example, 4 becomes "4".
     */
    private final int type;

    public JsonLogFormatter(int type) {
        this.type = type;
    }

    @Deprecated
    private List parseEvents(JSONArray encodeLogs) throws JSONException {
        List logEventList = null;
        if (encodeLogs != null) {
            logEventList = new ArrayList();
            JSONObject jobj = new JSONObject();
            for (int i = 0; i < encodeLogs.length(); i++) {
                String encodeLog = encodeLogs.getString(i);
                try {

                    jobj = new JSONObject(LogContext.M9_LOG_ENCODER
                            .nativeDecodeLog(encodeLog));

                } catch (Throwable e) {
                    jobj = new JSONObject(LogContext.M9_LOG_ENCODER
                            .decode(encodeLog));
                }

                LogEvent event = new LogEvent();
                event.setClassName(jobj.getString("class"));
                event.setCode(jobj.optString("code"));
                event.setLogLevel(jobj.optInt("level"));
                event.setLogTime(jobj.optString("errtime"));
                event.setDetail(jobj.optString("detail"));
                event.setMsg(jobj.optString("msg"));
                event.setNetwork(jobj.optString("network"));
                event.setGameId(jobj.optString("gameid"));
                logEventList.add(event);
            }
        }
        return logEventList;
    }

    /**
     * Returns null when the input array is null; otherwise it returns one JSONObject per element
     * in input order, and an empty input gives an empty list.
     */
    private List decodeLogs(JSONArray encodeLogs) throws JSONException {
        List decodeLogList = null;
        if (encodeLogs != null) {
            decodeLogList = new ArrayList();
            JSONObject jobj = new JSONObject();
            for (int i = 0; i < encodeLogs.length(); i++) {
                String encodeLog = encodeLogs.getString(i);
                // Fall back to the Java decoder when native decoding or parsing fails.
                try {
                    jobj = new JSONObject(LogContext.M9_LOG_ENCODER.nativeDecodeLog(encodeLog));
                } catch (Throwable e) {
                    // decode receives the stored entry, also when native decoding succeeded but
                    // its result did not parse.
                    // An exception here is not caught inside the loop, so one undecodable entry
                    // fails the whole call.
                    jobj = new JSONObject(LogContext.M9_LOG_ENCODER.decode(encodeLog));
                }
                decodeLogList.add(jobj);
            }
        }
        return decodeLogList;
    }

    /**
     * When called from format, this receives the output of decodeLogs, which there is always
     * non-null and non-empty.
     */
    protected abstract JSONArray buildJsonArray(List eventJsons);

    protected abstract JSONObject buildBaseInfo(SystemProxy systemProxy);

    protected abstract JSONArray buildLegacyJsonArray(List events);

    @Override
    public String format(LogContext context, LogEvent event) {
        JSONObject object = new JSONObject();
        try {
            // base is added only while no upload has succeeded, so payloads built after the first
            // success are smaller. The flag is static and shared by all formatters.
            if (!LogContext.sIsUploadSuccess) {
                // base and data are nested as JSON strings rather than objects, so a receiver has
                // to parse them a second time.
                object.put("base", buildBaseInfo(context.getSystemProxy()).toString());
            }
            List eventList = new ArrayList();
            eventList.add(event);
            JSONArray array = buildLegacyJsonArray(eventList);
            object.put("type", "" + type);
            object.put("userid", context.getSystemProxy().getUserId());
            object.put("data", array.toString());
            object.put("cty", CommonVars.CTY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String format(LogContext context, JSONArray encodeLogs) throws JSONException {
        // decodeLogs sits outside the try, so its JSONException reaches the caller instead of
        // producing an empty envelope.
        List eventJsons = decodeLogs(encodeLogs);
        JSONObject object = new JSONObject();
        try {
            // A null or empty decoded list leaves the object empty, and the method returns {}.
            if (eventJsons != null && !eventJsons.isEmpty()) {
                if (!LogContext.sIsUploadSuccess) {
                    object.put("base", buildBaseInfo(context.getSystemProxy()).toString());
                }
                JSONArray array = buildJsonArray(eventJsons);
                object.put("type", "" + type);
                object.put("userid", context.getSystemProxy().getUserId());
                object.put("data", array.toString());
                object.put("cty", CommonVars.CTY);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
