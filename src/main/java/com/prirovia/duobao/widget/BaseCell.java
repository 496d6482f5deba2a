/*
 * Base for a list cell that inflates and fills its own view. performCreate and performUpdate store
 * the position, parent and item before calling the subclass's onCreate or onUpdate hook, so the
 * hooks can read them. The parent is kept only through a weak reference.
 */
package com.prirovia.duobao.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class BaseCell {

	/**
	 * Null until performCreate or performUpdate runs; setCellView(int) and getContext need it set.
	 */
	protected WeakReference<ViewGroup> container;

	protected int position;

	private View cellView;

	private Object item;

	public View getCellView() {
		return this.cellView;
	}

	/**
	 * Does nothing if the parent has already been collected, leaving the old cell view in place.
	 */
	public void setCellView( int layoutId ) {
		ViewGroup parent = container.get();
		if (parent != null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// attachToRoot false: the parent is used only for layout params, and the caller must
			// add the view itself.
			View view = inflater.inflate(layoutId, parent, false);
			setCellView(view);
		}
	}

	public void setCellView(View view) {
		this.cellView = view;
	}

	public Context getContext() {
		// Falls back to the parent when no cell view exists yet; this throws if the parent is also
		// gone.
		return this.cellView == null ? this.container.get().getContext() : this.cellView.getContext();
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int resId) {
		// Searches only inside the cell view, so a view must have been set first.
		return (T) this.cellView.findViewById(resId);
	}
	
	/**
	 * Fields are set before onCreate so the hook sees the new position and item.
	 */
	public void performCreate(int pos, ViewGroup parent, Object item) {
		this.position = pos;
		this.container = new WeakReference<ViewGroup>(parent);
		this.item = item;
		onCreate();
	}
	
	/**
	 * Same as performCreate but for a reused cell, ending in onUpdate.
	 */
	public void performUpdate(int pos, ViewGroup parent, Object item) {
		this.position = pos;
		this.container = new WeakReference<ViewGroup>(parent);
		this.item = item;
		onUpdate();
	}
	
	public abstract void onCreate();
	
	public abstract void onUpdate();
	
	public void onClick() {
		
	}
	
	public Object getItem() {
		return item;
	}
	
}
