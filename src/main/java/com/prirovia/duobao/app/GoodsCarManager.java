/*
 * Holds the lottery items currently in the goods car, keyed by lottery id, as one shared instance
 * obtained through getInstance(). Items are added with put, taken out with remove by id or by
 * object, and all dropped with destroy.
 */
package com.prirovia.duobao.app;

import android.text.TextUtils;

import com.prirovia.duobao.model.Lottery;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoodsCarManager {
  /**
   * Keyed by Lottery.id, so putting a second lottery with the same id replaces the first; writes
   * also lock on this map so put, remove and clear never interleave.
   */
  private Map<String, Lottery> lotteries = new ConcurrentHashMap<>();

  GoodsCarManager() { }

  /**
   * Returns the instance held by GoodsCarManagerHolder; the constructor is package-private, so
   * code outside this package goes through here.
   */
  public static GoodsCarManager getInstance() {
    return GoodsCarManagerHolder.goodsCarManager;
  }

  /**
   * Returns false and stores nothing when the lottery is null or its id is null or empty, because
   * such an entry could not be looked up or removed by id.
   */
  public boolean put(final Lottery lottery) {
    boolean ret = false;
    if (lottery != null && !TextUtils.isEmpty(lottery.id)) {
      synchronized (lotteries) {
        lotteries.put(lottery.id, lottery);
      }
      ret = true;
    }
    return ret;
  }

  /**
   * Returns the removed lottery, or null when the id is empty or nothing was stored under it.
   */
  public Lottery remove(final String lotteryId) {
    Lottery ret = null;
    if (!TextUtils.isEmpty(lotteryId)) {
      synchronized (lotteries) {
        ret = lotteries.remove(lotteryId);
      }
    }
    return ret;
  }

  /**
   * Delegates to the id overload, so a lottery with an empty id also yields null.
   */
  public Lottery remove(final Lottery lottery) {
    return lottery == null ? null : remove(lottery.id);
  }

  /**
   * Empties the goods car under the same lock used by put and remove.
   */
  public void destroy() {
    synchronized (lotteries) {
      lotteries.clear();
    }
  }
}
