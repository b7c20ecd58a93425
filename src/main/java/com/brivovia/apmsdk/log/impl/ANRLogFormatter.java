/*
 * Formats ANR records for upload as payload type 5. buildJsonArray maps each decoded record onto
 * the upload field names: the recorded errtime goes to ct, msg goes to stack, level is fixed to
 * anr, and errtime is set to the time of formatting. The legacy single-event builder produces no
 * entries.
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

public class ANRLogFormatter extends MessageDetailLogFormatter {

    public ANRLogFormatter() {
        super(5);
    }

    @Override
    protected String getMessageKey() {
        // Empty because this formatter writes the message under the fixed key stack instead of
        // going through getMessageKey.
        return "";
    }

    @Override
    protected JSONArray buildJsonArray(List eventJsons) {
        JSONArray array = new JSONArray();
        for (Iterator it = eventJsons.iterator(); it.hasNext();) {
            JSONObject obj = (JSONObject) it.next();
            JSONObject object = new JSONObject();
            try {
                object.put("class", obj.opt("class"));
                object.put("level", "anr");
                // ct keeps the time the event was recorded, because errtime is overwritten below
                // with the moment of formatting.
                object.put("ct", obj.opt("errtime"));
                object.put("stack", obj.opt("msg"));
                object.put("duration", obj.opt("duration"));
                object.put("network", obj.opt("network"));
                object.put("errtime", LogUtil.formatDate(new Date()));
                object.put("runtime", obj.opt("runtime"));
                // In integration mode 1 every entry gets a gameid, and the global
                // CommonVars.GAME_ID is used when the record's own value is missing or empty.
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
