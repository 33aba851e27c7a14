package com.talbetix.zn.gallery_view;

import android.util.Log;

//[漫画 index.ini]
//  name 文件名
public class Cartoon {
	
	/**
	 * One line of index.ini: an image file name relative to its directory.
	 */
	public String name;
	
	public void print(){
		Log.v("Cartoon","Cartoon print");
	}
}
