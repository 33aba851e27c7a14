/*
 * Three independent static helpers. Each catches IOException, prints it and carries on, so callers
 * learn of a failure only through the empty result of createSDcardfileFromUrl or a list that stops
 * short.
 */
package com.talbetix.zn.util;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * File helpers for the slide screens: saving a bitmap, downloading a server file into a local
 * folder and reading a file line by line.
 */
public class Utility {

	public static void SaveBitmapToSDCard(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
		try {
			FileOutputStream outStream = new FileOutputStream(path);
			// Quality 100 is the highest, and lossless formats such as PNG ignore it.
			bitmap.compress(format, 100, outStream);
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies url into folder under the url's last path segment. Returns the local path, or "" on
	 * any failure, which callers test with ==.
	 */
	public static String createSDcardfileFromUrl(String url, String folder) {
		try {
			URL myURL = new URL(url);
			String path = myURL.getFile();
			path = folder + "/" + path.substring(path.lastIndexOf('/') + 1);
			InputStream inStream = myURL.openStream();
			FileOutputStream outStream = new FileOutputStream(path);
			byte[] buffer = new byte[512];
			int iLen;
			// read returns -1 only at the end of the stream, and each pass writes just the iLen
			// bytes read, which may be fewer than 512.
			while ((iLen = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, iLen);
			}
			outStream.close();
			inStream.close();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Appends each line of file to list; a read error keeps the lines added so far.
	 */
	public static void createListFromFile(ArrayList<String> list, String file, String charset) {
		try {
			BufferedReader bufReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), charset));
			String line;
			while ((line = bufReader.readLine()) != null) {
				list.add(line);
			}
			bufReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
