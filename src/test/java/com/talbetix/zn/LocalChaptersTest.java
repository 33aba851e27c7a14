/*
 * Drives the offline side of the app under Robolectric. Each test logs in afresh through openMain,
 * then checks the asset catalog, the picture chapter and the text chapter through the intents
 * their clicks send, and starts each next screen with follow. Icons and pictures are told apart by
 * the colour at their centre, compared with a tolerance.
 */
package com.talbetix.zn;

import static com.talbetix.zn.ZnTestSupport.assertColor;
import static com.talbetix.zn.ZnTestSupport.centerColor;
import static com.talbetix.zn.ZnTestSupport.follow;
import static com.talbetix.zn.ZnTestSupport.openMain;
import static com.talbetix.zn.ZnTestSupport.sdDir;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalChaptersTest {

	/**
	 * Builds a fresh row from the adapter instead of the list's laid-out children, so the list
	 * need not be measured or laid out.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static void click(ListView list, int position) {
		// The list's item-click listener gets this row with the position as both position and id.
		list.performItemClick(row(list, position), position, position);
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static BitmapDrawable shown(SlideActivity slide) {
		return (BitmapDrawable) ((ImageView) slide.findViewById(R.id.slide_image)).getDrawable();
	}

	@Test
	public void catalogListsTheAssetChaptersAndOpensThem() {
		MainActivity main = openMain();
		// The app's folder on external storage exists once the main screen is up; startLogin has
		// marked that storage mounted.
		assertTrue(sdDir().isDirectory());
		ListView list = main.findViewById(R.id.main_bannerList);
		// The assets hold two chapters: a picture chapter first and a text chapter second.
		assertEquals(2, list.getAdapter().getCount());
		View imageRow = row(list, 0);
		assertEquals("图片章节", ((TextView) imageRow.findViewById(R.id.appName)).getText().toString());
		assertColor("#1E88E5", centerColor(((ImageView) imageRow.findViewById(R.id.icon)).getDrawable()));
		assertEquals("文字章节", ((TextView) row(list, 1).findViewById(R.id.appName)).getText().toString());

		click(list, 0);
		// getNextStartedActivity takes the intent off the shadow's queue, so each click is checked
		// against its own intent.
		Intent slide = shadowOf(main).getNextStartedActivity();
		assertEquals(SlideActivity.class.getName(), slide.getComponent().getClassName());
		assertEquals("1", slide.getStringExtra("param_dir"));
		assertEquals("图片章节", slide.getStringExtra("param_title"));
		click(list, 1);
		Intent artical = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticalActivity.class.getName(), artical.getComponent().getClassName());
		assertEquals("2", artical.getStringExtra("param_dir"));

		main.findViewById(R.id.btn_net).performClick();
		assertEquals(NetCatalogActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A single back press is expected to show a toast, not to leave the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pictureChapterStepsThroughItsImagesAndSavesOne() {
		MainActivity main = openMain();
		click((ListView) main.findViewById(R.id.main_bannerList), 0);
		SlideActivity slide = follow(main, SlideActivity.class);
		// 160 * 19 / 20 is 152, the same height the saved png has below.
		assertEquals(160 * 19 / 20, shown(slide).getBitmap().getHeight());
		assertColor("#E53935", centerColor(shown(slide)));

		// prev on the first picture and next on the last one leave the picture in place and only
		// show a toast.
		slide.findViewById(R.id.slide_prev).performClick();
		assertEquals("已经是第一页", ShadowToast.getTextOfLatestToast());
		slide.findViewById(R.id.slide_next).performClick();
		assertColor("#FB8C00", centerColor(shown(slide)));
		slide.findViewById(R.id.slide_next).performClick();
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		slide.findViewById(R.id.slide_prev).performClick();
		assertColor("#E53935", centerColor(shown(slide)));

		slide.findViewById(R.id.slide_save).performClick();
		// Only names ending in .png count, and exactly one must have appeared after a single save.
		File[] saved = sdDir().listFiles((dir, name) -> name.endsWith(".png"));
		assertEquals(1, saved.length);
		// The toast names the saved file, so its text ends with the file's name.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getName()));
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(120, png.getWidth());
		assertEquals(152, png.getHeight());
	}

	@Test
	public void textChapterListsArticlesByTitleAndOpensOne() {
		MainActivity main = openMain();
		click((ListView) main.findViewById(R.id.main_bannerList), 1);
		ArticalActivity artical = follow(main, ArticalActivity.class);
		assertEquals("文字章节", text(artical, R.id.subtitle));
		// The list's items are the article titles as plain strings, in order.
		ListView list = artical.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("春天", list.getAdapter().getItem(0));
		assertEquals("秋天", list.getAdapter().getItem(1));

		click(list, 0);
		ViewFile view = follow(artical, ViewFile.class);
		assertEquals("春天", text(view, R.id.file_subtitle));
		// Every line of the article, its first line included, is shown with a newline after it.
		assertEquals("春天\n春天来了，花开了。\n小草也绿了。\n", text(view, R.id.view_contents));
	}
}
