/*
 * Holds one tab's tag, fragment class and arguments; fragment is not set by the constructor and
 * stays null until assigned.
 */
package com.prirovia.duobao.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class FragmentTab {

    String tag;
    Class<?> fragmentClass;
    Bundle args;
    Fragment fragment;

    FragmentTab(String tag, Class<?> clz, Bundle args) {
        this.tag = tag;
        this.fragmentClass = clz;
        this.args = args;
    }
}
