// Stand-in for the Guohe ad SDK, which can't be had: the events an ad layout reports.
package com.guohead.sdk;

public interface GuoheAdStateListener {
	void onFail();

	void onClick();

	void onReceiveAd();

	void onRefreshAd();
}
