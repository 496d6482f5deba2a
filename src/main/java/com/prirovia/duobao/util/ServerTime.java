package com.prirovia.duobao.util;

/**
 * The server's clock, as an offset from the device's one. All times are in milliseconds.
 */
public class ServerTime {

    private static final ServerTime instance = new ServerTime();

    private volatile long offset;

    public static ServerTime getInstance() {
        return instance;
    }

    /**
     * Takes serverTs as the server's time now.
     */
    public void correctTime(long serverTs) {
        offset = serverTs - System.currentTimeMillis();
    }

    public long getCorrectTime() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * Milliseconds from the server's now until targetTime; negative once it has passed.
     */
    public long getLeftTime(long targetTime) {
        return targetTime - getCorrectTime();
    }
}
