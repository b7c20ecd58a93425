/*
 * Formats crash records as payload type 4 with level fatal, placing the stack under the stack key.
 * When the class name contains JNI, the stored msg is treated as a file path and the file's
 * content is read in as the stack. For all other classes, msg is used directly.
 */
package com.brivovia.apmsdk.log.impl;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.FileUtil;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FatalLogFormatter extends MessageDetailLogFormatter {

    public FatalLogFormatter() {
        super(4);
    }

    @Override
    protected String getMessageKey() {
        return "stack";
    }

    @Override
    protected JSONArray buildJsonArray(List eventJsons) {
        JSONArray array = new JSONArray();
        for (Iterator it = eventJsons.iterator(); it.hasNext();) {
            JSONObject obj = (JSONObject) it.next();
            JSONObject object = new JSONObject();
            try {
                // getString throws when class is missing, and the catch below then skips the
                // entry. On the JNI branch, a record without msg is skipped the same way.
                String className = obj.getString("class");
                object.put("class", className);
                object.put("level", "fatal");
                object.put("ct", obj.opt("errtime"));
                // contains is case-sensitive, so a class name that has jni only in lower case
                // takes the plain branch.
                if (className.contains("JNI")) {
                    String crash = FileUtil.readbyteFiletoString(obj.getString("msg"));
                    object.put(getMessageKey(), crash);
                } else {
                    object.put(getMessageKey(), obj.opt("msg"));
                }
                object.put("network", obj.opt("network"));
                // errtime becomes the formatting time; the original event time has already been
                // written to ct.
                object.put("errtime", LogUtil.formatDate(new Date()));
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
        return null;
    }
}
