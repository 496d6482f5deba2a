/*
 * Shows details for one lottery: the caller serializes the Lottery to JSON under "_id", and
 * onCreate parses it back and hands it to PrizeDetailFragment, or closes with an error toast when
 * the extra is empty.
 */
package com.prirovia.duobao.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirovia.duobao.DuobaoApp;
import com.prirovia.duobao.R;
import com.prirovia.duobao.fragment.PrizeDetailFragment;
import com.prirovia.duobao.model.Lottery;
import com.prirovia.duobao.util.ToastUtil;

public class PrizeDetailActivity extends BaseActivity {
  private static final String TAG = PrizeDetailActivity.class.getSimpleName();

  private PrizeDetailFragment detailFragment;

  /**
   * 启动
   * @param context
   * @param lottery lottery
   */
  public static void launch(final Context context, final Lottery lottery) {
    if (context != null && lottery != null) {
      Intent intent = new Intent(context, PrizeDetailActivity.class);
      // Although the key is "_id", the extra holds the whole lottery as JSON, not just its id.
      intent.putExtra("_id", DuobaoApp.sGson.toJson(lottery));
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final String lotteryJson = getIntent().getStringExtra("_id");
    // lotteryJson holds the JSON string; an empty value means no lottery was passed.
    if (TextUtils.isEmpty(lotteryJson)) {
      ToastUtil.showToast(this, getString(R.string.parameters_error));
      finish();
    } else {
      setContentView(R.layout.activity_prize_detail);
      setupToolbar(R.string.prize_detail);
      // The JSON is parsed with the shared Gson instance into a Lottery.
      this.detailFragment = PrizeDetailFragment.newInstance(
          DuobaoApp.sGson.fromJson(lotteryJson, Lottery.class));
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.content, this.detailFragment)
          .commit();
    }
  }
}
