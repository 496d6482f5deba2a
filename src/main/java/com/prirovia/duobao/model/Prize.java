/*
 * A prize's details: name, unit price, initial units, listing time, reveal type and images. The
 * constants name the reveal type and address type values.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Prize {

    public final static int REVEAL_TYPE_SSC = 0;
    public final static int REVEAL_TYPE_FULL = 1;

    public static final int ADDR_TYPE_REAL = 0;
    public static final int ADDR_TYPE_VIRTUAL = 1;

    public String id;

    public String name;
    public int unit_price;
    public int init_unit;
    public long onstock_time;
    public int reveal_type;
    public String reveal_type_icon;
    public List<String> imgs;
}
