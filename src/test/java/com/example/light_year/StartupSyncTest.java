package com.example.light_year;

import static com.example.light_year.TestUtil.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.example.light_year.stub.StubServer;
import com.example.light_year.utils.RXSPTool;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity.onCreate's start-up sync with the backend, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Starts MainActivity and waits until these backend answers ("path code") came after the calls seen so far;
     * returns where its calls begin.
     */
    private static int start(String... answers) {
        int seen = StubServer.calls().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> expected = Arrays.asList(answers);
        await(() -> "the server answered " + sinceStart(seen) + ", not all of " + expected,
                () -> sinceStart(seen).containsAll(expected));
        return seen;
    }

    /** TestUtil.await that says what it waited for. */
    private static void await(Supplier<String> what, BooleanSupplier condition) {
        try {
            TestUtil.await(condition);
        } catch (AssertionError e) {
            fail(what.get());
        }
    }

    private static List<String> sinceStart(int seen) {
        List<String> calls = StubServer.calls();
        return calls.subList(seen, calls.size());
    }

    private String appVersion() throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }

    @Test
    public void startUpCallsReachTheServerAndStoreWhatItReturns() throws Exception {
        String token = TestUtil.login("j2-sync");
        TestUtil.becomeMember();
        String endTime = pref("endTime");
        // The member's end date must come back from the user info alone (this version ran before: no new login).
        RXSPTool.putString(app, "endTime", null);
        RXSPTool.putString(app, "VersionNumber", appVersion());

        int seen = start("/api/v1/user/log 200", "/api/v1/user/updateAndroidDevice 200",
                "/api/v1/user/userInfo 200", "/api/v1/user/getUserConfig 200", "/api/v1/user/androidLoginActive 200");
        await(() -> "no endTime; deadTime is " + pref("deadTime"), () -> pref("endTime").length() > 0);
        await(() -> "no entries", () -> pref("openAiToken").length() > 0 && pref("CommodityInformation").length() > 0);
        assertTrue(pref("UserOnly").length() > 0);
        assertEquals(token, pref("token"));
        assertEquals("1", pref("vip"));
        assertEquals(endTime, pref("endTime"));
        assertEquals("sk-stub-0a1b2c3d4e5f", pref("openAiToken"));
        assertEquals("0", pref("showCommodity"));
        assertEquals("{\"week\":\"true\",\"time\":\"true\"}", pref("CommodityInformation"));
        assertTrue(RXSPTool.getBoolean(app, "isLoginActive"));
        assertFalse(sinceStart(seen).contains("/api/v1/user/androidLogin 200"));

        // The active-user report goes out once per install.
        seen = start("/api/v1/user/log 200", "/api/v1/user/updateAndroidDevice 200", "/api/v1/user/userInfo 200",
                "/api/v1/user/getUserConfig 200", "/api/v1/user/getCommonPheromoneList 200");
        assertFalse(sinceStart(seen).toString(), sinceStart(seen).contains("/api/v1/user/androidLoginActive 200"));
    }

    @Test
    public void loginAfterAnUpgradeRenewsTheLoginOrClearsIt() throws Exception {
        TestUtil.login("j2-upgrade");
        String token = pref("token");
        String loginId = pref("loginId");
        // Upgraded from 0.9 with the openid kept but the session gone: the new login brings it back.
        RXSPTool.putString(app, "VersionNumber", "0.9");
        RXSPTool.putString(app, "token", null);
        RXSPTool.putString(app, "loginId", null);
        RXSPTool.putString(app, "vip", null);
        start("/api/v1/user/androidLogin 200");
        await(() -> "no token", () -> pref("token").length() > 0);
        assertEquals(token, pref("token"));
        assertEquals(loginId, pref("loginId"));
        assertEquals("0", pref("vip"));
        assertEquals(appVersion(), pref("VersionNumber"));

        // An openid (and session) the server never issued: the refused login clears the stored login.
        RXSPTool.putString(app, "VersionNumber", "0.9");
        RXSPTool.putString(app, "WeXinOpenid", "o-never-issued");
        RXSPTool.putString(app, "token", "t-never-issued");
        start("/api/v1/user/androidLogin 400", "/api/v1/user/userInfo 401"); // the user info restores nothing
        await(() -> "token kept", () -> pref("token").isEmpty());
        for (String key : new String[]{"openid", "WeXinOpenid", "userInfo", "vip"}) {
            assertEquals(key, "", pref(key));
        }
        assertEquals(appVersion(), pref("VersionNumber"));
    }
}
