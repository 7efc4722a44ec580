package com.ss.android.dypay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.quasavex.assistantphone.R;
import com.ss.android.dypay.core.DyPayCallbackCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DyPayEntranceActivityTest {
    private Map<String, String> result;

    @Before
    public void setUp() {
        DyPayCallbackCenter.dyPayResultCallback = r -> result = r;
        DyPayEntranceActivity.Companion.setPayType("");
    }

    @After
    public void tearDown() {
        DyPayCallbackCenter.dyPayResultCallback = null;
    }

    private static void installPartnerApp() {
        ComponentName partner = new ComponentName("partner.pay.app", "partner.pay.app.PayActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("dypay");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(partner);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(partner, filter);
    }

    /** Starts the entrance the way the pay SDK does and returns the created entrance screen. */
    private static DyPayEntranceActivity startEntrance(String payInfo) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DyPayEntranceActivity.Companion.startEntranceActivity(host, payInfo, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DyPayEntranceActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DyPayEntranceActivity> controller = Robolectric.buildActivity(DyPayEntranceActivity.class, started);
        return controller.setup().get();
    }

    /** Job: with the partner app installed the payment goes to it with the pay info, and its result reaches the pay callback. */
    @Test
    public void paysThroughPartnerAppAndReportsItsResult() throws Exception {
        installPartnerApp();
        DyPayEntranceActivity entrance = startEntrance("{\"order\":\"A1\"}");
        ShadowLooper.idleMainLooper();

        Intent payIntent = shadowOf(entrance).getNextStartedActivityForResult().intent;
        Uri uri = payIntent.getData();
        assertEquals("ttcjpay", uri.getScheme());
        JSONObject sent = new JSONObject(uri.getQueryParameter("payInfo"));
        assertEquals("A1", sent.getString("order"));
        assertTrue(sent.has("start_time"));
        assertNotNull(payIntent.getParcelableExtra("hide_loading_callback"));

        Intent reply = new Intent().putExtra("resultCode", "0").putExtra("errorMsg", "").putExtra("extraParams", "{\"trade\":\"T9\"}");
        shadowOf(entrance).receiveResult(payIntent, Activity.RESULT_OK, reply);
        assertEquals("0", result.get("resultCode"));
        assertEquals("{\"trade\":\"T9\"}", result.get("extraParams"));
        assertTrue(entrance.isFinishing());
    }

    /** Pay info whose values hold '&', '#' and '+' (a signed order) reaches the partner app unchanged. */
    @Test
    public void payInfoWithReservedCharactersReachesPartnerAppIntact() throws Exception {
        installPartnerApp();
        DyPayEntranceActivity entrance = startEntrance("{\"order\":\"A1&b=2#x\",\"sign\":\"ab+c/d=\"}");
        ShadowLooper.idleMainLooper();

        Uri uri = shadowOf(entrance).getNextStartedActivityForResult().intent.getData();
        JSONObject sent = new JSONObject(uri.getQueryParameter("payInfo"));
        assertEquals("A1&b=2#x", sent.getString("order"));
        assertEquals("ab+c/d=", sent.getString("sign"));
    }

    /** Without the partner app the install guide comes first; leaving it reports code 1 with the not-installed message. */
    @Test
    public void missingPartnerAppShowsGuideAndReportsNotInstalled() {
        DyPayEntranceActivity entrance = startEntrance("{}");
        Intent guide = shadowOf(entrance).getNextStartedActivityForResult().intent;
        assertEquals(DyPayInstallGuideActivity.class.getName(), guide.getComponent().getClassName());

        shadowOf(entrance).receiveResult(guide, Activity.RESULT_OK, new Intent().putExtra("result", 0));
        assertEquals("1", result.get("resultCode"));
        assertEquals(entrance.getString(R.string.dypay_uninstall_douyin), result.get("errorMsg"));
    }

    /** A payment the partner app cancels is reported as cancelled. */
    @Test
    public void cancelledPaymentIsReported() {
        installPartnerApp();
        DyPayEntranceActivity entrance = startEntrance("{}");
        ShadowLooper.idleMainLooper();
        Intent payIntent = shadowOf(entrance).getNextStartedActivityForResult().intent;
        shadowOf(entrance).receiveResult(payIntent, Activity.RESULT_CANCELED, null);
        assertEquals("1", result.get("resultCode"));
        assertEquals(entrance.getString(R.string.dypay_cancel_pay), result.get("errorMsg"));
    }

    /** On the guide, "pay" with the partner app now installed returns 1 so the entrance goes on to pay. */
    @Test
    public void guideReturnsPayOnceInstalled() {
        installPartnerApp();
        DyPayInstallGuideActivity guide = Robolectric.buildActivity(DyPayInstallGuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_goto_dypay).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals(1, shadowOf(guide).getResultIntent().getIntExtra("result", -1));
        assertTrue(guide.isFinishing());
    }
}
