/*
 * Downloads a JSON chapter index from a server into external storage on a background thread,
 * parses it into a list of Catalog entries and shows them in a ListView. onCreate starts NetThread
 * and shows a spinner. NetThread calls createSDcardfile, which sets catalogFileName only on a full
 * download, then calls initCatalogBySDcard to fill netCatalogList. It then posts a result code to
 * NetHandler, which builds the adapter and click listener on the UI thread and dismisses the
 * spinner. Tapping an entry opens a slide or article screen, and Back must be pressed twice within
 * two seconds to exit.
 */
package com.talbetix.zn;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetix.zn.gallery_view.Catalog;
import com.talbetix.zn.gallery_view.NetCatalogListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetCatalogActivity extends Activity {
	
	/**
	 * Result codes carried in Message.arg1 from NetThread and from the progress dialog's cancel
	 * message to NetHandler.
	 */
	private static final int MSG_RES_LOADED = 1; 
	private static final int MSG_RES_NOT_FOUND = 2;
	private static final int MSG_CANCEL = 3;
	NetHandler netHandler; 
	
	private static final String TAG = "NetCatalogActivity";
	private static final int PROGRESS_DIALOG_ID1 = 0;
	/**
	 * Static, so these flags are shared across instances; isExit is set by the first Back press
	 * and cleared by the timer 2000 ms later.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	ProgressDialog progressDialog;

	/**
	 * Filled on the worker thread before MSG_RES_LOADED is sent, then read on the UI thread by the
	 * adapter and item clicks; position i maps to server directory i+1.
	 */
	private ArrayList<Catalog> netCatalogList = new ArrayList<Catalog>(); 
	private static final String utf8 = "UTF-8";
	private static final String gb2312 = "GB2312";
	private static final String defaultCode = utf8;
	/**
	 * Stays empty unless createSDcardfile finishes copying the index; NetThread chooses its result
	 * message from it.
	 */
	private String catalogFileName = "";
    Timer tExit = new Timer();
    /**
     * Resets the double-back-press state, and clears hasTask so that the next first Back schedules
     * it again.
     */
    TimerTask task = new TimerTask() {
            public void run() {
                isExit = false;
                hasTask = false;
            }
        };
    
    
	private String galleryCategory[] = {
        	"2011/08/MM1","2011/08/MM2"
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.main);
		
		TextView subtitle; 
		subtitle = (TextView) findViewById(R.id.subtitle);
		subtitle.setText(getResources().getString(R.string.subtitle_net));
		
		Button magBtn; 
		magBtn = (Button) findViewById(R.id.btn_mag);
		magBtn.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	startMainActivity();
            }  
        }); 
		
		// The handler must exist before showDialog, because onCreateDialog obtains its cancel
		// message from netHandler; the no-argument Handler binds to this thread's Looper, so
		// handleMessage runs on the UI thread.
		netHandler = new NetHandler();		
		NetThread netThread = new NetThread();
		new Thread(netThread).start();
		// The spinner is dismissed by NetHandler on both MSG_RES_LOADED and MSG_RES_NOT_FOUND.
		showDialog(PROGRESS_DIALOG_ID1);

	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Trace: the first Back sets isExit, shows a toast and schedules the reset; a second Back
        // within 2000 ms finishes and ends the process; a Back after the reset starts over.
        if(keyCode == KeyEvent.KEYCODE_BACK){  
            if(!isExit){  
                isExit = true;  
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();  
                if(!hasTask){  
                    hasTask = true;
                    // A TimerTask can be scheduled only once, so each reset runs task from a new one.
                    tExit.schedule(new TimerTask() { public void run() { task.run(); } }, 2000); //2秒后重置退出标志  
                }  
            }else{  
                finish();  
                System.exit(0);  
            }  
        }  
		return false;  
	}
	
	class NetThread implements Runnable{
		@Override  
		public void run() {  
			// Index URL is server_addr/sd_dir/server_index, all taken from string resources.
			createSDcardfile(getResources().getString(R.string.server_addr) 
					+ "/" + getResources().getString(R.string.sd_dir) + "/" + getResources().getString(R.string.server_index));  
			Message msg = netHandler.obtainMessage(); 
			if(catalogFileName == "")
			{
				msg.arg1 = MSG_RES_NOT_FOUND;
				netHandler.sendMessage(msg);
			}
			else
			{
				// Parsing finishes before the message is sent, so the handler always sees the
				// complete list.
				initCatalogBySDcard(catalogFileName);
				msg.arg1 = MSG_RES_LOADED; 
				netHandler.sendMessage(msg);
			}
		} 
	}
	
	class NetHandler extends Handler {   
        public NetHandler() {  
        }  
	
		public NetHandler(Looper l) {  
			super(l);  
		} 
		
		@Override
		public void handleMessage(Message msg) {   
			super.handleMessage(msg);  
			switch (msg.arg1) {   
			case MSG_RES_LOADED: 
				// 网络图片目录
				ListView localListView = (ListView)findViewById(R.id.main_bannerList);
				NetCatalogListAdapter netCatalogListAdapter = new NetCatalogListAdapter(NetCatalogActivity.this, 
						netCatalogList, localListView);
				localListView.setAdapter(netCatalogListAdapter);
				localListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){  
					public void onItemClick(AdapterView<?> parent,
							View view, int index, long id){
						// The click position is the list index; index + 1 is passed as the
						// directory, matching the head.jpg path built in initCatalogBySDcard. Type
						// "image" opens NetSlideActivity, "txt" opens ArticalActivity, and any
						// other type does nothing.
						Catalog catalog = netCatalogList.get(index);
						if(catalog.type.equals("image"))
						{
							startSlideActivity(String.valueOf(index + 1), catalog.name);
						}
						if(catalog.type.equals("txt"))
						{
							startArticalActivity(String.valueOf(index + 1), catalog.name);
						}
					}
				}); 
				dismissDialog(PROGRESS_DIALOG_ID1); 

				break;  
			case MSG_RES_NOT_FOUND:
				Toast.makeText(getApplicationContext()
						, getResources().getString(R.string.net_load_failed), 10).show();
				dismissDialog(PROGRESS_DIALOG_ID1); 
				break;
			// Sent when the user cancels the spinner; nothing is done, so the worker thread keeps
			// running and may still post its result later.
			case MSG_CANCEL:
				break;
			default:  
				Log.d(TAG, "default NetHandler message"); 
			}    
		}
        
	}
	
	/**
	 * Called by showDialog the first time an id is used; the cancel message targets netHandler so
	 * cancelling delivers MSG_CANCEL there.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case PROGRESS_DIALOG_ID1:
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(true);
			Message msg = netHandler.obtainMessage();
			msg.arg1=MSG_CANCEL;
			progressDialog.setCancelMessage(msg);
			progressDialog.setMessage("正在加载图片目录，建议通过WIFI浏览");
			break;
		default:
			break;
		}
		return dialog;
	}
	

    private void startMainActivity()
    {
    	Intent intent = new Intent(); 
        intent.setClass(getApplicationContext(), MainActivity.class);  
        startActivity(intent);   
        // Closing this screen after starting MainActivity means Back from MainActivity does not
        // return here.
        finish();
    }
    
    private void startArticalActivity(String catalog, String name)
    {
    	Intent intent = new Intent(); 
    	// Both target screens receive the same two extras: param_dir is the 1-based position as a
    	// string and param_title is the chapter name.
    	intent.putExtra("param_dir", catalog);
    	intent.putExtra("param_title", name);
        intent.setClass(getApplicationContext(), ArticalActivity.class);  
        startActivity(intent);   
    }
    

    
    private void startSlideActivity(String catalog, String name)
    {
    	Intent intent = new Intent(); 
    	intent.putExtra("param_dir", catalog);
    	intent.putExtra("param_title", name);
        intent.setClass(getApplicationContext(), NetSlideActivity.class);  
        startActivity(intent);   
    }
    
    //load text file, null if missing or unreadable
    public String getStringFromFile(String Fname, String enc) {
		// Reads lines while the reader reports ready, adding "\n" after each one; any exception,
		// such as a missing file when the stream is opened, leaves Res null.
		String Res = null;
		try {
			StringBuffer sb = new StringBuffer();
			FileInputStream fileIStr = new FileInputStream(Fname);
			InputStreamReader inputStr = new InputStreamReader(fileIStr, enc);
			BufferedReader bufReader = new BufferedReader(inputStr);
			File file = new File(Fname);
			if (file.exists()) {
				while (bufReader.ready()) {
					sb.append(bufReader.readLine() + "\n");
				}
				bufReader.close();
				Res = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Res;
	}
    
    /**
     * Does nothing unless external storage is mounted. Expects
     * {"Catalog":{"chapterlist":[{"chapter_name":..., "chapter_type":...}, ...]}}; a JSONException
     * stops the loop and keeps the entries already added.
     */
    private void initCatalogBySDcard(String fileName)
    {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))   
		{ 
			String Res = getStringFromFile(fileName, defaultCode);
			JSONObject json_message;
			try {
				json_message = new JSONObject(Res);
				JSONObject json_catalog = json_message.getJSONObject("Catalog");
				JSONArray catalogList = json_catalog.getJSONArray("chapterlist");
				for (int i = 0; i < catalogList.length(); i++) {
					JSONObject catalogMsg = (JSONObject)catalogList.opt(i);
					Catalog locCatalog = new Catalog();
					locCatalog.name = catalogMsg.getString("chapter_name");
					locCatalog.type = catalogMsg.getString("chapter_type");
					// Example: the entry at i = 0 gets server_addr/sd_dir/1/head.jpg as its image.
					locCatalog.image = getResources().getString(R.string.server_addr) 
						+ "/" + getResources().getString(R.string.sd_dir) 
						+ "/" + String.valueOf(i + 1) + "/head.jpg";
					netCatalogList.add(locCatalog); 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    }
    
    //download net catalog file to sdcard
	protected Boolean createSDcardfile(String newFileString) {
		URL myURL;
		try {
			myURL = new URL(newFileString);
			String newFileName = myURL.getFile();
			// Keeps the text after the last '/', so a URL path ending in "/list.txt" is saved as
			// "list.txt" inside sd_dir on external storage.
			newFileName = newFileName.substring(newFileName.lastIndexOf('/') + 1);
			String paramFilePath = "";
			// 建立一个SD卡的文件
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  
            {  
				paramFilePath = Environment.getExternalStorageDirectory().toString() + "/" 
					+ getResources().getString(R.string.sd_dir)+ "/" + newFileName;
				FileOutputStream outStream = new FileOutputStream(paramFilePath);
				byte[] buffer = new byte[512];
				int iLen = 0;
				// 建立连接
				HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
				conn.setDoInput(true);
				conn.connect();
				// 获取下载文件的大小
				conn.getContentLength();
				// 获取连接的输入流
				InputStream inStream = conn.getInputStream();
				// Copies 512-byte chunks until read returns -1, the end of the stream.
				while ((iLen = inStream.read(buffer)) != -1) {
					if (iLen > 0) {
						outStream.write(buffer, 0, iLen);
					}
				}
				outStream.close();
				inStream.close();
            } 
			else
				{
				// may run on a worker thread, so the toast is posted to the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(NetCatalogActivity.this, R.string.sdcarderror, Toast.LENGTH_LONG)
								.show();
					}
				});
				return false;
			}
			// Reached only after the full copy; MalformedURLException or IOException returns false
			// first and leaves catalogFileName empty.
			catalogFileName = paramFilePath;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Joins asset lines with no separator between them; on any exception it returns what was read
	 * so far, "" if nothing.
	 */
	private String readAssetsFile(String Fname) {
        String Res = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(Fname));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                Res += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Res;
    }
    
    /**
     * Collects the paths of image files, as judged by isImageFile, directly inside the
     * JapaneseIdols directory on external storage. It returns an empty list when the directory is
     * missing or empty, and also when storage is not mounted, in which case a toast is shown.
     */
    private List<String> getImagesFromSD() {
        List<String> img = new ArrayList<String>();   
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))   
        {   
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/JapaneseIdols/");   
            File[] files=f.listFiles();   
              
            if (files==null||files.length==0){
            	return img;   
            }   
              
            for(int i=0;i<files.length;i++){   
                File file=files[i];   
                if (isImageFile(file.getPath())){   
                    img.add(file.getPath());   
                }   
            }   
        } 
        else
        {   
            Toast.makeText(this, R.string.sdcarderror, Toast.LENGTH_LONG).show();   
        }   
        return img;   
    }
    
    private boolean isImageFile(String fName){
        //获取拓展名   
        String fileKey = fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();   
        return fileKey.equals("jpg") || fileKey.equals("gif") || fileKey.equals("png") 
            || fileKey.equals("jpeg") || fileKey.equals("bmp");   
    }
    
}
