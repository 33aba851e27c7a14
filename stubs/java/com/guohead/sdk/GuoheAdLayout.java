// Stand-in for the Guohe ad SDK, which can't be had: an empty footer view that shows no ad, so it
// reports no ad events to its listener.
package com.guohead.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class GuoheAdLayout extends FrameLayout {
	public GuoheAdLayout(Context context) {
		super(context);
	}

	public void setListener(GuoheAdStateListener listener) {
	}
}
