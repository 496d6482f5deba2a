/*
 * One lottery round: its prize, status, unit counts, winner and the user's participation. getLeft
 * gives the unsold units as total minus current. getPreferCount builds on that to pick a default
 * unit count.
 */
package com.prirovia.duobao.model;

import android.text.TextUtils;

import java.util.List;

public class Lottery {
      public static final int STATUS_ING = 0;
      public static final int STATUS_ANNOUNCING = 1; //公示
      public static final int STATUS_ANNOUNCED = 2;
      public String id;
      public String prize_id;
	  public Prize prize;
      public int status;
      public long reveal_time;
      public int total;
      public int current;
      public String ongoing_lottery_id;
      public String lucky_pool_id;
      public String ssc_version;
      public boolean participated;
      public Win win;
      public UserParticipate user_participate;
      public int total_buy_unit;
      public List<UserParticipateRecord> participate_records;
      public int getLeft() {
    	  return total - current;
      }
      /**
       * Units put in the cart by default: the prize's initial units, at most those left, at least 1.
       */
      public int getPreferCount() {
          // Example: init_unit 10 with 3 units left gives 3. With 0 left, max lifts the result to
          // 1, and a missing prize also gives 1.
          int count = prize != null ? Math.min(prize.init_unit, getLeft()) : 1;
          return Math.max(1, count);
      }
      @Override
      public boolean equals(Object o) {

          if (o instanceof Lottery) {
              // Lotteries with equal ids, both null included, count as equal; otherwise identity
              // decides.
              if (TextUtils.equals(((Lottery) o).id,id)) {
                  return true;
              }
          }
          return super.equals(o);
      }
}
