/*
 * Main menu that builds a chapter list from the JSON in config.ini and opens image or text
 * chapters. It also offers a button to the network catalog and asks for a second Back press before
 * quitting. A chapter at list position p maps to asset folder p+1, both for the head image built
 * in initCatalogByAssets and for the folder passed to SlideActivity or ArticalActivity. A Timer
 * and the static flags isExit and hasTask carry the double-Back state between key events. onCreate
 * also makes sure an app folder exists on external storage.
 */
package com.talbetix.zn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.talbetix.zn.gallery_view.Catalog;
import com.talbetix.zn.gallery_view.CatalogListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity{
	/**
	 * Static, so it is shared by every instance of this activity and outlives it. It is set by the
	 * first Back and cleared by task.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	
	Timer tExit = new Timer();
	/**
	 * Holds only the reset logic. onKeyDown never schedules it directly; it runs it from a fresh
	 * wrapper task each time.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			isExit = false;
			// Cleared, so that the next first Back schedules a reset again.
			hasTask = false;

		}
	};
	
	private String[] galleryCategory = new String[]{ 
            "2011/08/MM1","2011/08/MM2" }; 
	
	/**
	 * Filled by initCatalogByAssets. The adapter gets this same list, and row positions index into
	 * it.
	 */
	private ArrayList<Catalog> catalogList=new ArrayList<Catalog>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.main);
		
		createRoot();
		
		Button netBtn = (Button)findViewById(R.id.btn_net);				
		netBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				startNetCatalogActivity();
			}});  
		
		// Reads config.ini before the list view is wired, so the adapter is created over the
		// filled list.
		initCatalogByAssets();
		
	    ListView localListView = (ListView) findViewById(R.id.main_bannerList);
	    CatalogListAdapter catalogListAdapter = new CatalogListAdapter(
				this, catalogList);
	    localListView.setAdapter(catalogListAdapter);
		
		localListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Catalog catalog = catalogList.get(position);
				// Chapter types other than "image" and "txt" do nothing on tap. Position 2 gives
				// folder "3", matching the "3/head.jpg" image built for the same entry.
				if(catalog.type.equals("image"))
					startSlideActivity(String.valueOf(position+1), catalog.name);
				if(catalog.type.equals("txt"))
					startArticalActivity(String.valueOf(position+1), catalog.name);
			}});
	}
	
	private void createRoot() {
		// The path is the external storage root plus the folder named by the sd_dir resource.
		// mkdirs also creates any missing parent folders.
		String rootFolder = Environment.getExternalStorageDirectory().toString() + "/"+getResources().getString(R.string.sd_dir);
		File file = new File(rootFolder);
	    if(!file.exists())
	    	file.mkdirs();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// hasTask keeps repeated first presses from stacking resets: only one reset is pending
			// until task clears both flags.
			if(!isExit){
				 isExit = true;     
			     Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();   
			     if(!hasTask){
			    	 hasTask = true;
			    	 // Clears isExit after 2000 ms, so a second Back within that window exits. A
			    	 // TimerTask is scheduled only once, so each reset runs task from a new one.
			    	 tExit.schedule(new TimerTask() { public void run() { task.run(); } }, 2000);     
			     }
			} else {
				     finish();     
				     System.exit(0);   
			}
		}	
		return false;
	}
	
	private void startArticalActivity(String dirName, String titleName) {
		Intent intent = new Intent();
		intent.putExtra("param_dir", dirName);
		intent.putExtra("param_title", titleName);
		intent.setClass(getApplicationContext(),ArticalActivity.class);
		startActivity(intent);
		
	}
	
	private void startSlideActivity(String dirName, String titleName) {
		Intent intent = new Intent();
		intent.putExtra("param_dir", dirName);
		intent.putExtra("param_title", titleName);
		intent.setClass(getApplicationContext(),SlideActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Unlike the chapter launches, this finishes the menu, so Back from the network catalog does
	 * not return to it.
	 */
	private void startNetCatalogActivity() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),NetCatalogActivity.class);
		startActivity(intent);
		finish();
	}

	private void initCatalogByAssets() {
		
		// The file's lines are joined without line breaks. If the file is missing, the result is
		// empty, so JSONObject throws, the exception is caught and the catalog stays empty.
		String fileContent =  readAssetsFile("config.ini");
		
		try {
			// Expects an object "Catalog" holding the array "chapterlist", whose entries carry
			// "chapter_name" and "chapter_type". A missing key throws JSONException and ends the
			// loop, keeping the entries already added.
			JSONObject jObject = new JSONObject(fileContent);
			JSONObject catalogObject = jObject.getJSONObject("Catalog");
			JSONArray chapterList = catalogObject.getJSONArray("chapterlist");
			for (int i = 0; i < chapterList.length(); i++) {
	            JSONObject obj = (JSONObject) chapterList.opt(i);
	            Catalog catalog = new Catalog();
	            catalog.name = obj.getString("chapter_name");
	            catalog.type = obj.getString("chapter_type");
	            // Entry i's image lives under folder i+1; for example, i = 0 gives "1/head.jpg".
	            catalog.image = String.valueOf(i+1) + "/head.jpg" ;
	            catalogList.add(catalog); 
			}
	    } catch (JSONException e) {
	            e.printStackTrace();
	    }
	}

	private String readAssetsFile(String fileName) {
		String Result = "";
		String line = "";							 
		try{ 
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) ); 
			BufferedReader bufReader = new BufferedReader(inputReader); 
			while((line = bufReader.readLine()) != null)
			{                               
				Result += line; 
			}
			bufReader.close();
		}
		catch(Exception e)
		{ 
			e.printStackTrace(); 
		}
		return Result;
	}
	
	/**
	 * Collects the paths of image files directly inside a fixed folder on external storage,
	 * without descending into subfolders. When storage is not mounted, it shows a toast and
	 * returns an empty list.
	 */
	private List<String> getImagesFromSD(){      
		List<String> imageList=new ArrayList<String>();
		//如果sdcard卡存在  
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){   
			File f=new File(Environment.getExternalStorageDirectory().toString()+"/JapaneseIdols/");   
			File[] files=f.listFiles();  
			if(files==null||files.length==0){  
				return imageList;   
			}  else{  
				for(int i=0;i<files.length;i++){      
					File file=files[i];       
					//如果是图片，则加入图片列表     
					if(isImageFile(file.getPath())){      
						imageList.add(file.getPath());        
						}      
					}  
				}   
			}else{    
				Toast.makeText(this, R.string.sdcarderror, Toast.LENGTH_LONG).show();  
			}     

			return imageList;   
		}     

	//判断文件是否是图片 
	private boolean isImageFile(String fName) {    
		boolean re;
		//获得扩展名     
		String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();          
		if(end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")||end.equals("bmp")){           
			re=true;     
			}else{        
				re=false;     
				}        
		return re;
	}
}
