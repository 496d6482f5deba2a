/*
 * One top-up entry: time, amount and display texts for status and source.
 */
package com.prirovia.duobao.model;

public class TopupRecord {
    public long time;
    public int amount;
    public String status_text;
    public String source_text;
}
