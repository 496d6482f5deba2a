/*
 * Robolectric checks of the main page tab. The main test goes through the splash screen into
 * MainActivity and waits for the grid, the two banners, the buyers marquee and the one-time
 * announcement dialog. It then switches the grid's sub-tab, leaves the tab and comes back, and
 * expects the banners to be fetched again while the chosen sub-tab stays selected. It also checks
 * a manual refresh and that tapping a grid item opens the prize detail with the lottery as JSON. A
 * second test checks that the marquee advances only while it is attached to a window.
 */
package com.prirovia.duobao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.MainActivity;
import com.prirovia.duobao.app.PrizeDetailActivity;
import com.prirovia.duobao.app.SplashActivity;
import com.prirovia.duobao.app.WebViewActivity;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.ParticipateRecord;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.widget.MarqueeReportSwitcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: the main page tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * Each test uses its own backend, and its requests log backs the request-count checks below.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void mainPageShowsBannersTabsWinnersAndTheSelectedTabsGrid() {
        // Jobs.next takes the intent that the splash screen starts, and Jobs.open launches it as
        // the MainActivity under test.
        MainActivity main = Jobs.open(Jobs.next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        Jobs.until(() -> Jobs.texts(main).contains("Phone X 64G"));
        List<String> texts = Jobs.texts(main);
        // On the default hot tab the fullest lottery comes first, so its title must appear earlier
        // in the collected texts than the other item.
        assertTrue("hot tab: the fullest first", texts.indexOf("Gold bar 5g") < texts.indexOf("Phone X 64G"));
        ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
        // The adapter is set after the banner data arrives, so the wait checks for null before
        // reading the count of two.
        Jobs.until(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        TextSwitcher marquee = (TextSwitcher) main.findViewById(R.id.marquee_switcher);
        // The marquee's current line must be a purchase or win report containing " won ".
        Jobs.until(() -> ((TextView) marquee.getCurrentView()).getText().toString().contains(" won "));

        // The announcement arrives as a dialog fragment tagged "announcement". The test waits for
        // it, reads its text and dismisses it so later clicks reach the page.
        Jobs.until(() -> main.getSupportFragmentManager().findFragmentByTag("announcement") != null);
        DialogFragment announcement = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("announcement");
        assertTrue(Jobs.texts(announcement.getDialog().getWindow().getDecorView())
                .contains("Lotteries are revealed three minutes after they fill."));
        announcement.dismiss();

        banners.getChildAt(1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link extra ends with an empty "uid=" value, and the test expects it exactly that
        // way.
        assertEquals("https://www.prizeapp.example/rules?uid=", web.getStringExtra("_id"));

        Jobs.find(main.getWindow().getDecorView(), "Newest").performClick();
        Jobs.until(() -> newestShown(main));

        // The request count is recorded before leaving the tab. The wait below then looks only at
        // requests made after the return, so the first banner fetch cannot satisfy it.
        int away = backend.requests.size();
        main.setSelectedTab(MainActivity.TAB_LATEST);
        Jobs.until(() -> Jobs.texts(main).contains("Latest results"));
        main.setSelectedTab(MainActivity.TAB_MAINPAGE);
        // Coming back must fetch the banners again and still show the grid in newest order.
        Jobs.until(() -> backend.requests.subList(away, backend.requests.size()).contains("GET /api/index/banner") && newestShown(main));
        assertTrue("the strip shows the grid's tab", Jobs.find(main.getWindow().getDecorView(), "Newest").isSelected());
        // Across leaving and returning, the announcement is requested once in the whole test.
        assertEquals("the announcement is asked once", 1, Collections.frequency(backend.requests, "GET /api/announcement/7"));

        // The count is taken again, so only a list request caused by onRefresh ends the wait.
        int before = backend.requests.size();
        ((MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MAINPAGE)).onRefresh();
        Jobs.until(() -> backend.requests.subList(before, backend.requests.size()).contains("GET /api/lotteries"));

        ((View) Jobs.find(main.getWindow().getDecorView(), "Coffee machine").getParent()).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PrizeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "_id" extra holds the lottery as JSON, and parsing it back must give the tapped
        // item's id.
        assertEquals("3001", DuobaoApp.sGson.fromJson(detail.getStringExtra("_id"), Lottery.class).id);
    }

    @Test
    public void theBuyersMarqueeTicksOnlyWhileAttached() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The marquee is created without being added to any window, so the first idle period runs
        // while it is detached.
        MarqueeReportSwitcher marquee = new MarqueeReportSwitcher(host);
        ParticipateRecord record = new ParticipateRecord();
        record.user = new User();
        record.user.name = "Alice";
        marquee.setData(Collections.singletonList(record));
        // Six seconds of looper time pass while the view is detached, and the displayed child must
        // stay at index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("detached, nothing ticks", 0, marquee.getDisplayedChild());
        host.setContentView(marquee);
        // After setContentView attaches the view, the same six seconds move the display to child
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, marquee.getDisplayedChild());
    }

    /**
     * This is true only when the first item is present and listed before the second. If the second
     * item is missing, indexOf returns -1 and the comparison fails.
     */
    private static boolean newestShown(MainActivity main) {
        List<String> now = Jobs.texts(main);
        return now.indexOf("Phone card 50") >= 0 && now.indexOf("Phone card 50") < now.indexOf("Gold bar 5g");
    }
}
