/*
 * Child fragment of SearchFragment that lists past search keywords. Records arrive through
 * setHistoryList and refreshHistoryList, which posts message 0 so HistoryHandler installs a new
 * HistoryAdapter. The adapter puts a clear-all header row above one row per record. Row taps,
 * delete icons and the header hand off to listener classes that reach back into this fragment
 * through the adapter's fragment field; deletes update storage on worker threads and then post
 * list changes to handler.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.custom.view.dialog.CustomDialogBuilder;
import com.sina.sinaraider.requestmodel.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment {

	/**
	 * Set in initViews; HistoryHandler attaches each new adapter to it.
	 */
	ListView listView;

	HistoryAdapter adapter;
	/**
	 * After setHistoryList this is the same list object SearchFragment.historyList refers to, and
	 * the delete runnables change it on the handler's thread.
	 */
	List<SearchHistoryModel> historyList = new ArrayList<SearchHistoryModel>();
	/**
	 * Message 0 rebuilds the adapter.
	 */
	public Handler handler = new HistoryHandler(this);
	
	private BaseFragmentActivity activity;
	/**
	 * Taken from getParentFragment, so this fragment must be added through SearchFragment's child
	 * fragment manager; the listeners use it to reload history and to save and re-run searches.
	 */
	SearchFragment searchFragment;
	/**
	 * Holds the builder for the latest clear-all confirmation.
	 */
	CustomDialogBuilder deleteDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseFragmentActivity) getActivity();
		searchFragment = (SearchFragment) getParentFragment();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		if (!needCreateView()) {
			return rootView;
		}

		rootView = inflater.inflate(R.layout.search_history_fragment, container, false);
		initViews();
		return rootView;
	}
	

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.search_record_list);
		listView.setOnScrollListener(new HistoryScrollListener(this));
	}
	
	public void setHistoryList(List<SearchHistoryModel> historyList) {
		this.historyList = historyList;
	}
	public void refreshHistoryList() {
		// Posting rather than rebuilding inline puts the adapter swap on the handler's queue.
		handler.sendEmptyMessage(0);
	}
	class HistoryAdapter extends BaseAdapter {

		// Lets the top-level listeners reach the owning fragment.
		final SearchHistoryFragment fragment = SearchHistoryFragment.this;

		@Override
		public int getCount() {
			// An empty list shows nothing, not even the header; otherwise one slot is added, so 3
			// records give 4 rows, with the header at 0 and the records at 1 to 3.
			if (historyList.size() == 0) {
				return 0;
			}
			return historyList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Position p maps to record p - 1; position 0 is the header and has no record.
			return historyList.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// The header is inflated fresh each time and never reuses convertView, so it carries
			// no ViewHolder tag; that is why a recycled view without a tag is treated like a
			// missing one below.
			if (position == 0) {
				LayoutInflater inflate = LayoutInflater.from(activity.getApplicationContext());
				view = inflate.inflate(R.layout.search_history_list_header, null);
				TextView deleteAll = (TextView) view.findViewById(R.id.deleteAll);
				deleteAll.setOnClickListener(new DeleteAllClickListener(this));
				
			} else {
				final SearchHistoryModel model = historyList.get(position - 1);
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					LayoutInflater inflate = LayoutInflater.from(activity.getApplicationContext());
					view = inflate.inflate(R.layout.search_history_list_item, null);
					viewHolder.nameView = (TextView) view.findViewById(R.id.search_record_item_name);
					viewHolder.deleteView = (ImageView) view.findViewById(R.id.delete);
					viewHolder.divider = view.findViewById(R.id.divider);
					view.setTag(viewHolder);
				}
				else if (convertView.getTag() == null) {
					viewHolder = new ViewHolder();
					LayoutInflater inflate = LayoutInflater.from(activity.getApplicationContext());
					view = inflate.inflate(R.layout.search_history_list_item, null);
					viewHolder.nameView = (TextView) view.findViewById(R.id.search_record_item_name);
					viewHolder.deleteView = (ImageView) view.findViewById(R.id.delete);
					viewHolder.divider = view.findViewById(R.id.divider);
					view.setTag(viewHolder);
				}
				else {
					viewHolder = (ViewHolder) convertView.getTag();
					view = convertView;
				}
				
				if (position == 1) {
					viewHolder.divider.setVisibility(View.GONE);//在第一个的时候将上方分割线隐藏
				} else {
					viewHolder.divider.setVisibility(View.VISIBLE);
				}
				
				viewHolder.nameView.setText(model.getRecordName());
				// Listeners are recreated on every bind, so a recycled row acts on the record it
				// now shows, not on the one it was first built for.
				viewHolder.deleteView.setOnClickListener(new DeleteItemClickListener(this,model));
				view.setOnClickListener(new HistoryItemClickListener(this,model));//点击搜索历史条目 再次搜索这个内容

			}
			return view;
		}

		
		/**
		 * Caches a row's subviews and is stored as the row view's tag.
		 */
		class ViewHolder {
			TextView nameView;
			ImageView deleteView;
			View divider;
		}
	}

}
