// Stand-in for the Guohe ad SDK, which can't be had: an empty footer view that shows no ad.
package com.guohead.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class GuoheAdLayout extends FrameLayout {
	private GuoheAdStateListener listener;

	public GuoheAdLayout(Context context) {
		super(context);
	}

	public void setListener(GuoheAdStateListener listener) {
		this.listener = listener;
	}
}
