/*
 * One user message. Two messages are equal when their ids match, null ids included, and a message
 * is never equal to another type.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

public class Message {
    public String id;
    public String type;
    public String title;
    public String content;
    public short status;//0:未读,1:已读
    public long time;//unit: seconds

    public boolean equals(Object o) {
        if (o instanceof Message) {
            if (TextUtils.equals(id, ((Message) o).id)) {
                return true;
            }
        }
        return false;
    }
}
