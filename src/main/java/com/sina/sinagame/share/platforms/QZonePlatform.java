/*
 * Extends the QQ platform for QZone sharing. The constructor first runs the QQ setup, then
 * switches the type to QZone and creates its own Tencent instance from the configured app key.
 * share starts a QZoneShareRunnable on a new thread. invite does nothing. Every activity result is
 * forwarded to that Tencent instance without the QQ filter on result and request codes.
 * QZoneShareListener reports code 5 on completion, error and cancel.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QZonePlatform extends QqPlatform {

	/**
	 * Hides the inherited shareFlags. Code reading through a QZonePlatform reference sees 1, while
	 * code reading through a QqPlatform reference, such as QqShareRunnable, sees the inherited 0.
	 */
	int shareFlags = 1;
	protected Tencent tencent;

	public QZonePlatform(Activity from, ShareCallback cb) {
		super(from, cb);
		// setType runs before getPlatformInfo is read for the Tencent instance, so it sees the
		// QZone type rather than the QQ type set by the superclass.
		setType(PlatformType.QZone);
		tencent = Tencent.createInstance(getPlatformInfo().getAppKey(), from);
	}

	@Override
	public void invite(ShareParams params) {
	}

	@Override
	public void share(ShareParams params) {
		LogUtils.d("SHARE", "QZone.share()");
		new Thread(new QZoneShareRunnable(this, params)).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Stays null only if Tencent.createInstance returned null; every result is then dropped.
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	class QZoneShareListener implements IUiListener {
		Activity activity;
		Platform platform;
		ShareCallback callback;

		public QZoneShareListener(Activity from, final Platform platform,
				ShareCallback callback) {
			this.activity = from;
			this.platform = platform;
			this.callback = callback;
		}

		public void onComplete(Object response) {
			LogUtils.d("SHARE", "QZoneShareListener:onComplete");
			{
				// The callback may be null, and then outcomes are only logged.
				if (callback != null) {
					callback.onSuccess(platform, 5);
				}
			}
		}

		public void onError(UiError e) {
			LogUtils.d("SHARE", "QZoneShareListener:onError");
			{
				if (callback != null) {
					callback.onError(platform, 5);
				}
			}
		}

		public void onCancel() {
			LogUtils.d("SHARE", "QZoneShareListener:onCancel");
			{
				if (callback != null) {
					callback.onCancel(platform, 5);
				}
			}
		}
	}

}
