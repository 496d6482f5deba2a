/*
 * Paged match response with error fields, page number, has_more flag, and separate orders and
 * matches lists.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class TeamMatchs {

    public int err;
    public String err_msg;
    public int page;
    public boolean has_more;
    public List<TeamMatch> orders;
    public List<TeamMatch> matches;
}
