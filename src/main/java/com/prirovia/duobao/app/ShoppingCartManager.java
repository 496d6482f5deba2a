/*
 * Keeps one cart for the whole process: lotteries keyed by prize_id, plus an optional buy count
 * per prize, both saved to the "cart" preferences. The single instance comes from a lazy holder
 * class. init must run with a Context before save can write, and it merges the saved data into the
 * current maps. Adding, removing and clearing lock the lotteries map and post a ShoppingCartEvent
 * on RxBus; setting a buy count does neither. Totals are computed on demand, and getBuyUnit fills
 * in a preferred count when none is set.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.model.Lotteries;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.rx.RxBus;
import com.prirovia.duobao.rx.ShoppingCartEvent;
import com.prirovia.duobao.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShoppingCartManager {
    private static final String logTag = ShoppingCartManager.class.getSimpleName();

    public static final int MAX = 10;

    private Map<String, Lottery> lotteries;
    /**
     * Explicit buy counts per prize_id; a prize with no entry, or with an entry of 0, falls back
     * to the lottery's preferred count in getBuyUnit.
     */
    private Map<String, Integer> buyUnits;

    /**
     * Null until init runs; while it is null, save only logs an error.
     */
    private SharePreferenceUtils preferences;

    private ShoppingCartManager() {
        lotteries = new ConcurrentHashMap<>();
        buyUnits = new HashMap<>();
    }

    public static ShoppingCartManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is built lazily and
     * only once, guarded by the JVM's class initialization.
     */
    private static class InstanceHolder {
        private static final ShoppingCartManager instance = new ShoppingCartManager();
    }

    /**
     * put a list of Lottery into Cart
     *
     * @param lotteryList data
     */
    public void put(List<Lottery> lotteryList) {
        // An empty or null list sends no event; lotteries with the same prize_id overwrite each
        // other, and the last one is kept.
        if (lotteryList != null && lotteryList.size() != 0) {
            synchronized (lotteries) {
                for (Lottery lottery : lotteryList) {
                    lotteries.put(lottery.prize_id, lottery);
                }
                RxBus.getInstance().send(new ShoppingCartEvent());
            }
        }
    }

    /**
     * put data of Lottery into Cart
     *
     * @param lottery data
     * @return put flag
     */
    public boolean put(Lottery lottery) {
        boolean okFlag = false;
        // A lottery without a prize_id is rejected with false; an existing entry for the same id
        // is replaced and its buy count kept.
        if (lottery != null && !TextUtils.isEmpty(lottery.prize_id)) {
            synchronized (lotteries) {
                lotteries.put(lottery.prize_id, lottery);
                RxBus.getInstance().send(new ShoppingCartEvent());
                okFlag = true;
            }
        }
        return okFlag;
    }

    /**
     * remove data in Cart
     *
     * @param prizeId the id of Lottery
     * @return Lottery
     */
    public Lottery remove(String prizeId) {
        Lottery lottery = null;
        if (!TextUtils.isEmpty(prizeId)) {
            synchronized (lotteries) {
                // The buy count is dropped even if no lottery was stored for that id, but the
                // event fires only when a lottery was actually removed.
                buyUnits.remove(prizeId);
                lottery = lotteries.remove(prizeId);
                if (lottery != null) {
                    RxBus.getInstance().send(new ShoppingCartEvent());
                }
            }
        }
        return lottery;
    }

    public Lottery remove(Lottery lottery) {
        return lottery == null ? null : remove(lottery.prize_id);
    }

    public void remove(List<String> prizeIds) {
        if (prizeIds != null && !prizeIds.isEmpty()) {
            // One event covers the whole batch, and only if at least one id was in the cart.
            boolean isRemoved = false;
            synchronized (lotteries) {
                for (String prizeId : prizeIds) {
                    buyUnits.remove(prizeId);
                    Lottery lottery = lotteries.remove(prizeId);
                    if (lottery != null) {
                        isRemoved = true;
                    }
                }
                if (isRemoved) {
                    RxBus.getInstance().send(new ShoppingCartEvent());
                }
            }
        }
    }

    /**
     * destroy all data in cart.
     */
    public void destroy() {
        synchronized (lotteries) {
            lotteries.clear();
            buyUnits.clear();
            RxBus.getInstance().send(new ShoppingCartEvent());
        }
    }

    /**
     * get all of data
     *
     * @return all data
     */
    public Collection<Lottery> getAll() {
        synchronized (lotteries) {
            // Returns the map's live values view, so later changes to the cart show through it.
            return lotteries.values();
        }
    }

    /**
     * get the count of Lotteries in Cart.
     *
     * @return the count.
     */
    public int getCount() {
        synchronized (lotteries) {
            return lotteries.size();
        }
    }

    /**
     * Sums getBuyUnit over every entry, so prizes without an explicit count add their preferred
     * count.
     */
    public int getTotalBuyUnit() {
        synchronized (lotteries) {
            int total = 0;
            for (Lottery item : lotteries.values()) {
                if (item != null) {
                    total += getBuyUnit(item);
                }
            }
            return total;
        }
    }

    /**
     * Each prize costs its buy count times prize.unit_price, and a lottery with no prize adds just
     * its buy count. Example: counts 2 and 3 at unit prices 1 and 10 give 2*1 + 3*10 = 32.
     */
    public int getTotalCost() {
        synchronized (lotteries) {
            int totalCost = 0;
            for (Lottery item : lotteries.values()) {
                if (item != null) {
                    if (item.prize != null) {
                        int buyUnit = getBuyUnit(item);
                        totalCost += buyUnit * item.prize.unit_price;
                    } else {
                        totalCost += getBuyUnit(item);
                    }
                }
            }
            return totalCost;
        }
    }

    public boolean setLotteryBuyUnit(Lottery lottery, int buyUnit) {
        return lottery == null ? false : setLotteryBuyUnit(lottery.prize_id, buyUnit);
    }

    public boolean setLotteryBuyUnit(String prizeId, int buyUnit) {
        boolean okFlag = false;
        if (!TextUtils.isEmpty(prizeId)) {
            // Stores any int, including 0 or a negative, for any non-empty id, even one not in the
            // cart; 0 later reads back as the preferred count.
            buyUnits.put(prizeId, buyUnit);
            okFlag = true;
        }
        return okFlag;
    }

    public int getBuyUnit(Lottery lottery) {
        // Returns 1 for a null lottery or an empty prize_id. Otherwise it returns the stored
        // nonzero count, or getPreferCount when the count is missing or 0. Example: a stored 0
        // gives the preferred count, and a stored 4 gives 4.
        int count = 1;
        if (lottery != null && !TextUtils.isEmpty(lottery.prize_id)) {
            Integer value = buyUnits.get(lottery.prize_id);
            count = value != null ? value : 0;
            if (count == 0 && lottery != null) {
                count = lottery.getPreferCount();
            }
        }
        return count;
    }

    public void save() {
        if (preferences == null) {
            Log.e(logTag, "Cannot save data to local, have not call init method.");
        } else {
            // An empty map is encoded as an empty string, which init treats as no data on the next
            // start.
            String lotteriesStr = CartCodec.toLotteriesJson(lotteries);
            String buyUnitStr = CartCodec.toBuyUnitsString(buyUnits);
            preferences.putString("lottery", lotteriesStr);
            preferences.putString("unit", buyUnitStr);
        }
    }

    public void init(Context context) {
        if (context == null) {
            Log.e(logTag, "Context can not be null. ");
        } else {
            // Each call makes a new preferences wrapper and merges saved data into the current
            // maps without clearing them first.
            preferences = new SharePreferenceUtils(context, "cart");
            String lotteriesStr = preferences.getString("lottery", null);
            String buyUnitsStr = preferences.getString("unit", null);
            // A cart saved before any unit was set has an empty unit string; its lotteries are
            // restored all the same.
            if (!TextUtils.isEmpty(lotteriesStr)) {
                // Both parses run even if the first fails; the last failure is logged, and in that
                // case no event is sent.
                Throwable throwable = null;
                synchronized (lotteries) {
                    try {
                        Map<String, Lottery> initLotteries = CartCodec.parseLotteries(lotteriesStr);
                        if (initLotteries != null) {
                            lotteries.putAll(initLotteries);
                        }
                    } catch (Throwable e) {
                        throwable = e;
                    }
                }
                synchronized (buyUnits) {
                    try {
                        Map<String, Integer> initBuyUnits = CartCodec.parseBuyUnits(buyUnitsStr);
                        if (initBuyUnits != null) {
                            buyUnits.putAll(initBuyUnits);
                        }
                    } catch (Throwable e) {
                        throwable = e;
                    }
                }

                if (throwable != null) {
                    Log.e(logTag, "Exception happens in init " + throwable);
                } else {
                    RxBus.getInstance().send(new ShoppingCartEvent());
                }

            }
        }

    }

    /**
     * Encodes the cart for preferences: lotteries as Gson JSON of a Lotteries wrapper, buy counts
     * as comma-separated id:count pairs.
     */
    private static class CartCodec {
        private static final Map<String, Lottery> parseLotteries(String lotteriesJson) {
            Map<String, Lottery> results = null;
            // Strings of two characters or fewer, such as an empty JSON list or object, count as
            // no data and return null.
            if (!TextUtils.isEmpty(lotteriesJson) && lotteriesJson.length() > 2) {
                Lotteries lotteries = DuobaoApp.sGson.fromJson(lotteriesJson, Lotteries.class);
                if (lotteries.lotteries != null && lotteries.lotteries.size() != 0) {
                    results = new HashMap<>();
                    for (Lottery lottery : lotteries.lotteries) {
                        results.put(lottery.prize_id, lottery);
                    }
                }
            }
            return results;
        }

        private static final String toLotteriesJson(Map<String, Lottery> data) {
            String result = null;
            if (data != null) {
                if (data.size() == 0) {
                    result = "";
                } else {
                    Lotteries lotteries = new Lotteries();
                    lotteries.lotteries = new ArrayList<>(data.size());
                    for (Map.Entry<String, Lottery> entry : data.entrySet()) {
                        lotteries.lotteries.add(entry.getValue());
                    }
                    result = DuobaoApp.sGson.toJson(lotteries);
                }
            }
            return result;
        }

        private static final Map<String, Integer> parseBuyUnits(String buyUnits) {
            Map<String, Integer> results = null;
            if (!TextUtils.isEmpty(buyUnits)) {
                // Example: "a:2,b:5" gives {a=2, b=5}. Empty items from doubled commas are
                // skipped, and an item without a colon or with a non-integer count throws, which
                // init catches and logs.
                String[] array = buyUnits.split(",");
                results = new HashMap<>(array.length);
                for (String item : array) {
                    if (!TextUtils.isEmpty(item)) {
                        String[] kv = item.split(":");
                        results.put(kv[0], Integer.parseInt(kv[1]));
                    }
                }
            }
            return results;
        }

        private static final String toBuyUnitsString(Map<String, Integer> data) {
            String result = null;
            if (data != null) {
                if (data.size() == 0) {
                    result = "";
                } else {
                    StringBuffer sb = new StringBuffer();
                    for (Map.Entry<String, Integer> entry : data.entrySet()) {
                        sb.append(entry.getKey()).append(":").append(entry.getValue()).append(",");
                    }
                    // Cuts off the trailing comma; the map is non-empty here, so the buffer holds
                    // at least one pair. Example: {a=2, b=5} gives "a:2,b:5", in the map's
                    // iteration order.
                    result = sb.subSequence(0, sb.length() - 1).toString();
                }
            }
            return result;
        }
    }
}
