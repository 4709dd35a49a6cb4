/*
 * Signs a user in. The login button checks that name and password are non-empty, sends them
 * through the home service, and on a success code stores the returned user with UserLoginUtil and
 * closes the screen. The request handle in obj is set when the call starts, cleared in onFinish,
 * and cancelled in onDestroy if the call is still pending. The register button replaces this
 * screen with the registration one.
 */
package com.belrino.history.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belrino.history.AppManager;
import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.model.User;
import com.belrino.history.model.UserVO;
import com.belrino.history.util.UserLoginUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private ImageButton mBackBtn;
	private TextView mTitleText;
	private Button mLoginBtn;
	private EditText mNameEdit, mPasswordEdit;
	private HomeService mHomeService;
	/**
	 * Handle of the in-flight login request, kept only so it can be cancelled; it is null when no
	 * request is pending.
	 */
	private Object obj;
	private TextView mTipText;
	private Button mRegisterBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		AppManager.getInstance().addActivity(this);
		mBackBtn = (ImageButton) findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.back_text);
		mTipText = (TextView) findViewById(R.id.login_tip);
		mTitleText.setText(R.string.btn_login);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mLoginBtn.setOnClickListener(this);
		mRegisterBtn = (Button) findViewById(R.id.btn_toRegister);
		mRegisterBtn.setOnClickListener(this);
		mNameEdit = (EditText) findViewById(R.id.login_name);
		mPasswordEdit = (EditText) findViewById(R.id.login_password);
		mHomeService = AppState.getInstance(this).getPortalApi()
				.getHomeService();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics agent records the span
		// this screen was in front.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.btn_toRegister:
			Intent intent = new Intent(LoginActivity.this,
					RegsiterActivity.class);
			startActivity(intent);
			// Finishing here removes login from the back stack, so backing out of registration
			// does not return to this screen.
			finish();
			break;
		case R.id.login_btn:
			// 判断用户输入数据有效性
			boolean isOk = true;
			String name = mNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				isOk = false;
				mTipText.setText("用户名不能为空");
			}
			// Both checks run even when the first fails, so with both fields empty the tip shows
			// the password message, which is set last.
			String password = mPasswordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				mTipText.setText("密码不能为空");
				isOk = false;
			}
			// 如果数据有效，请求登录接口
			if (isOk) {
				Map<String, String> param = new HashMap<String, String>();
				try {
					// Only the name is URL-encoded as UTF-8, so "a b" becomes "a+b"; the password
					// is sent as typed after trimming.
					param.put("name", URLEncoder.encode(name, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				param.put("password", password);
				obj = mHomeService.login(new APICallback<UserVO>() {

					@Override
					public void onSuccess(UserVO response) {
						if (response != null) {
							// The server message is toasted for every non-null response, whatever
							// its code.
							Toast.makeText(LoginActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
							// A code of 1 marks success; any other code leaves the form open for
							// another try.
							if(response.getCode() == 1){
								User user = new User();
								user.name = response.getName();
								user.starId = response.getStar();
								user.id =response.getId();
								UserLoginUtil.login(user, LoginActivity.this);
								finish();
							}
						}
					}

					@Override
					public void onFinish() {
						// Clearing the handle here keeps onDestroy from cancelling a request that
						// has already ended.
						obj = null;
					}

					@Override
					public void onError(APIMessage msg) {
						Toast.makeText(LoginActivity.this,msg.getMessage(),Toast.LENGTH_SHORT).show();
					}
				}, param);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (obj != null) {
			mHomeService.cancelRequest(obj);
		}
	}
}
