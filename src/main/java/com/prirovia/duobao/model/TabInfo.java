package com.prirovia.duobao.model;

import java.io.Serializable;

/**
 * One tab of lotteries: its title, and the key and type that select its list on the server.
 */
public class TabInfo implements Serializable {

    public String name;
    public String key;
    public String type;

    public TabInfo() {
    }

    public TabInfo(String name, String key, String type) {
        this.name = name;
        this.key = key;
        this.type = type;
    }
}
