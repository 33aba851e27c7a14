/*
 * Data holder pairing a cover image's network url with a name.
 */
package com.talbetix.zn.gallery_view;

import android.util.Log;

//  url 图片网络地址
public class Cover {
	public String url;
	public String name;
	public void print(){
		Log.v("Cover","Cover print");

	}
}
