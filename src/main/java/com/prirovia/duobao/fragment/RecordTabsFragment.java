/*
 * Hosts two tabs for one user, their latest participations and their lucky records, in a ViewPager
 * under a tab strip. The User travels as Gson JSON in the arguments and must carry a non-empty id,
 * else the activity is finished. Pager, adapter and strip are built once with the cached root
 * view, and each tab fragment is given the same user.
 */
package com.prirovia.duobao.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.util.ViewUtil;
import com.prirovia.duobao.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class RecordTabsFragment extends BaseFragment {
    private User user;

    /**
     * A null user or one with an empty id yields no arguments, which onCreate treats as invalid.
     */
    public static RecordTabsFragment newInstance(User user) {
        RecordTabsFragment fragment = new RecordTabsFragment();
        // The do/while(false) is a breakable block: each break jumps straight to the return.
        do {
            if (null == user || TextUtils.isEmpty(user.id)) {
                break;
            }
            Bundle bundle = new Bundle();
            bundle.putString("_id", DuobaoApp.sGson.toJson(user));
            fragment.setArguments(bundle);
        } while (false);
        return fragment;
    }

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Titles and fragments are parallel, index 0 latest participations and index 1 lucky records,
     * and the adapter's page count comes from the titles.
     */
    private String[] tabTitles = new String[2];
    private ArrayList<Fragment> tabFragments = new ArrayList<>(2);

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // invalid stays true unless every check passes: arguments present, JSON non-empty, and the
        // parsed user having a non-empty id.
        boolean invalid = true;
        do {
            Bundle bundle = getArguments();
            if (null == bundle) {
                break;
            }
            String json = bundle.getString("_id");
            if (TextUtils.isEmpty(json)) {
                break;
            }

            user = DuobaoApp.sGson.fromJson(json, User.class);
            if (null != user && !TextUtils.isEmpty(user.id)) {
                invalid = false;
                break;
            }
        } while (false);
        if (invalid) {
            finishActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call; later calls detach the kept view from its old parent and
        // return it with the same pager and tabs.
        if (null == rootView) {
            tabTitles[0] = getString(R.string.tab_title_latest_participate);
            tabTitles[1] = getString(R.string.tab_title_lucky_records);

            tabFragments.add(ParticipateRecordFragment.newInstance(user));
            tabFragments.add(LuckyRecordFragment.newInstance(user));

            rootView = inflater.inflate(R.layout.fragment_record_tabs, container, false);
            viewPager = ViewUtil.findViewById(rootView, R.id.viewPager);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            pagerAdapter = new RecordTabsViewPagerAdapter(
                    getChildFragmentManager(), tabTitles, tabFragments);
            viewPager.setAdapter(pagerAdapter);

            tabStrip = ViewUtil.findViewById(rootView, R.id.tabs);
            Resources resources = rootView.getResources();
            tabStrip.setSelectedTabTextColor(resources.getColor(R.color.tab_text_selected));
            tabStrip.setTextColor(resources.getColor(R.color.tab_text_normal));
            tabStrip.setTabBackground(R.color.tab_background);
            // Zero heights and a zero (transparent) divider color leave no underline, indicator or
            // visible divider, so selection shows only through the selected text color;
            // setShouldExpand spreads the tabs across the strip.
            tabStrip.setUnderlineHeight(0);
            tabStrip.setIndicatorHeight(0);
            tabStrip.setDividerPadding(0);
            tabStrip.setDividerColor(0);
            tabStrip.setShouldExpand(true);
            tabStrip.setViewPager(viewPager);

            // The page-change listener is handed to the strip, which was bound to the pager on the
            // line above.
            tabStrip.setOnPageChangeListener(new RecordTabsPageListener(this));
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    private void initViews() {

    }

    /**
     * Serves the shared titles and fragments; getCount reads titles, so both must have the same
     * length, here two.
     */
    public static final class RecordTabsViewPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;
        private ArrayList<Fragment> fragments;

        public RecordTabsViewPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
