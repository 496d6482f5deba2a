/*
 * Pairs a duobaobi amount with a diamond amount and a background resource for one exchange option.
 */
package com.prirovia.duobao.model;

public class DiamondExcharge {
    public int duobaobi;
    public int diamond;
    public int bgRes;

    public DiamondExcharge() {
    }

    public DiamondExcharge(int duobaobi, int diamond, int bgRes) {
        this.bgRes = bgRes;
        this.duobaobi = duobaobi;
        this.diamond = diamond;
    }
}
