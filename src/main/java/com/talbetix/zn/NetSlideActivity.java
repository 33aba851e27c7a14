/*
 * Shows a slide show of pictures fetched over the network, indexed on two levels: a main index
 * file lists sub-index files, and each sub-index lists image URLs. onCreate wires the buttons and
 * starts InitializeThread, and each tap starts an ImageThread. These workers download index files
 * to external storage through Utility, fill the two lists, decode one picture into the shared
 * drawable field and post a code to NetHandler, which updates the views on the UI thread.
 * imageCursor holds the current (main, sub) position, maxImageCursor holds its upper bounds, and
 * flagCursor tells ImageThread when a new sub-index is needed.
 */
package com.talbetix.zn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.talbetix.zn.util.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;


public class NetSlideActivity extends Activity {
	/**
	 * Result codes sent from the workers in Message.arg1 and switched on by
	 * NetHandler.handleMessage.
	 */
	private static final int MSG_INITIALIZED = 1;
	private static final int MSG_IMAGE_LOADED = 3;
	private static final int MSG_RES_NOT_FOUND = 4;
	private static final int MSG_CANCEL = 5;
	/**
	 * mainIndexList holds the lines of the top index, each a name relative to the album directory;
	 * subIndexList holds the lines of one sub-index, each used directly as an image URL.
	 */
	private ArrayList<String> 	mainIndexList = new ArrayList<String>();
	private ArrayList<String> 	subIndexList = new ArrayList<String>();
	private GuoheAdLayout adLayout;

	
	String dir,title;
	/**
	 * Last decoded picture, written by worker threads and read by NetHandler and the save button.
	 */
	Drawable	drawable;
	ImageView 	imageView;
	ProgressBar progressBar;
	NetHandler	netHandler;
	ImageCursor	imageCursor;
	/**
	 * mainIndex is the last position in mainIndexList; subIndex is the last position in the
	 * current subIndexList, so it changes whenever another sub-index is loaded.
	 */
	ImageCursor	maxImageCursor;
	private String TAG = "NetSlideActivity";
	private static final int FLAG_FOREWARD = 1;
	private static final int FLAG_BACKWARD = 2;
	private static final int FLAG_NONE = 3;
	/**
	 * Set by a tap that crosses into another sub-index and reset to FLAG_NONE by ImageThread once
	 * it has handled the move.
	 */
	private int flagCursor = FLAG_NONE;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			dir = extras.getString("param_dir");
			title = extras.getString("param_title");
		}
		
		GuoheAdManager.init("YOUR_GUOHE_APP_KEY");
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slide);
		// Width is a fixed 320 pixels; height follows the ad view.
		RelativeLayout.LayoutParams GuoheAdLayoutParams = new RelativeLayout.LayoutParams(320, RelativeLayout.LayoutParams.WRAP_CONTENT);
	     LinearLayout footer=(LinearLayout)findViewById(R.id.adLayout);
	     adLayout = new GuoheAdLayout(this);
	     adLayout.setListener(new GuoheAdStateListener() {

				@Override
				public void onFail() {
					Log.v("GuoheAd","OnFail");
				}

				@Override
				public void onClick() {
					Log.v("GuoheAd","OnClick");
				}

				@Override
				public void onReceiveAd() {
					Log.v("GuoheAd","OnReceiveAd");
				}

				@Override
				public void onRefreshAd() {
					Log.v("GuoheAd","OnRefreshAd");
				}});
	     footer.addView(adLayout, GuoheAdLayoutParams);
		 imageView = (ImageView)findViewById(R.id.slide_image);
		// Without a slide_image view no button is wired and nothing is loaded.
		if(imageView != null) {
			progressBar = (ProgressBar) findViewById(R.id.progressbar);
			imageCursor = new ImageCursor();
			maxImageCursor = new ImageCursor();
			Button preButton = (Button) findViewById(R.id.slide_prev); // 按钮实例
			Button nextButton = (Button) findViewById(R.id.slide_next); // 按钮实例
			// The buttons stay hidden until MSG_INITIALIZED shows them.
			preButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			Button saveButton = (Button) findViewById(R.id.slide_save); // 按钮实例

			preButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps wait until the running worker has sent its message.
					if (progressBar.getVisibility() == View.VISIBLE)
						return;
					// Example: at (1,0) a tap moves to main index 0 with FLAG_BACKWARD, and
					// ImageThread then puts subIndex on the last entry of sub-index 0.
					if (imageCursor.mainIndex == 0 && imageCursor.subIndex == 0) {
						Toast.makeText(NetSlideActivity.this,
								"已经是第一页", Toast.LENGTH_SHORT).show();
					} else {
						if(imageCursor.subIndex != 0) {
							imageCursor.subIndex -- ;
						} else {
							imageCursor.mainIndex -- ;
							flagCursor = FLAG_BACKWARD;
						}
						ImageThread imageThread = new ImageThread();
						new Thread(imageThread).start();
						// Shown after the thread starts: the reply is handled on this same UI
						// thread, so it can only run after this click returns and cannot hide the
						// bar before it is shown.
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			});
			nextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (progressBar.getVisibility() == View.VISIBLE)
						return;
					if (imageCursor.mainIndex == maxImageCursor.mainIndex
							&& imageCursor.subIndex == maxImageCursor.subIndex) {
						Toast.makeText(NetSlideActivity.this,
								"已经是最后一页", Toast.LENGTH_SHORT).show();
					} else {
						// Example: at (0,4) with max (2,4), the sub position is already last, so
						// mainIndex becomes 1 and ImageThread loads sub-index 1 starting at entry
						// 0.
						if(imageCursor.subIndex != maxImageCursor.subIndex) {
							imageCursor.subIndex ++ ;
						} else {
							imageCursor.mainIndex ++ ;
							flagCursor = FLAG_FOREWARD;
						}
						ImageThread imageThread = new ImageThread();
						new Thread(imageThread).start();
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			});
			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// No picture has loaded yet, or the last one could not be decoded.
					if (drawable == null)
						return;
					// The cast needs the picture to have been decoded as a BitmapDrawable.
					BitmapDrawable bd = (BitmapDrawable)drawable;
		            Bitmap curBmp = bd.getBitmap();
		            
		            // Named by the current time in milliseconds, so saves get distinct names
		            // unless two happen in the same millisecond.
		            String fileName = Environment.getExternalStorageDirectory().toString()+"/"+
		            getResources().getString(R.string.sd_dir)+"/"+
		            		String.valueOf(System.currentTimeMillis())+".png";
					Utility.SaveBitmapToSDCard(curBmp, fileName, Bitmap.CompressFormat.PNG); 
					Toast.makeText(NetSlideActivity.this,
							"图片保存为"+fileName, Toast.LENGTH_LONG).show();
				}
			});
			// Created on the UI thread, so the no-argument constructor binds it to that thread's
			// Looper and handleMessage may touch views; it must exist before any worker calls
			// obtainMessage.
			netHandler = new NetHandler();
			InitializeThread initializeThread = new InitializeThread();
			new Thread(initializeThread).start();
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Downloads the main index, then the first sub-index, then its first picture, and sets both
	 * cursors before reporting MSG_INITIALIZED.
	 */
	class InitializeThread implements Runnable {
		public void run() {
			// 获取SDCard 状态，如果不存在，SD卡则退出
			String sdStatus = Environment.getExternalStorageState();
			// Without mounted storage no message is sent, so the progress bar stays up and every
			// tap is ignored.
			if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				String serverAddr = getResources().getString(R.string.server_addr);
			      serverAddr += "/";
			      serverAddr += getResources().getString(R.string.sd_dir);
			      serverAddr += "/";
			      serverAddr += dir;
			      serverAddr += "/";
			      serverAddr += getResources().getString(R.string.server_index);
			      // Utility saves the file under sd_dir and returns its local name; an empty name
			      // is taken as a failed download.
			      String indexFileName = Utility.createSDcardfileFromUrl(serverAddr,Environment.getExternalStorageDirectory().toString()+"/"+
			    		  getResources().getString(R.string.sd_dir));
			      Message msg = netHandler.obtainMessage();
			      if(indexFileName == "") {
			    	  msg.arg1 = MSG_RES_NOT_FOUND;
			    	  netHandler.sendMessage(msg);
			      }
			      else {
			    	Utility.createListFromFile(mainIndexList,indexFileName,"UTF-8");
			    	
			    	serverAddr = getResources().getString(R.string.server_addr);
				    serverAddr += "/";
				    serverAddr += getResources().getString(R.string.sd_dir);
				    serverAddr += "/";
				    serverAddr += dir;
				    serverAddr += "/";
				    // Only the first sub-index is fetched now; the others are fetched by
				    // ImageThread when the main position moves.
				    serverAddr += mainIndexList.get(0);
				    indexFileName = Utility.createSDcardfileFromUrl(serverAddr,Environment.getExternalStorageDirectory().toString()+"/"+
				    		getResources().getString(R.string.sd_dir));
				    if(indexFileName == "") {
				    	  msg.arg1 = MSG_RES_NOT_FOUND;
				    	  netHandler.sendMessage(msg);
				    }
				    else {
				    	Utility.createListFromFile(subIndexList,indexFileName,"UTF-8");
				    	try {
				    		InputStream imageStream = new URL(subIndexList.get(0)).openStream();
				    		drawable = Drawable.createFromStream(imageStream, "image.png");
				    		imageStream.close();
				    		imageCursor.mainIndex = 0;
				    		imageCursor.subIndex = 0;
				    		// Example: three sub-index files, the first with five pictures, give
				    		// maxImageCursor (2,4).
				    		maxImageCursor.mainIndex = mainIndexList.size() -1;
				    		maxImageCursor.subIndex = subIndexList.size()-1;
				    		msg.arg1 = MSG_INITIALIZED;
					    	netHandler.sendMessage(msg);
						} catch (MalformedURLException e) {
							msg.arg1 = MSG_RES_NOT_FOUND;
							netHandler.sendMessage(msg);
							e.printStackTrace();
						} catch (IOException e) {
							msg.arg1 = MSG_RES_NOT_FOUND;
							netHandler.sendMessage(msg);
							e.printStackTrace();
						}
				    }
				    
			      	}
			    }
		}
	}
	class ImageThread implements Runnable {
		public void run() {
			Message msg = netHandler.obtainMessage();
			// Only a move across sub-index files fetches a new sub list; a move inside the current
			// list goes straight to the image download.
			if(flagCursor == FLAG_FOREWARD || flagCursor == FLAG_BACKWARD) {
				String serverAddr = mainIndexList.get(imageCursor.mainIndex);
				if(serverAddr == "")
				{
					msg.arg1 = MSG_RES_NOT_FOUND;
			    	netHandler.sendMessage(msg);
			    	return;
				}
				serverAddr = getResources().getString(R.string.server_addr)+"/"+getResources().getString(R.string.sd_dir)+"/"+
						dir+"/"+serverAddr;
				serverAddr = Utility.createSDcardfileFromUrl(serverAddr,Environment.getExternalStorageDirectory().toString()+"/"+
						getResources().getString(R.string.sd_dir));
				if(serverAddr == "")
				{
					// The move is undone, so the cursor is back on the picture still shown.
					imageCursor.mainIndex += flagCursor == FLAG_FOREWARD ? -1 : 1;
					flagCursor = FLAG_NONE;
					msg.arg1 = MSG_RES_NOT_FOUND;
			    	netHandler.sendMessage(msg);
			    	return;
				}
				subIndexList.clear();
				Utility.createListFromFile(subIndexList,serverAddr,"UTF-8");
			}
			try {
				// A forward move lands on the first picture of the new list, a backward move on
				// its last; both update maxImageCursor.subIndex to the new list's size minus one.
				if(flagCursor == FLAG_FOREWARD) {
					imageCursor.subIndex = 0;
					maxImageCursor.subIndex = subIndexList.size()-1;
					flagCursor = FLAG_NONE;
				}
				if(flagCursor == FLAG_BACKWARD) {
					imageCursor.subIndex = subIndexList.size()-1;
					maxImageCursor.subIndex = subIndexList.size()-1;
					flagCursor = FLAG_NONE;
				}
				// If this download fails, the cursor keeps its new position while the previous
				// picture stays on screen.
				InputStream imageStream = new URL(subIndexList.get(imageCursor.subIndex)).openStream();
				drawable = Drawable.createFromStream(imageStream, "image.png");
				imageStream.close();
		    	msg.arg1 = MSG_IMAGE_LOADED;
		    	netHandler.sendMessage(msg);
			} catch (MalformedURLException e) {
				msg.arg1 = MSG_RES_NOT_FOUND;
				netHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (IOException e) {
				msg.arg1 = MSG_RES_NOT_FOUND;
				netHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

    /**
     * Opens the URL and decodes on the calling thread, so it must not run on the UI thread; any
     * exception comes back wrapped in a RuntimeException.
     */
    protected Drawable loadImageFromUrl(String imageUrl) {
	    try {
	     return Drawable.createFromStream(new URL(imageUrl).openStream(), "image.png");
	    } catch (Exception e) {
	     throw new RuntimeException(e);
	    }
	    }
	   
    /**
     * A position in the two-level index: mainIndex into mainIndexList, subIndex into subIndexList.
     */
    private class ImageCursor {
    	int mainIndex;
    	int subIndex;
	}
    
	class NetHandler extends Handler {

		public NetHandler() {
		}

		public NetHandler(Looper L) {
			super(L);
		}

		// 处理后台线程发来的消息
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// MSG_INITIALIZED also reveals the navigation buttons, while MSG_IMAGE_LOADED only
			// swaps the picture; both hide the progress bar, which lets taps through again.
			switch (msg.arg1) {
			case MSG_INITIALIZED:
				Button preButton = (Button) findViewById(R.id.slide_prev); // 按钮实例
				Button nextButton = (Button) findViewById(R.id.slide_next); // 按钮实例
				preButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(drawable);
				progressBar.setVisibility(View.INVISIBLE);
				break;
			case MSG_IMAGE_LOADED:
				imageView.setImageDrawable(drawable);
				progressBar.setVisibility(View.INVISIBLE);
				break;
			case MSG_CANCEL:

				break;
			case MSG_RES_NOT_FOUND:
			// The failure toast leaves the last picture shown and, after a failed start, the
			// buttons stay hidden.
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_load_failed), 10).show();
			progressBar.setVisibility(View.INVISIBLE);
			break;
			default:
				Log.d(TAG, "default NetHandler message");
			}
		}
	}
	
}
