/*
 * Paged response of Trend entries with error fields, page number, page size and has_more flag.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Trends {

    /** 错误码 */
    public int err;
    /** 错误消息 */
    public String err_msg;
    public List<Trend> trends;
    public boolean has_more;
    public int page_size;
    public int page;
}
