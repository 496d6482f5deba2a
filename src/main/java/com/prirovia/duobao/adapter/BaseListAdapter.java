/*
 * Holds a nullable row list for subclass adapters: a null list reads as empty, item ids are
 * positions, and append merges rows while skipping ones already present.
 */
package com.prirovia.duobao.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> items;
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

    public void setData(List<T> data) {
        items = data;
    }
    
	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void clear() {
	    if (items != null) {
	        items.clear();
        }
	}
	
	/**
	 * With no list held, data itself becomes the list; otherwise each item is added only if equals
	 * finds no match, so repeats within data also collapse.
	 */
	public void append(List<T> data) {
		if (data != null) {
	        if (items == null) {
	        	items = data;
	        } else {
	            for (T item : data) {
	            	if (!items.contains(item)) {
	            		items.add(item);
                    }
                }
            }
        }
	}
}
