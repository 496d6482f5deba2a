package me.teldevex.thirdparty;

import java.util.Map;

/**
 * Http request wrapper.
 * <p>
 * The library ships no http lib of its own; the user passes his own implementation
 * based on his own request lib.
 * </p>
 */
public interface IHttp {

    /**
     * Http GET request.
     *
     * @param url     request url
     * @param queries request query parameters
     * @return request result
     */
    String get(String url, Map<String, String> queries);
}
