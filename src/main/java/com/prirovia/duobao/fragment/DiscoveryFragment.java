/*
 * Shows a discovery page made of three parts: a banner pager with a page indicator, a grid of
 * badges and a list of items, all taken from one DiscoveryPresenter response. initViews creates
 * the presenter while the view is first created, and onResume starts it, so onCreateView must run
 * first. A successful answer with err 0 is kept in discoverys and split by showDiscoverys into the
 * three parts; a failure is ignored. Taps on the list or grid look up the tapped BannerV2 in that
 * kept response by position, log an analytics event holding its JSON, and pass it to
 * BannerPagerAdapter.handleBannerClickV2.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.adapter.BannerPagerAdapter;
import com.prirovia.duobao.model.Banner;
import com.prirovia.duobao.model.BannerArgs;
import com.prirovia.duobao.model.BannerV2;
import com.prirovia.duobao.model.Discoverys;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.DiscoveryPresenter;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.BaseCell;
import com.prirovia.duobao.widget.IndicatorView;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements BasePresenter.Callback {
    private ViewPager viewPager;
    private IndicatorView indicatorView;
    /**
     * Keeps the indicator in step with the page the pager shows.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ListView listView;
    private GridView gridView;

    private View rootView;
    private DiscoveryPresenter presenter;

    private BannerPagerAdapter bannerAdapter;
    /**
     * Last good response; the click handlers read tapped entries from it by position.
     */
    private Discoverys discoverys;

    @Override
    public void success(BasePresenter presenter, Object data) {
        // Answers from any other presenter, or with a nonzero err, are dropped, so the page keeps
        // what it showed before.
        if (presenter == this.presenter) {
            Discoverys d = (Discoverys) data;
            if (d.err == 0) {
                showDiscoverys(d);
            }
        }
    }

    private void showDiscoverys(Discoverys discoverys) {
        // Repeats the err check so that callers other than success are held to the same rule; a
        // null result also leaves everything as it was.
        if (discoverys == null || discoverys.result == null || discoverys.err != 0) {
            return;
        }
        this.discoverys = discoverys;
        BannerV2 banner;
        // Each banner's link is copied into args.url, with an empty BannerArgs created if needed,
        // before the banners reach the pager adapter. A null banners list goes straight on to
        // showBanners, which checks for null.
        if (this.discoverys.result.banners != null) {
            for (Iterator<BannerV2> it = this.discoverys.result.banners.iterator(); it.hasNext(); ) {
                banner = it.next();
                if (banner.args == null) {
                    banner.args = new BannerArgs();
                }
                banner.args.url = banner.link;
            }
        }
        // Each part returns early on a null list, leaving whatever that part showed before.
        showBanners(this.discoverys.result.banners);
        showBadges(this.discoverys.result.badges);
        showItems(this.discoverys.result.items);
    }

    @Override
    public void failed(BasePresenter presenter) {
        // ignore
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter exists only after onCreateView has run initViews.
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the base class finishes destroying the fragment.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and listeners are set up once; later calls only detach the kept view from its
        // old parent so it can be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.discovery, container, false);
            initViews();
        } else {
            ViewParent p = rootView.getParent();
            if (p != null) {
                ViewGroup parent = (ViewGroup) p;
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        indicatorView = ViewUtil.findViewById(rootView, R.id.indicatorView);
        viewPager = ViewUtil.findViewById(rootView, R.id.viewpager);
        // Only page selection matters here: it moves the indicator to the chosen banner.
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setPos(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        listView = ViewUtil.findViewById(rootView, R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so position indexes straight into items. discoverys
                // is set before this adapter exists, so it is present once an item can be tapped.
                BannerV2 banner = discoverys.result.items.get(position);
                if (banner != null) {
                    MobclickAgent.onEvent(view.getContext(), "discovery_item_click", DuobaoApp.sGson.toJson(banner));
                    BannerPagerAdapter.handleBannerClickV2(banner, view.getContext());
                }
            }
        });
        gridView = ViewUtil.findViewById(rootView, R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same lookup as the list, but against badges, which back the grid.
                BannerV2 banner = discoverys.result.badges.get(position);
                if (banner != null) {
                    MobclickAgent.onEvent(view.getContext(), "discovery_item_click", DuobaoApp.sGson.toJson(banner));
                    BannerPagerAdapter.handleBannerClickV2(banner, view.getContext());
                }
            }
        });
        // Created once, together with the view, and reused across resumes.
        presenter = DiscoveryPresenter.newInstance();
        presenter.setCallBack(this);
    }

    private void showBanners(List<? extends Banner> banners) {
        if (banners == null) {
            return;
        }
        // The old adapter is cleared and a new one built, rather than reused, on each response.
        if (bannerAdapter != null) {
            bannerAdapter.clear();
        }
        bannerAdapter = new BannerPagerAdapter();
        bannerAdapter.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerAdapter.setData(banners);
        viewPager.setAdapter(bannerAdapter);
        // The indicator count follows the adapter, so dots match the banners shown.
        indicatorView.setCount(bannerAdapter.getCount());
    }

    private void showBadges(List<BannerV2> badges) {
        if (badges == null) {
            return;
        }
        gridView.setAdapter(new DiscoveryGridAdapter(badges));
    }

    private void showItems(List<BannerV2> items) {
        if (items == null) {
            return;
        }
        listView.setAdapter(new DiscoveryListAdapter(items));
    }

    @Override
    protected String getPageName() {
        return "discovery_showed";
    }

    /**
     * Shared by the list and grid adapters: a null list counts as zero rows with null items, and
     * each row id is simply its position.
     */
    private static abstract class BannerBaseAdapter extends BaseAdapter {

        List<BannerV2> banners;

        @Override
        public int getCount() {
            return banners != null ? banners.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return banners != null ? banners.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Row views are recycled with their BaseCell kept in the view tag, so a reused row updates the
     * cell it already has.
     */
    private static class DiscoveryListAdapter extends BannerBaseAdapter {

        DiscoveryListAdapter(List<BannerV2> banners) {
            super();
            this.banners = banners;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseCell cell;
            // performCreate runs only for a new row, while performUpdate runs for every row, new
            // or recycled, to bind the current item.
            if (convertView == null) {
                cell = new DiscoveryCell();
                cell.performCreate(position, parent, getItem(position));
                convertView = cell.getCellView();
                convertView.setTag(cell);
            } else {
                cell = (BaseCell) convertView.getTag();
            }
            cell.performUpdate(position, parent, getItem(position));
            return convertView;
        }

        static class DiscoveryCell extends BaseCell {
            TextView titleView;
            TextView subTitleView;
            ImageView iconView;
            TextView hotView;
            /**
             * Read once when the cell is created and reused on every update.
             */
            String hotLabel;

            @Override
            public void onCreate() {
                setCellView(R.layout.cell_discovery_list);

                hotLabel = getContext().getResources().getString(R.string.hot);

                titleView = findViewById(R.id.title);
                subTitleView = findViewById(R.id.subTitle);
                iconView = findViewById(R.id.image);
                hotView = findViewById(R.id.hot);
            }

            @Override
            public void onUpdate() {
                BannerV2 banner = (BannerV2) getItem();
                Resources res = getCellView().getResources();
                // hot "2" gives a dark title and shows the hot label; "1" gives a dark title
                // without a label; any other value, null included, gives the lighter text_color_2
                // title and no label.
                if (TextUtils.equals(banner.hot, "2")) {
                    titleView.setTextColor(res.getColor(R.color.text_color_0));
                    hotView.setVisibility(View.VISIBLE);
                    hotView.setText(hotLabel);
                } else if (TextUtils.equals(banner.hot, "1")) {
                    titleView.setTextColor(res.getColor(R.color.text_color_0));
                    hotView.setText("");
                    hotView.setVisibility(View.GONE);
                } else {
                    titleView.setTextColor(res.getColor(R.color.text_color_2));
                    hotView.setText("");
                    hotView.setVisibility(View.GONE);
                }
                titleView.setText(banner.title);
                subTitleView.setText(banner.sub_title);

                // Loads the icon with the default image as placeholder and on error, caching both
                // the original and the resized image on disk.
                Glide.with(iconView.getContext()).
                        load(banner.icon).
                        placeholder(R.drawable.image_default).
                        error(R.drawable.image_default).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        into(iconView);
            }
        }
    }

    /**
     * Rows are inflated only when no view is recycled, but the title and image views are looked up
     * again on every call.
     */
    private static class DiscoveryGridAdapter extends BannerBaseAdapter {

        DiscoveryGridAdapter(List<BannerV2> banners) {
            super();
            this.banners = banners;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_discovery_grid, parent, false);
            }
            BannerV2 banner = banners.get(position);
            ((TextView) ViewUtil.findViewById(convertView, R.id.title)).setText("" + banner.title);
            ImageView iconView = ViewUtil.findViewById(convertView, R.id.image);
            Glide.with(iconView.getContext()).
                    load(banner.icon).
                    placeholder(R.drawable.image_default).
                    error(R.drawable.image_default).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(iconView);
            return convertView;
        }
    }
}
