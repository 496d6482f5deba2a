package com.prirovia.duobao.fragment;

import com.prirovia.duobao.adapter.BaseLottoryAdapter;
import com.prirovia.duobao.model.Lotteries;

/**
 * A paged list of lotteries; the adapter is made when the first page arrives.
 */
abstract class LotteryListFragment extends PagedListFragment {

    /**
     * The first page received.
     */
    Lotteries lotteries;
    private BaseLottoryAdapter adapter;

    abstract BaseLottoryAdapter createAdapter();

    @Override
    boolean bindPage(Object data) {
        Lotteries page = (Lotteries) data;
        if (showError(page.err, page.err_msg)) {
            return false;
        }
        if (adapter == null) {
            lotteries = page;
            adapter = createAdapter();
            listView.setAdapter(adapter);
        } else {
            if (page.page == 0) {
                adapter.clear();
            }
            adapter.appendLottery(page.lotteries);
        }
        return page.has_more;
    }
}
