/*
 * Checks the launch path. SplashActivity fetches the config from the test backend, corrects server
 * time and stores the tab info, then starts MainActivity, which must show its tabs and the first
 * prize. Further cases check that an unreachable server or an error reply still leads to main, and
 * that a ruined store finishes the splash without starting anything.
 */
package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.model.Config;
import com.prirovia.duobao.present.ConfigPresenter;
import com.prirovia.duobao.util.ServerTime;
import com.prirovia.duobao.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the launcher's splash loads the config, then the main screen opens with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Each test gets its own backend from this initializer, stopped in tearDown.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashLoadsConfigAndOpensMainWithItsTabs() {
        // Resetting the correction to 0 first means any small left time afterwards comes from the
        // splash's own correction.
        ServerTime.getInstance().correctTime(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = Jobs.next(splash);

        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Once time is corrected, the left time to the current moment stays within one minute
        // either way.
        assertTrue("server time corrected", Math.abs(ServerTime.getInstance().getLeftTime(System.currentTimeMillis())) < 60_000);
        // The fetched config is saved under "tab_info" in preferences.
        assertTrue(SharePreferenceUtils.getFastInstance().getString("tab_info", "").contains("Almost full"));
        MainActivity main = Jobs.open(intent);
        Jobs.until(() -> Jobs.texts(main).contains("Phone X 64G"));
        assertTrue(Jobs.texts(main).containsAll(java.util.Arrays.asList("Home", "Latest", "Mine")));
        assertEquals("Home", main.getTitle().toString());
    }

    @Test
    public void serverDownOrAnsweringAnErrorStillOpensMain() {
        backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Jobs.next(splash).getComponent().getClassName());

        // Only create() runs, so the splash does not fetch by itself. success is then called
        // directly with a Config whose err is 1.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).create().get();
        Config error = new Config();
        error.err = 1;
        again.success(ConfigPresenter.newInstance(), error);
        assertEquals(MainActivity.class.getName(), Jobs.next(again).getComponent().getClassName());
    }

    @Test
    public void ruinClosesTheApp() {
        // Setting the backend store's ruin flag makes the splash finish and start no activity.
        backend.store.ruin = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Jobs.until(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
