/*
 * The user's account data. updateWithNotEmptyValue merges another user into this one. Balance and
 * gems are always copied, while token, avatar, from and name change only when the new value is
 * non-empty. id and red_envelop_count stay as they are, and null input changes nothing.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

public class User {
    public String id;
    public int balance;// 用户余额
    public long gems;
    public String token;
    public String name;
    public String avatar;
    public String from;
    public int red_envelop_count;

    public void updateWithNotEmptyValue(User user) {
        if (user != null) {
            balance = user.balance;
            gems = user.gems;
            if (!TextUtils.isEmpty(user.token))
                this.token = user.token;
            if (!TextUtils.isEmpty(user.avatar))
                this.avatar = user.avatar;
            if (!TextUtils.isEmpty(user.from))
                this.from = user.from;
            if (!TextUtils.isEmpty(user.name))
                this.name = user.name;
        }
    }
}
