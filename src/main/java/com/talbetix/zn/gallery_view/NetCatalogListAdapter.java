/*
 * Backs a ListView of Catalog rows, each showing a name and an image loaded asynchronously by url.
 * getView reuses or inflates a catalog_item row and fills its text. It then tags the icon with the
 * image url and shows either the drawable AsyncImageLoader returns at once or a loading
 * placeholder. Later, the loader's callback finds the icon in listView by that url tag and sets
 * the loaded drawable.
 */
package com.talbetix.zn.gallery_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.zn.R;

import java.util.ArrayList;

public class NetCatalogListAdapter extends BaseAdapter {
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	private Context mContext;
	ArrayList<Catalog> dataList = new ArrayList<Catalog>(); 
    ListView listView;

    /**
     * The catalog entries are copied into the adapter's own list, so later adds or removals on
     * inputDataList do not affect this adapter. The Catalog objects themselves stay shared.
     */
    public NetCatalogListAdapter(Context context, ArrayList<Catalog> inputDataList, ListView listView) {
        mContext = context;
        dataList.clear();
        for (int i = 0; i < inputDataList.size(); i++) {
            dataList.add(inputDataList.get(i));
        }
        this.listView =  listView;
    }
    
    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
       
    public View getView(int position, View convertView, ViewGroup parent) {
    	Log.v("BannerListAdapter position", String.valueOf(position));
    	Catalog catalog = dataList.get(position);
        // Rows are recycled, so the icon's tag is overwritten with the current url. A callback for
        // the url the row held before then no longer matches it through findViewWithTag.
        View view = convertView; 
		if (view == null)  {
		    view = LayoutInflater.from(mContext).inflate(R.layout.catalog_item, null);
		}
		
		ImageView chapterImage = (ImageView) view.findViewById(R.id.icon); 
		TextView chapterName = (TextView) view.findViewById(R.id.appName); 
	    // Each part is filled only if the row layout has it, so a layout without icon or appName
	    // still works.
	    if (chapterName != null) {
	    	chapterName.setText(catalog.name);
	    }
		if (chapterImage != null) {
			String imageUrl = catalog.image;
			chapterImage.setTag(imageUrl);
			Log.v("BannerListAdapter ImageView.setTag", imageUrl);
			Drawable cacheImage =  asyncImageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					Log.v("BannerListAdapter imageLoaded", imageUrl);
					ImageView chapterImage = (ImageView)listView.findViewWithTag(imageUrl);
					if (chapterImage != null) {
						chapterImage.setImageDrawable(imageDrawable);
					}
				}
			});
		
			if (cacheImage != null) {
				chapterImage.setImageDrawable(cacheImage);
			} else {
				chapterImage.setImageResource(R.drawable.album_loading);
			}
		}            
	    return view;
	}
}
