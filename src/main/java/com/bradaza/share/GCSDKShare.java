/*
 * Abstract entry point for sharing, reached through a lazily created singleton whose concrete type
 * is always GCShareImplements.
 */
package com.bradaza.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.share.controller.GCShareImplements;

public abstract class GCSDKShare {

	private static GCSDKShare INST = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance; later calls return the
	 * cached one.
	 */
	public static final synchronized GCSDKShare getInstance() {
		if (INST == null) {
			INST = new GCShareImplements();
		}
		return INST;
	}

	public GCSDKShare() {}

	/**
	 *分享接口
	 * @param activity
	 * @param shareType
	 * @param content 文本，或文件路径、网页地址
	 * @param title
	 * @param description
	 * @param imgUrl 缩略图路径
	 * @param gcInterfaceCallback 回调资源
	 */
	public abstract void gcShare(Context activity, String shareType, String content, String title, String description, String imgUrl, GCInterfaceCallback gcInterfaceCallback);

	/**
	 * Lets the host activity forward its result and new-intent events to the implementation.
	 */
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Activity activity, Intent intent);
}
