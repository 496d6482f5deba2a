/*
 * Exercises top-up through TopupActivity with a chosen gateway row and a typed amount. It also
 * covers the transfer screens TopupActivity2 and AlipayBindActivity, the records list and the
 * Alipay web page. A paid Alipay result happens only in tests that install PaidPayTask through
 * @Config. Without it, both wallet routes end in a cancelled toast and an unchanged balance.
 * Checks read the backend's /api/my JSON, its list of requested paths, toasts, the clipboard and
 * the next started intents.
 */
package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.TopupAdapter;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.rx.TopupEvent;
import com.prirovia.duobao.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 12, 13 and 14: top-up with the payment stand-ins, by transfer, and its records.
 */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {

    /** The one way to a paid Alipay: this test's own shadow of the billing stand-in. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String orderInfo) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    /**
     * Built per test method and stopped in tearDown; anEmptyOrZeroAmountIsRefused also reads its
     * request log.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Fires both the list's item click and the row view's own click on the same row, so the
     * gateway is picked whichever listener handles it. It then focuses the custom amount field,
     * types the amount and confirms. In these tests row 1 is the Alipay route and row 0 the WeChat
     * one.
     */
    private static TopupActivity topUp(Intent intent, int row, String amount) {
        TopupActivity activity = Robolectric.buildActivity(TopupActivity.class, intent).setup().get();
        ListView gateways = (ListView) activity.findViewById(R.id.listView);
        gateways.performItemClick(gateways.getChildAt(row), row, row);
        gateways.getChildAt(row).performClick();
        activity.findViewById(R.id.tabTopupOther).performClick();
        ((EditText) activity.findViewById(R.id.tabTopupOther)).setText(amount);
        activity.findViewById(R.id.confirmTopup).performClick();
        return activity;
    }

    @Test
    public void unpaidAlipayCreditsNothing() {
        Jobs.signIn("alipay");
        topUp(new Intent(), 1, "300");
        Jobs.until(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // The trailing comma pins the value to exactly 100, so a longer number such as 1000 would
        // not match.
        assertTrue(Jobs.get("/api/my").contains("\"balance\":100,"));
    }

    @Test
    public void unpaidWechatCreditsNothing() {
        Jobs.signIn("wechat-pay");
        TopupActivity activity = topUp(new Intent(), 0, "300");
        // The WeChat route starts WXPayEntryActivity, and building it from that intent yields the
        // unpaid result.
        Intent answer = Jobs.next(activity);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        Jobs.until(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Jobs.get("/api/my").contains("\"balance\":100,"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidAlipayCreditsTheBalanceAndTellsTheApp() {
        Jobs.signIn("paid");
        List<Object> events = new ArrayList<>();
        // Subscribing before the top-up collects every event posted during it.
        RxBus.getInstance().toObserverable().subscribe(events::add);
        topUp(new Intent(), 1, "300");
        Jobs.until(() -> "Top-up confirmed".equals(ShadowToast.getTextOfLatestToast()));
        // A 300 top-up is expected to leave a balance of 400.
        assertTrue(Jobs.get("/api/my").contains("\"balance\":400,"));
        assertTrue(events.stream().anyMatch(e -> e instanceof TopupEvent));
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() {
        Jobs.signIn("zero");
        topUp(new Intent(), 1, "");
        assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
        topUp(new Intent(), 1, "0");
        assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
        // Neither "" nor "0" may reach the server, so no requested path ends with the
        // recharge-order endpoint.
        assertEquals(0, backend.requests.stream().filter(r -> r.endsWith("/api/recharge/order")).count());
    }

    @Test
    public void launchPreselectsGatewayAndAmountAndOneRowIsChecked() {
        // TOPUP_TYPES is static, so selections outlive an activity. Index 0 is marked beforehand,
        // and the test then proves launching clears it: "swiftpass-alipay" selects index 1 and
        // exactly one entry ends up selected.
        TopupAdapter.TopupTypeManager.TOPUP_TYPES.get(0).selected = true;
        Intent intent = new Intent().putExtra("_type", "swiftpass-alipay").putExtra("_amount", 30);
        TopupActivity activity = Robolectric.buildActivity(TopupActivity.class, intent).setup().get();
        // The _amount extra of 30 is written into the custom amount field and marks that field
        // selected.
        assertEquals("30", ((EditText) activity.findViewById(R.id.tabTopupOther)).getText().toString());
        assertTrue(activity.findViewById(R.id.tabTopupOther).isSelected());
        int checked = 0;
        for (TopupAdapter.TopupType type : TopupAdapter.TopupTypeManager.TOPUP_TYPES) {
            checked += type.selected ? 1 : 0;
        }
        assertEquals(1, checked);
        assertTrue(TopupAdapter.TopupTypeManager.TOPUP_TYPES.get(1).selected);
    }

    @Test
    public void transferShowsPackagesAndTheBindKeyIsCopiedAndUsed() {
        Jobs.signIn("transfer");
        TopupActivity2 transfer = Robolectric.buildActivity(TopupActivity2.class).setup().get();
        Jobs.until(() -> Jobs.texts(transfer).contains("100"));
        transfer.findViewById(R.id.bindStatus).performClick();
        AlipayBindActivity bind = Jobs.open(shadowOf(transfer).getNextStartedActivity());
        // The bind key shown is "BK" followed by the signed-in user's id, and copy puts exactly
        // that text on the clipboard.
        Jobs.until(() -> Jobs.texts(bind).contains("BK" + com.prirovia.duobao.app.UserSession.getInstance().getUser().id));
        bind.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) bind.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("BK" + UserSession.getInstance().getUser().id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // With the transfer info loaded, use opens AlipayWebViewActivity.
        bind.findViewById(R.id.use).performClick();
        Intent web = shadowOf(bind).getNextStartedActivity();
        assertEquals(AlipayWebViewActivity.class.getName(), web.getComponent().getClassName());

        // With the backend stopped no transfer info loads, so use starts nothing even with a key
        // passed in _id.
        backend.stop();
        AlipayBindActivity unloaded = Robolectric.buildActivity(AlipayBindActivity.class,
                new Intent().putExtra("_id", "BK1")).setup().get();
        unloaded.findViewById(R.id.use).performClick();
        assertNull("no bind page before the transfer info", shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void recordsListTheTopUpsAndAnErrorCloses() {
        // No user is signed in yet, so the records screen is expected to finish.
        TopupRecordActivity loggedOut = Robolectric.buildActivity(TopupRecordActivity.class).setup().get();
        Jobs.until(loggedOut::isFinishing);

        Jobs.signIn("records");
        topUp(new Intent(), 1, "300");
        Jobs.until(() -> "Top-up confirmed".equals(ShadowToast.getTextOfLatestToast()));
        TopupRecordActivity records = Robolectric.buildActivity(TopupRecordActivity.class).setup().get();
        // After a paid 300 top-up, the list shows it as 300 yuan.
        Jobs.until(() -> Jobs.texts(records).contains("300 yuan"));
    }

    @Test
    public void alipayLinksGoToAndroid() {
        AlipayWebViewActivity web = Robolectric.buildActivity(AlipayWebViewActivity.class,
                new Intent().putExtra("_id", "https://www.prizeapp.example/transfer")).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.webview);
        // Calls the web view's client directly with an alipays: link. The activity is expected to
        // start an intent carrying that exact URL as its data.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=09999988");
        Intent alipay = shadowOf(web).getNextStartedActivity();
        assertEquals("alipays://platformapi/startapp?appId=09999988", alipay.getDataString());
    }
}
