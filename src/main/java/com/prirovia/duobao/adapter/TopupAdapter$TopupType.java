package com.prirovia.duobao.adapter;

/**
 * One payment option; type matches the TopupTypeManager constants and key is the matching TYPE_KEY
 * string.
 */
public class TopupAdapter$TopupType {
    public int type;
    public int icRes;
    public int titleRes;
    public boolean selected;
    public String key;

    public TopupAdapter$TopupType() {}

    public TopupAdapter$TopupType(int type, int icRes, int titleRes, boolean selected, String key) {
        this.type = type;
        this.icRes = icRes;
        this.titleRes = titleRes;
        this.selected = selected;
        this.key = key;
    }
}
