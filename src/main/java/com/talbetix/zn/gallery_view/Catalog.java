package com.talbetix.zn.gallery_view;

import android.util.Log;

//  type banner类型标题
//  image 图片名
//  name 名称
//  count 子栏目个数

public class Catalog {
	public String type;
	public String image;
	public String name;
	public int count;
	/**
	 * Logs only a fixed tag line, not any of the field values.
	 */
	public void print(){
		Log.v("Catalog","Catalog print");
	}
}
