/*
 * Checks that ServerTime corrects its clock to a server time one day behind the local clock, and
 * that getLeftTime counts down to that corrected time and goes negative once the target has
 * passed.
 */
package com.prirovia.duobao.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerTimeTest {

    @Test
    public void correctedTimeFollowsTheServerClock() {
        ServerTime time = new ServerTime();
        long server = System.currentTimeMillis() - 86_400_000L;
        time.correctTime(server);

        assertTrue(Math.abs(time.getCorrectTime() - server) < 1000);
        // A target 60 s after server time must leave between 58 and 60 s. The margin allows for
        // time passing between the calls.
        long left = time.getLeftTime(server + 60_000L);
        assertTrue(left > 58_000L && left <= 60_000L);
        assertTrue(time.getLeftTime(server - 1000) < 0);
    }
}
