/*
 * Shows a text asset full screen. onCreate takes the asset path from param_fileName and a subtitle
 * from param_title, then refreshGUI loads the text through getStringFromAssets into view_contents.
 * getStringFromFile and readFile read from the file system instead: the first decodes text with a
 * named charset, the second returns raw bytes.
 */
package com.talbetix.zn;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ViewFile extends Activity {
	private String filenameString;
	private String titleName;
	/**
	 * Charset names accepted by getStringFromFile. defaultCode is the one onCreate passes through
	 * refreshGUI.
	 */
	private static final String defaultCode = "UTF-8";
	private static final String utf8 = "UTF-8";
	private static final String gb2312 = "GB2312";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.filebrowser);
		// Any failure while reading the extras or loading the text is swallowed, so the subtitle
		// below is still set, possibly to null.
		try {
			Bundle bundle = this.getIntent().getExtras();
			filenameString = bundle.getString("param_fileName");
			titleName = bundle.getString("param_title");
			refreshGUI(defaultCode);
		} catch (Exception e) {
		}
		
		TextView subtitleView = (TextView) findViewById(R.id.file_subtitle);
		subtitleView.setText(titleName);

	}

	private void refreshGUI(String code) {
		TextView tv = (TextView) this.findViewById(R.id.view_contents);
		String fileContent = this.getStringFromAssets(code);
		tv.setText(fileContent);
	}
	
	public String getStringFromAssets(String code) {
		StringBuffer sBuffer = new StringBuffer();
		try {
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(filenameString) );
			BufferedReader bufReader = new BufferedReader(inputReader);
			// Reads lines while the reader reports ready and adds a newline after each. Returns
			// null if the asset cannot be opened or read.
			while (bufReader.ready()) {
				sBuffer.append(bufReader.readLine() + "\n");
			}
			bufReader.close();
			return sBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getStringFromFile(String code) {
		try {
			StringBuffer sBuffer = new StringBuffer();
			FileInputStream fInputStream = new FileInputStream(filenameString);
			// The bytes are decoded with the charset name passed as code, such as UTF-8 or GB2312.
			InputStreamReader inputStreamReader = new InputStreamReader(
					fInputStream, code);
			BufferedReader in = new BufferedReader(inputStreamReader);

			if (new File(filenameString).exists()) {
				while (in.ready()) {
					sBuffer.append(in.readLine() + "\n");
				}
				in.close();

				return sBuffer.toString();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public byte[] readFile(String fileName) throws Exception {
		byte[] result = null;
		FileInputStream fis = null;
		try {
			File file = new File(fileName);
			fis = new FileInputStream(file);
			// The buffer is sized from available() and filled by one read. On an exception,
			// whatever result holds at that point is returned, which is null if the file never
			// opened. The stream is still closed in finally.
			result = new byte[fis.available()];
			fis.read(result);
		} catch (Exception e) {
			return result;
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		return result;
	}
}
