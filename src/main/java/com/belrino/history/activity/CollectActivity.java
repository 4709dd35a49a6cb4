/*
 * Shows the logged-in user's saved items as swipeable pages under three tab labels. onCreate wires
 * the views and asks HomeService for the favorites. When that request finishes, showPages builds
 * the fragments, and the lists they show are the ones onSuccess placed in static SystemConfig
 * fields. Tab taps move the pager and page changes restyle the labels, so the two stay in step.
 * The pending request handle lets onDestroy cancel a fetch that is still running.
 */
package com.belrino.history.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.adapter.ViewAdapter;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.fragment.CollectHistoryFragment;
import com.belrino.history.fragment.CollectJokerFragment;
import com.belrino.history.fragment.CollectKnowledgeFragment;
import com.belrino.history.fragment.StarFragment;
import com.belrino.history.model.CollectVO;
import com.belrino.history.model.History;
import com.belrino.history.model.Joker;
import com.belrino.history.model.Knowledge;
import com.belrino.history.model.User;
import com.belrino.history.util.UserLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏功能
 */
public class CollectActivity extends FragmentActivity implements View.OnClickListener{

	private ViewPager viewPager;
	private List<Fragment> fragments;
	private HomeService mHomeService;
	private TextView historyText;
	private TextView knowledgeText;
	private TextView jokerText;
	/**
	 * Handle of the in-flight favorites request: set when getCollect starts, cleared in onFinish,
	 * and cancelled in onDestroy if still set.
	 */
	private Object obj;
	private TextView backText;
	private ImageButton mBackBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		initView();
		AppState appState = AppState.getInstance(this);
        mHomeService = appState.getPortalApi().getHomeService();
        
        // The pages are built in onFinish, once SystemConfig.myHistorys, myKnowledges and myJokers
        // hold this visit's lists.
        loadCollect();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int index) {	}

			@Override
			public void onPageScrolled(int index, float arg1, int arg2) {}

			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int index) {
				// Selecting page 0, 1 or 2 makes its label white at 20sp and the other two blue at
				// 18sp. Any other index leaves the labels as they were.
				switch(index){
					case 0:
						historyText.setTextColor(getResources().getColor(R.color.white));
						historyText.setTextSize(20);
						knowledgeText.setTextColor(getResources().getColor(R.color.blue));
						knowledgeText.setTextSize(18);
						jokerText.setTextColor(getResources().getColor(R.color.blue));
						jokerText.setTextSize(18);
						break;
					case 1:
						historyText.setTextColor(getResources().getColor(R.color.blue));
						historyText.setTextSize(18);
						knowledgeText.setTextColor(getResources().getColor(R.color.white));
						knowledgeText.setTextSize(20);
						jokerText.setTextColor(getResources().getColor(R.color.blue));
						jokerText.setTextSize(18);
						break;
					case 2:
						historyText.setTextColor(getResources().getColor(R.color.blue));
						historyText.setTextSize(18);
						knowledgeText.setTextColor(getResources().getColor(R.color.blue));
						knowledgeText.setTextSize(18);
						jokerText.setTextColor(getResources().getColor(R.color.white));
						jokerText.setTextSize(20);
						break;
				}
				
			}
		});
	}
	
	private void initView(){
		viewPager = (ViewPager)findViewById(R.id.collect_viewPager);
		historyText = (TextView)findViewById(R.id.collect_history);
		historyText.setOnClickListener(this);
		jokerText = (TextView)findViewById(R.id.collect_joker);
		jokerText.setOnClickListener(this);
		knowledgeText = (TextView)findViewById(R.id.collect_knowlodge);
		knowledgeText.setOnClickListener(this);
		
		backText = (TextView)findViewById(R.id.back_text);
		backText.setText(R.string.user_favorite);
		
		mBackBtn = (ImageButton)findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Builds the pages in the order history, knowledge, joker, then a fourth StarFragment page.
	 * The click handler and the page-change listener rely on indices 0 to 2 matching the first
	 * three. Each call installs a new adapter on the pager.
	 */
	private void showPages(){
        fragments = new ArrayList<Fragment>();
        fragments.add(CollectHistoryFragment.instance());
        fragments.add(CollectKnowledgeFragment.instance());
        fragments.add(CollectJokerFragment.instance());
        fragments.add(StarFragment.instance());
        
        ViewAdapter adapter = new ViewAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
	}
	
	private void loadCollect(){
		// The request carries a single parameter, the user id as a decimal string; for example, id
		// 42 is sent as "42".
		Map<String,String> param = new HashMap<String,String>();
		User user = UserLoginUtil.isLogin(this);
		param.put("user", user.id+"");
		obj = mHomeService.getCollect(new APICallback<CollectVO>(){

			@Override
			public void onSuccess(CollectVO response) {
				// A null response leaves any lists from an earlier visit in the static fields, and
				// the pages built in onFinish will show those.
				if(response != null){
					List<History> history = response.getHistorys();
					List<Knowledge> knowledge = response.getKnowledges();
					List<Joker> joker = response.getJokers();
					// The lists go into static SystemConfig fields, which outlive this activity.
					// showPages hands the fragments nothing else.
					SystemConfig.myHistorys = history;
					SystemConfig.myJokers = joker;
					SystemConfig.myKnowledges = knowledge;
				}
			}

			@Override
			public void onFinish() {
				// Clearing obj first means onDestroy will not cancel a request that has already
				// completed. The pages are built here rather than in onSuccess, so they do not
				// depend on a non-null response.
				obj = null;
				showPages();
			}

			@Override
			public void onError(APIMessage msg) {
				Toast.makeText(CollectActivity.this, msg.getMessage(), Toast.LENGTH_SHORT).show();
			}

		}, param);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only a request still pending, since obj is null once onFinish has run.
		if(this.obj != null){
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
		// Label taps map to pages 0, 1 and 2, the same indices onPageSelected highlights. The
		// fourth page has no label here.
		switch(v.getId()){
			case R.id.collect_history:
				viewPager.setCurrentItem(0);
				break;
			case R.id.collect_knowlodge:
				viewPager.setCurrentItem(1);
				break;
			case R.id.collect_joker:
				viewPager.setCurrentItem(2);
				break;
			default:break;
		}
	}

}
