/*
 * Home screen fragment that holds a content child fragment and a drawer-menu child fragment inside
 * a custom drawer layout that opens from the right. onCreate adds both children and makes the
 * content fragment the drawer callback. onCreateView inflates the layout and sets up the drawer.
 * The content fragment reports that it is ready through onHomeContentReady, which shows a guide
 * popup to users who are not logged in.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;
import com.sina.sinaraider.custom.view.CustomDrawerLayout;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.OnHomeContentListener;
import com.sina.sinaraider.util.DensityUtils;
import com.sina.sinaraider.util.ScreenUtils;

public class RaiderHomeFragment extends BaseFragment implements OnHomeContentListener{
	private ViewGroup homeTopBar;
	CustomDrawerLayout drawerLayout;
	private DrawerMenuFragment drawerFragment;
	private HomeContentFragment contentFragment;
	DrawerCallback drawerListener;
	private GuidePopup guidePopup;

	public interface DrawerCallback {
		public void onDrawerOpened();
		public void onDrawerClosed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupFragments();
		// For this assignment to compile, the content fragment must be a DrawerCallback;
		// DrawerEventListener notifies it on open and close.
		drawerListener = contentFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// When needCreateView is false, the existing rootView is returned and initViews is
		// skipped.
		if (!needCreateView()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.raider_home_fragment, container,
				false);
		initViews();
		return rootView;
	}

	// 初始化视图
	private void initViews() {
	 	drawerLayout = (CustomDrawerLayout) rootView
				.findViewById(R.id.drawerlayout);
		drawerLayout.setScrimColor(16777215);
		drawerLayout.setGestureEnabled(true);
		drawerLayout.setSwipeEnabled(false);
		int[] widthHeight = ScreenUtils.getScreenSize(context);
		// Any result that is not exactly width and height leaves the drawer width from the layout
		// file unchanged.
		if (widthHeight.length == 2) {
			int width = widthHeight[0];
			int leftPaddings = DensityUtils.dip2px(context, 91.0F);
			int rightPaddings = DensityUtils.dip2px(context, 8.0F);
			// Drawer width is the screen width minus 91dp plus 8dp. For example, if the paddings
			// convert to 273 px and 24 px, a 1080 px screen gives 1080 - 273 + 24 = 831 px.
			int drawerWidth=width-leftPaddings + rightPaddings;
			View drawerView = rootView.findViewById(R.id.drawer_framelayout);
			DrawerLayout.LayoutParams drawerParams = (DrawerLayout.LayoutParams) drawerView.getLayoutParams();
			drawerParams.width = drawerWidth;
			drawerView.setLayoutParams(drawerParams);
		}
		homeTopBar = (ViewGroup) rootView.findViewById(R.id.home_top_bar);
		homeTopBar.setOnClickListener(new SearchClickListener(this));
		drawerLayout.addDrawerListener(new DrawerEventListener(this));
	}

	// 初始化fragment
	private void setupFragments() {
		if (drawerFragment == null) {
			drawerFragment = new DrawerMenuFragment();
		}
		// The children are added by container id from onCreate, before the layout is inflated;
		// commitAllowingStateLoss commits even if the state has already been saved.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.add(R.id.drawer_framelayout, drawerFragment);
		if (contentFragment == null) {
			contentFragment = new HomeContentFragment();
		}
		contentFragment.setOnHomeContentListener(this);
		transaction.add(R.id.content_framelayout, contentFragment);
		transaction.commitAllowingStateLoss();
	}

	// 打开抽屉
	public void showDrawerWithKeyword(String keyword) {
		if (drawerFragment != null) {
			// drawerLayout is set only in initViews, so this needs onCreateView to have run first.
			// The keyword is handed over after the drawer starts to open.
			drawerLayout.openDrawer(Gravity.RIGHT);
			drawerFragment.setKeyword(keyword);
		}
	}

	// 抽屉是否打开
	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT);
	}

	// 关闭抽屉
	public void closeDrawer() {
		// Unlike isDrawerOpen, there is no null check here, so the views must already exist.
		drawerLayout.closeDrawer(Gravity.RIGHT);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isDrawerOpen()) {
			// 如果抽屉打开了，点击返回键，关闭抽屉
			drawerLayout.closeDrawer(Gravity.RIGHT);
		}
		// Returns false even after closing the drawer, so the caller still receives the back
		// event.
		return false;
	}

	// 通知首页内容加载完成
	@Override
	public void onHomeContentReady() {
		// If the content view is null, no guide is shown.
		View view = contentFragment.getContentView();
		if (view != null) {
			showGuide(view);
		}
	}

	// 返回首页内容
	public View getContentView() {
		return contentFragment.getContentView();
	}

    //对应的内容是否准备
    public boolean isContentReady(){
        return contentFragment.isContentReady();
    }

	private void showGuide(View view) {
		// Only users who are not logged in see the guide. The popup is created once, reused, and
		// re-anchored on each call.
		if(!UserManager.getInstance().isLogin()){
            if(guidePopup==null){
                guidePopup=new GuidePopup();
            }
            guidePopup.setAnchorView(view);
            // Nothing is shown while the activity is missing or finishing.
            if(getActivity()!=null && !getActivity().isFinishing()){
                guidePopup.show(getFragmentManager(), this,"scanGuide", getActivity());
            }
        }
	}
}
