/*
 * Routes the game's store calls (connect, login, exit, real-name checks, floating ball, lifecycle
 * hooks) to one store adapter, which it picks by reflection from the store enum's printed name.
 * The adapter is built either by initAdapterImp or on the first connect, and later calls forward
 * to it. Until it exists, each forwarding call logs a warning and does nothing, except getVersion,
 * which then returns only the manager's own version. Both creation paths skip creation once the
 * shared adapter field is set, so the first store chosen stays in place for later calls.
 */
package com.zenviza.game.apkstore;

import android.app.Application;

import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.common.utils.JUtils;

public  class JApkStoreManager {
	private static final String TAG = "JApkStoreManager";

 	//静态内部类实现单例
	private static class SingletonHolder{
		private static JApkStoreManager instance = new JApkStoreManager();
	}
	public static JApkStoreManager getInstance(){
		return SingletonHolder.instance;
	}

	/**
	 * Set by initAdapterImp or connect and never cleared here; the forwarding methods check it for
	 * null before use.
	 */
	private JApkStoreSuperAdapter adapter = null;//当前渠道的adapter
    public void setApplication(Application application) {	
	}

	/**
	 * Only builds the adapter and does not call its connect, so connect must still be called
	 * afterwards to initialize the store SDK.
	 */
	public void initAdapterImp(JApkStoreInitConfig.ApkStore apkStore, JApkStoreInitConfig config) {
		if(null == adapter) {
		String apkstore = apkStore.toString();
		// For a store whose name prints as Vivo, this looks up class JApkStoreVivoAdapter in
		// package com.zenviza.game.apkstore.vivo.
		String imp_cn = "com.zenviza.game.apkstore." + apkstore.toLowerCase();
		String imp_class_name = "JApkStore" + apkstore + "Adapter";
		// A null result leaves adapter unset, so later calls only log warnings.
		Class<?> storeCls = JUtils.checkClsExist(imp_cn, imp_class_name);
		if(null != storeCls) {
			try {
				// newInstance needs a public no-argument constructor; if it fails with either
				// caught exception, the error is only logged and adapter stays null.
				adapter = (JApkStoreSuperAdapter)storeCls.newInstance();
			} catch (IllegalAccessException | InstantiationException e) {
				JLog.e("初始化" + imp_class_name+"指针出错");
			}
		}else {
			JLog.e(imp_class_name + "不存在，请检查");
		}
		}else {
			// A second call keeps the existing adapter, even if a different store is passed.
			JLog.d(TAG,"adapter imp已经创建，无需重复创建");
			}
	}
	private String getAdapterVersion() {
		return "apkstore_1.0.3";
	}

	/**
	 * 初始化，启动JApkStoreAdapter
	 */
	public void connect(JApkStoreInitConfig config, JApkStoreSuperAdapter.InitListener initListener) {
		/*初始化adapter2*/
		if(adapter == null) {
			// Repeats the lookup so that connect works without initAdapterImp. If the lookup or
			// creation fails, initListener is never called.
			String apkstore = config.apkStore.toString();
			String imp_cn = "com.zenviza.game.apkstore." + apkstore.toLowerCase();
			String imp_class_name = "JApkStore" + apkstore + "Adapter";
			Class<?> storeCls = JUtils.checkClsExist(imp_cn, imp_class_name);
			if(null != storeCls) {
				try {
					adapter = (JApkStoreSuperAdapter)storeCls.newInstance();
					adapter.connect(config,initListener);
				} catch (IllegalAccessException | InstantiationException e) {
					JLog.e("初始化" + imp_class_name+"指针出错");
				}
			}else {
				JLog.e(imp_class_name + "不存在，请检查");
			}
		}else {
			// Once an adapter exists, the store named in config is ignored and config goes
			// straight to the existing adapter.
			adapter.connect(config,initListener);
		}	
	}

	/**
	 * 登录接口
	 */
	public void login(JApkStoreSuperAdapter.LoginListener loginListener) {
		if(null != adapter) {
		adapter.login(loginListener);
		}else {
			JLog.w(TAG,"未初始化SDK，无法使用登录功能");
		}
	}


	/**
	 * 登出接口
	 */
	public void logout() {
	}


	/**
	 * 退出游戏接口
	 */
	public void exitGame(boolean showExitDialog, JApkStoreSuperAdapter.ExitListerer exitListerer) {
		if(null != adapter) {
			adapter.exitGame(showExitDialog,exitListerer);
			}else {
				JLog.w(TAG,"未初始化SDK，无法使用退出");
			}
	}


	/**
	 * 实名查询接口
	 */
	public void asyncCheckRealNameLevel(JApkStoreSuperAdapter.CheckRealNameLevelListener checkRealNameLevelListener) {
		if(null != adapter) {
			adapter.asyncCheckRealNameLevel(checkRealNameLevelListener);
			}else {
				JLog.w(TAG,"未初始化SDK，无法使用实名查询");
			}
	}


	/**
	 * 实名认证接口
	 */
	public void showRealNameView(JApkStoreSuperAdapter.RealNameListener realNameListener) {
		if(null != adapter) {
			adapter.showRealNameView(realNameListener);
			}else {
				JLog.w(TAG,"未初始化SDK，无法拉起实名认证页面");
			}
	}


	/**
	 * 自定义悬浮球，交由当前渠道的adapter处理
	 */
	public void showFoaltBall() {
		if(null != adapter) {
			adapter.showFoaltBall();
			}else {
				JLog.w(TAG,"未初始化SDK，无法拉起自定义悬浮球");
			}
	}


	/**
	 * 获取当前sdk版本信息
	 */
	public String getVersion() {
		if(null != adapter) {
		// With the vivo adapter this returns "apkstore_1.0.3-vivo_4.7.2.0.2".
		return getAdapterVersion()+"-"+adapter.getVersion();
		}else return getAdapterVersion();
	}

	/**
	 * application onCreate
	 */
	public void application_onCreate(Application app) {
		// Uses getAdapterExist so a missing adapter is logged; application_onPause below checks
		// for null directly and skips without a log.
		if(getAdapterExist()) {
			adapter.application_onCreate(app);
		}
	}
	
	public void application_onPause() {
		if(null != adapter) {
		adapter.application_onPause();
		}
	}

	
	

	/**
	 * mainActivity onResume
	 */
	public void mainActivity_onResume() {
		if(getAdapterExist()) {
		adapter.mainActivity_onResume();}
	}

	/**
	 * mainActivity onPause
	 */
	public void mainActivity_onPause() {
		if(getAdapterExist()) {
		adapter.mainActivity_onPause();}
	}

	/**
	 * Returns whether the adapter is set and logs a warning when it is not, so lifecycle calls
	 * made before creation leave a trace.
	 */
	private boolean getAdapterExist() {
		if(null != adapter) return true;
		else {
			JLog.w(TAG,"请注意 JApkStoreAdapter 不存在");
			return false;
		}
	}
}
