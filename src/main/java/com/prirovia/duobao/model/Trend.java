package com.prirovia.duobao.model;

/**
 * A past round's result entry for trend listings.
 */
public class Trend {
    /** 期ID */
    public int id;
    /** 商品名 */
    public String name;
    /** 获奖头像 */
    public String avatar;
    /** 获奖者ID */
    public String winner_id;
    public int win_remain;
    /** 开奖号码 */
    public String lucky_num;
    /** 参与次数 */
    public int buy_unit;
}
