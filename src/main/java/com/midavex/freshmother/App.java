/*
 * Sets up the app's SDKs once per process in onCreate and keeps a static reference to itself in
 * sApp for the rest of the app. onCreate runs the steps in order: update checks, the chat SDK,
 * analytics scenario, Fresco, logging, share platforms, then push. imInit groups the chat pieces:
 * context, file storage, an empty current-chat preference and the chat image loader.
 */
package com.midavex.freshmother;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.midavex.freshmother.utils.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.yuntongxun.ecdemo.ECApplication;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.FileAccessor;

import im.fir.sdk.FIR;

import java.io.File;
import java.io.InvalidClassException;

public class App extends MultiDexApplication {
	/**
	 * Assigned in onCreate; until then getApplication returns null and getContext throws.
	 */
	private static App sApp;

	@Override
	public void onCreate() {
		MultiDex.install(getApplicationContext());
		super.onCreate();
		sApp = this;

		FIR.init(this);
		//初始化云通讯
		ECApplication.setInstance(this);
		// Must follow ECApplication.setInstance, because initImageLoader takes its context and
		// builder argument from ECApplication.getInstance().
		imInit();
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

		Fresco.initialize(this);

		initLog(true);

		//友盟初始化
		initShare();

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	//分享初始化
	private void initShare() {
		// The three platform keys are registered before UMShareAPI.get(this) builds the share API
		// instance.
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
		UMShareAPI.get(this);
	}


	public static App getApplication() {
		return sApp;
	}

	/**
	 * Dereferences sApp, so a call before onCreate throws NullPointerException.
	 */
	public static Context getContext() {
		return sApp.getApplicationContext();
	}

	/**
	 * 初始化LOG
	 */
	private void initLog(boolean open) {
		// One flag turns debug, error and wtf output on or off together; onCreate passes true.
		LogUtils.allowD = open;
		LogUtils.allowE = open;
		LogUtils.allowWtf = open;
		LogUtils.customTagPrefix = "日志信息打印：";
	}

	/**
	 * 初始化容联云通讯
	 */
	private void imInit() {
		//初始化SDK
		CCPAppManager.setContext(this);
		//初始化文件存储
		FileAccessor.initFileAccess();
		//设置默认当前聊天对象未空
		setChattingContactId();
		//初始化聊天图片缓存
		initImageLoader();
	}

	/**
	 * 保存当前聊天对象（联系人或群ID），默认为空
	 */
	private void setChattingContactId() {
		try {
			// An InvalidClassException from saving is only printed, so startup goes on.
			ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, "", true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化UniversalImageLoader，用于聊天图片的加载与缓存
	 */
	private void initImageLoader() {
		// Chat images are cached in a directory named ECSDK_Demo/image, which StorageUtils
		// resolves for this app.
		File cacheDir = StorageUtils.getOwnCacheDirectory(ECApplication.getInstance().getApplicationContext(),
				"ECSDK_Demo/image");
		// One worker thread at below-normal priority, LIFO order so the most recently requested
		// image loads first, a weak-reference memory cache the collector may clear, and an
		// unbounded disk cache whose file names come from CCPAppManager.md5FileNameGenerator.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ECApplication.getInstance())
				.threadPoolSize(1)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(CCPAppManager.md5FileNameGenerator)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.build();
		ImageLoader.getInstance().init(config);
	}
}
