/*
 * Shows one article passed in through intent extras (title, time, source, optional description and
 * image, and body text) and offers sharing and saving it. onCreate fills the views and uses the
 * type extra to pick the back label and the share-link base. It loads the image through Volley's
 * ImageLoader and prepares the share content once. onClick then reuses that content for the share
 * sheet, posts a collect request for a logged-in user, or finishes. The id and type are kept in
 * fields because both the share link and the collect request need them.
 */
package com.belrino.history.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.umeng.analytics.MobclickAgent;
import com.belrino.history.AppManager;
import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.model.ReturnVO;
import com.belrino.history.model.User;
import com.belrino.history.util.DialogUtil;
import com.belrino.history.util.UserLoginUtil;
import com.belrino.history.view.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详细信息
 */
public class DetailActivity extends Activity implements View.OnClickListener {

	private TextView mBackText;
	private TextView mTitleText;
	private TextView mTimeText;
	private TextView mSourceText;
	private TextView mContentText;
	private TextView mDesText;
	private TextView mShareBtn;
	private TextView mCollectBtn;
	private RoundedImageView mImage;
	
	private ImageButton mBackBtn;
	/**
	 * Handle of the pending collect request: cleared in onFinish and cancelled in onDestroy while
	 * still set.
	 */
	private Object mObj;
	private HomeService mHomeService;
	
	private FrontiaSocialShare mSocialShare;
	/**
	 * Filled once in onCreate and reused on every share tap.
	 */
	private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
	
	/**
	 * Content type from the extras. Values 1 and 2 pick their own label and link path; any other
	 * value, including the default 0, takes the third branch.
	 */
	private int mType = 0;
	/**
	 * Article id, 0 when the extra is missing. It is appended to the share link and sent as "id"
	 * when collecting.
	 */
	private long mId = 0;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		AppManager.getInstance().addActivity(this);
		
		AppState appState = AppState.getInstance(this);
        mHomeService = appState.getPortalApi().getHomeService();
        
		mBackText = (TextView)findViewById(R.id.back_text);
		mTitleText = (TextView)findViewById(R.id.title_detail);
		mTimeText = (TextView)findViewById(R.id.time_detail);
		mSourceText = (TextView)findViewById(R.id.source_detail);
		mContentText = (TextView)findViewById(R.id.content_detail);
		mDesText = (TextView) findViewById(R.id.content_description);
		mImage = (RoundedImageView)findViewById(R.id.image_detail);
		mShareBtn = (TextView)findViewById(R.id.share_btn);
		mCollectBtn = (TextView)findViewById(R.id.collect_btn);
		mBackBtn = (ImageButton)findViewById(R.id.back_btn);
		
		// getExtras() returns null when the intent has no extras, so this screen must be started
		// with a bundle.
		Bundle bundle = getIntent().getExtras();
		
		this.mId = bundle.getLong("id", 0);
		String title = bundle.getString("title", "");
		String time = bundle.getString("time", "");
		String source = bundle.getString("source", "");
		// image and description default to null instead of "", so the TextUtils.isEmpty checks
		// below handle both missing and empty values.
		String image = bundle.getString("image", null);
		String description = bundle.getString("description", null);
		
		if (!TextUtils.isEmpty(description)) {
			mDesText.setText("导读:" + description);
		} else {
			mDesText.setVisibility(View.GONE);
		}
		String content = bundle.getString("content", "");
		mType  = bundle.getInt("type", 0);
		
		String linkUrl = "";
		// Example: type 2 with id 15 gives the share link SystemConfig.WEB +
		// "website/knowledge/15" at the end of onCreate.
		if(this.mType == 1){
			mBackText.setText(R.string.tab_1);
			linkUrl = SystemConfig.WEB + "website/news/";
		} else if(this.mType == 2){
			mBackText.setText(R.string.tab_2);
			linkUrl = SystemConfig.WEB + "website/knowledge/";
		} else {
			mBackText.setText(R.string.tab_3);
			linkUrl = SystemConfig.WEB + "website/joker/";
		}
		mTitleText.setText(title);
		mTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mTimeText.setText(time);
		// When the source is empty, the view keeps whatever text the layout gives it.
		if(!TextUtils.isEmpty(source)){
			mSourceText.setText(source);
		}
		
		mContentText.setText(content);
		// Typeface.createFromAsset throws if the font file is absent from the assets folder.
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/history.ttf");
		mContentText.setTypeface(typeface);
		if(!TextUtils.isEmpty(image)){
			ImageLoader loader = AppState.getInstance(this).getImageLoader();
			// One drawable serves as both the loading placeholder and the error image. The image
			// path is relative, so SystemConfig.WEB is prepended.
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(mImage, R.drawable.icon_nopotoes, R.drawable.icon_nopotoes);
			loader.get(SystemConfig.WEB+image, listener);
		} else {
			mImage.setVisibility(View.GONE);
		}
		
		mShareBtn.setOnClickListener(this);
		mCollectBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		
		// The share SDK is initialised and given per-platform client ids on every create, before
		// any share tap can use mSocialShare.
		Frontia.init(getApplicationContext(), "YOUR_FRONTIA_API_KEY");
		mSocialShare = Frontia.getSocialShare();  
		mSocialShare.setContext(DetailActivity.this);  
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_SINAWEIBO_APP_KEY");    //新浪微博分享
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");      //qq空间分享
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");   //qq分享
		mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "精彩历史");
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");   //微信分享
		mImageContent.setTitle(title);
		// The shared text is capped at 50 chars. For example, a 120-char body yields
		// content.substring(0, 50), while a 30-char body is used whole.
		if(content.length() >50){
			mImageContent.setContent(content.substring(0, 50));
		} else {
			mImageContent.setContent(content);
		}
		mImageContent.setLinkUrl(linkUrl+mId);
		mImageContent.setImageUri(Uri.parse(SystemConfig.WEB+image));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.share_btn:
				// Shows the share sheet over the whole window using the content built in onCreate.
				// Results come back through ShareListener.
				mSocialShare.show(getWindow().getDecorView(), mImageContent,
						FrontiaSocialShare.FrontiaTheme.DARK, new ShareListener());
				break;
			case R.id.collect_btn:
				// Collecting needs a logged-in user. Without one, the login dialog is shown and no
				// request is sent.
				User user = UserLoginUtil.isLogin(this);
				if(user != null){
					Map<String,String> param = new HashMap<String,String>();
					// Type, user id and article id are all sent as decimal strings; for example,
					// type 1, user 7 and id 15 become "1", "7" and "15".
					param.put("type", this.mType+"");
					param.put("user", user.id+"");
					param.put("id", this.mId+"");
					mObj = mHomeService.collect(new APICallback<ReturnVO>(){

						@Override
						public void onSuccess(ReturnVO response) {
							if(response != null){
								int code = response.getCode();
								// A message is shown only for positive codes; other codes stay
								// silent.
								if(code > 0){
									Toast.makeText(DetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFinish() {
							mObj = null;
						}

						@Override
						public void onError(APIMessage msg) {
							Toast.makeText(DetailActivity.this, msg.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}, param);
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
	protected void onDestroy() {
		super.onDestroy();
		if(mObj != null){
			mHomeService.cancelRequest(mObj);
		}
	}
	
	/**
	 * Reports the share outcome: success and failure each show a toast that ignores the error code
	 * and message, while a cancel is only logged.
	 */
	private class ShareListener implements FrontiaSocialShareListener {  
		  
        @Override  
        public void onSuccess() {  
        	Toast.makeText(DetailActivity.this, "分享成功！", Toast.LENGTH_SHORT)
			.show();
        }  
  
        @Override  
        public void onFailure(int errCode, String errMsg) {  
           Toast.makeText(DetailActivity.this, "分享失败！", Toast.LENGTH_SHORT)
			.show();
        }  
  
        @Override  
        public void onCancel() {  
            Log.d("Test", "cancel " );  
        }  
    }  

}
