// Stand-in for the Guohe ad SDK, which can't be had: it keeps the app key and serves no ads.
package com.guohead.sdk;

public class GuoheAdManager {
	private static String appKey;

	public static void init(String key) {
		appKey = key;
	}
}
