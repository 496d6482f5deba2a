/*
 * Drives the prize detail screen under Robolectric against the test backend. Each test opens
 * PrizeDetailActivity with a Gson-serialized Lottery in the "_id" extra and waits for the rendered
 * views. It then clicks through and checks either the screen or the backend's JSON. The open and
 * applyDialog helpers hold the shared setup. The purchase tests go from the screen to the apply
 * dialog, through an optional lucky-money selector, to confirm, then read /api/my and the round
 * back over HTTP. Tests that buy call Jobs.signIn before opening the screen.
 */
package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.fragment.ApplyOrderDialogFragment;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.Prize;
import com.prirovia.duobao.model.PrizeDetail;
import com.prirovia.duobao.widget.NumberEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 7 and 8: a prize's detail, and buying units of it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeDetailActivityTest {

    /**
     * JUnit builds a new instance for each test method, so this runs once per test and tearDown
     * stops that same backend afterwards.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only the id is set on the Lottery; everything else the screen shows comes from the server.
     * The wait ends once the lottery-id label contains the id, e.g. "1001", which marks the header
     * as loaded.
     */
    static PrizeDetailActivity open(String id) {
        Lottery lottery = new Lottery();
        lottery.id = id;
        PrizeDetailActivity activity = Robolectric.buildActivity(PrizeDetailActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(lottery))).setup().get();
        Jobs.until(() -> ((TextView) activity.findViewById(R.id.tv_lottery_id)).getText().toString().contains(id));
        return activity;
    }

    private static DialogFragment applyDialog(PrizeDetailActivity activity) {
        activity.findViewById(R.id.btn_apply).performClick();
        // The condition is already true, so Jobs.until is used here for its own effect before the
        // fragment lookup, not to wait on a state.
        Jobs.until(() -> true);
        // Returns null if the click did not add a fragment under ApplyOrderDialogFragment's simple
        // class name.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ApplyOrderDialogFragment.class.getSimpleName());
    }

    private static String text(DialogFragment dialog, int id) {
        // Looks the view up in the dialog's own window rather than the activity's, because the
        // dialog's views live there.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void ongoingRoundShowsHeaderRecordsAndABoundedBuyPanel() {
        PrizeDetailActivity activity = open("1001");
        Jobs.until(() -> Jobs.texts(activity).contains("Phone X 64G"));
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.pb);
        // Max 3000 and progress 180 are round 1001's totals, leaving 3000 - 180 = 2820 units on
        // sale.
        assertEquals(3000, progress.getMax());
        assertEquals(180, progress.getProgress());
        ListView records = (ListView) activity.findViewById(R.id.listView);
        Jobs.until(() -> Jobs.texts(records).contains("Bob"));

        NumberEditText number = (NumberEditText) activity.findViewById(R.id.et_number);
        // The buy panel starts at 5 units, and plus steps it by one to 6.
        assertEquals(5, number.getCount());
        activity.findViewById(R.id.btn_plus).performClick();
        assertEquals(6, number.getCount());
        number.setText("5000");
        // Typing 5000 exceeds the 2820 left, so the count is cut to 2820 and plus is disabled at
        // that top; minus then gives 2819.
        assertEquals("clamped to the units left", 2820, number.getCount());
        assertFalse(activity.findViewById(R.id.btn_plus).isEnabled());
        activity.findViewById(R.id.btn_minus).performClick();
        assertEquals(2819, number.getCount());
    }

    @Test
    public void revealingCountsDownRevealedShowsWinnerSoldOutGoesToOngoing() {
        PrizeDetailActivity revealing = open("3002");
        // Round 3002 is in the revealing state, and the countdown is checked right after open
        // without a further wait.
        assertEquals(View.VISIBLE, revealing.findViewById(R.id.view_count_down).getVisibility());

        PrizeDetailActivity revealed = open("2003");
        Jobs.until(() -> Jobs.texts(revealed).contains("Winner: Alice"));
        assertEquals(View.VISIBLE, revealed.findViewById(R.id.sold_out_panel).getVisibility());
        revealed.findViewById(R.id.btn_go_ongoing).performClick();
        Intent ongoing = shadowOf(revealed).getNextStartedActivity();
        // The go-ongoing button starts a new detail screen for round 2001, passing a Lottery
        // serialized the same way open does.
        assertEquals("2001", DuobaoApp.sGson.fromJson(ongoing.getStringExtra("_id"), Lottery.class).id);
    }

    @Test
    public void aRoundHandedInWithoutImagesShowsTheServersDetail() {
        Lottery lottery = new Lottery();
        lottery.id = "1001";
        // An empty Prize is attached, yet the test still expects the server's prize name, so the
        // screen must load the detail rather than render the handed-in prize.
        lottery.prize = new Prize();
        PrizeDetailActivity activity = Robolectric.buildActivity(PrizeDetailActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(lottery))).setup().get();
        Jobs.until(() -> Jobs.texts(activity).contains("Phone X 64G"));
    }

    @Test
    public void buyingWithAChosenRedEnvelopeLowersTheBalanceAndAddsTheRecord() {
        Jobs.signIn("buyer");
        PrizeDetailActivity activity = open("1001");
        DialogFragment dialog = applyDialog(activity);
        // The status line reports the available lucky money, and the total before any choice
        // matches the default 5 units.
        Jobs.until(() -> text(dialog, R.id.apply_order_status).contains("1 lucky money available"));
        assertEquals("Total: 5", text(dialog, R.id.apply_order_total));

        dialog.getDialog().findViewById(R.id.apply_order_status).performClick();
        // Tapping the status opens LuckyMoneySelectorActivity, and Jobs.open builds that screen
        // from the started intent.
        LuckyMoneySelectorActivity selector = Jobs.open(shadowOf(activity).getNextStartedActivity());
        ListView envelopes = (ListView) selector.findViewById(R.id.luckymoneyListView);
        Jobs.until(() -> envelopes.getAdapter() != null && envelopes.getAdapter().getCount() == 1);
        // Picking the single envelope goes back to the dialog, whose total drops from 5 to 3 by
        // the envelope's 2.
        envelopes.performItemClick(envelopes.getChildAt(0), 0, 0);
        Jobs.until(() -> text(dialog, R.id.apply_order_total).equals("Total: 3 (lucky money -2)"));

        dialog.getDialog().findViewById(R.id.dialog_apply_confirm).performClick();
        Jobs.until(() -> !dialog.isAdded());
        // After confirming, the backend shows a balance of 97, and round 1001 rises from 180 to
        // 185 sold units. Its records also include a purchase of 5 units.
        assertTrue(Jobs.get("/api/my").contains("\"balance\":97"));
        PrizeDetail detail = DuobaoApp.sGson.fromJson(Jobs.get("/api/lottery/1001"), PrizeDetail.class);
        assertEquals(185, detail.lottery.current);
        assertTrue(Jobs.get("/api/lottery/1001/records").contains("\"buy_unit\":5"));
    }

    @Test
    public void notEnoughBalanceOpensTheTopUp() {
        Jobs.signIn("poor");
        PrizeDetailActivity activity = open("1001");
        ((NumberEditText) activity.findViewById(R.id.et_number)).setText("500");
        DialogFragment dialog = applyDialog(activity);
        dialog.getDialog().findViewById(R.id.dialog_apply_confirm).performClick();
        Jobs.until(() -> !dialog.isAdded());
        assertEquals(TopupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoundSoldOutWhileTheDialogIsOpenIsNotOrdered() {
        Jobs.signIn("late");
        PrizeDetailActivity activity = open("5001");
        DialogFragment dialog = applyDialog(activity);
        // Another user posts an order on round 5001 between opening and confirming, then the
        // session switches back. The confirm therefore hits a round that sold out in the meantime.
        Jobs.signIn("quick");
        Jobs.post("/api/lottery/order", "order_info=%5B%7B%22id%22%3A5001%2C%22count%22%3A6%7D%5D");
        Jobs.signIn("late");
        dialog.getDialog().findViewById(R.id.dialog_apply_confirm).performClick();
        Jobs.until(() -> !dialog.isAdded());
        // The refusal surfaces only as a toast once the dialog has closed.
        assertEquals("this round is no longer on sale", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedEnvelopeCheckCanBeRetried() {
        Jobs.signIn("retry");
        PrizeDetailActivity activity = open("1001");
        String api = System.getProperty("duobao.api");
        // Port 1 on the loopback address is used so the lucky-money lookup made while opening the
        // dialog fails and the status offers a retry.
        System.setProperty("duobao.api", "http://127.0.0.1:1");
        DialogFragment dialog = applyDialog(activity);
        Jobs.until(() -> text(dialog, R.id.apply_order_status).contains("tap to retry"));
        // Restoring needs duobao.api to have been set beforehand, since System.setProperty rejects
        // a null value. The tap on the status then retries against the live backend.
        System.setProperty("duobao.api", api);
        dialog.getDialog().findViewById(R.id.apply_order_status).performClick();
        Jobs.until(() -> text(dialog, R.id.apply_order_status).contains("1 lucky money available"));
    }
}
