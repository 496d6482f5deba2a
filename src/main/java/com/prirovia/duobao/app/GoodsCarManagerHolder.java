/*
 * Holds one GoodsCarManager, created when this class is first initialized.
 */
package com.prirovia.duobao.app;

class GoodsCarManagerHolder {

    final static GoodsCarManager goodsCarManager = new GoodsCarManager();
}
