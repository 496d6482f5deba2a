/*
 * A horizontal compound view that shows a prefix label beside either an editable EditText or a
 * read-only TextView, inflated from view_text_edit. The tel_editable attribute, read once in init,
 * picks which of the two is visible and which one the getters and setters later touch.
 * tel_inputType, tel_prefix and tel_hint configure the rest. Because the mode is fixed at
 * inflation, getInputText and setInputText always work on the child the user sees.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.duobao.R;
import com.prirovia.duobao.util.ViewUtil;

/**
 * < 文本编辑容器 >
 */
public class TextEditLayout extends LinearLayout {

    private TextView prefixView;
    private TextView readOnlyView;
    private EditText inputView;
    /**
     * Set only from tel_editable, which defaults to true; no setter changes it, so the mode chosen
     * in XML holds for the view's life.
     */
    private boolean editable;

    public TextEditLayout(Context context) {
        this(context, null);
    }

    public TextEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TextEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(HORIZONTAL);

        // Children must be inflated first, because the lookups below need them to exist.
        inflate(context, R.layout.view_text_edit, this);

        prefixView = ViewUtil.findViewById(this, R.id.prefix);
        inputView = ViewUtil.findViewById(this, R.id.input);
        readOnlyView = ViewUtil.findViewById(this, R.id.input_read_only);

        TypedArray styles = context.obtainStyledAttributes(attrs,
                R.styleable.TextEditLayout,
                defStyleAttr, 0);
        // Falls back to TYPE_CLASS_TEXT when the attribute is absent.
        int inputType = styles.getInt(R.styleable.TextEditLayout_tel_inputType,
                InputType.TYPE_CLASS_TEXT);
        inputView.setInputType(inputType);


        String prefix = styles.getString(R.styleable.TextEditLayout_tel_prefix);
        // An absent or empty prefix leaves whatever text the layout gives the prefix view.
        if (!TextUtils.isEmpty(prefix)) {
            prefixView.setText(prefix);
        }

        editable = styles.getBoolean(R.styleable.TextEditLayout_tel_editable, true);
        if (!editable) {
            inputView.setVisibility(View.GONE);
            readOnlyView.setVisibility(View.VISIBLE);
        } else {
            inputView.setVisibility(View.VISIBLE);
            readOnlyView.setVisibility(View.GONE);
        }

        CharSequence hintTxt = styles.getText(R.styleable.TextEditLayout_tel_hint);
        if (!TextUtils.isEmpty(hintTxt)) {
            // The hint goes only to the visible child, matching the mode chosen above.
            if(editable) {
                inputView.setHint(hintTxt);
            } else {
                readOnlyView.setHint(hintTxt);
            }
        }

        // Recycle only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        styles.recycle();
    }

    public void setInputType(int inputType) {
        if(inputView != null) {
            inputView.setInputType(inputType);
        }
    }
    public void setPrefixText(String prefix){
        // A null prefix is ignored, but an empty string is applied and blanks the label.
        if(prefixView != null && prefix != null){
            prefixView.setText(prefix);
        }
    }
    public String getInputText(){
        TextView view = editable ? inputView : readOnlyView;
        if(view != null) {
            CharSequence seq = view.getText();
            if(seq != null) {
                return seq.toString();
            }
        }
        // Returns an empty string rather than null; in read-only mode this reads the text shown.
        return "";
    }
    public void setInputText(String text) {
        // Null or empty text is ignored, so this cannot clear the field; which child receives the
        // text follows the editable mode.
        if(!TextUtils.isEmpty(text)) {
            if(editable) {
                if(inputView != null) {
                    inputView.setText(text);
                }
            } else {
                if(readOnlyView != null) {
                    readOnlyView.setText(text);
                }
            }
        }
    }
}
