/*
 * Plain data holder for a banner entry: id, name and type, image name, ordering fields, a display
 * state and several image paths. start defaults to 1, and print only logs a fixed message.
 */
package com.talbetix.zn.gallery_view;

import android.util.Log;

public class Banner {
	public int id;
	public String name;
	public String typename;
	public String imageName;
	public int start = 1;
	public int sortid;
	public int position;
	
	public String url;//图片地址
	public int  state;//显示状态
	public String centerPath;
	public String maxPath;//最大尺寸地址
	public String minPath;//预览尺寸地址
	public String localPath;//存储尺寸地址
	
	
	public void print(){
		Log.v("Banner","Banner print");
	}
	
}
