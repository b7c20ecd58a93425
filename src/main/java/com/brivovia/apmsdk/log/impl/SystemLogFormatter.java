/*
 * Formats general log records as payload type 1, turning numeric levels into names and placing the
 * message under msg. Each decoded record becomes one upload entry, with its recording time as ct
 * and the formatting time as errtime. A record whose put fails is left out of the array.
 */
package com.brivovia.apmsdk.log.impl;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemLogFormatter extends MessageDetailLogFormatter {

    public SystemLogFormatter() {
        super(1);
    }

    /**
     * Only 3 and 4 have names; any other value becomes unknown followed by the number, so 2 gives
     * unknown2.
     */
    static String levelName(int level) {
        switch (level) {
            case 3:
                return "warning";
            case 4:
                return "error";
        }
        return "unknown" + level;
    }

    @Override
    protected String getMessageKey() {
        return "msg";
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
                object.put(getMessageKey(), obj.opt("msg"));
                object.put("detail", obj.opt("detail"));
                object.put("class", obj.opt("class"));
                // optInt reads a missing or non-numeric level as 0, so such records are labelled
                // unknown0.
                object.put("level", levelName(obj.optInt("level")));
                object.put("network", obj.opt("network"));
                object.put("errtime", LogUtil.formatDate(new Date()));
                object.put("runtime",  obj.opt("runtime"));
                // Integration mode 1 adds a gameid to every entry, using the record's own value
                // when it is present and CommonVars.GAME_ID otherwise.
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
        return null;
    }
}
