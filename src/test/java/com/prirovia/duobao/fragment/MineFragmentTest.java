/*
 * Robolectric checks of the mine tab. The logged-out test expects a login prompt, and a tap on any
 * order entry opens the login screen. The logged-in test signs a user in first. It then expects
 * the name, id, asset amounts, title and unread badge, and checks which screen each grid entry
 * opens. Each test builds MainActivity through mineTab and drives grid taps through tap.
 */
package com.prirovia.duobao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.DiamondActivity;
import com.prirovia.duobao.app.LoginActivity;
import com.prirovia.duobao.app.MainActivity;
import com.prirovia.duobao.app.MyParticipateRecordsActivity;
import com.prirovia.duobao.app.WinRecordActivity;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job 4: the mine tab, logged out and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * This builds a fully set-up MainActivity and switches it to the mine tab.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setSelectedTab(MainActivity.TAB_MINE);
        // The condition is always true, so this wait ends at its first check. Only the work
        // Jobs.until does before checking matters here.
        Jobs.until(() -> true);
        return main;
    }

    /**
     * This clicks the grid child at the given position, passing the position as the row id too,
     * and returns the class name of the activity it started. If nothing was started,
     * getNextStartedActivity gives null and the call fails with a NullPointerException.
     */
    private static String tap(MainActivity main, int grid, int position) {
        GridView view = (GridView) main.findViewById(grid);
        view.performItemClick(view.getChildAt(position), position, position);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutPromptsLogin() {
        MainActivity main = mineTab();
        assertTrue(Jobs.texts(main).contains("Tap to log in"));
        // While logged out, even the first order entry leads to the login screen.
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.orders, 0));
    }

    @Test
    public void loggedInShowsTheUserAndOpensEachScreen() {
        // The user must be signed in before the activity is built so that the tab loads that
        // user's profile.
        User user = Jobs.signIn("mine");
        MainActivity main = mineTab();
        Jobs.until(() -> Jobs.texts(main).containsAll(Arrays.asList(user.name, user.id)));
        String shown = Jobs.texts(main).toString();
        // The asset strip must list each label followed by its amount, in exactly this order.
        assertTrue(shown, shown.contains("Diamonds, 50, Coins, 100, Lucky money, 1"));
        assertEquals("Mine", main.getTitle().toString());
        // The badge view may be absent or hidden until the message count loads, so the wait checks
        // both before the text is read.
        Jobs.until(() -> main.findViewById(R.id.msgCount) != null && main.findViewById(R.id.msgCount).isShown());
        assertEquals("unread messages", "1", ((TextView) main.findViewById(R.id.msgCount)).getText().toString());

        // In the orders grid, position 1 opens the participation records and position 2 opens the
        // win records. In the other grid, position 2 opens the diamond screen.
        assertEquals(MyParticipateRecordsActivity.class.getName(), tap(main, R.id.orders, 1));
        assertEquals(WinRecordActivity.class.getName(), tap(main, R.id.orders, 2));
        assertEquals(DiamondActivity.class.getName(), tap(main, R.id.others, 2));
    }
}
