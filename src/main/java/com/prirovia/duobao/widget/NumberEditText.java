/*
 * Number field whose value stays between MIN and a settable max. getCount reads the text as an
 * int, operate adds a step and writes the result, and clampToRange replaces text outside the range
 * with the nearest bound. A NumberTextWatcher is attached in every constructor, and the input type
 * is always forced to numbers.
 */
package com.prirovia.duobao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class NumberEditText extends EditText {

	private TextWatcher watcher;
	
	/**
	 * Upper bound for clampToRange; setMax never lets it go below MIN.
	 */
	private int max = 1;
	/**
	 * Starts at 0 so the first setPrefer knows it has not set the text yet.
	 */
	private int prefer = 0;
	
	public final static int MIN = 1;
	
	public NumberEditText(Context context) {
		super(context);
		
		initWatcher();
	}

	public NumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initWatcher();
	}

	public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initWatcher();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		
		initWatcher();
	}

	public int getMax() {
		return this.max;
	}

	public void setMax(int max) {
		
		this.max = Math.max(MIN, max);
	}
	
	/**
	 * Empty text gives 0; text that fails to parse, such as "12a" or a number beyond int range,
	 * gives 1.
	 */
	public int getCount() {
		String input = getText().toString();
		int count = 0;
		if(TextUtils.isEmpty(input)) {
			return count;
		} else {
			count = 1;
			try {
				count = Integer.parseInt(input);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		return count;
	}
	
	/**
	 * Example: max 10, count 9 and delta 3 give 12, so the text becomes "10" rather than "12".
	 */
	public void operate(int delta) {
		int updated = getCount() + delta;
		
		// When clamped, the bound has already been written, so the sum is not.
		if (clampToRange(updated)) {
			return;
		}
		
		setText( String.valueOf(updated) );
	}
	
	/**
	 * Returns true when it changed the text to a bound, false when count is already in range.
	 */
	final boolean clampToRange( int count ) {
		
		if (count < MIN) {
			setText(String.valueOf(MIN));
			// Keeps the cursor at the end of the new text.
			setSelection(getText().length());
			return true;
		} else if (count > max) {
			setText(String.valueOf(max));
			setSelection(getText().length());
			return true;
		} else {
			return false;
		}
	}

	public int getPrefer() {
		return this.prefer;
	}
	
	/**
	 * Stores the value raised to at least MIN.
	 */
	public void setPrefer(int prefer) {
		int preVal = this.prefer;
		this.prefer = Math.max(MIN, prefer);
		
		// Writes the text only on the first call, while prefer is still 0; later calls change the
		// stored value only.
		if (preVal <= 0) {
			setText(this.prefer + "");
		}
	}

	/**
	 * Called from each constructor so every instance gets the watcher.
	 */
	private void initWatcher() {
		
		watcher = new NumberTextWatcher(this);
		addTextChangedListener(watcher);
	}

	/**
	 * Any type passed in is replaced with TYPE_CLASS_NUMBER, including the one from XML.
	 */
	@Override
	public void setInputType(int type) {
		super.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
}
