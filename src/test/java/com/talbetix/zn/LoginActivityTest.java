/*
 * Checks both paths of the login screen. With no password in the znsys preferences it asks twice
 * and stores the pair; otherwise it asks once and compares. Robolectric resets the preferences
 * between tests, so the first test starts with none saved.
 */
package com.talbetix.zn;

import static com.talbetix.zn.ZnTestSupport.context;
import static com.talbetix.zn.ZnTestSupport.enter;
import static com.talbetix.zn.ZnTestSupport.follow;
import static com.talbetix.zn.ZnTestSupport.startLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private static String hint(LoginActivity login) {
		return ((TextView) login.findViewById(R.id.pwdhint)).getText().toString();
	}

	private static int hintColor(LoginActivity login) {
		return ((TextView) login.findViewById(R.id.pwdhint)).getCurrentTextColor();
	}

	@Test
	public void firstLoginStoresAMatchingPairAndOpensTheMainScreen() {
		LoginActivity login = startLogin();

		// Empty input is rejected before the two entries are compared.
		enter(login, "", "");
		assertEquals(context().getString(R.string.pwd_not_exsit), hint(login));
		assertEquals(Color.RED, hintColor(login));

		enter(login, "abc", "abd");
		assertEquals(context().getString(R.string.pwd_not_consistant), hint(login));
		// A mismatch clears both fields, so the pair has to be typed again.
		assertEquals("", ((EditText) login.findViewById(R.id.pwd_first)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.pwd_second)).getText().toString());

		enter(login, "abc", "abc");
		assertEquals(context().getString(R.string.welcome_first), ShadowToast.getTextOfLatestToast());
		// The stored value is the typed text itself, under the key that the string sys_pwd holds.
		assertEquals("abc", context().getSharedPreferences("znsys", Context.MODE_PRIVATE)
				.getString(context().getString(R.string.sys_pwd), ""));
		follow(login, MainActivity.class);
		// The login screen finishes once it starts the main screen, so back does not return to it.
		assertTrue(login.isFinishing());
	}

	@Test
	public void laterLoginAsksOnceAndChecksThePassword() {
		// commit writes at once, so the password is saved before the screen is built.
		context().getSharedPreferences("znsys", Context.MODE_PRIVATE).edit()
				.putString(context().getString(R.string.sys_pwd), "abc").commit();
		LoginActivity login = startLogin();
		// With a password saved, the second field's row is hidden and the hint shows the welcome
		// text.
		assertEquals(View.GONE, login.findViewById(R.id.pwd2).getVisibility());
		assertEquals(context().getString(R.string.welcome), hint(login));

		enter(login, "", "");
		assertEquals(context().getString(R.string.pwd_not_exsit), hint(login));

		enter(login, "abd", "");
		assertEquals(context().getString(R.string.pwd_is_wrong), hint(login));
		assertEquals(Color.RED, hintColor(login));

		enter(login, "abc", "");
		assertEquals(context().getString(R.string.welcome_enter), ShadowToast.getTextOfLatestToast());
		follow(login, MainActivity.class);
		assertTrue(login.isFinishing());
	}
}
