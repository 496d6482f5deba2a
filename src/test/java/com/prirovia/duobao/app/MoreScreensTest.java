package com.prirovia.duobao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.fragment.ApplySoccerGuessDialogFragment;
import com.prirovia.duobao.fragment.CalculationRulesFragment;
import com.prirovia.duobao.fragment.CategoryFragment;
import com.prirovia.duobao.fragment.ChartFragment;
import com.prirovia.duobao.fragment.DiscoveryFragment;
import com.prirovia.duobao.fragment.LuckMoneyDialogFragment;
import com.prirovia.duobao.fragment.SystemAnnoucementDialogFragment;
import com.prirovia.duobao.fragment.UserParticipateNumberFragment;
import com.prirovia.duobao.fragment.WinPrizeDialogFragment;
import com.prirovia.duobao.model.BannerV2;
import com.prirovia.duobao.model.Discoverys;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.PrizeDetail;
import com.prirovia.duobao.model.Trends;
import com.prirovia.duobao.model.User;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.rx.LoginEvent;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.widget.BadgesLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Jobs 26 to 35.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Hosts a fragment in a plain AppCompatActivity: a dialog fragment is shown under the tag
     * dialog, which the dialog test looks up, and any other fragment is added to the content view
     * with commitNow so it is attached before this returns.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(host.getSupportFragmentManager(), "dialog");
        } else {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
        // A condition that is already true still idles the main looper twice for 100 ms, which
        // lets the fragment's first requests and layout run before the caller looks.
        Jobs.until(() -> true);
        return host;
    }

    @Test
    public void previousRoundsOfAPrize() {
        PreviousAnnouncementActivity rounds = Robolectric.buildActivity(PreviousAnnouncementActivity.class,
                new Intent().putExtra("_id", "2")).setup().get();
        // Prize 2 has at least two earlier rounds, and each must show its winner.
        Jobs.until(() -> Jobs.texts(rounds).containsAll(Arrays.asList("Winner ID: 100001", "Winner ID: 100002")));
    }

    @Test
    public void trendChartKeepsTheFirstPagesRoundsWhenMoreLoad() throws Exception {
        // Takes a lottery from the backend and passes it on as JSON, the form the chart screen
        // reads from _id.
        Lottery lottery = DuobaoApp.sGson.fromJson(Jobs.get("/api/lottery/5001"), PrizeDetail.class).lottery;
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(lottery))).setup().get();
        // The screen is ready once the lucky number 10000042 shows.
        Jobs.until(() -> Jobs.texts(chart).contains("10000042"));
        assertTrue(Jobs.texts(chart).contains("Phone card 50"));
        // With a total of 103 the first range label must read 80 - 103.
        lottery.total = 103;
        ChartActivity odd = Robolectric.buildActivity(ChartActivity.class,
                new Intent().putExtra("_id", DuobaoApp.sGson.toJson(lottery))).setup().get();
        Jobs.until(() -> Jobs.texts(odd).contains("10000042"));
        assertEquals("80 - 103", ((android.widget.TextView) odd.findViewById(R.id.range0)).getText().toString());

        // The chart screen keeps its fragment in the container, and the presenter is a private
        // field reached by reflection.
        ChartFragment fragment = (ChartFragment) chart.getSupportFragmentManager().findFragmentById(R.id.container);
        Field presenter = ChartFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        // Hands the fragment a page-1 reply with rounds 4001 and 4002, as if more had loaded.
        fragment.success((BasePresenter) presenter.get(fragment), DuobaoApp.sGson.fromJson(
                "{\"page\":1,\"trends\":[{\"id\":4001,\"win_remain\":9},{\"id\":4002,\"win_remain\":3}]}", Trends.class));
        List<AxisValue> labels = ((LineChartView) chart.findViewById(R.id.chartView)).getLineChartData().getAxisXBottom().getValues();
        // The x axis still starts at 5002 and has two labels, neither from the hand-made page, so
        // the first page's rounds stay as they were.
        assertEquals("5002", new String(labels.get(0).getLabelAsChars()));
        assertEquals(2, labels.size());
    }

    @Test
    public void calculationRulesFoldAndUnfold() {
        AppCompatActivity host = host(CalculationRulesFragment.newInstance("2003"));
        // The sum, its value for draw 2003 and the lucky number must all show before the fold is
        // tested.
        Jobs.until(() -> Jobs.texts(host).containsAll(Arrays.asList("= 121001115", "= 0 (draw 2003)", "Lucky number: 10000016")));
        android.widget.TextView records = (android.widget.TextView) host.findViewById(R.id.calculation_records);
        // Folded, the records view has zero height even though its text is set.
        assertEquals("folded", 0, records.getHeight());
        host.findViewById(R.id.calculation_rule_hint).performClick();
        // Unfolding shows the records and changes the hint to Hide details.
        Jobs.until(() -> records.getHeight() > 0 && Jobs.texts(host).contains("Hide details"));
        assertTrue(records.getText().toString().contains("Alice"));
        // The order time must read as a full date and time with milliseconds, here .326, followed
        // by a space.
        assertTrue("a readable order time", records.getText().toString().matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.326 .*"));
        host.findViewById(R.id.calculation_rule_hint).performClick();
        Jobs.until(() -> records.getHeight() == 0 && Jobs.texts(host).contains("Show details"));
    }

    @Test
    public void categoryTabsFromTheConfigWithAGridEach() {
        CategoryActivity beforeTheConfig = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ((CategoryFragment) beforeTheConfig.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        Jobs.until(() -> true);
        assertFalse("no tabs yet, nothing to load", Jobs.texts(beforeTheConfig).contains("Digital"));
        // Runs the splash screen and opens the screen it starts; after that a new category screen
        // has its tabs.
        Jobs.open(Jobs.next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(category).containsAll(Arrays.asList("Digital", "Gold", "Virtual", "Phone X 64G", "Game console")));
        Jobs.find(category.getWindow().getDecorView(), "Gold").performClick();
        // Tapping Gold switches the grid: Gold bar 5g shows and the Digital item Game console does
        // not.
        Jobs.until(() -> Jobs.texts(category).contains("Gold bar 5g") && !Jobs.texts(category).contains("Game console"));
    }

    /**
     * Waits for the bet dialog, which the screen shows under the tag
     * ApplySoccerGuessDialogFragment after a tap on odds.
     */
    private static DialogFragment guessDialog(AppCompatActivity activity) {
        Jobs.until(() -> activity.getSupportFragmentManager().findFragmentByTag("ApplySoccerGuessDialogFragment") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ApplySoccerGuessDialogFragment");
    }

    @Test
    public void soccerGuessPlacesABetWithinItsStakeOrOpensTheTopUp() {
        User user = Jobs.signIn("soccer");
        SoccerGuessActivity guess = Robolectric.buildActivity(SoccerGuessActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(guess).containsAll(Arrays.asList("Reds", "Blues", "Whites", "Greens")));
        Jobs.find(guess.getWindow().getDecorView(), "Home win 1.8").performClick();
        DialogFragment dialog = guessDialog(guess);
        EditText stake = (EditText) dialog.getDialog().findViewById(R.id.edit);
        // The stake field caps input, so 60000 reads back as 50000.
        stake.setText("60000");
        assertEquals("50000", stake.getText().toString());
        stake.setText("20");
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        // The dialog removes itself once the bet has been placed.
        Jobs.until(() -> !dialog.isAdded());
        // After the 20 stake the balance must read 80; the trailing comma keeps 80 from matching
        // 800.
        assertTrue(Jobs.get("/api/my").contains("\"balance\":80,"));

        SoccerGuessOrderActivity orders = Robolectric.buildActivity(SoccerGuessOrderActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(orders).contains("Amount: 20"));

        Jobs.find(guess.getWindow().getDecorView(), "Draw 3.0").performClick();
        DialogFragment again = guessDialog(guess);
        ((EditText) again.getDialog().findViewById(R.id.edit)).setText("500");
        again.getDialog().findViewById(R.id.confirm).performClick();
        // Since the stake exceeds the balance, confirming opens the top-up screen instead of
        // placing a bet.
        Intent topup = Jobs.next(guess);
        assertEquals(TopupActivity.class.getName(), topup.getComponent().getClassName());
    }

    @Test
    public void discoveryShowsBannersBadgesAndItemsAndATapOpensTheLink() throws Exception {
        AppCompatActivity host = host(new DiscoveryFragment());
        Jobs.until(() -> Jobs.texts(host).containsAll(Arrays.asList("Daily sign-in", "Winners' show", "Help")));
        assertEquals(1, ((ViewPager) host.findViewById(R.id.viewpager)).getAdapter().getCount());
        ListView items = (ListView) host.findViewById(R.id.list);
        // Clicks the item at position 1, passing its view and an id of 1; that item links to the
        // help page.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.prizeapp.example/help", web.getStringExtra("_id"));

        // The hosted fragment is the only one in the manager, so index 0 is the discovery
        // fragment.
        DiscoveryFragment fragment = (DiscoveryFragment) host.getSupportFragmentManager().getFragments().get(0);
        Field presenter = DiscoveryFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        // A reply with no badges and a single item must still show that item.
        fragment.success((BasePresenter) presenter.get(fragment), DuobaoApp.sGson.fromJson(
                "{\"result\":{\"badges\":[],\"items\":[{\"title\":\"Only items\"}]}}", Discoverys.class));
        Jobs.until(() -> Jobs.texts(host).contains("Only items"));
    }

    @Test
    public void badgeCellsShareTheWidthOfTheirNewCount() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BadgesLayout badges = new BadgesLayout(host);
        host.setContentView(badges);
        List<BannerV2> four = Arrays.asList(new BannerV2(), new BannerV2(), new BannerV2(), new BannerV2());
        // Two badges first, then four, so the cells must be rebuilt and resized for the new count.
        badges.setData(four.subList(0, 2));
        Jobs.until(() -> badges.getChildCount() == 2);
        badges.setData(four);
        Jobs.until(() -> badges.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Each cell takes a quarter of the layout's width by integer division; for example, a
            // width of 1000 gives 250 per cell.
            assertEquals(badges.getWidth() / 4, badges.getChildAt(i).getWidth());
        }
    }

    @Test
    public void screensWithoutTheirArgumentCloseWithoutAView() {
        // The JSON text null, the form in which a missing object arrives in _id.
        String none = "null";
        assertTrue(Robolectric.buildActivity(PrizeDetailActivity.class, new Intent().putExtra("_id", none)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ChartActivity.class, new Intent().putExtra("_id", none)).setup().get().isFinishing());
        // Started with no extras at all, the pay result screen finishes at once.
        assertTrue(Robolectric.buildActivity(PayResultActivity.class).setup().get().isFinishing());
        // Without its argument the fragment closes its host activity.
        assertTrue(host(UserParticipateNumberFragment.newInstance(null)).isFinishing());
        AppCompatActivity guess = host(ApplySoccerGuessDialogFragment.newInstance(null));
        // Without its argument the dialog fragment removes itself, leaving nothing in the manager.
        assertTrue(guess.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void dialogsShowTheirTextsAndClose() {
        AppCompatActivity win = host(WinPrizeDialogFragment.newInstance("order9", "2003"));
        // The win dialog shows its issue number as Issue 2003.
        assertTrue(Jobs.texts(((DialogFragment) win.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView()).contains("Issue 2003"));
        AppCompatActivity money = host(LuckMoneyDialogFragment.newInstance("You got 5"));
        assertTrue(Jobs.texts(((DialogFragment) money.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView()).contains("You got 5"));
        AppCompatActivity notice = host(SystemAnnoucementDialogFragment.newInstance("Maintenance tonight"));
        DialogFragment dialog = (DialogFragment) notice.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(Jobs.texts(dialog.getDialog().getWindow().getDecorView()).contains("Maintenance tonight"));
        // The close button dismisses the dialog, and the wait checks that it has been removed.
        dialog.getDialog().findViewById(R.id.closeBtn).performClick();
        Jobs.until(() -> !dialog.isAdded());
    }

    @Test
    public void webPagesLoadWithTheirTitleAndBackWalksTheHistory() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("_id", "https://api.shop.example/app/agreement").putExtra(WebViewActivity.KEY_TITLE, "User agreement")).setup().get();
        // The title comes from the KEY_TITLE extra.
        assertEquals("User agreement", web.getTitle().toString());
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals("https://api.shop.example/app/agreement", shadowOf(view).getLastLoadedUrl());
        view.loadUrl("https://api.shop.example/app/privacy");
        // Gives the shadow a two-entry history so that there is a page to go back to.
        shadowOf(view).pushEntryToHistory("https://api.shop.example/app/agreement");
        shadowOf(view).pushEntryToHistory("https://api.shop.example/app/privacy");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With history present, back goes back once in the web view and leaves the screen open.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());

        SimpleWebViewActivity simple = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent()
                .putExtra("_id", "https://www.prizeapp.example/help")).setup().get();
        // With no title extra, this screen shows Duobao as its title.
        assertEquals("Duobao", simple.getTitle().toString());
        assertEquals("https://www.prizeapp.example/help", shadowOf((WebView) simple.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("no plain-HTTP parts in a secure page", WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                ((WebView) simple.findViewById(R.id.webview)).getSettings().getMixedContentMode());
    }

    @Test
    public void linksOpenTheirScreenElseTheMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/lottery/1001"));
        // The package manager resolves a view of this link to RedirectionActivity, so the manifest
        // claims such links.
        assertEquals(RedirectionActivity.class.getName(), DuobaoApp.getInstance().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        RedirectionActivity web = Robolectric.buildActivity(RedirectionActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.prizeapp.example/help"))).setup().get();
        // A help link is passed on to the web page screen.
        assertEquals(WebViewActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        RedirectionActivity other = Robolectric.buildActivity(RedirectionActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("nowhere://x"))).setup().get();
        // A link with an unknown scheme falls back to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShareTextFollowsLoginAndLogout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        final Intent[] shared = new Intent[1];
        // Replaces the share provider with one that only records each share intent it is given.
        main.shareActionProvider = new ShareActionProvider(main) {
            @Override
            public void setShareIntent(Intent shareIntent) {
                shared[0] = shareIntent;
            }
        };
        User user = Jobs.signIn("sharer");
        // Posting a LoginEvent on RxBus is what makes the main screen rebuild its share text with
        // the new user's id.
        RxBus.getInstance().send(new LoginEvent());
        Jobs.until(() -> shared[0] != null);
        assertTrue(shared[0].getStringExtra(Intent.EXTRA_TEXT).contains(user.id));
        UserSession.getInstance().logout();
        // After logout the share text must lose the user's id; the wait polls the latest recorded
        // intent.
        Jobs.until(() -> !shared[0].getStringExtra(Intent.EXTRA_TEXT).contains(user.id));
    }
}
