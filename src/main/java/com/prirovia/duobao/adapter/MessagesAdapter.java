package com.prirovia.duobao.adapter;

import com.prirovia.duobao.model.Message;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * Rows of Message items, each drawn by a MessageCell.
 */
public class MessagesAdapter extends CellListAdapter<Message> {

    public MessagesAdapter(List<Message> items) {
        this.items = items;
    }

    @Override
    BaseCell createCell() {
        return new MessageCell(this);
    }
}
