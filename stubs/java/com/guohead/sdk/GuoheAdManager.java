// Stand-in for the Guohe ad SDK, which can't be had: there is no ad service to register with.
package com.guohead.sdk;

public class GuoheAdManager {
	public static void init(String key) {
	}
}
