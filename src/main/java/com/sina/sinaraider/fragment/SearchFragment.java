/*
 * Hosts the search screen: an EditText on top and a frame that holds either the history list or
 * the result list as a child fragment. Intent extras set the hint, search type and related game.
 * Typing, the IME search action and taps on history rows all end in search(), which swaps history
 * out for results; clearing the text swaps history back in and reloads it. Records are read and
 * written on worker threads, and loads return through the handler's message 0, which hands the
 * list to the history fragment.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.request.process.SearchHistoryManager;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener {

	
	private boolean needSearchGame = false;
	/**
	 * Raw value of the "from" extra, default 2; only 2 or 3 are copied into sourceType.
	 */
	private int fromSource = 2;
	private String defaultKeyword;
	private String hint = "";
	/**
	 * Kept current by the text watcher and used as the query by the editor action listener.
	 */
	String currentText = "";
	/**
	 * Read from the "search_type" extra, default 1, and passed to the result fragment with every
	 * search.
	 */
	private int searchType = 1;
	private String relatedGameName = null;
	private String relatedGameId = null;

	//下面三个业务相关变量
	private BaseFragmentActivity activity;
	SearchHistoryFragment historyFragment;
	private ResultFragment  resultFragment;
	
	//独立出来的几个控件
	private TextView cancelView;
	EditText searchEdit;
	/**
	 * Trimmed text before the latest edit; the watcher compares it with currentText, so edits that
	 * only change whitespace at the ends do nothing.
	 */
	String previousText;
	/**
	 * A missing "from" extra gives 2, but any value other than 2 or 3 leaves this at 0 because
	 * applySourceType does not assign it.
	 */
	private int sourceType;
	ImageView clearImage;
	private ViewGroup frameContent;

	//逻辑处理相关变量
	List<SearchHistoryModel> historyList = new ArrayList<SearchHistoryModel>();

	
	/**
	 * Bound to the looper of the thread that constructs the fragment; LoadHistoryRunnable sends it
	 * message 0, and ShowKeyboardRunnable is posted to it.
	 */
	Handler handler = new SearchHandler(this);
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	private TextWatcher textWatcher = new SearchTextWatcher(this);


	public String getRelatedGameId() {
		return relatedGameId;
	}



	public String getCurrentText() {
		return currentText;
	}



	public int getSearchType() {
		return searchType;
	}



	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}



	public String getRelatedGameName() {
		return relatedGameName;
	}



	public int getSourceType() {
		return sourceType;
	}



	/**
	 * Focus is requested at once, but the keyboard request is posted through the handler to run
	 * 600 ms later.
	 */
	private void showKeyboardDelayed() {
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		handler.postDelayed(new ShowKeyboardRunnable(this),600);
				
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a BaseFragmentActivity; readIntentExtras and
		// closeSearch use it.
		activity = (BaseFragmentActivity) getActivity();
		readIntentExtras();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// When needCreateView is false, the existing rootView is returned without running
		// initViews or the keyboard request again.
		if (!needCreateView()) {
			return rootView;
		}

		rootView = inflater.inflate(R.layout.search_fragment, container, false);
		initViews();
		showKeyboardDelayed();
		return rootView;
	}


	
	/**
	 * Missing extras fall back to from 2, need_search_game false and search_type 1, with the
	 * string fields null.
	 */
	private void readIntentExtras(){
		fromSource = activity.getIntent().getIntExtra("from", 2);
		needSearchGame = activity.getIntent().getBooleanExtra("need_search_game", false);
		defaultKeyword = activity.getIntent().getStringExtra("default_keyword");
		searchType = activity.getIntent().getIntExtra("search_type", 1);
		relatedGameName = activity.getIntent().getStringExtra("search_game_related_game");
		relatedGameId = activity.getIntent().getStringExtra("search_game_related_game_id");
		applySourceType(fromSource);
	}

	public boolean isNeedSearchGame() {
		return needSearchGame;
	}

	private void initViews() {
		
		cancelView = (TextView) rootView.findViewById(R.id.cancel_tv);
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		if (needSearchGame) {
			hint = "搜索游戏、攻略、问题";
		} else {
			hint  = "搜索攻略或问题";
		}
		searchEdit.setHint(hint);
		
		clearImage = (ImageView) rootView.findViewById(R.id.search_cleardata_imageview);
		frameContent = (ViewGroup) rootView.findViewById(R.id.frame_content);
		// A default keyword only replaces the hint; the box stays empty, so nothing is searched
		// until the user types.
		if (defaultKeyword != null) {
			searchEdit.setHint(defaultKeyword);
		}
		
		cancelView.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		bindListeners();
		// showHistoryFragment sets historyFragment before loadHistory starts, and SearchHandler
		// depends on that field when it delivers the records.
		showHistoryFragment();
		loadHistory();
	}

	final void showHistoryFragment() {


		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The frame content is replaced only when the tagged fragment is not in the manager or no
		// instance exists yet, and one history instance is reused across swaps.
		if (fm.findFragmentByTag("searchHistoryFragment") == null || historyFragment == null) {
			if(historyFragment == null)
				historyFragment = new SearchHistoryFragment();
			ft.replace(R.id.frame_content, historyFragment, "searchHistoryFragment");
			ft.commit();
		}
	}

	final void hideHistoryFragment() {

		// Skipped while the activity is finishing or before any history fragment exists; the
		// instance is kept for the next show.
		if (activity == null || activity.isFinishing() || historyFragment == null) {
			return;
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.remove(historyFragment);
		ft.commit();
	}

	final void showResultFragment() {

		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Follows the same reuse rule as showHistoryFragment, keyed on its own tag.
		if (fm.findFragmentByTag("searchReusltFragment") == null || resultFragment == null) {
			if(resultFragment == null)
				resultFragment = new ResultFragment();
			ft.replace(R.id.frame_content, resultFragment, "searchReusltFragment");
			ft.commit();
		}
	}

	final void hideResultFragment() {

		if (activity == null || activity.isFinishing() || resultFragment == null) {
			return;
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.remove(resultFragment);
		// Unlike the history fragment, the result instance is dropped, so the next
		// showResultFragment builds a new one.
		resultFragment = null;
		ft.commit();
	}
	
	/**
	 * Saves a search without running it: the trimmed box text is written to history on a worker
	 * thread, for example "  abc " saves "abc", and blank text writes nothing.
	 */
	public void doSearch(){
		String keyword;
		if (TextUtils.isEmpty(searchEdit.getText().toString())) {
			keyword = "";
		} else {
			keyword = searchEdit.getText().toString().trim();
		}
		if (!TextUtils.isEmpty(keyword)) {
			new Thread(new SaveKeywordRunnable(this, keyword)).start();
		}
		
	}

	/**
	 * The result arrives asynchronously through LoadHistoryRunnable and SearchHandler message 0.
	 */
	public void loadHistory() {
		new Thread(new LoadHistoryRunnable(this)).start();
	}

	private void bindListeners() {
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchEdit.setOnTouchListener(new NoOpTouchListener(this));
	}
	
	/**
	 * Only 2 and 3 are recognised; any other value leaves sourceType unchanged.
	 */
	private void applySourceType(int source) {
		switch (source) {
		case 2:
			sourceType = 2;
			break;
		case 3:
			sourceType = 3;
			break;
		}
	}
	
	/**
	 * Does nothing before initViews has found the box. setText fires the text watcher, which may
	 * start a search, and the selection call then moves the cursor to the end.
	 */
	public void setKeyword(String keyword) {
		if (searchEdit != null) {
			searchEdit.setText(keyword);
			searchEdit.setSelection(keyword.length());
		}
	}
	
	/**
	 * showResultFragment recreates resultFragment if hideResultFragment cleared it, so the call
	 * below always has an instance; relatedGameId is null when its extra is absent.
	 */
	public void search(String keyword) {
		hideHistoryFragment();
		showResultFragment();
		resultFragment.search(getSearchType(),keyword, relatedGameId, true);
	}
	
	public void saveHistory(String keyword) {
		SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
		searchHistoryModel.setRecordName(keyword);
		// The record time is the current wall-clock time in milliseconds.
		searchHistoryModel.setRecordTime(Calendar.getInstance()
				.getTimeInMillis());
		SearchHistoryManager.getInstance().addRecord(searchHistoryModel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			closeSearch();
			break;
		case R.id.search_cleardata_imageview://清空搜索框
			// Clearing the text fires the watcher, which swaps results back to history and reloads
			// it; the hint is then reset to the default keyword.
			searchEdit.setText("");
			if (defaultKeyword != null) {
				searchEdit.setHint(defaultKeyword);
			}
			break;
		}
	}

	private void closeSearch() {
		// The activity is finished first and the keyboard hidden afterwards, using the window
		// token of whichever view holds focus at that moment.
		activity.finish();
		activity.overridePendingTransition(R.anim.images_detail_newsdetail_in,
				R.anim.images_detail_newsdetail_out);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
