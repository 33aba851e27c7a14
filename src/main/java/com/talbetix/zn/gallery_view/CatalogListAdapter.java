/*
 * The adapter holds the caller's list itself, not a copy, so its count and rows follow that list.
 * Each row's icon is decoded from the app's assets every time getView runs, on the thread that
 * draws the list.
 */
package com.talbetix.zn.gallery_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetix.zn.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * List adapter for the local catalog: each row shows the chapter name and the asset icon that
 * catalog.image names.
 */
public class CatalogListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Catalog> dataList;

	public CatalogListAdapter(Context context, ArrayList<Catalog> inputDataList) {
		mContext = context;
		dataList = inputDataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same row only while the list keeps
		// its order.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Catalog catalog = dataList.get(position);
		View view = convertView;
		// A row handed back by the list view is reused, and its name and icon are overwritten
		// below.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.catalog_item, null);
		}
		((TextView) view.findViewById(R.id.appName)).setText(catalog.name);
		ImageView chapterImage = (ImageView) view.findViewById(R.id.icon);
		try {
			// There is no cache, so scrolling a row back into view opens and decodes the asset
			// again.
			InputStream inStream = mContext.getAssets().open(catalog.image);
			chapterImage.setImageDrawable(Drawable.createFromStream(inStream, catalog.image));
			inStream.close();
		} catch (IOException e) {
			// A missing icon keeps the loading placeholder.
			chapterImage.setImageResource(R.drawable.album_loading);
		}
		return view;
	}
}
