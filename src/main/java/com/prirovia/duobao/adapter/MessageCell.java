/*
 * Cell for one Message. onCreate sets the cell view and keeps the time, title and content views.
 * onUpdate fills those views from the item returned by getItem.
 */
package com.prirovia.duobao.adapter;

import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.Message;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

class MessageCell extends BaseCell {

    final MessagesAdapter adapter;

    private TextView timeView;
    private TextView titleView;
    private TextView contentView;

    MessageCell(MessagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate() {
        setCellView(2130968636);

        timeView = (TextView)findViewById(R.id.time);
        titleView = (TextView)findViewById(R.id.title);
        contentView = (TextView)findViewById(R.id.message_content);
    }

    @Override
    public void onUpdate() {
        // The stored time is multiplied by 1000 before formatting, so a stored 90 reaches
        // TimeUtil.formatDateTime as 90000; the cast requires the item to be a Message.
        Message message = (Message)getItem();
        // Message.time is in seconds.
        timeView.setText(TimeUtil.formatDateTime(message.time * 1000));
        titleView.setText(message.title);
        contentView.setText(message.content);
    }
}
