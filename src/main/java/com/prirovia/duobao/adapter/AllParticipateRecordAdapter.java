/*
 * Binds ParticipateRecord items to recycled row views. getView makes a RecordCell only when the
 * list offers no view to reuse, attaches the click listener and keeps the cell in the view's tag.
 * Every call then rebinds the cell to the record at that position. The cell fills in the name, the
 * highlighted unit count, the formatted time and the avatar, and its onClick opens the page of the
 * record's user.
 */
package com.prirovia.duobao.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirovia.duobao.R;
import com.prirovia.duobao.app.OtherHomePageActivity;
import com.prirovia.duobao.model.ParticipateRecord;
import com.prirovia.duobao.util.TimeUtil;
import com.prirovia.duobao.widget.BaseCell;

import java.util.List;

/**
 * Everyone's purchases in one lottery: who, how many units, when. A tap opens that user's page.
 */
public class AllParticipateRecordAdapter extends BaseListAdapter<ParticipateRecord> {

    public AllParticipateRecordAdapter(List<ParticipateRecord> records) {
        this.items = records;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCell cell;
        // The listener and tag are set only here, once per row view; a reused view keeps both and
        // only its data is rebound.
        if (convertView == null) {
            cell = new RecordCell();
            cell.performCreate(position, parent, getItem(position));
            convertView = cell.getCellView();
            convertView.setOnClickListener(new AllParticipateRecordClickListener(this, cell));
            convertView.setTag(cell);
        } else {
            cell = (BaseCell) convertView.getTag();
        }
        cell.performUpdate(position, parent, getItem(position));
        return convertView;
    }

    static class RecordCell extends BaseCell {
        private ImageView avatar;
        private TextView name;
        private TextView buyUnit;
        private TextView time;

        @Override
        public void onCreate() {
            setCellView(R.layout.cell_participate_record);
            avatar = findViewById(R.id.avatar);
            name = findViewById(R.id.name);
            buyUnit = findViewById(R.id.buy_unit);
            time = findViewById(R.id.time);
        }

        @Override
        public void onUpdate() {
            ParticipateRecord record = (ParticipateRecord) getItem();
            name.setText(record.user.name);
            // The count is wrapped in a colored font tag before formatting, e.g. 5 becomes <font
            // color=#f85562>5</font> in the string's placeholder, and Html.fromHtml renders it in
            // that color.
            buyUnit.setText(Html.fromHtml(String.format(getCellView().getResources().getString(R.string.buy_unit_c_format),
                    "<font color=#f85562>" + record.buy_unit + "</font>")));
            time.setText(TimeUtil.formatDateTime(record.time));
            // Placeholder and error both use the default avatar, so a missing or failing avatar
            // URL still shows an image.
            Glide.with(getContext()).load(record.user.avatar).placeholder(R.drawable.avatar_default_image)
                    .error(R.drawable.avatar_default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatar);
        }

        @Override
        public void onClick() {
            OtherHomePageActivity.launch(getContext(), ((ParticipateRecord) getItem()).user);
        }
    }
}
