/*
 * Registers a new account. onCreate seeds the star-sign spinner with a prompt entry and then
 * fetches the real signs from the home service. The register button validates every field and, if
 * all pass, sends name, password, email and star id, closing the screen on a success code. Both
 * requests share the obj field, so it holds only the most recently started request, which
 * onDestroy cancels if it has not finished.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户注册界面
 */
public class RegsiterActivity extends Activity implements View.OnClickListener {
	private ImageButton mBackBtn;
	private Button mRegisterBtn;
	private TextView mTitleText, mTipText;
	private EditText mNameEdit, mPasswordEdit, mEmailEdit, mAffirmEdit;
	private Spinner mStarSpinner;
	/**
	 * Backing list for the spinner; it starts with the prompt entry and is reassigned to the
	 * fetched list in loadStar.
	 */
	private List<Star> list = new ArrayList<Star>();
	private HomeService mHomeService;
	/**
	 * Handle of the latest pending request, cleared in each callback's onFinish.
	 */
	private Object obj;
	private StarAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		AppManager.getInstance().addActivity(this);
		mHomeService = AppState.getInstance(this).getPortalApi()
				.getHomeService();
		mBackBtn = (ImageButton) findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(this);
		mRegisterBtn = (Button) findViewById(R.id.register_btn);
		mRegisterBtn.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.back_text);
		mTipText = (TextView) findViewById(R.id.regiter_tip);
		mTitleText.setText(R.string.btn_register);
		mNameEdit = (EditText) findViewById(R.id.register_name);
		mPasswordEdit = (EditText) findViewById(R.id.register_password);
		mEmailEdit = (EditText) findViewById(R.id.register_email);
		mAffirmEdit = (EditText) findViewById(R.id.affirm_password);
		mStarSpinner = (Spinner) findViewById(R.id.register_star);
		// The prompt entry is given only a name, and it sits at position 0 as the initial
		// selection.
		Star star = new Star();
		star.name = "请选择你的星座";
		list.add(star);
		mAdapter = new StarAdapter(list, this);
		mStarSpinner.setAdapter(mAdapter);
		loadStar();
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

	private void loadStar() {
		obj = mHomeService.getStars(new APICallback<StarVO>() {

			@Override
			public void onSuccess(StarVO response) {
				if (response != null) {
					list = response.getList();
					// The fetched signs are handed to the adapter, and notifyDataSetChanged
					// redraws the spinner with them.
					mAdapter.addList(list);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFinish() {
				obj = null;
			}

			@Override
			public void onError(APIMessage msg) {
				Toast.makeText(RegsiterActivity.this, msg.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.register_btn:
			// Every check below runs and each failure overwrites mTipText, so only the last
			// failing rule is shown; for example an empty name plus mismatched passwords displays
			// the mismatch message.
			boolean isOk = true;
			String name = mNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				isOk = false;
				mTipText.setText("用户名不能为空");
			} else {
				// length() counts UTF-16 code units, so a 32-character name passes and a
				// 33-character one fails.
				if (name.length() > 32) {
					isOk = false;
					mTipText.setText("用户名长度不能超过32个字节");
				}
			}
			String password = mPasswordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				isOk = false;
				mTipText.setText("密码不能为空");
			} else {
				if (password.length() < 6) {
					isOk = false;
					mTipText.setText("密码长度小于6");
				}
			}
			String password2 = mAffirmEdit.getText().toString().trim();
			if (TextUtils.isEmpty(password2)) {
				isOk = false;
				mTipText.setText("密码不能为空");
			}
			String email = mEmailEdit.getText().toString().trim();
			Pattern p = Pattern
					.compile("\\w+@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher m = p.matcher(email);
			if (TextUtils.isEmpty(email)) {
				isOk = false;
				mTipText.setText("邮箱不能为空");
			} else {
				if (!m.matches()) {
					isOk = false;
					mTipText.setText("邮箱格式不正确");
				}
			}
			Star star = (Star) mStarSpinner.getSelectedItem();
			// Rejects a missing selection and any sign whose id is not positive.
			if (star == null || star.id <= 0) {
				isOk = false;
				mTipText.setText("请选择你的星座");
			}
			// Both values were trimmed, so spaces around either entry do not cause a mismatch.
			if (!password.equals(password2)) {
				isOk = false;
				mTipText.setText("两次输入密码不一样");
			}

			if (isOk) {
				Map<String, String> param = new HashMap<String, String>();
				try {
					// The name is URL-encoded as UTF-8; password and email go as typed.
					param.put("name", URLEncoder.encode(name, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				param.put("password", password);
				param.put("email", email);
				// The star id is sent as its decimal string, e.g. 5 becomes "5".
				param.put("star", star.id + "");
				obj = mHomeService.register(new APICallback<ReturnVO>() {

					@Override
					public void onSuccess(ReturnVO response) {
						if (response != null) {
							Toast.makeText(RegsiterActivity.this,
									response.getMsg(), Toast.LENGTH_SHORT)
									.show();
							// Only code 1 closes the screen; otherwise the form keeps its input
							// for correction.
							if (response.getCode() == 1) {
								// 注册成功，关闭注册界面
								finish();
							}
						}
					}

					@Override
					public void onFinish() {
						obj = null;
					}

					@Override
					public void onError(APIMessage msg) {
						Toast.makeText(RegsiterActivity.this,
								msg.getMessage(), Toast.LENGTH_SHORT).show();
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
		// Only the handle still held in obj is cancelled, which after a register tap is the
		// register request.
		if (obj != null) {
			mHomeService.cancelRequest(obj);
		}
	}
}
