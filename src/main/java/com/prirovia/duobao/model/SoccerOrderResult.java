/*
 * A match's final host and guest scores, with the reveal time as a long.
 */
package com.prirovia.duobao.model;

public class SoccerOrderResult {

    public int host_score;
    public int guest_score;
    public long reveal_time;
}
