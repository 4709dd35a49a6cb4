/*
 * Lets the signed-in user change password, email and star sign. onCreate reads the stored user
 * from UserLoginUtil, fills in name and email, and requests the list of signs. When that list
 * arrives the spinner gets a fresh adapter and preselects the user's sign. The submit button
 * validates input and sends an update keyed by the user's id, finishing on a success code; both
 * requests store their handle in obj, which onDestroy cancels if still pending.
 */
package com.belrino.history.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belrino.history.AppManager;
import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.adapter.StarAdapter;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.model.ReturnVO;
import com.belrino.history.model.Star;
import com.belrino.history.model.StarVO;
import com.belrino.history.model.User;
import com.belrino.history.util.UserLoginUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更新用户信息
 */
public class UpdateActivity extends Activity {
	private ImageButton mBackBtn;
	private TextView mTitleText, mNameText;
	private EditText mPasswordEdit, mPassword2Edit, mEmailEdit;
	private Spinner mStarSpinner;
	private Button mSubmitBtn;
	/**
	 * Starts as an empty User and is replaced in onCreate by the stored login; the sign-list
	 * callback reads its starId.
	 */
	private User user = new User();
	private HomeService mHomeService;
	private Object obj;
	private StarAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		AppManager.getInstance().addActivity(this);
		mHomeService = AppState.getInstance(this).getPortalApi()
				.getHomeService();
		initView();
		loadStar();
		// The name is only displayed and is not part of the update request.
		user = UserLoginUtil.isLogin(this);
		mNameText.setText(user.name);
		mEmailEdit.setText(user.email);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String password = mPasswordEdit.getText().toString().trim();
				String password2 = mPassword2Edit.getText().toString().trim();
				String email = mEmailEdit.getText().toString().trim();
				Pattern p = Pattern
						.compile("\\w+@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
				Matcher m = p.matcher(email);
				// The checks are nested, so only the first failure is toasted, in this order:
				// password, confirmation, empty email, email format, star.
				if (TextUtils.isEmpty(password)) {
					showToast("密码不能为空");
				} else {
					if (TextUtils.isEmpty(password2)) {
						showToast("请确认密码");
					} else {
						if (TextUtils.isEmpty(email)) {
							showToast("邮箱不能为空");
						} else {
							if (!m.matches()) {
								showToast("邮箱格式不正确");
							} else {
								// Before the sign list has loaded the spinner has no adapter, so
								// getSelectedItem returns null and the star message is shown.
								Star star = (Star) mStarSpinner.getSelectedItem();
								if (star == null) {
									showToast("星座不能为空");
								} else {
									// The request carries password, user id, email and star id;
									// the id ties the update to the stored login.
									Map<String, String> param = new HashMap<String, String>();
									param.put("password", password);
									param.put("id", user.id + "");
									param.put("email", email);
									param.put("star", star.id + "");
									obj = mHomeService
											.updateUser(
													new APICallback<ReturnVO>() {

														@Override
														public void onSuccess(
																ReturnVO response) {
															if (response != null) {
																showToast(response
																		.getMsg());
																// Only code 1 closes the screen; any other code
																// leaves the form for another attempt after the
																// server message is toasted.
																if (response
																		.getCode() == 1) {
																	// 更新成功
																	finish();
																}
															}
														}

														@Override
														public void onFinish() {
															obj = null;
														}

														@Override
														public void onError(
																APIMessage msg) {
															showToast(msg
																	.getMessage());
														}
													}, param);
								}
							}
						}
					}

				}
			}
		});
	}

	private void initView() {
		mTitleText = (TextView) findViewById(R.id.back_text);
		mNameText = (TextView) findViewById(R.id.update_name);
		mTitleText.setText(R.string.user_update);
		mPasswordEdit = (EditText) findViewById(R.id.update_password);
		mPassword2Edit = (EditText) findViewById(R.id.update_password2);
		mEmailEdit = (EditText) findViewById(R.id.update_email);
		mStarSpinner = (Spinner) findViewById(R.id.update_star);
		mSubmitBtn = (Button) findViewById(R.id.button_update);
		mBackBtn = (ImageButton) findViewById(R.id.back_btn);

	}

	private void loadStar() {
		obj = mHomeService.getStars(new APICallback<StarVO>() {

			@Override
			public void onSuccess(StarVO response) {
				if (response != null) {
					List<Star> list = response.getList();
					// No adapter is set before this point, so the spinner stays empty until the
					// list arrives.
					mAdapter = new StarAdapter(list, UpdateActivity.this);
					mStarSpinner.setAdapter(mAdapter);
					// Selects the first sign whose id equals the user's starId; with no match the
					// spinner stays on its first item.
					for (int i = 0; i < list.size(); i++) {
						Star star = list.get(i);
						if (star.id == user.starId) {
							mStarSpinner.setSelection(i);
							break;
						}
					}
				}
			}

			@Override
			public void onFinish() {
				obj = null;
			}

			@Override
			public void onError(APIMessage msg) {
				showToast(msg.getMessage());
			}
		});
	}

	/**
	 * 短toast
	 * 
	 * @param text
	 */
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// obj holds whichever request started last, the sign list or the update, and is null once
		// that one has finished.
		if (obj != null) {
			mHomeService.cancelRequest(obj);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
