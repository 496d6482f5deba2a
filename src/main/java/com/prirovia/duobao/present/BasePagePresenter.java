/*
 * Adds page-based URL building to BasePresenter. Subclasses supply the endpoint through
 * getBaseUrl, and buildPageUrl appends the current page, a fixed page size and any extra query
 * string.
 */
package com.prirovia.duobao.present;

import android.text.TextUtils;

public abstract class BasePagePresenter extends BasePresenter {

    protected String baseUrl;

    public abstract String getBaseUrl();

    public void setBaseUrl(String url) {

        this.baseUrl = url;
    }

    /**
     * Example: base ".../msgs", page 2 and queryUrl "type=1" give
     * ".../msgs?page=2&page_size=100&type=1". A base that already holds '?' gets '&' before page
     * instead.
     */
    protected String buildPageUrl() {
        // getBaseUrl is read only while baseUrl is empty, so the first value is then reused for
        // every page.
        if (TextUtils.isEmpty(baseUrl)) {

            baseUrl = getBaseUrl();
        }

        StringBuffer buffer = new StringBuffer(baseUrl);
        if (baseUrl.indexOf("?") < 0) {

            buffer.append("?");
        } else {

            buffer.append("&");
        }
        buffer.append("page=").append(page).append("&page_size=").append(100);
        if (!TextUtils.isEmpty(queryUrl)) {

            buffer.append("&").append(queryUrl);
        }

        return buffer.toString();
    }

    /**
     * The page URL, or null when there is no base URL to page.
     */
    protected String getPageUrl() {
        if (TextUtils.isEmpty(baseUrl) && TextUtils.isEmpty(getBaseUrl())) {
            return null;
        }
        return buildPageUrl();
    }
}
