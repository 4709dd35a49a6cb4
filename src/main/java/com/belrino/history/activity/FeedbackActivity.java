/*
 * Lets a logged-in user send a text message to the server through HomeService. On submit it checks
 * login, trims the text and checks its length, URL-encodes it as UTF-8, and posts it with the user
 * id. The reply's message is toasted, and a reply code of 1 closes the screen. The pending request
 * handle lets onDestroy cancel a send that has not finished.
 */
package com.belrino.history.activity;

import android.app.Activity;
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
import com.belrino.history.model.ReturnVO;
import com.belrino.history.model.User;
import com.belrino.history.util.DialogUtil;
import com.belrino.history.util.UserLoginUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

	private TextView mTitleText;
	private Button mAffirmBtn;
	private ImageButton mBackBtn;
	private HomeService mHomeService;
	/**
	 * Handle of the in-flight send: null when none is pending, set by sendMessage, cleared in
	 * onFinish.
	 */
	private Object obj;
	private EditText mMsgEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		AppManager.getInstance().addActivity(this);
		
		mTitleText = (TextView)findViewById(R.id.back_text);
		mTitleText.setText(R.string.user_message);
		mAffirmBtn = (Button)findViewById(R.id.message_submit);
		mAffirmBtn.setOnClickListener(this);
		
		mBackBtn = (ImageButton)findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(this);
		
		mMsgEdit = (EditText)findViewById(R.id.message_edit);
		AppState appState = AppState.getInstance(this);
        mHomeService = appState.getPortalApi().getHomeService();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(obj != null){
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

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.message_submit:
				User user = UserLoginUtil.isLogin(this);
				if(user != null){
					String message = mMsgEdit.getText().toString().trim();
					// The check counts the UTF-16 chars of the trimmed text, so 2047 passes and
					// 2048 is rejected. Whitespace-only input trims to empty and is refused.
					if(!TextUtils.isEmpty(message) && message.length() <2048){
						Map<String,String> param = new HashMap<String,String>();
						param.put("user", user.id+"");
                        try {
							// Encoded before it goes in the map; for example, a space becomes "+".
							// Every Java platform must support UTF-8, so the catch is not expected
							// to run.
							param.put("message", URLEncoder.encode(message, "utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
                        obj = mHomeService.sendMessage(new APICallback<ReturnVO>(){

							@Override
							public void onSuccess(ReturnVO response) {
								if(response != null){
									Toast.makeText(FeedbackActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
									// Only code 1 closes the screen. Other codes still show the
									// server's message and leave the text in place for another
									// try.
									if(response.getCode() == 1){
										finish();
									}
								}
							}

							@Override
							public void onFinish() {
								// Cleared so that onDestroy skips cancelling a request that has
								// already completed.
								obj = null;
							}

							@Override
							public void onError(APIMessage msg) {
								Toast.makeText(FeedbackActivity.this, msg.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}, param);
					}else{
						Toast.makeText(this, "请输入你要反馈的信息且信息内容不超过2000字", Toast.LENGTH_SHORT).show();
					}
				} else {
					DialogUtil.showLoginDialog(this);
				}
				break;
			case R.id.back_btn:
				finish();
				break;
			default:break;
		}
		
	}

}
