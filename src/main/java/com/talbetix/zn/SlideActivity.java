/*
 * Shows a series of images from one assets folder as a paged slideshow above an ad strip. The
 * folder name arrives in the param_dir extra. initCartoonbyAssets reads that folder's index.ini,
 * one file name per line, into cartoonList, and onCreate then shows the first entry and wires up
 * the previous, next and save buttons. curPos moves between minPos and maxPos, and each move
 * decodes the chosen image through getImageFromAssetsFile into curBmp. The save button writes
 * curBmp as a PNG on external storage.
 */
package com.talbetix.zn;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.guohead.sdk.GuoheAdLayout;
import com.guohead.sdk.GuoheAdManager;
import com.guohead.sdk.GuoheAdStateListener;
import com.talbetix.zn.gallery_view.Cartoon;
import com.talbetix.zn.util.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SlideActivity extends Activity {

	ImageView imageView;
	private ArrayList<Cartoon> cartoonList = new ArrayList<Cartoon>();
	/**
	 * Index into cartoonList of the image on screen. The button handlers keep it between minPos
	 * and maxPos.
	 */
	int curPos = 0;
	int minPos = 0;
	int maxPos = 0;
	
	String dir;
	String title;
	/**
	 * Bitmap currently displayed. Every page change replaces it, so the save button always writes
	 * what the user sees.
	 */
	Bitmap curBmp;
	private GuoheAdLayout adLayout;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Bundle extras = getIntent().getExtras();
	    if (extras != null) {
	    	dir = extras.getString("param_dir");
	    	title = extras.getString("param_title");
	    }
		
	    GuoheAdManager.init("YOUR_GUOHE_APP_KEY");
	    // Window features must be requested before setContentView, or Android throws once content
	    // has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slide);
		
        
        // The ad strip is 320 pixels wide and takes the height of its content.
        RelativeLayout.LayoutParams GuoheAdLayoutParams = new RelativeLayout.LayoutParams(
        320, ViewGroup.LayoutParams.WRAP_CONTENT);
       
		LinearLayout footer = (LinearLayout) findViewById(R.id.adLayout);
        adLayout = new GuoheAdLayout(this);
		// Each ad event is only logged; none of them changes the slideshow.
		adLayout.setListener(new GuoheAdStateListener() {
	           
            public void onFail() {
                Log.v("GuoheAd", "OnFail");
            }
           
            public void onClick() {
                Log.v("GuoheAd", "OnClick");
            }
           
            public void onReceiveAd() {
                Log.v("GuoheAd", "OnReceiveAd");
            }
            public void onRefreshAd() {
            	Log.v("GuoheAd", "OnRefreshAd");

            }
        });
        footer.addView(adLayout,GuoheAdLayoutParams);
        
        // Must run before the first image is shown because it fills cartoonList, and it relies on
        // dir having been read from the extras.
        this.initCartoonbyAssets();
		imageView = (ImageView) findViewById(R.id.slide_image);
		// The progress bar, first image and all three buttons are set up only when the layout
		// contains slide_image.
		if( imageView != null ) {
			ProgressBar bar = (ProgressBar) findViewById(R.id.progressbar);
			bar.setVisibility(View.GONE);

			// Requires index.ini to list at least one name, because entry 0 is read without a
			// check.
			Cartoon cartoon = cartoonList.get(0);
	        curBmp = getImageFromAssetsFile(dir+"/"+cartoon.name);
	        imageView.setImageBitmap(curBmp);
	        curPos = 0;
	        minPos = 0;
	        // maxPos is the last valid index. With three names it is 2, so next stops after index
	        // 2.
	        maxPos = cartoonList.size() - 1;
	        

			Button preButton = (Button) findViewById(R.id.slide_prev);
			Button nextButton = (Button) findViewById(R.id.slide_next);
			Button saveButton = (Button) findViewById(R.id.slide_save);
			preButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// At either end the index stays where it is and only a toast is shown.
					if( curPos == minPos ) {
						Toast.makeText(SlideActivity.this, "已经是第一页", Toast.LENGTH_SHORT).show();
					}
					else {
						curPos--;
						Cartoon cartoon = cartoonList.get(curPos);
				        curBmp = getImageFromAssetsFile(dir+"/"+cartoon.name);
						imageView.setImageBitmap(curBmp);
					}
			    }
			});
			nextButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if( curPos == maxPos ) {
						Toast.makeText(SlideActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
					}
					else {
						curPos++;
						Cartoon cartoon = cartoonList.get(curPos);
				        curBmp = getImageFromAssetsFile(dir+"/"+cartoon.name);
						imageView.setImageBitmap(curBmp);
					}
			    }
			});
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
			    	// The file goes into the sd_dir folder under external storage, named by the
			    	// current millisecond, so saves do not overwrite each other unless two fall in
			    	// the same millisecond.
			    	String fileName = Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.sd_dir)+"/"+String.valueOf(System.currentTimeMillis())+".png";
		    		Utility.SaveBitmapToSDCard(curBmp,fileName, Bitmap.CompressFormat.PNG);
		    		Toast.makeText(SlideActivity.this, "图片保存为"+fileName, Toast.LENGTH_SHORT).show();
			    }
			});
			
		}
    }
	
	
	/**
	 * Each line of dir/index.ini becomes one Cartoon whose name is an asset path relative to dir.
	 * A read error is printed and leaves whatever entries were read before it.
	 */
	private void initCartoonbyAssets() {
		String file = dir+"/index.ini";
		try {
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(file) );
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			while((line = bufReader.readLine()) != null) {
				Cartoon cartoon = new Cartoon();
				cartoon.name = line;
				cartoonList.add(cartoon);
			}
			bufReader.close();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Returns the asset's lines joined with no separator between them, or an empty or partial
	 * string if reading fails.
	 */
	private String readAssetsFile(String fileName) {
		String Result="";
		try {
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) );
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			while((line = bufReader.readLine()) != null)
				Result += line;
		} catch(Exception e){
			e.printStackTrace();
		}
		return Result;
	}
	
	

    /**
     * Decodes the asset and returns a copy cropped to the top 19/20 of its height. For example, a
     * 400-pixel-tall image gives 400*19/20 = 380 rows; multiplying first avoids losing precision
     * in integer division. Returns null on IOException.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {  
        Bitmap image = null;  
        AssetManager am = getApplicationContext().getResources().getAssets();  
        try {  
            InputStream is = am.open(fileName);  
            Bitmap rawImage = BitmapFactory.decodeStream(is);  
            image = Bitmap.createBitmap(rawImage, 0, 0, rawImage.getWidth(), rawImage.getHeight()*19/20);
            is.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return image;  
    } 
	
}
