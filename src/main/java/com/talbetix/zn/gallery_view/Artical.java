/*
 * Holds one article entry's title, size and file name. print only logs a fixed message.
 */
package com.talbetix.zn.gallery_view;

import android.util.Log;

public class Artical {
//	名称 titleName，大小 size，文件名 fileName

	public String titleName;
	public String size;
	public String fileName;
	
	public void print(){
		Log.v("Artical","Artical print");
	}
}
