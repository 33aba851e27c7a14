/*
 * Lists the articles in one asset folder and opens the one the user taps. onCreate takes the
 * folder and heading from the launching intent. initFileListbyAssets then reads that folder's
 * index.ini to build articalList, and fileToStrArr turns the list into the adapter's strings in
 * the same order. Because the order is kept, a tapped row's position indexes straight back into
 * articalList in onListItemClick.
 */
package com.talbetix.zn;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetix.zn.gallery_view.Artical;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ArticalActivity extends ListActivity{
	/**
	 * Filled once in onCreate, in the order of the lines in index.ini, which is also the order of
	 * the rows shown.
	 */
	private ArrayList<Artical> articalList = new ArrayList<Artical>();
	private Bundle bundle;
	
	private String fileNameKey = "fileName";
	String dir;
	String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
        
        if (extras != null) {
        	dir = extras.getString("param_dir");
        	title = extras.getString("param_title");
        } 
		
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);   
		setContentView(R.layout.articallist);

		TextView subtitleView = (TextView)findViewById(R.id.subtitle);
		subtitleView.setText(this.title);
		
		initFileListbyAssets();
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, 
				fileToStrArr(articalList));
			
		
		setListAdapter(adapter);
		
	}

	private void initFileListbyAssets() {
		// For dir "3" this opens asset "3/index.ini", and each line names a file in that folder,
		// giving paths such as "3/a.txt". With no extras, dir is null and the open fails. The
		// exception is caught, and the list stays empty.
		String fileName = this.dir+"/index.ini";
		try{ 
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) ); 
			BufferedReader bufReader = new BufferedReader(inputReader); 
			String line=""; 
			while((line = bufReader.readLine()) != null){
				Artical artical = new Artical();
				artical.fileName = this.dir+"/"+line;
				artical.titleName = readFileTitle(artical.fileName);
				articalList.add(artical);
			} 
			bufReader.close();
		}catch(Exception e){ 
				e.printStackTrace(); 
		} 
	}

	/**
	 * Uses the first line of an asset file as its title. An empty file or a failed open keeps the
	 * fixed fallback title.
	 */
	private String readFileTitle(String fileName) {
		String titleName = "未知文章";
		String line;
		try{ 
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) ); 
			BufferedReader bufReader = new BufferedReader(inputReader); 
			line = bufReader.readLine(); 
			if(line != null)
				titleName = line;
			bufReader.close();
		} catch(Exception e){ 
			e.printStackTrace(); 
		} 
		return titleName;
	}
	
	/**
	 * Starts ViewFile on top of this list without calling finish, so Back returns to the list.
	 */
	private void startTextActivity(String fileName, String titleName) {
		Intent intent = new Intent();
		intent.putExtra("param_fileName", fileName);
		intent.putExtra("param_title", titleName);
		intent.setClass(getApplicationContext(), ViewFile.class);
		startActivity(intent);
	}
	
	/**
     * 处理列表项被点击时发生的操作
     */
    @Override
    protected void onListItemClick(ListView parent, View v, int position, long id) {
    	
    	startTextActivity(articalList.get(position).fileName, articalList.get(position).titleName);
    } 
	
	/**
	 * Copies only the titles. Index i of the result is articalList.get(i), which keeps row
	 * positions and list indexes aligned.
	 */
	private String[] fileToStrArr( ArrayList<Artical> articals){
        ArrayList<String> fnList = new ArrayList<String>();
        for (int i = 0; i < articals.size(); i++) {
            String nameString = articals.get(i).titleName;
	        fnList.add(nameString);
        }
        return fnList.toArray(new String[]{});
    } 
}
