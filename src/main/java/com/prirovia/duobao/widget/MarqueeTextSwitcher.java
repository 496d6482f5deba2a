/*
 * TextSwitcher that shows one recent winner at a time, using a format string from resources.
 * update writes the next entry's winner name and prize name into the format as HTML, shows it and
 * moves the index on. setData and attaching to a window post updateTask on the handler after 3000
 * ms, and detaching removes it.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.prirovia.duobao.model.Marquee;

import java.util.List;

public class MarqueeTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private String textFormat;
    /**
     * Keeps a repeated attach from posting the task again.
     */
    private boolean attached = false;
    private int index = 0;
    private List<Marquee> marquees;

    /**
     * Made on construction, so it posts to the looper of the thread that builds the view.
     */
    Handler handler = new Handler();
    private Runnable updateTask = new MarqueeTicker(this);

    public MarqueeTextSwitcher(Context context) {
        super(context);
        initView();
    }

    public MarqueeTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * setFactory must run before any text is set, since the switcher builds its two TextViews
     * through makeView.
     */
    private void initView() {
        textFormat = getResources().getString(2131099774);
        setFactory(this);
        setInAnimation(getContext(), 2131034122);
        setOutAnimation(getContext(), 2131034123);
    }

    /**
     * New data restarts the delay, so the next post happens 3000 ms after the latest call.
     */
    public void setData(List<Marquee> datas) {
        this.marquees = datas;

        // Removing first keeps at most one pending post of the task.
        handler.removeCallbacks(updateTask);
        handler.postDelayed(updateTask, 3000);
    }

    /**
     * With no data the current text stays as it is.
     */
    public void update() {

        if (marquees == null || marquees.isEmpty()) {
            return;
        }

        // Wraps to the first entry; also covers a list that shrank since the last call, e.g. index
        // 5 with 3 entries becomes 0.
        if (index >= marquees.size()) {
            index = 0;
        }

        // The winner name is wrapped in a font color tag and the prize name in bold tags, which
        // Html.fromHtml turns into styled text.
        String winnerNickName = "<font color=#00a1e0>" + marquees.get(index).winner_name + "</font>";
        String prizeName = "<b>" + marquees.get(index).prize_name + "</b>";
        // The resource format must take two string arguments, winner first, prize second.
        String content = String.format(textFormat, winnerNickName, prizeName);
        setText(Html.fromHtml(content));
        index++;
    }

    /**
     * Called by the switcher to make each of the views it swaps between.
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setTextColor(getResources().getColor(2131492935));
        // setTextSize with a bare float uses sp units.
        textView.setTextSize(14.0F);
        return textView;
    }

    /**
     * Stops pending updates while the view is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(updateTask);
        attached = false;
    }

    /**
     * Posts again only when coming from a detached state.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            handler.removeCallbacks(updateTask);
            handler.postDelayed(updateTask, 3000);
        }
        attached = true;
    }
}
