package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.util.ServerTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Jobs 19 to 23: red envelopes, diamonds, messages, coupon codes, settings and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit makes a new instance for each test method, so this runs once per test; it must run
     * before any signIn because Jobs.backend logs the session out.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        // Sets the server clock back to the device clock, because the red envelope test moves it
        // forty days ahead on the shared ServerTime instance and later tests would inherit the
        // shift.
        ServerTime.getInstance().correctTime(System.currentTimeMillis());
        backend.stop();
    }

    @Test
    public void redEnvelopesShowValidAndUsedWithTheExpiredMarked() {
        Jobs.signIn("envelopes");
        // The greedy leading .* backtracks to the last "id":"re…" in a one-line reply, and only
        // the captured id is kept; if nothing matches, replaceAll leaves the reply unchanged.
        String envelope = Jobs.get("/api/my/red_envelop?t=1").replaceAll(".*\"id\":\"(re\\d+)\".*", "$1");
        // Spends that envelope on an order, so the list has one envelope to show as Used.
        Jobs.post("/api/lottery/order", "red_envelop_id=" + envelope + "&order_info=%5B%7B%22id%22%3A1001%2C%22count%22%3A5%7D%5D");
        // Applying a coupon code adds a friend's red envelope, as the coupon test also shows,
        // which gives the screen a second envelope.
        Jobs.post("/api/my/use_coupon", "coupon=100001");
        // Moves now forward 40 × 86,400,000 ms = 3,456,000,000 ms, which is past the int limit of
        // 2,147,483,647; the L suffixes keep the product in long so it does not overflow. An
        // envelope past its end then reads as Expired.
        ServerTime.getInstance().correctTime(System.currentTimeMillis() + 40L * 86_400_000L);
        LuckyMoneyActivity activity = Robolectric.buildActivity(LuckyMoneyActivity.class).setup().get();
        // The list fills only after the app's request returns, so the test waits for both titles
        // before it checks the status labels.
        Jobs.until(() -> Jobs.texts(activity).containsAll(Arrays.asList("Friend's red envelope", "Welcome red envelope")));
        assertTrue(Jobs.texts(activity).containsAll(Arrays.asList("Valid", "Used", "Expired")));
    }

    @Test
    public void diamondsShowTheirHistoryAndExchangeForBalance() {
        Jobs.signIn("gems");
        DiamondActivity diamonds = Robolectric.buildActivity(DiamondActivity.class).setup().get();
        // Waits until the balance of 50 and the welcome history entry have both loaded.
        Jobs.until(() -> Jobs.texts(diamonds).containsAll(Arrays.asList("50", "welcome")));
        diamonds.findViewById(R.id.diamond_exchange).performClick();
        // The click only records the intent; Jobs.open builds and starts the exchange screen from
        // it.
        DiamondExchargeActivity exchange = Jobs.open(shadowOf(diamonds).getNextStartedActivity());
        assertTrue(Jobs.texts(exchange).contains("Diamonds: 50"));
        // Tapping the 10-diamond option spends them, so 50 − 10 = 40 must show once the reply
        // arrives.
        Jobs.find(exchange.getWindow().getDecorView(), "10 diamonds").performClick();
        Jobs.until(() -> Jobs.texts(exchange).contains("Diamonds: 40"));
        String me = Jobs.get("/api/my");
        // The trailing commas keep 101 from also matching 1010 and 40 from matching 400; the reply
        // is passed as the failure message.
        assertTrue(me, me.contains("\"balance\":101,") && me.contains("\"gems\":40,"));
    }

    @Test
    public void messagesShowWithTheirDates() {
        Jobs.signIn("messages");
        MessagesListActivity messages = Robolectric.buildActivity(MessagesListActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(messages).contains("Welcome"));
        // Looks for any text that starts with the current four-digit year and a dash, so a date
        // shown in another format fails the check.
        String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
        assertTrue(Jobs.texts(messages).toString(), Jobs.texts(messages).stream().anyMatch(t -> t.startsWith(year + "-")));
    }

    @Test
    public void myCodeIsShownCopiedAndSharedAndACodeGivesARedEnvelope() {
        User user = Jobs.signIn("coupons");
        // The screen takes the code from the _id extra; the user's id serves as the code and must
        // appear among its texts.
        ShareCouponCodeActivity share = Robolectric.buildActivity(ShareCouponCodeActivity.class,
                new Intent().putExtra("_id", user.id)).setup().get();
        assertTrue(Jobs.texts(share).contains(user.id));
        share.findViewById(R.id.copy_coupon_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly the code, and nothing else, in the first clip item.
        assertEquals(user.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.share_coupon_code).performClick();
        // Sharing starts a chooser, and the text to share is in the intent the chooser wraps under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(user.id));

        ApplyCouponCodeActivity apply = Robolectric.buildActivity(ApplyCouponCodeActivity.class).setup().get();
        // An empty code is refused with a toast before any request is sent.
        apply.findViewById(R.id.submit).performClick();
        assertEquals("Please enter a coupon code", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.content)).setText("100002");
        apply.findViewById(R.id.submit).performClick();
        // The screen finishes only after the backend's reply, so this wait marks when the code has
        // been applied.
        Jobs.until(apply::isFinishing);
        assertEquals("Friend's red envelope", ShadowToast.getTextOfLatestToast());
        // The count must read 2 once the applied code has added its envelope.
        assertTrue(Jobs.get("/api/my").contains("\"red_envelop_count\":2"));
    }

    @Test
    public void settingsShowTheVersionAndLogOut() {
        Jobs.signIn("settings");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen shows its version text.
        assertTrue(Jobs.texts(settings).contains("Version 1.0_official"));
        settings.findViewById(R.id.logout).performClick();
        // Logout clears the session at once, before any network reply.
        assertFalse(UserSession.getInstance().isLogin());
        // Waits until the backend has seen a POST to /api/push/bind, which arrives after the
        // logout click.
        Jobs.until(() -> backend.requests.contains("POST /api/push/bind"));
        // Reloading from storage proves logout also erased the saved session, and not only the one
        // in memory.
        UserSession.getInstance().loadConfig();
        assertFalse("the stored session is gone", UserSession.getInstance().isLogin());
        settings.findViewById(R.id.feedback).performClick();
        // Only the recorded intent is checked; the feedback screen itself is not run here.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        Jobs.signIn("feedback");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.submit).performClick();
        // Empty feedback is refused with a toast and the screen stays open.
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content)).setText("More phones, please");
        feedback.findViewById(R.id.submit).performClick();
        Jobs.until(feedback::isFinishing);
        // backend.requests holds one "METHOD path" string for each request, so this checks that
        // the feedback was posted.
        assertTrue(backend.requests.contains("POST /api/suggest"));
    }
}
