/*
 * Implements the store adapter on top of VivoUnionSDK. connect initializes the SDK with the app id
 * from the config, keeps the config activity, and reports success at once. The other calls pass
 * that activity to the SDK and translate its callbacks into the game's listener interfaces.
 * connect must run first, since login, exit and the real-name calls pass mActivity, which stays
 * null until then. The lifecycle hooks, logout, the floating ball and the activity-result hook are
 * empty here.
 */
package com.zenviza.game.apkstore.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenviza.game.apkstore.JApkStoreInitConfig;
import com.zenviza.game.apkstore.JApkStoreSuperAdapter;
import com.zenviza.game.common.utils.JLog;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class JApkStoreVivoAdapter extends JApkStoreSuperAdapter {
	private static final String TAG = "JApkStoreVivoiAdapter";
	/**
	 * Application context of the config activity, used here only for initSdk.
	 */
	Context context = null;
	Activity mActivity = null;
	private InitListener mInitListener = null;
	/**
	 * The account callbacks read this field rather than the parameter, so a later login call
	 * replaces the listener they notify.
	 */
	private LoginListener mLoginListener = null;

	@Override
	public void connect(JApkStoreInitConfig config, InitListener initListener) {
		mActivity = config.activity;
		context = config.activity.getApplicationContext();
		this.mInitListener = initListener;
		// Fixed to true, so setPassPrivacy(true) and the onPrivacyAgreed call below always run.
		Boolean isPrivacyed = true;
		String vivo_appid = config.vivo_appid;
		JLog.d(TAG, "appid = " + vivo_appid);
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(isPrivacyed);
        VivoUnionSDK.initSdk(context,vivo_appid, false, configInfo);
        /* 通知联运SDK用户已经确认隐私政策，在initSdk之后调用
          **/
        if(isPrivacyed) {
        onPrivacyAgreed();
        }
        // onSuccess fires as soon as initSdk returns, with no SDK callback in between, so it
        // reports that the calls were made rather than an SDK result.
        this.mInitListener.onSuccess();
	}

	public void onPrivacyAgreed() {
		JLog.i(TAG, "vivo onPrivacyAgreed");
		VivoUnionSDK.onPrivacyAgreed(mActivity);
	}

	@Override
	public void application_onCreate(Application app) {

	}

	@Override
	public void mainActivity_onResume() {

	}

	@Override
	public void mainActivity_onPause() {

	}

	@Override
	public void application_onPause() {

	}

	@Override
	public void login(LoginListener loginListener) {
		VivoUnionSDK.login(mActivity);
		this.mLoginListener = loginListener;
		// Each login call registers a new callback object, and it does so after login has already
		// been started.
		VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String authToken, String userName) {
            	JLog.i(TAG, "vivo login success");
            	JApkStoreVivoAdapter.this.mLoginListener.onSuccess();
            }

            @Override
            public void onVivoAccountLogout(int type) {
            	// A logout of any type restarts login with the stored listener, and a cancelled
            	// login below does the same, so the listener only ever receives onSuccess.
            	login(JApkStoreVivoAdapter.this.mLoginListener);
            }

            @Override
            public void onVivoAccountLoginCancel() {
            	login(JApkStoreVivoAdapter.this.mLoginListener);

            }
        });
	}

	@Override
	public void logout() {

	}

	@Override
	public void exitGame(boolean showExitDialog, ExitListerer exitListerer) {
		VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
            	JLog.i(TAG, "vivo exit success callbcak");
                // Confirming exit ends the whole process with status 0 instead of returning to the
                // caller; a cancel only logs.
                System.exit(0);
            }
            @Override
            public void onExitCancel() {
            	JLog.i(TAG, "vivo exit cancel callbcak");
            }
        });
	}

	@Override
	public void asyncCheckRealNameLevel(CheckRealNameLevelListener checkRealNameLevelListener) {
		VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // For example, isRealName true with age 17 gives onReal(false) and age 18 gives
                // onReal(true); isRealName false gives onNotReal whatever the age.
                if (isRealName) {
                	JLog.i(TAG, "vivo 已实名");
                    if (age < 18) {
                    	JLog.i(TAG, "vivo 实名未成年");
                    	checkRealNameLevelListener.onReal(false);
                    }else {
                    	JLog.i(TAG, "vivo 实名已成年");
                    	checkRealNameLevelListener.onReal(true);
                    }
                }else {
                	JLog.i(TAG, "vivo 未实名");
                	checkRealNameLevelListener.onNotReal();
                }
            }
            @Override
            public void onGetRealNameInfoFailed() {
            	// An SDK failure maps to onFail, so each SDK callback triggers exactly one
            	// listener method.
            	checkRealNameLevelListener.onFail();
            }
        });
	}

	@Override
	public void showRealNameView(RealNameListener realNameListener) {
		VivoUnionSDK.fillRealNameInfo(mActivity,new FillRealNameCallback() {
			@Override
			public void onRealNameStatus(int status) {
				// Status 0 and status 1 both count as success and give onEnd(true); every other
				// value, such as 2 or -1, gives onCancel, so onEnd is never called with false
				// here.
				if(status==0||status==1) {
					JLog.d(TAG,"实名成功");
					realNameListener.onEnd(true);
				}else {
					JLog.d(TAG,"实名失败");
					realNameListener.onCancel();
				}
			}
				
			});
	
	}

	@Override
	public void showFoaltBall() {

	}

	@Override
	public String getVersion() {
		// JApkStoreManager.getVersion appends this after its own version string.
		return "vivo_4.7.2.0.2";
	}

	@Override
	public void mainActivity_onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
	}
}
