/*
 * Checks the record screens under Robolectric against the test backend. They cover participation
 * tabs, another user's page, the wins list and tabs, a win's detail with address confirmation, and
 * one user's orders and numbers in a round. Tests sign in where the screen needs a user, build the
 * activity and wait for seeded text. They then click rows and assert on the next started intent or
 * on JSON read back from the backend. The row helper turns a visible text into the ListView row
 * that holds it, so clicks land on the whole row.
 */
package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.fragment.WinRecordTabsFragment;
import com.prirovia.duobao.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 15, 16, 17, 24 and 25: participations, wins and their detail, another user's page and
 * a user's orders in one round. Alice (seeded) has bought and won.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * A new test instance per method means one backend per test, which tearDown stops.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Finds the view showing the text, then climbs parents until the next parent is a ListView,
     * and returns that row. Text outside any ListView row makes the climb leave the view tree and
     * fail.
     */
    private static View row(AppCompatActivity activity, String text) {
        View view = Jobs.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void myParticipationsInTabsOpenThePrizeAndTheDetail() {
        Jobs.signIn("alice");
        MyParticipateRecordsActivity all = Robolectric.buildActivity(MyParticipateRecordsActivity.class).setup().get();
        // Waits for both tab titles and two prize names before touching any row.
        Jobs.until(() -> Jobs.texts(all).containsAll(java.util.Arrays.asList("All records", "Ongoing", "Coffee machine", "Gold bar 5g")));
        // A click on the whole row opens the prize's detail screen.
        row(all, "Coffee machine").performClick();
        assertEquals(PrizeDetailActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        // The row's detail button instead opens the participation detail, with user id 100001 as
        // the _id extra.
        row(all, "Coffee machine").findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(UserParticipateDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100001", detail.getStringExtra("_id"));

        // launch with index 1 is expected to open the screen on the second tab, seen here as
        // ViewPager item 1.
        MyParticipateRecordsActivity.launch(all, 1);
        MyParticipateRecordsActivity ongoing = Jobs.open(shadowOf(all).getNextStartedActivity());
        Jobs.until(() -> ((ViewPager) ongoing.findViewById(R.id.viewPager)).getCurrentItem() == 1);
    }

    @Test
    public void anotherUsersPageShowsThemAndTheirRecords() {
        User bob = new User();
        bob.id = "100002";
        bob.name = "Bob";
        // Only id and name are set, and the test expects the page to fetch that user's records,
        // shown here by a prize name.
        OtherHomePageActivity page = Robolectric.buildActivity(OtherHomePageActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(bob))).setup().get();
        Jobs.until(() -> Jobs.texts(page).contains("Gold bar 5g"));
        assertTrue(Jobs.texts(page).containsAll(java.util.Arrays.asList("ID: 100002", "Bob", "Participations", "Wins")));
    }

    @Test
    public void winsListOpensTheDetailAndTheTabsSplitUnconfirmed() {
        Jobs.signIn("alice");
        WinRecordActivity wins = Robolectric.buildActivity(WinRecordActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(wins).contains("Issue: 2003"));
        // The row for issue 2003 opens the win detail with the issue id as a plain string extra,
        // not JSON.
        row(wins, "Issue: 2003").performClick();
        Intent detail = shadowOf(wins).getNextStartedActivity();
        assertEquals(WinRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2003", detail.getStringExtra("_id"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // WinRecordTabsFragment is hosted in a bare AppCompatActivity under android.R.id.content.
        // commitNow attaches it synchronously, so the wait can start at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WinRecordTabsFragment()).commitNow();
        Jobs.until(() -> Jobs.texts(host).contains("Issue: 2003"));
        assertTrue(Jobs.texts(host).containsAll(java.util.Arrays.asList("All", "Unconfirmed")));
    }

    @Test
    public void winDetailPicksTheDefaultAddressAndConfirmingMovesTheStatus() {
        Jobs.signIn("alice");
        Intent intent = new Intent().putExtra("_id", "2003");
        WinRecordDetailActivity none = Robolectric.buildActivity(WinRecordDetailActivity.class, intent).setup().get();
        // With no real address saved, the detail screen opens the address editor straight away.
        Intent editor = Jobs.next(none);
        assertEquals("no address: the editor opens", EditRealAddressActivity.class.getName(), editor.getComponent().getClassName());

        // Posting an address makes the next detail screen show it, along with all four status
        // steps.
        Jobs.post("/api/my/real_addr/add", "name=Alice&phone=13800000000&address=1+Main+St");
        WinRecordDetailActivity detail = Robolectric.buildActivity(WinRecordDetailActivity.class, intent).setup().get();
        Jobs.until(() -> Jobs.texts(detail).contains("1 Main St"));
        assertTrue(Jobs.texts(detail).containsAll(java.util.Arrays.asList("Won", "Address confirmed", "Shipping", "Completed")));
        ((EditText) detail.findViewById(R.id.comment_edit)).setText("after six please");
        detail.findViewById(R.id.confirm_button).performClick();
        Jobs.until(() -> Jobs.get("/api/lottery/2003/win_status").contains("\"status_index\":1"));
        Jobs.until(() -> Jobs.texts(detail).contains("after six please"));
        assertTrue(Jobs.get("/api/lottery/2003/win_status").contains("\"user_comment\":\"after six please\""));
    }

    @Test
    public void aVirtualPrizeConfirmsTheVirtualAddress() {
        Jobs.signIn("bob");
        // A virtual address with a qq value is saved first. The wait checks both that value and a
        // visible confirm button before clicking.
        Jobs.post("/api/my/virtual_addr", "qq=12345");
        WinRecordDetailActivity detail = Robolectric.buildActivity(WinRecordDetailActivity.class,
                new Intent().putExtra("_id", "5002")).setup().get();
        Jobs.until(() -> Jobs.texts(detail).contains("12345") && detail.findViewById(R.id.confirm_button).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.confirm_button).performClick();
        Jobs.until(() -> Jobs.get("/api/lottery/5002/win_status").contains("\"qq\":\"12345\""));
        // Confirming stores the qq value and addr_type 1 on round 5002's win status.
        assertTrue(Jobs.get("/api/lottery/5002/win_status").contains("\"addr_type\":1"));
    }

    @Test
    public void aUsersOrdersInARoundOpenTheirNumbers() {
        UserParticipateDetailActivity orders = Robolectric.buildActivity(UserParticipateDetailActivity.class,
                new Intent().putExtra("_id", "100001").putExtra("_lid", "1001")).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listView);
        // More than one list entry is awaited before clicking position 0.
        Jobs.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        UserParticipateNumberDetailActivity numbers = Jobs.open(shadowOf(orders).getNextStartedActivity());
        // The numbers screen lists the order's numbers, e.g. 10000001.
        Jobs.until(() -> Jobs.texts(numbers).toString().contains("10000001"));

        UserParticipateNumberDetailActivity none = Robolectric.buildActivity(UserParticipateNumberDetailActivity.class, new Intent()
                .putExtra("_id", "{\"lottery\":{\"id\":\"1001\",\"prize\":{\"name\":\"Phone X 64G\"},\"participate_records\":[{\"numbers\":[]}]}}")).setup().get();
        assertFalse("an order without numbers shows none", none.isFinishing());
    }
}
