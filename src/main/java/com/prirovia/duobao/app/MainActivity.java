/*
 * Main screen built on a HintFragmentTabHost with three tabs: main page, latest results and mine.
 * An optional "_id" from the launching intent is passed only to the main page tab. During its
 * lifetime the activity listens on RxBus for share events and sets up a share menu action holding
 * a default share intent.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.LatestResultFragment;
import com.prirovia.duobao.fragment.MainFragment;
import com.prirovia.duobao.fragment.MineFragment;
import com.prirovia.duobao.model.ShareModel;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.util.ShareUtil;
import com.prirovia.duobao.widget.HintFragmentTabHost;
import com.prirovia.duobao.widget.TabPanel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
  private static final String TAG = MainActivity.class.getSimpleName();

  public static final String TAB_MAINPAGE = "tab_mainpage";
  public static final String TAB_MINE = "tab_mine";
  public static final String TAB_LATEST = "tab_latest";

  // TabHost
  public HintFragmentTabHost mFragmentTabHost;

  private Toolbar toolbar2;

  ShareActionProvider shareActionProvider;

  private Subscription busSubscription;

  /**
   * The tab shown first; initViews selects it after the tabs have been added.
   */
  String currentTab = TAB_MAINPAGE;

  public static void launch(final Context context) {
    launch(context, null);
  }


  /**
   * 启动
   * @param context
   * @param _id
   */
  public static void launch(final Context context, final String _id) {
    // A null context is only logged; no activity is started.
    if (context == null) {
      Log.e(TAG, "launch() called with: " + "context = [" + context + "]");
    } else {
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("_id", _id);
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    initViews();

    // Bus events are delivered on the main thread to ShareEventAction; the subscription is kept so
    // onDestroy can end it.
    busSubscription = RxBus.getInstance().toObserverable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ShareEventAction(this));
  }

  /**
   * Unsubscribing stops bus events from reaching this activity after it is destroyed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (busSubscription != null) {
      busSubscription.unsubscribe();
    }
  }

  /**
   * Shows the tab with this tag, with its title, as a tap on it would.
   */
  public void setSelectedTab(String tabTag) {
    mFragmentTabHost.onItemClick(tabTag);
  }

  /**
   * toolbar2 is installed as the action bar before the tab host is set up, so setTitle below
   * applies to it.
   */
  private void initViews() {
    toolbar2 = (Toolbar) findViewById(R.id.toolbar2);
    Resources res = getResources();
    toolbar2.setBackgroundColor(res.getColor(R.color.colorPrimary));
    toolbar2.setTitleTextColor(res.getColor(R.color.colorAccent));
    setSupportActionBar(toolbar2);

    mFragmentTabHost = (HintFragmentTabHost) findViewById(R.id.content);
    mFragmentTabHost.setup(getSupportFragmentManager(), R.id.tab_container);
    addTabs();

    // Must run after addTabs, because the tab tag has to be registered before it can be selected.
    mFragmentTabHost.setCurrentTab(currentTab);
    mFragmentTabHost.setOnTabClickListener(new TabClickListener(this));

    setTitle(R.string.duobao_mainpage_title);
  }

  /**
   * The share action starts with the default share text, which names the user once logged in.
   */
  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.menu_share, menu);
    final MenuItem shareMenuItem = menu.findItem(R.id.menu_item_share);

    shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);
    shareActionProvider.setShareIntent(ShareUtil.createShareIntent(ShareModel.getDefault()));
    return true;
  }


  /**
   * Tabs are added in display order: main page, latest, mine; each TabBarItem gets a tag, -1, a
   * selector drawable and a title.
   */
  private void addTabs() {
    Resources res = getResources();
    TabPanel.TabBarItem mainModel = new TabPanel.TabBarItem(TAB_MAINPAGE, -1,
        R.drawable.tab_new_bg_main_selector, res.getString(R.string.duobao_mainpage_title));
    Bundle args = new Bundle();
    // Only the main page tab gets arguments; if the intent has no "_id" the bundle holds null
    // under that key.
    args.putString("_id", getIntent().getStringExtra("_id"));
    mFragmentTabHost.addTab(mainModel, MainFragment.class, args);

    TabPanel.TabBarItem latestModel = new TabPanel.TabBarItem(TAB_LATEST, -1,
        R.drawable.tab_new_latest_btn_selector, res.getString(R.string.duobao_latest_title));
    mFragmentTabHost.addTab(latestModel, LatestResultFragment.class, null);

    TabPanel.TabBarItem mineModel = new TabPanel.TabBarItem(TAB_MINE, -1,
        R.drawable.tab_new_mine_btn_selector, res.getString(R.string.duobao_mine_title));
    mFragmentTabHost.addTab(mineModel, MineFragment.class, null);
  }
}
