/*
 * Robolectric checks of the shopping cart, checkout and pay result. Items go into the
 * ShoppingCartManager singleton through addToCart, which reads each lottery from the backend.
 * cart() shows ShoppingCartFragment in a bare activity, while the checkout tests build
 * ApplyShoppingCartActivity directly. The tests cover totals, buy-all, deleting down to an empty
 * cart, keeping the cart across a restart, and the login gate on settling. They also cover paying
 * with the balance, with a chosen red envelope, with the network down, and with too little
 * balance.
 */
package com.prirovia.duobao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.Jobs;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.ApplyShoppingCartActivity;
import com.prirovia.duobao.app.LoginActivity;
import com.prirovia.duobao.app.LuckyMoneySelectorActivity;
import com.prirovia.duobao.app.PayResultActivity;
import com.prirovia.duobao.app.ShoppingCartManager;
import com.prirovia.duobao.app.TopupActivity;
import com.prirovia.duobao.backend.Backend;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.model.OrderResult;
import com.prirovia.duobao.model.PrizeDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 9, 10 and 11: the cart, its checkout and the pay result.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /**
     * Each test has its own backend, which the network-failure test stops partway through.
     */
    private final Backend backend = Jobs.backend();

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * This fetches the prize detail JSON for the id, adds its lottery to the cart and then sets
     * how many units to buy. The test returns the lottery so it can later read that lottery's
     * units.
     */
    private static Lottery addToCart(String id, int units) {
        Lottery lottery = DuobaoApp.sGson.fromJson(Jobs.get("/api/lottery/" + id), PrizeDetail.class).lottery;
        ShoppingCartManager.getInstance().put(lottery);
        ShoppingCartManager.getInstance().setLotteryBuyUnit(lottery, units);
        return lottery;
    }

    /**
     * commitNow adds the fragment synchronously, so its views exist as soon as the host is
     * returned.
     */
    private static AppCompatActivity cart() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingCartFragment()).commitNow();
        Jobs.until(() -> true);
        return host;
    }

    @Test
    public void cartShowsItemsUnitsAndTotalBuysAllDeletesAndRecommendsWhenEmpty() {
        addToCart("1001", 5);
        Lottery coffeeLottery = addToCart("3001", 2);
        AppCompatActivity host = cart();
        // Opening the cart must ask the backend to refresh the cart before the items are checked.
        Jobs.until(() -> backend.requests.contains("GET /api/lottery/refresh_cart"));
        Jobs.until(() -> Jobs.texts(host).containsAll(java.util.Arrays.asList("Phone X 64G", "Coffee machine", "5", "2")));
        // The summary line counts the two items and totals their cost in coins.
        assertTrue(Jobs.texts(host).toString(), Jobs.texts(host).contains("2 items, total 9 coins"));

        View coffee = (View) Jobs.find(host.getWindow().getDecorView(), "Coffee machine").getParent();
        coffee.findViewById(R.id.buyAll).performClick();
        // Buy-all raises the coffee lottery's units to the 370 units that remain.
        assertEquals("buy all: every unit left", 370, ShoppingCartManager.getInstance().getBuyUnit(coffeeLottery));

        ((View) Jobs.find(host.getWindow().getDecorView(), "Phone X 64G").getParent()).findViewById(R.id.delete).performClick();
        // The row view is reused after the first delete. Once both items are gone, the empty view
        // must show and recommendations must be fetched.
        coffee.findViewById(R.id.delete).performClick();
        Jobs.until(() -> host.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        Jobs.until(() -> backend.requests.contains("GET /api/lotteries/you_will_like"));
    }

    @Test
    public void theCartIsKeptAcrossRestartsEvenWithoutUnits() {
        // The lottery is put in without setLotteryBuyUnit, so the unit count comes from the cart
        // itself.
        ShoppingCartManager.getInstance().put(DuobaoApp.sGson.fromJson(Jobs.get("/api/lottery/1001"), PrizeDetail.class).lottery);
        ShoppingCartManager.getInstance().save();
        // destroy and then init load the cart again from what save stored. This simulates a
        // restart within the same test.
        ShoppingCartManager.getInstance().destroy();
        ShoppingCartManager.getInstance().init(DuobaoApp.getInstance());
        assertEquals(1, ShoppingCartManager.getInstance().getCount());
        // The restored item carries the prize's initial 5 units.
        assertEquals("the prize's initial units", 5, ShoppingCartManager.getInstance().getTotalBuyUnit());
    }

    @Test
    public void settleOpensCheckoutOrLogin() {
        addToCart("1001", 5);
        AppCompatActivity host = cart();
        // With no one signed in, settling opens the login screen. The same click after signIn
        // opens checkout.
        host.findViewById(R.id.pay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Jobs.signIn("settler");
        host.findViewById(R.id.pay).performClick();
        assertEquals(ApplyShoppingCartActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutPaysWithTheBalanceAndThePayResultShowsTheItems() {
        Jobs.signIn("checkout");
        addToCart("1001", 5);
        addToCart("3001", 10);
        ApplyShoppingCartActivity checkout = Robolectric.buildActivity(ApplyShoppingCartActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(checkout).containsAll(java.util.Arrays.asList("Alipay", "WeChat Pay")));
        // The payment list must leave out the transfer-type gateways.
        assertFalse("transfer gateways are left out", Jobs.texts(checkout).contains("Alipay transfer"));
        ((CheckBox) checkout.findViewById(R.id.balanceCheckbox)).setChecked(true);
        checkout.findViewById(R.id.top_up).performClick();
        // Checking the balance box and paying must start the pay result screen. Its "_id" extra
        // holds the order result as JSON, with one entry for each of the two cart items.
        Intent result = Jobs.next(checkout);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, DuobaoApp.sGson.fromJson(result.getStringExtra("_id"), OrderResult.class).order_result.size());
        // The balance is read back from the backend's /api/my answer after payment.
        assertTrue(Jobs.get("/api/my").contains("\"balance\":75"));

        PayResultActivity pay = Jobs.open(result);
        assertTrue(Jobs.texts(pay).toString(), Jobs.texts(pay).contains("Payment succeeded"));
        assertTrue(Jobs.texts(pay).toString(), Jobs.texts(pay).contains("2 items, total 25 coins"));
        // Once the pay result is shown, the paid items are removed from the cart.
        assertEquals("paid items leave the cart", 0, ShoppingCartManager.getInstance().getCount());
    }

    @Test
    public void checkoutCountsTheChosenRedEnvelopeAgainstTheBalance() {
        Jobs.signIn("envelope");
        addToCart("1001", 101);
        ApplyShoppingCartActivity checkout = Robolectric.buildActivity(ApplyShoppingCartActivity.class).setup().get();
        Jobs.until(() -> checkout.findViewById(R.id.luckMoneyContainer).getVisibility() == View.VISIBLE);
        checkout.findViewById(R.id.luckMoneyContainer).performClick();
        LuckyMoneySelectorActivity selector = Jobs.open(shadowOf(checkout).getNextStartedActivity());
        ListView envelopes = (ListView) selector.findViewById(R.id.luckymoneyListView);
        Jobs.until(() -> envelopes.getAdapter() != null && envelopes.getAdapter().getCount() == 1);
        envelopes.performItemClick(envelopes.getChildAt(0), 0, 0);
        // Picking the single envelope must bring the total shown on checkout down to 99.
        Jobs.until(() -> ((TextView) checkout.findViewById(R.id.totalCost)).getText().toString().equals("99"));
        ((CheckBox) checkout.findViewById(R.id.balanceCheckbox)).setChecked(true);
        checkout.findViewById(R.id.top_up).performClick();
        assertEquals(PayResultActivity.class.getName(), Jobs.next(checkout).getComponent().getClassName());
        // The trailing comma keeps this from matching larger balances such as 10 or 15.
        assertTrue(Jobs.get("/api/my").contains("\"balance\":1,"));
    }

    @Test
    public void aPaymentLostOnTheNetworkSaysSoAndClearsTheSpinner() {
        Jobs.signIn("offline");
        addToCart("1001", 5);
        ApplyShoppingCartActivity checkout = Robolectric.buildActivity(ApplyShoppingCartActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(checkout).contains("WeChat Pay"));
        ((CheckBox) checkout.findViewById(R.id.balanceCheckbox)).setChecked(true);
        // The backend is stopped before the tap, so the payment request cannot reach it.
        backend.stop();
        checkout.findViewById(R.id.top_up).performClick();
        // The progress dialog is showing while the request is outstanding. After the "Network
        // error" toast it must be dismissed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Jobs.until(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkoutShortOfBalanceOpensTheTopUpWithWhatIsStillNeeded() {
        Jobs.signIn("short");
        // 130 units cost more than the balance, so checkout opens the top-up screen instead of
        // paying.
        addToCart("1001", 130);
        ApplyShoppingCartActivity checkout = Robolectric.buildActivity(ApplyShoppingCartActivity.class).setup().get();
        Jobs.until(() -> Jobs.texts(checkout).contains("WeChat Pay"));
        ((CheckBox) checkout.findViewById(R.id.balanceCheckbox)).setChecked(true);
        checkout.findViewById(R.id.top_up).performClick();
        Intent topup = Jobs.next(checkout);
        assertEquals(TopupActivity.class.getName(), topup.getComponent().getClassName());
        // The amount extra is the shortfall of 30, and the type extra names the default top-up
        // method.
        assertEquals(30, topup.getIntExtra("_amount", 0));
        assertEquals("alipay", topup.getStringExtra("_type"));
    }
}
