package com.prirovia.duobao.model;

/**
 * One exchange option: duobaobi amount, diamond amount and a background resource.
 */
public class DiamondExcharge {
    public int duobaobi;
    public int diamond;
    public int bgRes;

    public DiamondExcharge() {
    }

    public DiamondExcharge(int duobao, int dia, int res) {
        bgRes = res;
        duobaobi = duobao;
        diamond = dia;
    }
}
