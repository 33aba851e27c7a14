/*
 * Guards entry to MainActivity with a single password kept in the private "znsys" preferences.
 * onCreate reads the stored value and picks a mode. With nothing stored, the user sets a password
 * by typing it twice; otherwise one field is shown and checked against the stored value. The inner
 * click listener reads firstLogin and sysPwd from the activity, and on success starts MainActivity
 * and finishes this one.
 */
package com.talbetix.zn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class LoginActivity extends Activity {
	Button _btnLogin;
	SharedPreferences znSys;
	String sysPwd;
	/**
	 * Set in onCreate and not changed afterwards. The activity finishes as soon as a password is
	 * saved, so the mode never needs updating.
	 */
	boolean firstLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		znSys = getSharedPreferences("znsys", MODE_PRIVATE);
		
		// The preference key comes from the sys_pwd string resource. The empty default means no
		// password has been stored yet.
		this.sysPwd = znSys.getString(getResources().getString(R.string.sys_pwd), "");

		setContentView(R.layout.login);
		_btnLogin = (Button) findViewById(R.id.submitButton);
		_btnLogin
				.setOnClickListener(new btnLogin_ClickListener());
		
		if (this.sysPwd.equals("")){
			_btnLogin.setText(getResources().getString(R.string.confirm));
			firstLogin = true;
		}else{
			// Hides the confirmation row, since a returning user types the password only once.
			LinearLayout layout = (LinearLayout) findViewById(R.id.pwd2);
			layout.setVisibility(View.GONE);
			TextView pwdHint = (TextView)findViewById(R.id.pwdhint);
			pwdHint.setText(getResources().getString(R.string.welcome));
			firstLogin = false;
		}
	}
	
	/**
	 * A non-static inner class, so it reaches the outer activity's views, preferences and fields
	 * directly.
	 */
	class btnLogin_ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (firstLogin) {
				loginFirstTime();
			}else
			{
				loginWithPwd();
			}
		}

		private void loginFirstTime() {
			EditText firstInput = (EditText) findViewById(R.id.pwd_first);
			EditText secondInput = (EditText) findViewById(R.id.pwd_second);

			// 判断密码为空
			if (firstInput.getText().toString().equals("")) {
				TextView pwdHint = (TextView) findViewById(R.id.pwdhint);
				pwdHint.setText(getResources().getString(R.string.pwd_not_exsit));
				pwdHint.setTextColor(getResources().getColor(R.color.red));
			} else {
				// Only the first field is checked for emptiness. If it is non-empty and equals the
				// second, the second is non-empty too; "abc" against "" falls to the mismatch
				// branch.
				if (firstInput
						.getText()
						.toString()
						.equals(secondInput.getText().toString())) {
					// 密码一致，保存密码到全局文件
					SharedPreferences.Editor editor = znSys.edit();
					editor.putString(
							getResources().getString(R.string.sys_pwd), firstInput
									.getText().toString());
					// commit writes synchronously, so the password is stored before MainActivity
					// starts.
					editor.commit();
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.welcome_first),
							Toast.LENGTH_SHORT).show();
					// 密码一致跳转至主界面
					startZnActivity();
				} else {
					TextView pwdHint = (TextView) findViewById(R.id.pwdhint);
					pwdHint.setText(getResources().getString(R.string.pwd_not_consistant));
					pwdHint.setTextColor(getResources().getColor(R.color.red));
					// Clears both fields so the pair is typed again from scratch.
					firstInput.setText("");
					secondInput.setText("");
				}
			}
		}

		private void loginWithPwd() {
			EditText firstInput = (EditText) findViewById(R.id.pwd_first);
			// 判断密码为空
			if (firstInput.getText().toString().equals("")) {
				TextView pwdHint = (TextView) findViewById(R.id.pwdhint);
				pwdHint.setText(getResources().getString(R.string.pwd_not_exsit));
			} else {
				// Compares against sysPwd as it was read in onCreate.
				if (firstInput
						.getText()
						.toString()
						.equals(sysPwd)) {
					// 密码一致，进入主界面
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.welcome_enter),
							Toast.LENGTH_SHORT).show();
					startZnActivity();
				} else {
					TextView pwdHint = (TextView) findViewById(R.id.pwdhint);
					pwdHint.setText(getResources().getString(R.string.pwd_is_wrong));
					pwdHint.setTextColor(getResources().getColor(R.color.red));
					
				}
			}
		}
		
		private void startZnActivity() {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),MainActivity.class);
			startActivity(intent);
			// Removes the login screen from the back stack, so Back from MainActivity does not
			// return here.
			finish();
		}
	}
}
