/*
 * Checks BasePagePresenter's paging through a subclass that records each page URL loadData would
 * request. The page number must move forward only after a successful delivery and go back to the
 * start on onResume. A null base URL must give no page URL.
 */
package com.prirovia.duobao.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePagePresenterTest {

    /**
     * getPageUrl builds each URL from the base returned here, and loadData logs it instead of
     * loading anything.
     */
    static class ListPresenter extends BasePagePresenter {
        final String base;
        final List<String> urls = new ArrayList<>();

        ListPresenter(String base) {
            this.base = base;
        }

        @Override
        public String getBaseUrl() {
            return base;
        }

        @Override
        public void loadData() {
            urls.add(getPageUrl());
        }
    }

    static final BasePresenter.Callback NOOP = new BasePresenter.Callback() {
        @Override
        public void success(BasePresenter presenter, Object data) {
        }

        @Override
        public void failed(BasePresenter presenter) {
        }
    };

    @Test
    public void pagesAdvanceOnSuccessOnlyAndRestartOnResume() {
        // The base URL already has a query, so the page parameters must be joined with "&".
        ListPresenter presenter = new ListPresenter("https://h/api/my/msgs?before=5");
        presenter.setCallBack(NOOP);
        presenter.setQueryUrl("type=hot");

        // There are four URLs but only two explicit loadData calls, so each onResume also loads.
        // The sequence is: resume loads page 0, success moves to page 1, a load gives page 1, a
        // null delivery keeps page 1, a load gives page 1 again, and resume starts over at page 0.
        presenter.onResume();
        presenter.deliverResult(new Object());
        presenter.loadData();
        presenter.deliverResult(null);
        presenter.loadData();
        presenter.onResume();

        // The page and page_size parameters come after the existing query and before the query set
        // with setQueryUrl.
        assertEquals("https://h/api/my/msgs?before=5&page=0&page_size=100&type=hot", presenter.urls.get(0));
        assertEquals("https://h/api/my/msgs?before=5&page=1&page_size=100&type=hot", presenter.urls.get(1));
        assertEquals("a failure does not move the page", presenter.urls.get(1), presenter.urls.get(2));
        assertEquals(presenter.urls.get(0), presenter.urls.get(3));
    }

    @Test
    public void noBaseUrlGivesNoPageUrl() {
        assertNull(new ListPresenter(null).getPageUrl());
    }
}
