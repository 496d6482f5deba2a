/*
 * Pages through MessagesPresenter's replies. The first page creates the adapter, later pages
 * append to it, and a reply whose page is 0 clears it first.
 */
package com.prirovia.duobao.fragment;

import com.prirovia.duobao.adapter.MessagesAdapter;
import com.prirovia.duobao.model.Messages;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.MessagesPresenter;

/**
 * The signed-in user's messages, page by page.
 */
public class MessagesFragment extends PagedListFragment {

    private MessagesAdapter adapter;

    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    @Override
    BasePresenter createPresenter() {
        return MessagesPresenter.newInstance();
    }

    @Override
    Runnable createRefreshTask() {
        return new MessagesRefreshTask(this);
    }

    @Override
    boolean bindPage(Object data) {
        Messages messages = (Messages) data;
        // On an error reply this returns false, as a has_more of false would, and leaves the
        // adapter as it was.
        if (showError(messages.err, messages.err_msg)) {
            return false;
        }
        if (adapter == null) {
            adapter = new MessagesAdapter(messages.msgs);
            listView.setAdapter(adapter);
        } else {
            if (messages.page == 0) {
                adapter.clear();
            }
            adapter.append(messages.msgs);
            adapter.notifyDataSetChanged();
        }
        // has_more from the reply is passed back to say whether further pages exist.
        return messages.has_more;
    }
}
