/*
 * Robolectric checks of the latest-results tab. The first test selects the tab on a fresh
 * MainActivity and waits for a winner line. It then checks the countdown next to a revealing issue
 * and advances the main looper past the countdown, which must bring a new lottery-list request.
 * Last, it taps a row and expects the prize detail screen. The second test checks that
 * TabPresenter clears a load-more cursor when it resumes.
 */
package com.prirovia.duobao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.app.MainActivity;
import com.prirovia.duobao.app.PrizeDetailActivity;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.present.TabPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * Job 3: the latest results tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LatestResultFragmentTest {

    /**
     * Each test instance gets its own backend from Jobs.backend(). The backend's requests list
     * logs every call as "METHOD path", which the waits below count.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void revealingCountsDownRevealedShowWinnersAndAnEndedCountdownReloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setSelectedTab(MainActivity.TAB_LATEST);
        Jobs.until(() -> Jobs.texts(main).contains("Winner: Alice"));
        List<String> texts = Jobs.texts(main);
        assertEquals("Latest results", main.getTitle().toString());
        // The text right after the issue label must be a countdown and a number, for example
        // "00:02:59 123". The pattern only accepts zero hours and a single-digit minute.
        assertTrue(texts.toString(), texts.get(texts.indexOf("Issue: 3002") + 1).matches("00:0\\d:\\d\\d \\d+"));
        assertTrue(texts.contains("Lucky number: 10000016"));

        // The count of list requests made so far is taken first, so the wait below only passes on
        // a request made after the countdown ends.
        int before = Collections.frequency(backend.requests, "GET /api/lotteries");
        // Advancing the main looper by 185 seconds runs every delayed message due in that time.
        // This lets the countdown reach its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(185));
        Jobs.until(() -> Collections.frequency(backend.requests, "GET /api/lotteries") > before);

        ((View) Jobs.find(main.getWindow().getDecorView(), "Issue: 3002").getParent()).performClick();
        // getNextStartedActivity reads the intent Robolectric recorded from the row click, so no
        // activity really opens.
        assertEquals(PrizeDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reloadingDropsTheLoadMoreCursor() {
        TabPresenter presenter = TabPresenter.newInstance(LatestResultFragment.TAB_INFO);
        // This seeds a query that carries a load-more cursor before the presenter resumes.
        presenter.setQueryUrl("before=1797000000000");
        presenter.onResume();
        // String.valueOf turns a null query into "null", so a query cleared to null also passes.
        assertFalse(String.valueOf(presenter.getQueryUrl()).contains("before"));
        // The presenter is stopped so it does not stay running after the check.
        presenter.onStop();
    }
}
