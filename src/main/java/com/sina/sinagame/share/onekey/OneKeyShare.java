/*
 * Bottom dialog offering share platforms. show builds one row per configured platform and keeps
 * the Activity; a tap calls onPlatformPicked, which either hands the type to the
 * PlatformSelectListener or shares the model through ShareManager with the listener as callback.
 * The model and listener are read when a row is tapped, not when show is called.
 */
package com.sina.sinagame.share.onekey;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.R;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.PlatformSelectListener;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * 一键分享面板：列出已配置的平台。选中平台后，有PlatformSelectListener时交给它，否则告诉
 * 监听者(onShare)并通过ShareManager分享ShareSelectModel的标题、内容、图片和链接
 */
public class OneKeyShare {
    /**
     * ORDER and NAMES are parallel: NAMES[i] labels ORDER[i], so a platform is added to both at
     * the same position.
     */
    private static final PlatformType[] ORDER = { PlatformType.Wechat, PlatformType.WechatMoment,
            PlatformType.SinaWeibo, PlatformType.QQ, PlatformType.QZone, PlatformType.TencentWeibo };
    private static final int[] NAMES = { R.string.sharelib_name_wechat, R.string.sharelib_name_wechatmoment,
            R.string.sharelib_name_sinaweibo, R.string.sharelib_name_qq, R.string.sharelib_name_qzone,
            R.string.sharelib_name_tencentweibo };

    private final PlatformSelectListener selectListener;
    private ShareCallback listener;
    private ShareSelectModel model;
    private Activity activity;
    private Dialog dialog;

    public OneKeyShare(PlatformSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOneKeyShareListener(ShareCallback listener) {
        this.listener = listener;
    }

    public void setShareModel(ShareSelectModel model) {
        this.model = model;
    }

    public void show(Activity from, String contentId) {
        LogUtils.d("SHARE", "OneKeyShare.show(" + contentId + ")");
        // Closes a panel left open by an earlier show so two dialogs never stack; contentId is
        // only logged.
        dismiss();
        // Kept for buildParams and goToShare after a tap.
        activity = from;
        dialog = new Dialog(from);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sharelib_onekey_panel);
        ViewGroup platforms = (ViewGroup) dialog.findViewById(R.id.sharelib_platforms);
        for (int i = 0; i < ORDER.length; i++) {
            // Platforms without configuration in PlatformManager get no row, so an unconfigured
            // platform is never offered.
            if (PlatformManager.getInstance().getPlatformInfo(ORDER[i]) == null) {
                continue;
            }
            TextView item = new TextView(from);
            item.setText(NAMES[i]);
            // The tag carries the type back to the click listener.
            item.setTag(ORDER[i]);
            item.setTextColor(0xFF333333);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            // 44 dp in pixels: at density 2.0 the minimum height is 88 px.
            item.setMinHeight((int) (44 * from.getResources().getDisplayMetrics().density));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlatformPicked((PlatformType) v.getTag());
                }
            });
            platforms.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.findViewById(R.id.sharelib_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void onPlatformPicked(PlatformType type) {
        // Dismissed first, so the panel is gone before any listener or share screen runs.
        dismiss();
        // A select listener takes over completely: neither onShare nor goToShare happens.
        if (selectListener != null) {
            selectListener.onPlatformSelected(type);
            return;
        }
        if (listener != null) {
            listener.onShare(type);
        }
        // listener may be null, in which case ShareManager drops every result of this share.
        ShareManager.getInstance().goToShare(activity, type, buildParams(), listener);
    }

    private ShareParams buildParams() {
        ShareParams params = new ShareParams();
        if (model != null) {
            params.title = model.getTitle();
            params.text = model.getContent();
            params.imgUrl = model.getImgUrl();
            params.img = model.getImage();
            params.setWeb_url(model.getWeb_url());
        }
        // appname is always the application's label, even with no model.
        params.appname = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        return params;
    }
}
