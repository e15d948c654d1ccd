/*
 * Binds a list of strings to the spinner row layout, reusing every behaviour of
 * AbstractSpinerAdapter.
 */
package com.bradaza.gcsdk.adapter;

import android.content.Context;

import com.bradaza.gcsdk.view.SpinerPopWindow;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>
{

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

	public NormalSpinerAdapter(Context context, int height) {
		super(context,height);
	}

	public NormalSpinerAdapter(Context context, SpinerPopWindow spinerPopWindow) {
		super(context, spinerPopWindow);
	}

	/**
	 * Only forwards to the parent implementation and changes no behaviour.
	 */
	@Override
	public void setListViewHeight(int num) {
		super.setListViewHeight(num);
	}
}
