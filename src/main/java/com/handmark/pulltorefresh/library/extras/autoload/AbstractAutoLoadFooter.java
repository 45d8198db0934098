/*
 * Footer view for list auto-loading with four numeric states. setStatus records the state, calls
 * the matching display hook a subclass supplies, and sets the top padding so that the hidden state
 * also collapses the view. Subclasses build their content in init, which every constructor calls
 * after storing the context, and they read the stored click listener to forward clicks from their
 * own child views.
 */
package com.handmark.pulltorefresh.library.extras.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractAutoLoadFooter extends LinearLayout implements IAutoLoading {

	public static final int HIDE = 0;
	public static final int MORE = 1;
	public static final int LOADING = 2;
	public static final int BADNETWORK = 3;
	
	/**
	 * Kept so subclasses can forward clicks from child views to the same listener.
	 */
	protected View.OnClickListener ml;
	
	protected boolean requestingData;

	protected int curStatus;
	protected Context mContext;

	public AbstractAutoLoadFooter(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public AbstractAutoLoadFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public AbstractAutoLoadFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	
	protected abstract void init();
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.ml = l;
		super.setOnClickListener(ml);
	}

	public boolean isRequestingData() {
		return requestingData;
	}

	public void setRequestingData(boolean requestingData) {
		this.requestingData = requestingData;
	}

	public int getStatus() {
		return curStatus;
	}
	
	public void removePadding(){
		// A top padding of minus the height pulls the content out of view; before layout getHeight
		// is 0, so nothing shifts.
		setPadding(0, -getHeight(), 0, 0); 
	}
	
	protected void restorePadding(){
		setPadding(0, 0, 0, 0); 
	}

	public void setStatus(int status) {
		this.curStatus = status;
		switch(status) {
			case HIDE :
				setHide();
				removePadding();
				break;
			case MORE :
				setMore();
				restorePadding();
				break;
			case LOADING:
				setLoading();
				restorePadding();
				break;
			case BADNETWORK:
				setError();
				restorePadding();
				break;
			// Any other value is still stored in curStatus but leaves the view unchanged.
			default: 
				break;
		}
	}

}
