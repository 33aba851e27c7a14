/*
 * Resolves the launcher intent to an activity class by its name, runs it through setup and visible
 * under Robolectric, and prints its visible text views to standard output, going down through view
 * groups. Nothing is asserted, so the test passes whenever the start does not throw.
 */
package com.talbetix.zn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here: the activity that the manifest's launcher intent resolves to,
 * started as a launcher would, and what its screen shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = ZnTestSupport.context().getPackageManager()
				.getLaunchIntentForPackage(ZnTestSupport.context().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		System.out.println("Started " + launcher.getSimpleName() + ", title \"" + activity.getTitle() + "\":");
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// TextView is tested first, so subclasses such as EditText and Button print their text and
		// hint; views that are neither text views nor groups print nothing.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
					+ (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
