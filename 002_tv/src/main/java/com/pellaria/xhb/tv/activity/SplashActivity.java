/*
 * Shows a splash image that fades in, and when the animation ends it opens MainActivity and closes
 * itself. Meanwhile onCreate calls the SuperUtils device helpers and restores the saved user name,
 * id and type from SharedPreferences, using null, "-1" and 0 when nothing is stored. A saved type
 * of 1 starts an asynchronous user-info request that refreshes and saves those Globals again. Its
 * reply can arrive after the splash has already moved on.
 */
package com.pellaria.xhb.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.pellaria.xhb.tv.R;
import com.pellaria.xhb.tv.bean.UserAll;
import com.pellaria.xhb.tv.constant.Globals;
import com.pellaria.xhb.tv.http.RestManager;
import com.pellaria.xhb.tv.lib.mvp.model.ResMethods;
import com.pellaria.xhb.tv.util.SuperUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends CommentActivity implements
		Animation.AnimationListener {
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Context context = getApplicationContext();
		initLayout();
		SuperUtils.getVersion(this);
		SuperUtils.getWidAndHig(this);
		SuperUtils.getMacAddress(this);
		SuperUtils.getLocalHostIp();
		SuperUtils.getDensity(context);
		SuperUtils.getSound(this);
		// The name and the id/type pair are read from separate preference files.
		SharedPreferences spUserName = getSharedPreferences("xhb_data", MODE_PRIVATE);
		Globals.userName = spUserName.getString("userName", null);
		SharedPreferences spUserId = getSharedPreferences("xhb_data_userId", MODE_PRIVATE);
		// "-1" is the id MemberActivity treats as no account, and it starts a purchase flow for
		// it.
		Globals.userId = spUserId.getString("userId", "-1");
		Globals.userType = spUserId.getInt("userType", 0);
		// Only a stored member (type 1) is refreshed from the server, so their type, id and expiry
		// can be brought up to date.
		if (Globals.userType == 1) {
			checkUserInfo(this);
		}
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setDebugMode(true);
	}
	
	private void checkUserInfo (final Activity activity) {
		// Makes the same request and field updates as MemberActivity.checkUserInfo, but nothing is
		// redrawn: the results only go into Globals and storage.
		RestManager.getInstance().getAccess().getUserInfo(Globals.userId, Globals.appVersion, Globals.width, Globals.height, "0001", Globals.macAddress, "5", "vts", new Callback<UserAll>() {
    		@Override
    		public void success(UserAll userAll, Response response) {      			
    			if (userAll != null) {
    				if ("1".equals(userAll.getHeader().getStatus())){
    					// An empty type keeps the type that was read from preferences.
    					if (!TextUtils.isEmpty(userAll.getBody().getUser().getUserInfo().getType())) {
        					Globals.userType = Integer.parseInt(userAll.getBody().getUser().getUserInfo().getType());
        				}
        				Globals.userId = userAll.getBody().getUser().getId();
        				Globals.userName = userAll.getBody().getUser().getEmail();
        				Globals.expiresTime = userAll.getBody().getUser().getExpiredDate();
        				SuperUtils.saveUserName(activity, Globals.userName);
        				SuperUtils.saveUserId(activity, Globals.userId, Globals.userType);
    				} else {
    					Log.d("getUserInfo", ResMethods.getInstance().getString(R.string.all_receiver_failure));
					}
    			}
    		}
    
    		@Override
    		public void failure(RetrofitError error) {
    			Toast.makeText(activity, R.string.all_content_failure, Toast.LENGTH_LONG).show();
    		}
    	});
	}

	@Override
	protected void initLayout() {
		ImageView ivBackground = (ImageView) findViewById(R.id.activity_splash_bg);
		Animation alphaAnim = AnimationUtils.loadAnimation(this,
				R.anim.splash_activity_delay_show);
		// Enabling fill and fill-after keeps the image on the animation's last frame instead of
		// snapping back.
		alphaAnim.setFillEnabled(true);
		alphaAnim.setFillAfter(true);
		alphaAnim.setAnimationListener(this);
		ivBackground.startAnimation(alphaAnim);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The end of the animation is the only way on to MainActivity, and finish removes the
		// splash from the back stack.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		System.gc();
		super.onDestroy();
	}
}
