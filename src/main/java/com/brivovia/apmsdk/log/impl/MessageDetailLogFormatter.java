/*
 * Serves as the parent of formatters keyed by a message field: subclasses supply the key and pass
 * their type code up. buildBaseInfo merges per-call SystemProxy data with process-wide CommonVars,
 * so the block changes whenever the host updates either.
 */
package com.brivovia.apmsdk.log.impl;

import android.content.Context;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.SystemProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the formatters whose entries carry a message under getMessageKey(). It supplies the
 * "base" block from the system proxy and CommonVars; null values are left out.
 */
public abstract class MessageDetailLogFormatter extends JsonLogFormatter {

    public MessageDetailLogFormatter(int type) {
        super(type);
    }

    protected abstract String getMessageKey();

    @Override
    protected JSONObject buildBaseInfo(SystemProxy systemProxy) {
        JSONObject base = new JSONObject();
        // put throws only for a null key or a non-finite number, so the catch is not expected to
        // run here; if it did, the fields put so far would still be returned.
        try {
            if (systemProxy != null) {
                base.put("userid", systemProxy.getUserId());
                Context context = systemProxy.getContext();
                if (context != null) {
                    base.put("package", context.getPackageName());
                }
            }
            base.put("gameid", CommonVars.GAME_ID);
            base.put("cty", CommonVars.CTY);
            base.put("network", CommonVars.NETWORK_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return base;
    }
}
