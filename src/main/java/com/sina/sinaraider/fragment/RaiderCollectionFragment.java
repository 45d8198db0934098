/*
 * Lists the signed-in user's collected guides page by page, lets the user check items and delete
 * the selected ones or all of them, and reloads after each change. onCreate loads the user's
 * credentials and requests page 1. resultCallBack merges each page into items, derives the next
 * page and maxId, and switches between the list, empty and failure states. items and checkedList
 * are parallel lists indexed by row position, and selectedIds holds the absIds of checked rows.
 * The adapter and the listener classes in this package read and write these fields directly, and a
 * user switch or logout clears the list and restarts from page 1.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestResultCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.activity.RaiderCollectionActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CustomToast;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.custom.view.PullScrollEventListener;
import com.sina.sinaraider.custom.view.dialog.CustomDialogBuilder;
import com.sina.sinaraider.requestmodel.RaiderCollectionListRequestModel;
import com.sina.sinaraider.request.process.CollectionDeleteRequest;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.returnmodel.RaiderCollectionItemModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.UserChangeListener;
import com.sina.sinaraider.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏攻略收藏Fragment
 * 
 * */
public class RaiderCollectionFragment extends BaseFragment implements View.OnClickListener, RequestResultCallback,
		UserChangeListener {
	private CustomToast toast;
	private BaseFragmentActivity activity;
	private CollectionAdapter adapter;
	private FrameLayout failLayout;
	private PageStatusView failView;
	private PullScrollEventListener<ListView> pullEventListener;
	private RaiderCollectionActivity collectionActivity;
	PullToRefreshListView listView;
	/**
	 * Rows in display order; the adapter, checkbox listener and item listener index it by row
	 * position.
	 */
	List<RaiderCollectionItemModel> items = new ArrayList<RaiderCollectionItemModel>();

	/**
	 * One flag per entry in items, at the same index; resetChecked rebuilds it and appendChecked
	 * extends it.
	 */
	List<Boolean> checkedList = new ArrayList<Boolean>();
	private static final int pageSize = ApiConstants.PAGE_SIZE;

	/**
	 * absIds of checked rows in the order they were checked; deleteSelected joins them with
	 * commas.
	 */
	List<String> selectedIds = new ArrayList<String>();

	boolean manageMode = false;
	/**
	 * Next page to request, counted from 1; it is recomputed from items.size() after each
	 * non-empty result.
	 */
	int page = 1;
	/**
	 * absId of the last loaded item, sent as max_id; resetPaging sets it back to an empty string.
	 */
	private String maxId = "";
	private String guid;
	private String gtoken;
	private String deadline;

	private ViewGroup resultLayout, noResultLayout;
	private TextView deleteAllButton;
	TextView deleteItemButton;
	private ViewGroup manageLayout;

	private CustomDialogBuilder dialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeUIListener in onDestroy, so user changes made on other screens are
		// still handled when this one is shown again.
		RunningEnvironment.getInstance().addUIListener(UserChangeListener.class, this);
		activity = (BaseFragmentActivity) getActivity();
		collectionActivity = (RaiderCollectionActivity) getActivity();

		initialize();
	}

	@Override
	public void onDestroy() {
		RunningEnvironment.getInstance().removeUIListener(UserChangeListener.class, this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needCreateView()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.raider_collection_fragment, container, false);
		initViews();

		return rootView;
	}

	/**
	 * Order matters: credentials are loaded and paging is reset before requestList reads guid,
	 * gtoken, deadline, page and maxId.
	 */
	private void initialize() {
		loadUserInfo();
		resetPaging();
		requestList(false);
	}

	private void initViews() {
		resultLayout = (ViewGroup) rootView.findViewById(R.id.layout_result);
		noResultLayout = (ViewGroup) rootView.findViewById(R.id.layout_no_result);
		manageLayout = (ViewGroup) rootView.findViewById(R.id.manage_delete_layout);
		deleteAllButton = (TextView) rootView.findViewById(R.id.delete_all);
		deleteItemButton = (TextView) rootView.findViewById(R.id.delete_item);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		// The adapter's constructor calls resetChecked, which sizes checkedList to the current
		// items.
		adapter = new CollectionAdapter();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RaiderCollectionRefreshListener(this));
		pullEventListener = new PullScrollEventListener<ListView>(listView.getLoadingLayoutProxy());
		listView.setOnPullEventListener(pullEventListener);

		failLayout = (FrameLayout) rootView.findViewById(R.id.fail_layout);

		failView = new PageStatusView(context);
		failView.attach(failLayout, this);
		failView.setEmptyText(R.string.raider_nodata_hint);
		failView.setFailImage(R.drawable.load_fail);
		// 0: loading
		failView.setStatus(0);
		deleteAllButton.setOnClickListener(this);
		deleteItemButton.setOnClickListener(this);

		toast = new CustomToast(getActivity());
		showResult(true);
	}

	final void resetPaging() {
		page = 1;
		maxId = "";
	}

	private void loadUserInfo() {
		guid = UserManager.getInstance().getCurrentGuid();
		gtoken = UserManager.getInstance().getCurrentGtoken();
		deadline = UserManager.getInstance().getCurrentDeadLine();
	}

	/**
	 * Builds a GET request for the current page, with count pageSize and the stored credentials.
	 * Results come back on the UI thread to resultCallBack, and RaiderCollectionRequestCallback
	 * saves results to the cache and loads them from it.
	 */
	void requestList(boolean isAutoRefresh) {
		String mod = ApiConstants.REQUEST_MOD;
		String act = ApiConstants.ACTION_RAIDER_COLLECTION_LIST;
		RaiderCollectionListRequestModel requestModel = new RaiderCollectionListRequestModel(mod, act);
		requestModel.setCount(pageSize);
		requestModel.setPage(page);
		requestModel.setDeadline(deadline);
		requestModel.setGtoken(gtoken);
		requestModel.setGuid(guid);
		requestModel.setMax_id(maxId);
		RequestOptions builder = new RequestOptions()
				.setHttpType(HttpTypeEnum.get).setCallbackOnUiThread(true).setAutoRefresh(true).setCacheEnabled(true)
				.setUrl(ApiConstants.REQUEST_URL).setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnClass(RaiderCollectionItemModel.class);
		final RaiderCollectionRequestCallback requestCallback = new RaiderCollectionRequestCallback(this);
		RequestDispatcher.dispatch(isAutoRefresh, page, requestModel, builder, this, requestCallback);
	}

	private void showResult(boolean hasResult) {
		if (resultLayout != null && noResultLayout != null) {
			if (hasResult) {
				resultLayout.setVisibility(View.VISIBLE);
				noResultLayout.setVisibility(View.GONE);
			} else {
				resultLayout.setVisibility(View.GONE);
				noResultLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean isManageMode() {
		return manageMode;
	}

	/**
	 * Entering manage mode needs at least one item, while leaving it clears all checks; the delete
	 * label is reset in both cases.
	 */
	public void toggleManageMode() {
		if (manageMode) {
			exitManageMode();
		} else {
			if (items != null && items.size() > 0) {
				enterManageMode();
			}
		}
		deleteItemButton.setText("删除");
	}

	private void enterManageMode() {
		manageMode = true;
		manageLayout.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	private void exitManageMode() {
		manageMode = false;
		manageLayout.setVisibility(View.GONE);
		resetChecked();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 2删除全部，1删除选中
	 * 
	 */
	void deleteSelected(int type) {
		// The loop builds ",a,b" and substring(1) drops the leading comma to give "a,b". onClick
		// calls type 1 only when selectedIds is non-empty, because "".substring(1) would throw.
		if (type == 1) {
			String ids = "";
			for (int i = 0; i < selectedIds.size(); i++) {
				ids += "," + selectedIds.get(i);
			}
			CollectionDeleteRequest.deleteByIds(ids.substring(1), new DeleteResultCallback(false));
		}
		if (type == 2) {
			CollectionDeleteRequest.deleteAll(new DeleteResultCallback(true));
		}
	}

	@Override
	public void resultCallBack(TaskModel task) {
		// Results that arrive after the fragment is detached or its activity is finishing are
		// ignored, because the views may no longer be usable.
		if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// The empty-state and failure handling below runs only when isTaskRun is false.
		boolean isTaskRun = task.isTaskRun();

		try {
			if (task.getReturnModel() != null) {
				List<RaiderCollectionItemModel> list = (List<RaiderCollectionItemModel>) task.getReturnModel();
				// Page 1 replaces the list (the adapter is told, so an empty page 1 empties the rows)
				// and later pages append. An empty list leaves page and maxId unchanged.
				if (page == 1) {
					items.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				if (list.size() > 0) {

					for (RaiderCollectionItemModel item : list) {
						if (item != null) {
							item.setUpdateTimeStr(TimeUtils.formatTime(item.getUpdateTime()));
						}
					}

					items.addAll(list);

					if (items.size() > 0) {
						collectionActivity.getTitleRightLayout().setVisibility(View.VISIBLE);
					}

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

					showResult(true);
					// 2: hide the status view
					failView.setStatus(2);
					pullEventListener.onRefreshFinished();
					// maxId becomes the absId of the last item loaded so far.
					maxId = items.get(items.size() - 1).getAbsId();
					// Fewer items than pageSize*page means the last page came back short, so the
					// load-more footer is hidden. Example: with pageSize 20, page 2 and 35 items,
					// 35 < 40, so the footer is hidden.
					if (items.size() < pageSize * page) {
						listView.setHideFooterView(true);
					} else {
						listView.setHideFooterView(false);
					}
					boolean firstPage = page == 1;
					// The next page comes from the total count: 35 items with pageSize 20 gives
					// 35/20+1 = 2, so a short page is requested again, while 40 items gives 3.
					page = items.size() / pageSize + 1;
					// Page 1 rebuilds every flag and clears the selection. Later pages only add
					// false flags for the new rows, which keeps checkedList the same length as
					// items.
					if (firstPage) {
						resetChecked();
					} else {
						appendChecked(list);
					}
				}

			}

			// With auto-refresh set, a RefreshRunnable is posted to show the refreshing state.
			// Otherwise, when nothing is loaded, the status view shows no-data if the result is
			// "200" and failure for anything else, and the title's right layout is hidden.
			if (!isTaskRun) {
				if (task.getIsAutoRefresh()) {
					new Handler().post(new RefreshRunnable(this));
				} else {// 请求结果为空
					if (items.size() <= 0) {
						if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
							// 3: no data
							failView.setStatus(3);
						} else {
							// 1: load failed
							failView.setStatus(1);
						}
						collectionActivity.getTitleRightLayout().setVisibility(View.GONE);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// onRefreshComplete runs in finally, so the pull header is released even when
			// processing throws.
			listView.onRefreshComplete();
		}
	}

	private void resetChecked() {
		checkedList.clear();
		selectedIds.clear();
		for (int i = 0; i < items.size(); i++) {
			checkedList.add(false);
		}
	}

	private void appendChecked(List<RaiderCollectionItemModel> list) {
		if (checkedList != null) {
			for (int i = 0; i < list.size(); i++) {
				checkedList.add(false);
			}
		}
	}

	/**
	 * Counts the true flags; the result is 0 when checkedList is empty.
	 */
	final int countChecked() {
		int result = 0;
		if (checkedList != null) {
			for (int i = 0; i < checkedList.size(); i++) {
				if (checkedList.get(i)) {
					result++;
				}
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// The retry button reloads only when nothing is loaded, and it shows the loading status
		// first.
		if (R.id.custom_load_fail_button == v.getId()) {
			if (items.size() <= 0) {
				failView.setStatus(0);
				requestList(true);
			}
		} else if (R.id.delete_all == v.getId()) {
			// Delete-all goes through a confirmation dialog whose positive button calls
			// deleteSelected(2).
			dialog = new CustomDialogBuilder(context)
					.setTitle("提示").setMessage("确认清除吗？").setPositiveButton("确定", new DeleteConfirmListener(this))
					.setNegativeButton("取消", new DialogDismissListener(this));
			dialog.create().show();
		} else if (R.id.delete_item == v.getId()) {
			if (selectedIds != null && selectedIds.size() > 0) {
				deleteSelected(1);
			} else {
				toast.setMessage("请选择要取消收藏的攻略").show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUserSwitched(String loginedUserId) {
		// Rows are cleared at once, and credentials for the new user are loaded before paging is
		// reset and page 1 is requested.
		items.clear();
		adapter.notifyDataSetChanged();
		loadUserInfo();
		resetPaging();
		requestList(false);
	}

	@Override
	public void onUserLoggedOut(String loggedOutUserId) {
		items.clear();
		adapter.notifyDataSetChanged();
		loadUserInfo();
		resetPaging();
		requestList(false);
	}

	/**
	 * Binds items to rows. The checkbox and row listeners are created again on each bind with that
	 * row's position, so a recycled view never acts on an old position.
	 */
	class CollectionAdapter extends BaseAdapter {
		final RaiderCollectionFragment fragment = RaiderCollectionFragment.this;

		public CollectionAdapter() {
			resetChecked();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row reuses its ViewHolder from the tag, which skips the findViewById
			// calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context.getApplicationContext())
						.inflate(R.layout.raider_collection_list_adapter, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_updateTime);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This needs checkedList to be at least as long as items, and resultCallBack's
			// resetChecked and appendChecked keep the two lengths equal.
			holder.checkBox.setChecked(checkedList.get(position));
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));

			holder.titleView.setText(items.get(position).getAbstitle());

			holder.timeView.setText(items.get(position).getUpdateTimeStr());
			if (manageMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new ItemClickListener(this, position));
			return convertView;
		}
	}

	class ViewHolder {
		TextView titleView;
		TextView timeView;
		CheckBox checkBox;
	}

	/**
	 * On a "200" result it resets paging, empties the list, reloads page 1 and restores the plain
	 * delete label. Any other result only shows a failure toast, and a null task does nothing.
	 */
	class DeleteResultCallback implements RequestResultCallback {
		private boolean autoRefresh;

		public DeleteResultCallback(boolean autoRefresh) {
			this.autoRefresh = autoRefresh;
		}

		@Override
		public void resultCallBack(TaskModel task) {
			if (task != null) {
				if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
					resetPaging();
					items.clear();
					adapter.notifyDataSetChanged();
					requestList(true);
					deleteItemButton.setText("删除");
					toast.setMessage("删除成功").show();
				} else {
					toast.setMessage("操作失败").show();
				}
			}
		}
	}
}
