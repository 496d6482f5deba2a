/*
 * Groups BannerV2 lists for discovery: scrolling banners, items and small badges.
 */
package com.prirovia.duobao.model;

import java.util.List;

public class Discovery {

    /** 滚动 */
    public List<BannerV2> banners;
    public List<BannerV2> items;
    /** 小图标 */
    public List<BannerV2> badges;
}
