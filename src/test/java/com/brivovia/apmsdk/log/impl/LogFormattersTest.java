/*
 * Runs Robolectric tests of the four log formatters. Each test builds a JSONArray of
 * Base64-encoded JSON entries, formats it through the LogContext singleton and checks the
 * resulting JSON. The checks cover the type code, userid and cty at top level, the "data" items
 * with their renamed fields, the optional "base" block, and the gameid rule of integration mode 1.
 * LogContext and CommonVars are static, so setUp resets the proxy and every value before each
 * test, and tests that change a value rely on that reset.
 */
package com.brivovia.apmsdk.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogFormatter;
import com.brivovia.apmsdk.log.SystemProxy;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogFormattersTest {

    /**
     * Matches the "yyyy-MM-dd HH:mm:ss" shape of a timestamp taken at format time, whose exact
     * value can't be known in advance.
     */
    private static final String NOW = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

    @Before
    public void setUp() {
        final Context app = RuntimeEnvironment.getApplication();
        LogContext.getInstance().setSystemProxy(new SystemProxy() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public String getUserId() {
                return "u1";
            }
        });
        CommonVars.context = app;
        CommonVars.CTY = "cn";
        CommonVars.NETWORK_TYPE = "wifi";
        CommonVars.GAME_ID = "g0";
        CommonVars.INTEGRATION_MODE = 0;
        // With sIsUploadSuccess true the payload has no "base" block, which keeps most expected
        // strings short; baseBlockOnlyUntilAnUploadSucceeded covers the false case.
        LogContext.sIsUploadSuccess = true;
    }

    private static String enc(String json) {
        // NO_WRAP keeps each encoded entry on one line, as one array element per entry.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static JSONObject format(LogFormatter f, String... entries) throws JSONException {
        JSONArray batch = new JSONArray();
        for (String e : entries) {
            batch.put(enc(e));
        }
        // The payload is a JSON string whose "data" value is itself a string, which data() parses
        // again.
        return new JSONObject(f.format(LogContext.getInstance(), batch));
    }

    /** Checks type, userid and cty; returns the "data" items with "errtime" (now) checked and removed. */
    private static JSONArray data(JSONObject payload, String type) throws JSONException {
        assertEquals(type, payload.getString("type"));
        assertEquals("u1", payload.getString("userid"));
        assertEquals("cn", payload.getString("cty"));
        JSONArray items = new JSONArray(payload.getString("data"));
        for (int i = 0; i < items.length(); i++) {
            // Every output item gets a fresh "errtime" at format time, while the input errtime
            // reappears as "ct"; removing it leaves a stable string to compare.
            assertTrue(((String) items.getJSONObject(i).remove("errtime")).matches(NOW));
        }
        return items;
    }

    @Test
    public void eachFormatterBuildsItsPayload() throws Exception {
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true,
                NetworkInfo.State.CONNECTED);
        lte.setSubtype(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(lte);
        // SystemLogFormatter uses type "1": msg, class and code carry over, errtime becomes ct and
        // level 4 becomes "error". Whole strings are compared, so key order is part of each
        // expectation.
        assertEquals("[{\"code\":\"c\",\"ct\":\"t\",\"msg\":\"m\",\"class\":\"A\",\"level\":\"error\"}]",
                data(format(new SystemLogFormatter(),
                        "{\"class\":\"A\",\"level\":4,\"msg\":\"m\",\"errtime\":\"t\",\"code\":\"c\"}"), "1").toString());
        // ActionLogFormatter uses type "2": msg becomes acts, runtime stays a number, and apn
        // joins NETWORK_TYPE "wifi" with the "LTE" subtype set up above.
        assertEquals("[{\"ct\":\"t\",\"acts\":\"tap\",\"detail\":\"d\",\"class\":\"B\",\"apn\":\"wifi(LTE)\",\"runtime\":5}]",
                data(format(new ActionLogFormatter(),
                        "{\"class\":\"B\",\"msg\":\"tap\",\"detail\":\"d\",\"errtime\":\"t\",\"runtime\":5}"), "2").toString());
        // ANRLogFormatter uses type "5": msg becomes stack, duration is kept and level is set to
        // "anr".
        assertEquals("[{\"class\":\"Main\",\"level\":\"anr\",\"ct\":\"t\",\"stack\":\"trace\",\"duration\":6000}]",
                data(format(new ANRLogFormatter(),
                        "{\"class\":\"Main\",\"msg\":\"trace\",\"duration\":6000,\"errtime\":\"t\"}"), "5").toString());
        // A fatal entry without "class" is dropped; a JNI entry's stack is read from the dump file.
        File dump = File.createTempFile("crash", ".txt");
        try (FileWriter w = new FileWriter(dump)) {
            w.write("native frames");
        }
        // FatalLogFormatter uses type "4", and of three entries only two come out. The JNICrash
        // item has no ct because its input had no errtime.
        assertEquals("[{\"class\":\"E\",\"level\":\"fatal\",\"ct\":\"t\",\"stack\":\"s\"},"
                        + "{\"class\":\"JNICrash\",\"level\":\"fatal\",\"stack\":\"native frames\"}]",
                data(format(new FatalLogFormatter(), "{\"msg\":\"lost\"}",
                        "{\"class\":\"E\",\"msg\":\"s\",\"errtime\":\"t\"}",
                        "{\"class\":\"JNICrash\",\"msg\":\"" + dump.getAbsolutePath() + "\"}"), "4").toString());
    }

    @Test
    public void systemLevelNames() throws Exception {
        // Level 3 maps to "warning"; an unmapped value gives "unknown" plus the number, and a
        // missing level counts as 0.
        JSONArray items = data(format(new SystemLogFormatter(),
                "{\"level\":3}", "{\"level\":7}", "{}"), "1");
        assertEquals("warning", items.getJSONObject(0).getString("level"));
        assertEquals("unknown7", items.getJSONObject(1).getString("level"));
        assertEquals("unknown0", items.getJSONObject(2).getString("level"));
    }

    @Test
    public void baseBlockOnlyUntilAnUploadSucceeded() throws Exception {
        // The base block is expected only while no upload has succeeded. It holds userid, package,
        // gameid, cty and network, taken from the proxy and the CommonVars values set in setUp.
        LogContext.sIsUploadSuccess = false;
        JSONObject base = new JSONObject(format(new ANRLogFormatter(), "{}").getString("base"));
        assertEquals("u1", base.getString("userid"));
        assertEquals("g0", base.getString("gameid"));
        assertEquals("cn", base.getString("cty"));
        assertEquals("wifi", base.getString("network"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), base.getString("package"));
        LogContext.sIsUploadSuccess = true;
        assertFalse(format(new ANRLogFormatter(), "{}").has("base"));
    }

    @Test
    public void integrationMode1AddsGameId() throws Exception {
        CommonVars.INTEGRATION_MODE = 1;
        LogFormatter[] all = {new SystemLogFormatter(), new ActionLogFormatter(),
                new FatalLogFormatter(), new ANRLogFormatter()};
        for (LogFormatter f : all) {
            // For all four formatters, the first entry lacks gameid and gets CommonVars.GAME_ID
            // "g0", while the second keeps its own "g7".
            JSONArray items = new JSONArray(format(f, "{\"class\":\"A\"}",
                    "{\"class\":\"A\",\"gameid\":\"g7\"}").getString("data"));
            assertEquals("g0", items.getJSONObject(0).getString("gameid"));
            assertEquals("g7", items.getJSONObject(1).getString("gameid"));
        }
    }

    @Test(expected = JSONException.class)
    public void undecodableEntryFailsTheCall() throws Exception {
        // One valid entry sits next to one that is not Base64, and the whole call throws
        // JSONException rather than skipping the bad entry.
        JSONArray batch = new JSONArray().put(enc("{\"class\":\"A\"}")).put("%not base64%");
        new SystemLogFormatter().format(LogContext.getInstance(), batch);
    }

    /** The README example: the payload is built from its input. */
    @Test
    public void readmeExample() throws Exception {
        // Setting sIsUploadSuccess to false makes this payload include base, and the user id comes
        // from this replacement proxy rather than the "u1" from setUp.
        LogContext.sIsUploadSuccess = false;
        final Context context = RuntimeEnvironment.getApplication();
        LogContext.getInstance().setSystemProxy(new SystemProxy() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String getUserId() {
                return "user-42";
            }
        });
        String entry = "{\"class\":\"MainActivity\",\"level\":4,\"msg\":\"boom\",\"errtime\":\"2024-05-01 10:00:00\"}";
        JSONArray batch = new JSONArray();
        batch.put(Base64.encodeToString(entry.getBytes("UTF-8"), Base64.NO_WRAP));
        String payload = new SystemLogFormatter().format(LogContext.getInstance(), batch);
        System.out.println(payload);
        JSONObject p = new JSONObject(payload);
        assertEquals("user-42", p.getString("userid"));
        assertTrue(p.has("base"));
        JSONObject item = new JSONArray(p.getString("data")).getJSONObject(0);
        assertEquals("boom", item.getString("msg"));
        assertEquals("error", item.getString("level"));
        // errtime is copied unchanged into ct, while level 4 is renamed "error".
        assertEquals("2024-05-01 10:00:00", item.getString("ct"));
    }
}
