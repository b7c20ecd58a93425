/*
 * Formats user action records as payload type 2, with each message placed under the acts key.
 * buildJsonArray maps JSON objects decoded from storage and also adds the current network type and
 * subtype as apn. buildLegacyJsonArray does the same mapping from LogEvent objects for the
 * single-event path, but without apn or runtime.
 */
package com.brivovia.apmsdk.log.impl;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.NetWorkInfoUtil;
import com.brivovia.apmsdk.log.LogEvent;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionLogFormatter extends MessageDetailLogFormatter {

    public ActionLogFormatter() {
        super(2);
    }

    @Override
    protected String getMessageKey() {
        return "acts";
    }

    @Override
    protected JSONArray buildJsonArray(List eventJsons) {
        JSONArray array = new JSONArray();
        for (Iterator it = eventJsons.iterator(); it.hasNext();) {
            JSONObject obj = (JSONObject) it.next();
            JSONObject object = new JSONObject();
            try {
                object.put("code", obj.opt("code"));
                object.put("ct", obj.opt("errtime"));
                // getMessageKey returns acts, so the recorded msg is sent under acts in the
                // upload.
                object.put(getMessageKey(), obj.opt("msg"));
                object.put("detail", obj.opt("detail"));
                object.put("class", obj.opt("class"));
                object.put("network", obj.opt("network"));
                object.put("errtime", LogUtil.formatDate(new Date()));
                // apn describes the network at formatting time, not when the action happened. For
                // example, network type T with subtype name S gives T(S).
                object.put("apn", CommonVars.NETWORK_TYPE+ "(" + NetWorkInfoUtil.getSubTypeName(CommonVars.context) + ")");
                object.put("runtime",  obj.opt("runtime"));
                if (CommonVars.INTEGRATION_MODE== 1) {
                    if (TextUtils.isEmpty(obj.optString("gameid"))) {
                        object.put("gameid", CommonVars.GAME_ID);
                    } else {
                        object.put("gameid", obj.optString("gameid"));
                    }
                }
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    @Deprecated
    @Override
    protected JSONArray buildLegacyJsonArray(List events) {
        // JsonLogFormatter.format passes a list that holds a single live LogEvent, so in that path
        // this loop runs exactly once.
        JSONArray array = new JSONArray();
        for (Iterator it = events.iterator(); it.hasNext();) {
            LogEvent event = (LogEvent) it.next();
            JSONObject object = new JSONObject();
            try {
                object.put("code", event.getCode());
                object.put("ct", event.getLogTime());
                object.put(getMessageKey(), event.getMsg());
                object.put("detail", event.getDetail());
                object.put("class", event.getClassName());
                object.put("network", event.getNetwork());
                object.put("errtime", LogUtil.formatDate(new Date()));
                if (CommonVars.INTEGRATION_MODE== 1) {
                    if (TextUtils.isEmpty(event.getGameId())) {
                        // Unlike the decoded-record path, this writes the fallback gameid back
                        // into the LogEvent itself, so the caller's event object is changed.
                        event.setGameId(CommonVars.GAME_ID);
                    }
                    object.put("gameid", event.getGameId());
                }
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }
}
