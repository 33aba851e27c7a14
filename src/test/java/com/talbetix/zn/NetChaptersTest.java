/*
 * Exercises the screens that read from a server. Each test logs in and opens the net catalog from
 * the main screen; where a server is needed, a python http.server is started on the port of
 * server_addr and stopped in stopServer. Downloads run on worker threads, so the tests poll with
 * waitFor, which also runs what those threads post.
 */
package com.talbetix.zn;

import static com.talbetix.zn.ZnTestSupport.context;
import static com.talbetix.zn.ZnTestSupport.follow;
import static com.talbetix.zn.ZnTestSupport.openMain;
import static com.talbetix.zn.ZnTestSupport.sdDir;
import static com.talbetix.zn.ZnTestSupport.startServer;
import static com.talbetix.zn.ZnTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetChaptersTest {
	/**
	 * Set by openLoadedNetCatalog and replaced when a test restarts it, so stopServer ends the
	 * latest process.
	 */
	private Process server;

	@After
	public void stopServer() {
		if (server != null)
			server.destroy();
	}

	private static NetCatalogActivity openNetCatalog() {
		MainActivity main = openMain();
		main.findViewById(R.id.btn_net).performClick();
		return follow(main, NetCatalogActivity.class);
	}

	private NetCatalogActivity openLoadedNetCatalog() throws Exception {
		server = startServer();
		NetCatalogActivity catalog = openNetCatalog();
		ListView list = catalog.findViewById(R.id.main_bannerList);
		// The catalog sets its adapter once the index has arrived; until then getAdapter gives
		// null.
		waitFor(() -> list.getAdapter() != null);
		return catalog;
	}

	private static NetSlideActivity openPictureChapter(NetCatalogActivity catalog) {
		ListView list = catalog.findViewById(R.id.main_bannerList);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		return follow(catalog, NetSlideActivity.class);
	}

	private static String netLoadFailed() {
		return context().getString(R.string.net_load_failed);
	}

	@Test
	public void netCatalogDownloadsTheListAndShowsServerIcons() throws Exception {
		NetCatalogActivity catalog = openLoadedNetCatalog();
		// The index is saved into the app's folder under the name that the server_index string
		// gives.
		assertTrue(new File(sdDir(), context().getString(R.string.server_index)).isFile());
		ListView list = catalog.findViewById(R.id.main_bannerList);
		assertEquals(2, list.getAdapter().getCount());

		// Measuring and laying out the list makes it create child rows, so getChildAt gives a real
		// row whose icon loads through the adapter.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		assertEquals("网络图片", ((TextView) row.findViewById(R.id.appName)).getText().toString());
		ImageView icon = row.findViewById(R.id.icon);
		// The server's icon is 64 px wide, the loading placeholder 48 px.
		waitFor(() -> icon.getDrawable().getIntrinsicWidth() == 64);
	}

	@Test
	public void netCatalogWithoutServerSaysLoadFailed() throws Exception {
		// No server was started, so the catalog's download fails.
		openNetCatalog();
		waitFor(() -> netLoadFailed().equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void netPictureChapterWithoutServerSaysLoadFailed() throws Exception {
		NetCatalogActivity catalog = openLoadedNetCatalog();
		// Waiting for the process makes sure the port is closed before the chapter tries to load.
		server.destroy();
		server.waitFor();
		NetSlideActivity slide = openPictureChapter(catalog);
		waitFor(() -> netLoadFailed().equals(ShadowToast.getTextOfLatestToast()));
		// With no picture shown, save has nothing to write.
		slide.findViewById(R.id.slide_save).performClick();
		assertEquals(0, sdDir().listFiles((dir, name) -> name.endsWith(".png")).length);
	}

	@Test
	public void netPictureChapterWalksAcrossSubIndexesAndSaves() throws Exception {
		NetSlideActivity slide = openPictureChapter(openLoadedNetCatalog());
		ImageView image = slide.findViewById(R.id.slide_image);
		View progress = slide.findViewById(R.id.progressbar);
		View next = slide.findViewById(R.id.slide_next);
		View prev = slide.findViewById(R.id.slide_prev);

		// The server's pictures are 120, 140 and 160 px wide, so their widths tell them apart.
		waitFor(() -> next.getVisibility() == View.VISIBLE);
		assertEquals(120, image.getDrawable().getIntrinsicWidth());
		// A second tap while the picture loads is not taken.
		next.performClick();
		// If both taps were taken, the picture would end at 160 px rather than 140.
		next.performClick();
		waitFor(() -> progress.getVisibility() == View.INVISIBLE);
		assertEquals(140, image.getDrawable().getIntrinsicWidth());
		// With the server gone, the next sub-index can't be had and the picture stays.
		server.destroy();
		server.waitFor();
		next.performClick();
		waitFor(() -> progress.getVisibility() == View.INVISIBLE);
		assertEquals(netLoadFailed(), ShadowToast.getTextOfLatestToast());
		assertEquals(140, image.getDrawable().getIntrinsicWidth());
		server = startServer();
		// A new server on the same port lets the same tap succeed and show the 160 px picture.
		next.performClick();
		waitFor(() -> progress.getVisibility() == View.INVISIBLE);
		assertEquals(160, image.getDrawable().getIntrinsicWidth());
		next.performClick();
		// There is nothing after the third picture, so next only shows the toast and loads
		// nothing.
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		prev.performClick();
		waitFor(() -> progress.getVisibility() == View.INVISIBLE);
		assertEquals(140, image.getDrawable().getIntrinsicWidth());

		slide.findViewById(R.id.slide_save).performClick();
		File[] saved = sdDir().listFiles((dir, name) -> name.endsWith(".png"));
		assertEquals(1, saved.length);
		// The saved file is the picture shown at that moment, the 140 px one after prev.
		assertEquals(140, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
	}
}
