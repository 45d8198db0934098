/*
 * Shows the about screen: it inflates a layout once, sets up a title bar whose return button
 * closes the host activity, and displays the app version name after the label 当前版本. The host
 * activity is cached in onCreate and used later for the version lookup, the dialog and finishing,
 * so the views are built only after onCreate has run. When AppConstant.DEBUG is set, a long press
 * on the logo opens a text dialog listing device statistics and, for a logged-in user, the account
 * fields from UserManager. The back key and the title bar's return button both end in
 * exitWithAnimation.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.constant.AppConstant;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.StatisticsManager;
import com.sina.sinaraider.usercredit.TextDialog;
import com.sina.sinaraider.utils.GameIdHelper;
import com.sina.sinaraider.util.TitleBarUtils;

/**
 * 关于
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cast in onCreate, so a host that is not a BaseFragmentActivity fails there with
     * ClassCastException.
     */
    private BaseFragmentActivity activity;

    private ImageView returnButton;

    private TextView versionText;

    private View titleLayout;
    private ImageView logo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // needCreateView comes from BaseFragment; when it returns false, the rootView inflated
        // earlier is returned as is, and initViews runs only after a fresh inflation.
        if (!needCreateView()) {
            return this.rootView;
        }

        // attachToRoot is false because the fragment manager, not the inflater, adds the returned
        // view to container.
        this.rootView = inflater.inflate(R.layout.about_fragment, container, false);
        initViews(this.rootView);

        return this.rootView;
    }

    private void initViews(View rootView) {

        initTitleBar(rootView);

        versionText = (TextView) rootView.findViewById(R.id.tv_ver);

        String localVer = GameIdHelper.getVersionName(activity);
        // Label and version are joined with no separator, e.g. version 2.1.0 gives 当前版本2.1.0.
        versionText.setText("当前版本" + localVer);

        logo = (ImageView) rootView.findViewById(R.id.logo);
        // The diagnostic long press is wired only in debug builds, and only when the layout
        // contains a logo view.
        if (AppConstant.DEBUG && logo != null) {
            logo.setOnLongClickListener(new DeviceInfoLongClickListener());
        }
    }

    private void initTitleBar(View rootView) {
        titleLayout = rootView.findViewById(R.id.title_layout);
        String title = "关于";
        TitleBarUtils.setTitle(titleLayout, title);
        TitleBarUtils.setBackgroundColor(titleLayout, getResources().getColor(R.color.title_bar_bg_color));
        TitleBarUtils.setTitleColor(titleLayout, getResources().getColor(R.color.white));
        // 设置返回按钮
        TitleBarUtils.setBackIcon(titleLayout, R.drawable.back_meun);

        returnButton = (ImageView) rootView.findViewById(R.id.title_turn_return);
        returnButton.setOnClickListener(this);
    }

    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
        }
        // Always returns true, so the caller treats every key as handled, including keys other
        // than back that trigger nothing here.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_turn_return:
                exitWithAnimation();
                break;

            default:
                break;
        }
    }

    /**
     * overridePendingTransition is called right after finish so that the two animation resources
     * apply to this exit.
     */
    protected void exitWithAnimation() {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

    class DeviceInfoLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Each line is a label, its value and a newline; the account lines are added only
            // while UserManager reports a login.
            StringBuilder sb = new StringBuilder();
            sb.append("设备ID:" + StatisticsManager.getInstance().getDeviceId() + "\n");
            sb.append("初次启动状态:" + StatisticsManager.getInstance().isDeviceFirstLaunch() + "\n");
            sb.append("初次使用时间：" + StatisticsManager.getInstance().getDeviceFirstLaunchTime() + "\n");
            if (UserManager.getInstance().isLogin()) {
                sb.append("用户guid:" + UserManager.getInstance().getCurrentGuid() + "\n");
                sb.append("用户token:" + UserManager.getInstance().getCurrentGtoken() + "\n");
                sb.append("用户deadline:" + UserManager.getInstance().getCurrentDeadLine() + "\n");
                sb.append("用户nickname:" + UserManager.getInstance().getCurrentNickName() + "\n");
                sb.append("用户登陆方式:" + UserManager.getInstance().getCurrentProtocol() + "\n");
                sb.append("用户平台ID:" + UserManager.getInstance().getCurrentPlatformAccount() + "\n");
            }

            String deviceId = sb.toString();

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "无";
            }

            TextDialog mDialog = new TextDialog(activity);
            mDialog.setText(deviceId);
            mDialog.show();
            // Returning false leaves the long press unconsumed, so the view may still run its
            // default long-click handling.
            return false;
        }

    }
}
