/*
 * Shows a static about screen with two contact text views filled from string resources. Tapping
 * the first view opens an email composer through an ACTION_SENDTO intent. Pause and resume are
 * reported to the analytics agent.
 */
package com.belrino.history.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belrino.history.R;

public class AboutActivity extends Activity implements View.OnClickListener{

	private TextView mEmailText;
	private TextView mWeixinText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		mEmailText = (TextView)findViewById(R.id.about_email);
		mWeixinText = (TextView)findViewById(R.id.about_weixin);
		
		mEmailText.setText(getResources().getString(R.string.contact));
		// Only the email view gets a click listener, so onClick's switch only ever sees that id.
		// The second view is display-only.
		mEmailText.setOnClickListener(this);
		
		mWeixinText.setText(getResources().getString(R.string.myweixin));
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
			case R.id.about_email:
				// A mailto: URI with ACTION_SENDTO narrows the handlers to email apps.
				// startActivity throws ActivityNotFoundException when no app can take it.
				Uri uri = Uri.parse("mailto:contact@mail.example");
				Intent it = new Intent(Intent.ACTION_SENDTO,uri);
				startActivity(it);
				break;
			default:break;
		}
	}
}
