/*
 * One page of top-up entries with paging and error fields.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class TopupRecords {
    public int err;
    public String err_msg;
    public boolean has_more;
    public int page;
    public List<TopupRecord> records;
}
