/*
 * Splash screen that fades its layout in and, once the fade ends, asks the server for the latest
 * version code before deciding where to go next. If the server reports a newer build, a dialog
 * asks the user to update; accepting leads to the storage permission check and then to the
 * download dialog, using the package URL saved in apkUrl. In every other case handleLogin routes
 * by the saved preferences to the welcome screen, the main screen or a quick login. A broadcast
 * with a matching extra can close the screen from elsewhere.
 */
package com.jalvemex.ar.online.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.jalvemex.ar.online.R;
import com.jalvemex.ar.online.dialog.AskHintDialog;
import com.jalvemex.ar.online.dialog.LoadApkDialog;
import com.jalvemex.ar.online.http.HttpUrl;
import com.jalvemex.ar.online.model.FastLoginBean;
import com.jalvemex.ar.online.model.HttpRespVersion;
import com.jalvemex.ar.online.utils.Definition;
import com.jalvemex.ar.online.utils.LogUtils;
import com.jalvemex.ar.online.utils.PublicStaticData;
import com.jalvemex.ar.online.utils.SystemUtils;
import com.jalvemex.ar.online.utils.UIPublisher;

import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_loading)
public class LoadingActivity extends BaseActivity implements Definition,OnClickListener{

	/**
	 * Private preferences holding the first-use flag and the access token, which handleLogin reads
	 * and fastLogin clears when a quick login fails.
	 */
	private SharedPreferences mSP;

	private AskHintDialog mDialog;
	private LoadApkDialog mLoadDialog;
	/**
	 * Stays empty until the version check finds a newer build, and downLoadNewApk treats empty as
	 * "no update, continue to login".
	 */
	private String apkUrl="";
	private String saveFileName;

	/**
	 * Action the receiver is registered for in onCreate; senders must use it together with the
	 * FINISH extra.
	 */
	public static final String BROADCAST_ACTION = "com.jalvemex.ar.online";
	private MyBroadcastReceiver mBroadcastReceiver;
	private boolean isLoad=false;
	/**
	 * Page name reported to the analytics calls in onResume and onPause.
	 */
	private String mPageName="LoadingActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		//禁止默认的页面统计方式
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// Screen size is stored in shared static fields so other screens can read it without
		// measuring.
		DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        PublicStaticData.mWindowWidth= metrics.widthPixels;  
        PublicStaticData.mWidowHeight= metrics.heightPixels; 
		// The fade lasts 1000 ms and its end callback starts the version check, so the dialogs
		// created below already exist by the time it can show one.
		startLoadingAnimation();
		mSP=this.getSharedPreferences("com.jalvemex.ar.online_system_config", Context.MODE_PRIVATE);
		// A launch that only brings an existing task to the front ends here, before any dialog or
		// receiver is created, which is why onDestroy checks the receiver for null.
		if((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
			finish();
			return;
		}
		mDialog = new AskHintDialog(this,this);
		// Back is swallowed so the update prompt can only be closed through its yes or no button.
		mDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});
		mLoadDialog = new LoadApkDialog(this);
		mLoadDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					return true;
				}
				return false;
			}
		});

		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_ACTION);
		registerReceiver(mBroadcastReceiver,intentFilter);
	}
	@Override
	public void onClick(View v) {
		// Buttons of the update prompt: no leaves the whole app, yes moves on to the permission
		// check before downloading.
		switch (v.getId()) {
			case R.id.ask_call_dialog_layout_no:
				mDialog.dismiss();
				UIPublisher.getInstance().exit();
				break;
			case R.id.ask_call_dialog_layout_yes:
				isLoad=true;
				mDialog.dismiss();
				requestPermission();
				break;
			default:
				break;
		}
	}
	/**
	 * Falls back to the login flow both when no URL was received and when the download dialog
	 * fails to open, so startup never stalls here.
	 */
	protected void downLoadNewApk(){
		if(TextUtils.isEmpty(apkUrl)){
			handleLogin();
		}else{
			try {
				mLoadDialog.showDialog(apkUrl);
			}catch (Exception e){
				handleLogin();
			}


		}
	}
	private void startLoadingAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(1000);

		// The first child of the content frame is the inflated activity layout, and that is the
		// view being faded.
		ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
		parent.getChildAt(0).startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				//检测版本更新
				checkAppVersion();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBroadcastReceiver!=null){
			unregisterReceiver(mBroadcastReceiver);
		}
	}
	/**
	 * The connect timeout is 2000 ms. The prompt appears only when the status is 0 and the server
	 * code is higher, for example installed 5 and server 6; with 6 and 6, the login flow runs
	 * after a 1000 ms delay.
	 */
	private void checkAppVersion() {
		showToast(R.string.checking_app_version);
		RequestParams params = new RequestParams(HttpUrl.CHECK_VERSION);
		params.setConnectTimeout(2000);
		x.http().get(params, new CommonCallback<String>() {
			@Override  
			public void onSuccess(final String result) {
				LogUtils.e("onSuccess", result);
				try {
					HttpRespVersion mVersionBean = JSON.parseObject(result, HttpRespVersion.class);
					if (mVersionBean != null) {
						
						int mRespCode = mVersionBean.getMsg().getStatus();
						int mCurVersion = SystemUtils.getMyAppVersion(LoadingActivity.this);
						// A version code that is not numeric throws here, and the catch below
						// sends the user on to login.
						int mServerVersion = Integer.valueOf(mVersionBean.getData().getVersioncode());
						if (mRespCode == 0 && mCurVersion < mServerVersion) {
							mDialog.showDialog(getString(R.string.alert_check_title), false);
							apkUrl = mVersionBean.getData().getApkUrl();
						} else {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									handleLogin();
								}
							}, 1000);
						}
					}
				}catch (Exception e){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							handleLogin();
						}
					}, 1000);

				}
				
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("onError", ex.toString());
				// On network failure the user sees a toast and continues without updating, after
				// the same one-second pause.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
					showToast("获取版本信息失败，请稍后重试！");
					handleLogin();
					};
				}, 1000);
			}
			@Override
			public void onCancelled(CancelledException cex) {
			}
			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Returns silently if the downloaded file is absent. From Android N on, a file URI may not be
	 * passed to another app, so the file is exposed through the FileProvider authority with a read
	 * grant instead.
	 */
	public void inApk(String apkName) {
		LogUtils.e("11111","12222");
		this.saveFileName = apkName;
		File file = new File(saveFileName);
		if (!file.exists()) {
			return;
		}else{
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				//Uri包装路径，第二个参数为authority
				Uri contentUri = FileProvider.getUriForFile(
						getApplicationContext(),
						"com.jalvemex.ar.online.fileprovider",
						file);
				install.addCategory(Intent.CATEGORY_DEFAULT);
				//增加读权限
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.setDataAndType(contentUri, "application/vnd.android.package-archive");
				// 7.0修改文件权限
				String[] command = {"chmod", "777", contentUri.getPath()};
				ProcessBuilder builder = new ProcessBuilder(command);
				try {
					builder.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivity(install);
			}else {
				// On older versions a plain file URI is used and the app exits after the installer
				// opens.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				startActivity(intent);
				UIPublisher.getInstance().exit();
			}
		}
	}
	/**
	 * If the permission is already held the download starts at once; otherwise, on M and later,
	 * the request uses code 1, which onRequestPermissionsResult handles.
	 */
	private void requestPermission(){
		if(ContextCompat.checkSelfPermission(LoadingActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
			try {
				downLoadNewApk();
			}catch (Exception e){
				handleLogin();
			}

		}else {
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				ActivityCompat.requestPermissions(LoadingActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode){
			case 1:
				// An empty result array, as after an interrupted request, counts as a denial and
				// leads to the login flow.
				if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						downLoadNewApk();
					}catch (Exception e){
						handleLogin();
					}
				}else{
					handleLogin();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * The first-use flag defaults to true, so a fresh install goes to the welcome screen.
	 */
	private void handleLogin(){
		//判断是否为第一次使用
		if (mSP.getBoolean("com.jalvemex.ar.online_is_first_use", true)) {
			startActivityWithFinish(WelcomeActivity.class);
		} else{
			String Token=mSP.getString("com.jalvemex.ar.online_access_token", "");
			// Spaces are stripped first, so a token of "  " counts as absent and leads to the main
			// screen without a login call.
			if(TextUtils.isEmpty(Token.replace(" ",""))){
				startActivityWithFinish(MainActivity.class);
			}else{
				//快速登陆
				fastLogin();
			}
		}
	}
	/**
	 * Sends the saved token as sessionId. Only status 0 opens the main screen; any other status, a
	 * parse failure, a network error or a cancel clears the token and opens the login screen. The
	 * progress dialog shown first is dismissed in onFinished, which runs after each of these
	 * outcomes.
	 */
	public void fastLogin() {
		SystemUtils.showPD(this);
		RequestParams params = new RequestParams(HttpUrl.QUICK_LOGIN);
		params.addBodyParameter("sessionId", mSP.getString("com.jalvemex.ar.online_access_token",""));
		x.http().post(params, new CommonCallback<String>() {

			@Override  
			public void onSuccess(String response) {
				LogUtils.e("快速登录", response);
				try {
					FastLoginBean mLoginBean = JSON.parseObject(response, FastLoginBean.class);
					int status = mLoginBean.getMsg().getStatus();
					if (status == 0) {
						startActivityWithFinish(MainActivity.class);
					} else {
						mSP.edit().putString("com.jalvemex.ar.online_access_token", "").commit();
						startActivityWithFinish(LoginActivity.class);
					}
				}catch (Exception e){
					mSP.edit().putString("com.jalvemex.ar.online_access_token", "").commit();
					startActivityWithFinish(LoginActivity.class);
				}

			}
			

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("快捷登录", ex.toString());
				mSP.edit().putString("com.jalvemex.ar.online_access_token", "").commit();
				startActivityWithFinish(LoginActivity.class);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				// A cancel also clears the shared user id, which the other failure paths leave as
				// it is.
				PublicStaticData.id="";
				mSP.edit().putString("com.jalvemex.ar.online_access_token", "").commit();
				startActivityWithFinish(LoginActivity.class);
			}
			@Override
			public void onFinished() {
				SystemUtils.dismissPD();
			}
		});
	}
	/**
	 * Lets another screen close this one by broadcasting BROADCAST_ACTION with the extra FINISH
	 * set to "FINISH"; any other value is ignored.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("FINISH".equals(intent.getStringExtra("FINISH"))){
				LoadingActivity.this.finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//页面统计
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		//页面统计
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

}
