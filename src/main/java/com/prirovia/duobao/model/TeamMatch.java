/*
 * A match between host and guest teams, with match and cut-off times, odds, league, result and the
 * user's order; status is compared with STATUS_ING 0, STATUS_STOP 1 and STATUS_DONE 2.
 */
package com.prirovia.duobao.model;

public class TeamMatch {

    public static final int STATUS_ING = 0;
    public static final int STATUS_STOP = 1;
    public static final int STATUS_DONE = 2;

    public String id;
    public long match_time;
    public long cut_time;
    public Team host_team;
    public Team guest_team;
    public TeamOdd odds;
    public Team league;
    public int status;
    public SoccerOrderResult result;
    public SoccerOrder order;
}
