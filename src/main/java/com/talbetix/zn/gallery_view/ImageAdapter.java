/*
 * Supplies the image views for a Gallery of Cover entries whose pictures load asynchronously by
 * url. getView tags each new ImageView with its cover's url. When AsyncImageLoader returns a
 * drawable at once, that drawable is shown. Otherwise a loading placeholder shows until the
 * loader's callback finds the view again in mGallery by that tag and swaps the image in. The two
 * createReflectedImages methods build standalone image views from a drawable or an image file.
 */
package com.talbetix.zn.gallery_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.talbetix.zn.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	/**
	 * Side length in pixels of gallery cells. The drawable variant of createReflectedImages uses
	 * 40 less, which is 80.
	 */
	private final int PHOTO_SIZE = 120;
	private Context mContext;
	private Gallery mGallery;
	private ArrayList<Cover> lis;
	private int mGalleryItemBackground;
	private ImageView mImageView;

	public ImageAdapter(Context c, ArrayList<Cover> list, Gallery g) {
		mContext = c;
		lis = list;
		// The styled attributes obtained here are not kept or read.
		mContext.obtainStyledAttributes(R.styleable.Gallery);
		mGallery = g;
	}

	public ImageView createReflectedImages(Drawable bd) {

		ImageView imageView = new ImageView(mContext);
		imageView.setImageDrawable(bd);
		imageView
				.setLayoutParams(new Gallery.LayoutParams(PHOTO_SIZE-40, PHOTO_SIZE-40));

		return imageView;
	}
	/**
	 * Decodes the file at filePath and wraps it in an anti-aliased PHOTO_SIZE square view. If the
	 * file is not found, the stack trace is printed and decoding is attempted on a null stream.
	 */
	public ImageView createReflectedImages(String filePath) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap originalImage = BitmapFactory.decodeStream(fis);
		try {
			if (fis != null)
				fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
         ImageView imageView = new ImageView(mContext);
		BitmapDrawable bd = new BitmapDrawable(originalImage);
       
		bd.setAntiAlias(true);
		imageView.setImageDrawable(bd);
		imageView
				.setLayoutParams(new Gallery.LayoutParams(PHOTO_SIZE, PHOTO_SIZE));

		return imageView;
	}

	public int getCount() {
		return lis.size();
	}

	/**
	 * Returns the position itself rather than the Cover at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new ImageView is created on every call and convertView is never reused, so each view's url
	 * tag is set only once.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v("BannerListAdapter position", String.valueOf(position));
		Cover currentCover = lis.get(position);
		ImageView imageView = new ImageView(mContext);
		String imageUrl = currentCover.url;

		
		// The url tag is the only link the loader callback has back to this view, because the
		// callback looks the view up by tag in mGallery.
		imageView.setTag(imageUrl);
		Log.v("BannerListAdapter ImageView.setTag", imageUrl);
		Drawable cacheImage = asyncImageLoader.loadDrawable(
				imageUrl, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						Log.v("BannerListAdapter imageLoaded", imageUrl);
						// If the view has scrolled out of the gallery, the lookup returns null and
						// the loaded drawable is dropped.
						ImageView imageView = (ImageView) mGallery
								.findViewWithTag(imageUrl);
						if (imageView != null) {
							imageView.setImageDrawable(imageDrawable);
							imageView
									.setLayoutParams(new Gallery.LayoutParams(
											PHOTO_SIZE, PHOTO_SIZE));
						}
					}
				});

		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		} else {
			imageView.setImageResource(R.drawable.album_loading);
			
		}
		imageView.setLayoutParams(new Gallery.LayoutParams(PHOTO_SIZE, PHOTO_SIZE));

		return imageView;
	}

}
