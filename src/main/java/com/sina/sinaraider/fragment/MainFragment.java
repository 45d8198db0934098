/*
 * Drives app startup inside one container view. onCreate builds the child fragments, shows
 * StartFragment, and posts a StartupRunnable to the main looper one second later; that runnable
 * starts the app's services and then either adds the splash ad or calls showSplashOrHome.
 * showSplashOrHome compares the version code saved in preferences with the current one and shows
 * StatusChecker only when they differ, and StatusChecker calls onStatusReady to reach
 * HomeFragment. Reaching home with performUpgrade true saves the current version, so later
 * launches go straight home. The back key goes first to HomeFragment; otherwise two presses within
 * 500 ms release shared managers and finish the activity.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.engine.base.manager.EngineManager;
import com.sina.sinaadsdk.core.AdManager;
import com.sina.sinagame.push.PushManager;
import com.sina.sinaraider.R;
import com.sina.sinaraider.appsearchlib.NASLib;
import com.sina.sinaraider.constant.PrefConstants;
import com.sina.sinaraider.request.process.CheckStatusRequest;
import com.sina.sinaraider.returnmodel.CheckStatusModel;
import com.sina.sinaraider.scan.ScanManager;
import com.sina.sinaraider.sharesdk.AccountInfoManager;
import com.sina.sinaraider.sharesdk.SyncReason;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.MouldManager;
import com.sina.sinaraider.usercredit.StatisticsManager;
import com.sina.sinaraider.utils.AppInitializer;
import com.sina.sinaraider.utils.GameIdHelper;
import com.sina.sinaraider.utils.PreferenceUtils;
import com.sina.sinaraider.versionupdate.VersionUpdateManager;

public class MainFragment extends BaseFragment implements View.OnClickListener,
        StatusChecker.Listener {

    /**
     * First child in the container, added in initFragments; showContentFragment shows it again.
     */
    private StartFragment contentFragment;

    /**
     * Version-check screen whose listener is this fragment; while it is null, scheduleStartup
     * posts nothing.
     */
    private StatusChecker splashFragment;

    private HomeFragment homeFragment;

    /**
     * While null, StartupRunnable skips the splash ad and showAdFragment does nothing.
     */
    AdManager adManager;

    public boolean isStartupFinished;

    AdFragment adFragment;

    /**
     * Passes each message to MessageCallback, which acts on what values 10120 and 10122.
     */
    protected Handler messageHandler = new Handler(new MessageCallback(this));

    /**
     * Version code read from preferences in showSplashOrHome, defaulting to 0 when none was saved.
     */
    private int savedVersion;

    /**
     * Start time in ms of the current double-press window; reset to 0 by releaseResources.
     */
    private long lastBackPressTime;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragments must come first, because scheduleStartup posts nothing while
        // splashFragment is still null.
        initFragments();
        scheduleStartup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.main_fragment, container, false);
        initMainView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void initMainView(View view) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Creates every child fragment once. Only StartFragment enters the container here; the others
     * come in later through showHomeFragment, showSplashOrHome and showAdFragment.
     */
    public void initFragments() {
        Integer id = R.id.main_fragment_content;
        contentFragment = new StartFragment();
        adFragment = new AdFragment();
        homeFragment = new HomeFragment();
        // setListener returns the checker, so it is built and wired to onStatusReady in one
        // expression.
        splashFragment = new StatusChecker().setListener(this);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(id, contentFragment);
        ft.commit();
    }

    /**
     * Always removes the checker first, then replaces whatever is in the container with
     * HomeFragment. With performUpgrade true the current version code is saved, so
     * isSavedVersionCurrent matches on the next launch.
     */
    public void showHomeFragment(boolean performUpgrade) {
        removeSplashFragment();
        if (homeFragment != null) {
            if (performUpgrade)
                // 记录当前版本号
                PreferenceUtils.putInt(this.activity, PrefConstants.PREF_NAME, PrefConstants.KEY_VERSION,
                        GameIdHelper.getVersionCode(activity));
            Integer containerViewId = R.id.main_fragment_content;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(containerViewId, homeFragment);
            ft.commit();

        }

    }

    /**
     * Delays StartupRunnable by 1000 ms on the main looper, so StartFragment stays up at least
     * that long.
     */
    public void scheduleStartup() {

        if (splashFragment != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new StartupRunnable(this),
                    1 * 1000);
        }
    }

    /**
     * A ready checker goes straight home without saving the version. Otherwise, for example, a
     * saved 0 after a fresh install against a current 12 means upgrading, so StatusChecker
     * replaces the content; a saved 12 against a current 12 goes home.
     */
    final void showSplashOrHome() {
        if ((splashFragment != null && splashFragment.isReady())) {
            // 挡板已加载到首页
            showHomeFragment(false);
        } else {
            // 读取保存的版本号
            savedVersion = PreferenceUtils.getInt(this.activity, PrefConstants.PREF_NAME, PrefConstants.KEY_VERSION, 0);
            // 判断是否升级 用version判断
            boolean isUpgrading = !isSavedVersionCurrent();
            if (isUpgrading) {
                // 挡板只是在第一次启动或者升级之后显示
                Integer containerViewId = R.id.main_fragment_content;
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(containerViewId, splashFragment);
                ft.commit();

            } else {
                showHomeFragment(true);
            }

        }
    }

    /**
     * Any exception while reading the current version counts as not current, so the checker is
     * shown.
     */
    private boolean isSavedVersionCurrent() {
        try {
            int currVersion = GameIdHelper.getVersionCode(activity);
            if (savedVersion == currVersion) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Used by MessageCallback before it calls showSplashOrHome.
     */
    final void showContentFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(contentFragment);
        ft.commit();
    }

    private void removeSplashFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.remove(splashFragment);
        ft.commit();
    }

    /**
     * Adds rather than replaces, so StartFragment stays under the ad until a later replace removes
     * every fragment in the container.
     */
    final void showAdFragment() {
        if (adManager != null) {
            Integer containerViewId = R.id.main_fragment_content;
            adFragment.setAdManager(adManager);

            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(containerViewId, adFragment);
            ft.commit();
        }
    }

    /**
     * Called from StartupRunnable on the main looper; the status request's ReviewCheckListener may
     * later schedule a version update.
     */
    final void startAppLogic() {
        LogUtils.d("ENV", "startAppLogic()");
        MouldManager.getInstance().onLoad();
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(
                SyncReason.ALL);
        UserManager.getInstance().requestToCheckUserTokenExpired();
        requestCheckStatus(new ReviewCheckListener(this));
        PushManager.getInstance().initialize();
        NASLib.init(RunningEnvironment.getInstance().getApplicationContext());
        AppInitializer.getInstance().init(getContext());
        StatisticsManager.getInstance().launchStarted();
    }

    private void requestCheckStatus(
            final CheckStatusRequest.Callback l) {
        CheckStatusRequest
                .request(getContext(), l);
    }

    /**
     * Base callback whose handlers do nothing; firstLaunch is captured when the listener is
     * constructed, before the request is sent.
     */
    abstract class StatusListener implements CheckStatusRequest.Callback {

        protected boolean firstLaunch = StatisticsManager.getInstance()
                .isDeviceFirstLaunch();

        protected boolean getFirstLaunch() {
            return firstLaunch;
        }

        @Override
        public void onStatusChecked(CheckStatusModel model) {

        }

        @Override
        public void onStatusFailed() {

        }

    }

    final void requestVersionUpdate() {
        VersionUpdateManager.getInstance().request();
    }

    /**
     * For example, with a stored time of 0, a press at 10000 gives a gap over 500, stores 10000
     * and returns false; a press at 10300 comes 300 ms later and returns true. A repeat press
     * leaves the stored time unchanged.
     */
    private boolean isRepeatedBackPress() {
        // 500毫秒内连按两次返回键才退出
        boolean ret = false;
        if ((System.currentTimeMillis() - lastBackPressTime) > 500) {
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Drops the child fragment references, so later key handling skips HomeFragment, and frees
     * engine, image memory cache and scan resources.
     */
    private void releaseResources() {
        contentFragment = null;
        homeFragment = null;
        splashFragment = null;
        lastBackPressTime = 0;
        EngineManager.getInstance().release();
        ImageLoader.getInstance().clearMemoryCache();
        ScanManager.getInstance().destroy();

    }

    /**
     * Non-back keys return false. A back key is consumed unless HomeFragment claims it, in which
     * case HomeFragment's own handleKeyDown result is returned.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 将事件交给首页确认是否处理(如果处理过,中断返回)
            if ((homeFragment != null) && homeFragment.handleBackPress()) {
                handled = homeFragment.handleKeyDown(keyCode, event);

            } else {
                // 500毫秒内连按两次返回键才退出
                if (isRepeatedBackPress()) {
                    releaseResources();
                    activity.finish();
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Called by StatusChecker; goes home and saves the current version code.
     */
    @Override
    public void onStatusReady() {
        showHomeFragment(true);
    }

    /**
     * Forwards every result to HomeFragment while it is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(homeFragment != null){
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only a backmain extra equal to home selects the home tab; a missing extra is ignored because
     * the literal is compared first.
     */
    @Override
    public void handleHomeIntent(Intent intent) {
        String tag = intent.getStringExtra("backmain");
        if("home".equals(tag)){
            if (homeFragment != null){
                homeFragment.selectTab(R.id.main_fragment_title_home);
            }
        }
    }
}
