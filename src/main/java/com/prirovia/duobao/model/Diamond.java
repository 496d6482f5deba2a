/*
 * One gem record: owner, gem value, time, description and type.
 */
package com.prirovia.duobao.model;

public class Diamond {
    public String id;
    public String uid;
    public int gems_value;
    public long time;
    public String desc;
    public String args;
    public int type;
}
