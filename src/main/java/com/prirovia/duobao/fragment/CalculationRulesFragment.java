/*
 * Shows how a record's lucky number was computed. onCreate takes the record id from the arguments,
 * or finishes the activity when it is empty. onCreateView inflates the view once and initPresenter
 * starts a CalculationRulesPresenter load. A successful result goes to bindRecords, which writes
 * num A, num B, the lucky number and the list of records as HTML with a highlight colour. A tap on
 * the rule view goes to CalculationRulesToggleListener.
 */
package com.prirovia.duobao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.model.CalculationRecord;
import com.prirovia.duobao.model.CalculationRecords;
import com.prirovia.duobao.present.BasePresenter;
import com.prirovia.duobao.present.CalculationRulesPresenter;
import com.prirovia.duobao.util.ViewUtil;

import java.util.List;

public class CalculationRulesFragment extends BaseFragment implements BasePresenter.Callback {
    private static final String TAG = CalculationRulesFragment.class.getSimpleName();
    private CalculationRulesPresenter presenter;
    private View rootView;
    private TextView numAText, numBText, numBLabel, luckyNumText;
    TextView hintText, recordsText;
    private View ruleView;
    ImageView icon;
    private String recordId;
    private CalculationRecords records;
    /**
     * Toggle state for the rule view; it starts collapsed.
     */
    boolean expanded = false;

    public static CalculationRulesFragment newInstance(String recordId) {
        CalculationRulesFragment fragment = new CalculationRulesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_id", recordId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance, since the arguments are read without a null
        // check.
        Bundle bundle = getArguments();
        String recordId = bundle.getString("_id");
        if (!TextUtils.isEmpty(recordId)) {
            this.recordId = recordId;
        } else {
            // With no id there is nothing to load, so the host activity is finished.
            finishActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and detached from its old parent on reuse, because a view can
        // have only one parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_my_lottery, container, false);
            recordsText = ViewUtil.findViewById(rootView, R.id.calculation_records);
            numAText = ViewUtil.findViewById(rootView, R.id.calculation_num_a);
            numBText = ViewUtil.findViewById(rootView, R.id.calculation_num_b);
            numBLabel = ViewUtil.findViewById(rootView, R.id.calculation_num_b_label);
            hintText = ViewUtil.findViewById(rootView, R.id.calculation_time_hint);
            icon = ViewUtil.findViewById(rootView, R.id.calculation_icon);
            ruleView = ViewUtil.findViewById(rootView, R.id.calculation_rule_hint);
            luckyNumText = ViewUtil.findViewById(rootView, R.id.calculation_lucky_num);
        } else {
            ViewParent parent = rootView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }

        // Each view creation starts a new presenter and a new load.
        initPresenter();

        return rootView;
    }

    private void initPresenter() {
        presenter = CalculationRulesPresenter.newInstance(recordId);
        presenter.setCallBack(this);
        presenter.loadData();

        // The toggle is attached here, after ruleView has been bound in onCreateView.
        ruleView.setOnClickListener(new CalculationRulesToggleListener(this));
    }

    /**
     * num A is always shown. For num_b.type 0, num B fills hint_calculation_num_b_0 with the value
     * and num_b.version; other types show "= value". Missing values show label_empty. For example,
     * num_a 12345 renders as "= 12345" in the highlight colour.
     */
    private void bindRecords(CalculationRecords records) {
        this.records = records;
        String format = "= %s";
        String empty = getString(R.string.label_empty);
        String htmlA = "<font color=#f85562>" + this.records.num_a + "</font>";
        // Built ahead of time but used only when num_b.type is not 0.
        String htmlB = "= <font color=#f85562>" +
                (TextUtils.isEmpty(this.records.num_b.value) ? empty : this.records.num_b.value) +
                "</font>";
        numAText.setText(Html.fromHtml(String.format(format, htmlA)));
        if (this.records.num_b.type == 0) {
            String formatB = getString(R.string.hint_calculation_num_b_0);
            String text = "<font color=#f85562>" +
                    (TextUtils.isEmpty(this.records.num_b.value) ? empty : this.records.num_b.value) +
                    "</font>";
            formatB = String.format(formatB, text, this.records.num_b.version);
            numBLabel.setText(R.string.hint_calculation_num_b_label);
            numBText.setText(Html.fromHtml(formatB));
        } else {
            numBLabel.setText(R.string.hint_calculation_num_b_label2);
            numBText.setText(Html.fromHtml(htmlB));
        }
        String formatC = getString(R.string.hint_calculation_lucky_num);
        String htmlC = "<font color=#f85562>" +
                (TextUtils.isEmpty(this.records.lucky_num) ? empty : this.records.lucky_num) +
                "</font>";
        formatC = String.format(formatC, htmlC);
        luckyNumText.setText(Html.fromHtml(formatC));
        showRecords();
    }

    /**
     * Writes one line per record: the time, then the computed value in brackets in the highlight
     * colour, then the name, with lines joined by <br/>. For example, time_str "10:00",
     * compute_val 100 and name "N" give "10:00 [100] N". An empty or null list leaves the earlier
     * text in place.
     */
    private void showRecords() {
        List<CalculationRecord> recordList = records.records;
        if (null != recordList && !recordList.isEmpty()) {
            StringBuffer recordBuffer = new StringBuffer();
            for (CalculationRecord record : recordList) {
                recordBuffer.append(record.time_str);
                recordBuffer.append("<font color=#f85562> [" + record.compute_val + "] </font>");
                recordBuffer.append(record.name);
                recordBuffer.append("<br/>");
            }
            recordsText.setText(Html.fromHtml(recordBuffer.toString()));
        }
    }

    @Override
    public void success(BasePresenter presenter, Object object) {
        // Only results from this fragment's current presenter are bound.
        if (presenter == this.presenter) {
            bindRecords((CalculationRecords)object);
        }
    }

    /**
     * Failures change nothing; the view keeps its current text.
     */
    @Override
    public void failed(BasePresenter presenter) {

    }
}
