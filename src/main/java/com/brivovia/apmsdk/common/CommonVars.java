/*
 * Static values the host assigns and SDK code reads directly, such as the base block's gameid, cty
 * and network. Until the host assigns one, it stays null, false or 0.
 */
package com.brivovia.apmsdk.common;

import android.content.Context;

/**
 * Process-wide values shared by the SDK. The host sets them; nothing here fills them in.
 */
public final class CommonVars {

    public static Context context;

    public static boolean HAS_STORAGE_PERMISSION;

    public static String CTY;

    public static String NETWORK_TYPE;

    /**
     * In mode 1 every formatted entry carries a gameid.
     */
    public static int INTEGRATION_MODE;

    public static String GAME_ID;

    private CommonVars() {
    }
}
