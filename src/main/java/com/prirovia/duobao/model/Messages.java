/*
 * One page of messages with paging fields and error code.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Messages {

    public int err;
    public String err_msg;
    public boolean has_more;
    public int page;
    
    public List<Message> msgs;
}
