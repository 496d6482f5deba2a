/*
 * An entry with id, name and icon, used for teams and for the league.
 */
package com.prirovia.duobao.model;

public class Team {

    public String id;
    public String name;
    public String icon;
}
