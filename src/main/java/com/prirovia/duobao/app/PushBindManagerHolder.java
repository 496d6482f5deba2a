/*
 * Holds one shared PushBindManager, created when this class is first initialized.
 */
package com.prirovia.duobao.app;

class PushBindManagerHolder {
    static final PushBindManager manager = new PushBindManager();
}
