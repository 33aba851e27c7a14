/*
 * Every test starts with startLogin, which marks external storage mounted and checks that the
 * manifest's launcher is LoginActivity. openMain adds a first login, and follow turns each intent
 * a screen sent into the next started activity. The other helpers read colours, poll for
 * background work and run a local http server for the net screens.
 */
package com.talbetix.zn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;


import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app as its launcher does and follows the intents its screens send. */
class ZnTestSupport {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher activity that the manifest names, started with the launcher's intent. */
	static LoginActivity startLogin() {
		// Set before any activity is built, so the app sees storage as mounted from its first
		// screen on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
	}

	static void enter(Activity activity, String first, String second) {
		((EditText) activity.findViewById(R.id.pwd_first)).setText(first);
		((EditText) activity.findViewById(R.id.pwd_second)).setText(second);
		activity.findViewById(R.id.submitButton).performClick();
	}

	/** A first login, then the main screen it opens. */
	static MainActivity openMain() {
		LoginActivity login = startLogin();
		// Equal entries on a fresh install are taken as the first password, which opens the main
		// screen.
		enter(login, "1234", "1234");
		return follow(login, MainActivity.class);
	}

	/** Starts the screen that from has just asked for, with the intent it sent. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// If from started nothing, the intent is null and the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Lets worker threads run and delivers what they post to the main thread. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 400 times at 25 ms, about 10 s. idle runs the tasks posted to the main
		// looper, such as AsyncImageLoader's callbacks.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static File sdDir() {
		return new File(Environment.getExternalStorageDirectory(), context().getString(R.string.sd_dir));
	}

	/** The colour at the middle of a picture, where each placeholder has its shape. */
	static int centerColor(Drawable drawable) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Integer halves: for a 120 by 152 bitmap the pixel read is (60, 76).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	static void assertColor(String expected, int actual) {
		int want = Color.parseColor(expected);
		// Red, green and blue may each differ by up to 23; alpha is not compared.
		assertTrue(expected + " vs " + Integer.toHexString(actual),
				Math.abs(Color.red(want) - Color.red(actual)) < 24
						&& Math.abs(Color.green(want) - Color.green(actual)) < 24
						&& Math.abs(Color.blue(want) - Color.blue(actual)) < 24);
	}

	/** The stand-in server from stubs/server on the port that string server_addr names. */
	static Process startServer() throws Exception {
		// The port comes from the server_addr url, so the app and the server agree on it; a url
		// with no port gives -1.
		int port = Uri.parse(context().getString(R.string.server_addr)).getPort();
		Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port),
				"--bind", "127.0.0.1", "--directory", "stubs/server").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Tries up to 200 times at 50 ms, about 10 s, until the port accepts a connection.
		// try-with-resources closes the probe socket at once.
		for (int i = 0; i < 200; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return server;
			} catch (Exception notYet) {
				Thread.sleep(50);
			}
		}
		server.destroy();
		throw new IllegalStateException("stand-in server did not start");
	}
}
