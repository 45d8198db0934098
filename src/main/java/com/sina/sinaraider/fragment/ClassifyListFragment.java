/*
 * Shows one guide category as swipeable pages. onCreate reads the game id, titles and a serialized
 * category model from the activity intent, and onCreateView inflates the layout once and wires the
 * pages into a ViewPager with a tab indicator. loadIntentArgs fills the titles and fragments lists
 * that the adapter later reads by reference, so it must run before initViews. onClick handles the
 * title bar's back, search and ask actions, and a status view covers the content when no page was
 * built.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.AskActivity;
import com.sina.sinaraider.activity.SearchActivity;
import com.sina.sinaraider.constant.AppConstants;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.custom.viewpagerindicator.TabUnderlinePageIndicator;
import com.sina.sinaraider.returnmodel.RaiderClassifyModel;
import com.sina.sinaraider.returnmodel.RaiderSubClassifyModel;
import com.sina.sinaraider.statistics.ActionLogger;
import com.sina.sinaraider.util.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListFragment extends BaseFragment implements View.OnClickListener
{

	private ViewPager viewPager;
	private TabUnderlinePageIndicator tabIndicator;
	private String gameId;
	private String classifyTitle;
	private String gameTitle;
	private ClassifyPagerAdapter adapter;
	/**
	 * Filled in step with titles, one ClassifyItemFragment per page; the adapter keeps these same
	 * list objects.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();
	private PageStatusView statusView;
	private ViewGroup mainLayout;
	private RaiderClassifyModel classifyModel;
	private View searchButton, editorButton, titleLine;
	/**
	 * Set false when the model is shown as a single page, which hides the tab indicator and its
	 * underline.
	 */
	private boolean showTabs = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadIntentArgs();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		if (needCreateView()) // 拦截重复加载
		{
			rootView = inflater.inflate(R.layout.raider_classfylist_fragment, container, false);
			initViews();
		}
		// When needCreateView returns false, the earlier rootView is returned without re-inflating
		// or re-wiring its views.
		return rootView;
	}

	private void loadIntentArgs()
	{
		// Both lists are cleared first so a second call does not append duplicate pages.
		titles.clear();
		fragments.clear();
		if(activity.getIntent() != null)
		{
			if(activity.getIntent().getStringExtra("classfy_gameid") != null)
				gameId =activity.getIntent().getStringExtra("classfy_gameid");
		}
		if(activity.getIntent() != null)
		{
			if(activity.getIntent().getStringExtra("classfy_title") != null)
				classifyTitle =activity.getIntent().getStringExtra("classfy_title");
		}
		if(activity.getIntent() != null)
		{
			if(activity.getIntent().getStringExtra("qa_gametitle") != null)
				gameTitle =activity.getIntent().getStringExtra("qa_gametitle");
		}
		if(activity.getIntent() != null)
		{
			// If the classfy_model extra is missing, no pages are built and initViews shows the
			// empty state.
			if(activity.getIntent().getSerializableExtra("classfy_model") != null)
			{
				classifyModel=(RaiderClassifyModel) activity.getIntent().getSerializableExtra("classfy_model");
				// Sub-category pages are built only if the model has items and both the game id
				// and the model's absId are non-empty. For example, a model with three items and a
				// game id gives three titles, three pages and visible tabs; if any check fails,
				// the model itself becomes the only page.
				if(classifyModel != null && classifyModel.getItem() != null && classifyModel.getItem().size() > 0 && !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(classifyModel.getAbsId()))
				{
					for (RaiderSubClassifyModel subClassifyModel : classifyModel.getItem()) {
						titles.add(subClassifyModel.getAbstitle());
						Fragment fragment = new ClassifyItemFragment(
								subClassifyModel.getAbsId(), subClassifyModel.getAbstitle(), gameId, gameTitle);
						fragments.add(fragment);
					}
				}else {
					if (classifyModel != null) {
						showTabs = false;
						titles.add(classifyModel.getAbstitle());
						Fragment fragment = new ClassifyItemFragment(classifyModel
								.getAbsId(), classifyModel.getAbstitle(), gameId, gameTitle);
						fragments.add(fragment);
					}

				}
			}
		}
	}

	private void initViews()
	{
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_classfy);
		tabIndicator = (TabUnderlinePageIndicator) rootView.findViewById(R.id.indicator_classfy);

		// The child fragment manager holds the pages because they are nested inside this fragment.
		adapter = new ClassifyPagerAdapter(getChildFragmentManager());
		adapter.setData(fragments, titles);
		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		titleLine = rootView.findViewById(R.id.title_line);
		// The indicator and underline show only when at least one title exists and showTabs is
		// still true.
		if (titles.size() <= 0)
		{
			tabIndicator.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		}
		else
		{
			if(showTabs){
				tabIndicator.setVisibility(View.VISIBLE);
				titleLine.setVisibility(View.VISIBLE);
			}else {
				tabIndicator.setVisibility(View.GONE);
				titleLine.setVisibility(View.GONE);
			}
		}

		View view = rootView.findViewById(R.id.main_title_layout);
		TitleBarUtils.setReturnBackground(view, R.color.title_view_back);
		TitleBarUtils.setBackIcon(view, R.drawable.back_meun);
		TitleBarUtils.setTitleColor(view, activity.getResources().getColor(R.color.white));
		TitleBarUtils.setTitle(view, classifyTitle);
		TitleBarUtils.setRightLayout(activity, view, R.layout.raider_classfylist_title_right);
		// Sends title bar clicks to onClick below, along with the search and editor buttons wired
		// next.
		TitleBarUtils.setClickListener(view, this);
		searchButton = view.findViewById(R.id.iv_search);
		editorButton = view.findViewById(R.id.iv_editor);
		searchButton.setOnClickListener(this);
		editorButton.setOnClickListener(this);
		statusView = new PageStatusView(getActivity());
		mainLayout = (ViewGroup) rootView.findViewById(R.id.main_layout);
		statusView.attach(mainLayout, this);
		statusView.setEmptyText(R.string.comment_no_data);
		statusView.setFailImage(R.drawable.load_fail);
		// Status 3 is set when no page exists and 2 otherwise.
		if (fragments.size() <= 0)
		{
			statusView.setStatus(3);
		}
		else
		{
			statusView.setStatus(2);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 返回键
			case R.id.title_turn_return:
			{
				activity.finish();
				// Reverses the transition applied in onCreateView.
				activity.overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
				break;
			}
			// 搜索
			case R.id.iv_search:
			{
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				intent.putExtra("from", 2); // 从哪里进入搜索
				intent.putExtra("search_type", 1); // 搜索类型是指搜索什么内容
				intent.putExtra("search_game_related_game", gameTitle);
				intent.putExtra("search_game_related_game_id", gameId);
				startActivity(intent);
				// 统计
				ActionLogger.logEvent(getActivity(), AppConstants.PAGE_SEARCH, AppConstants.ACTION_CLASSIFY_SEARCH, null);
				break;
			}
			// 编辑
			case R.id.iv_editor:
			{
				// Opens the ask screen for this game with the last two arguments null, then logs
				// the action.
				AskActivity.start(getActivity(), gameId, gameTitle, null, null);
				// 统计
				ActionLogger.logEvent(getActivity(), AppConstants.PAGE_ASK, AppConstants.ACTION_CLASSIFY_ASK, null);
				break;
			}
		}
	}

	/**
	 * Pager adapter over the lists passed to setData; getCount treats lists not yet set as zero
	 * pages.
	 */
	class ClassifyPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
	{

		FragmentManager fragmentManager;
		private List<Fragment> fragments;
		private List<String> titles;

		public ClassifyPagerAdapter(FragmentManager fm)
		{
			super(fm);
			fragmentManager = fm;
		}

		public void setData(List<Fragment> fragments, List<String> titles)
		{
			this.fragments = fragments;
			this.titles = titles;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Returning POSITION_NONE makes notifyDataSetChanged treat every page as removed, so
			// the pager rebuilds all pages.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position)
		{
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// A position past the end of titles gets an empty title, for example position 2 when
			// only two titles exist.
			return titles.size() > position ? titles.get(position) : "";
		}

		@Override
		public int getCount()
		{
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			return fragment;
		}
	}

}
