/*
 * Holds the rich text editor where a question is written, inside an AskQuestionFragment parent,
 * plus a title field that is shown only for another game. The parent supplies the game id, title
 * and type and any content or images handed in, so this fragment must sit in that parent before
 * its views are built. Title changes save a draft through a text watcher, and the editor's
 * listener saves one too; for short bodies with no image marker it also starts a search. Search
 * results appear in a SearchMatchFragment placed in the title frame. Images are picked through a
 * handler chosen by the heap limit, and activity results go on to that handler and to the search
 * fragment.
 */
package com.sina.sinaraider.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.overlay.ApplicationUncaughtHandler;
import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.R;
import com.sina.sinaraider.activity.BaseFragmentActivity;
import com.sina.sinaraider.custom.view.PageStatusView;
import com.sina.sinaraider.util.DensityUtils;
import com.sina.sinaraider.request.process.QADraftProcess;
import com.sina.sinaraider.request.process.SearchProcess;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;
import com.sina.sinaraider.returnmodel.QADraftModel;
import com.sina.sinaraider.returnmodel.SearchQuestionItemModel;
import com.sina.sinaraider.returnmodel.SearchQuestionListModel;
import com.sina.sinaraider.returnmodel.SearchResultModel;
import com.sina.sinaraider.returnmodel.SearchStrategyItemModel;
import com.sina.sinaraider.returnmodel.SearchStrategyListModel;
import com.sina.sinaraider.usercredit.MouldManager;
import com.sina.sinaraider.usercredit.PhotoSelectHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Also serves as the click listener for the image button and the load-fail button.
 */
public class AskEditFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 问题草稿
     */
	private QADraftModel draft;

    /**
     * Set in initEditor; the keyboard listener and both image handlers in this package read it
     * directly.
     */
    RichEditor editor;

	/**
	 * 搜索issue相关
	 */
	SearchMatchFragment searchFragment;

    /**
     * Shown while the editor is empty; both this class and EditorStateListener toggle it.
     */
    TextView hintView;

	/**
	 * Hosts the search fragment; showSearchResults makes it visible and hideSearchResults hides
	 * it.
	 */
	private FrameLayout titleFrame;

	/**
	 * other game title
	 */
	private View gameTitleBar;

    /**
     * other game name Edit
     */
	private EditText titleEdit;

    /**
     * Display density; pixel sizes are divided by it before they are given to the editor.
     */
    float density;
    /**
     * Written once by KeyboardLayoutListener as the touch panel's height less 20 dp, divided by
     * density.
     */
    float editorHeight = 0;

    /**
     * 图片选择
     */
    private PhotoSelectHandler imageHandler;

	/**
	 * 页面加载状态
	 */
	private PageStatusView loadingView;

	private AnswerDetailModel answerDetail;

    /**
     * Cast in onCreate; the search callback checks that it exists and is not finishing before
     * touching views.
     */
    BaseFragmentActivity activity;

    /**
     * Its laid-out height decides the editor's height.
     */
    LinearLayout touchPanel;

    /**
     * Saves a draft on every change of the title text, including the setText in
     * setGameTitleVisible.
     */
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /*  保存草稿 */
            saveDraft();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public TextView getHintView() {
        return hintView;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time this
        // fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtHandler(getActivity()));
        activity = (BaseFragmentActivity) getActivity();
		// The search fragment is only created here; it is added to the layout later, by
		// showSearchResults.
		initEditorFragment();
	}

    private  void initEditorFragment() {
        if (searchFragment == null) {
            searchFragment = new SearchMatchFragment();
        }
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built only when needCreateView allows it; otherwise the rootView kept from
		// before is returned.
		if (needCreateView()) {
            rootView = inflater
					.inflate(R.layout.ask_edit_fragment, container, false);
			initViews(rootView);
		}
		return rootView;
	}

    private void initViews(View convertView) {
        initTitleBar(convertView);

        initEditor(convertView);

        if (editor != null){
            editor.focusEditor();
        }

        initImageButton(convertView);

        // Focus is asked for at once and again 600 ms later, when FocusEditorTask picks the title
        // field or the editor by game type.
        new Handler().postDelayed(new FocusEditorTask(this), 600);
    }


    private void initTitleBar(View convertView) {
        titleEdit = (EditText) convertView.findViewById(R.id.et_game_title);
        gameTitleBar = convertView.findViewById(R.id.game_title_bar);

        // Only the type "other_game" shows the title bar, pre-filled with the parent's title when
        // that is non-empty.
        if (getGameType().equals("other_game")) {
            gameTitleBar.setVisibility(View.VISIBLE);
            String title = getGameTitle();
            if (!TextUtils.isEmpty(title)) {
                titleEdit.setText(title);
            }
        } else {
            gameTitleBar.setVisibility(View.GONE);
        }
        // Watched only from here on: filling in the host's title is no edit, and the editor's
        // content is not loaded yet, so a save now would store an empty body over the draft.
        titleEdit.addTextChangedListener(titleWatcher);
    }

    private void initEditor(View convertView) {
        DisplayMetrics dm = new DisplayMetrics();
        density = getActivity().getResources().getDisplayMetrics().density;

        titleFrame = (FrameLayout) convertView.findViewById(R.id.match_title_frame);

        editor = (RichEditor) convertView.findViewById(R.id.editor);

        editor.setEditorFontColor(Color.BLACK);
        // DensityUtils gives 17 sp in pixels, and dividing by density turns that back into dp.
        editor.setEditorFontSize((int)(DensityUtils.sp2px(activity, 17.0F) / density));
        editor.setOnTextChangeListener(editorListener);
        touchPanel = (LinearLayout) convertView.findViewById(R.id.touch_panel);
        // Sizes the editor from the panel once the panel has been laid out, then removes itself.
        touchPanel.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        // The parent must be an AskQuestionFragment; it supplies the content and images passed in.
        AskQuestionFragment host = (AskQuestionFragment) getParentFragment();
        String content = host.getIntentContent();
        if (content != null){
            // Newlines are dropped from the passed content before it is turned into HTML.
            content = content.replace("\n", "");
        }

        ArrayList<String> images = host.getIntentImages();
        // Images are copied, and HTML set, only when there is non-empty content.
        if (content != null && content.length() > 0){
            LogUtils.d("CTCW", "intentContent[" + content + "]");
            if (images != null && images.size() > 0){
                // Copies go to an r_e folder under the directory returned by getImageDir.
                String imgDir = getImageDir() + "r_e" + File.separator;
                for (String image : images){
                    // The default image URI is never copied. Each other existing file is copied
                    // into the r_e folder, named by the current time in milliseconds and its place
                    // in the list. Its path in the content is then replaced with the copy's path.
                    if (!image.equalsIgnoreCase(MouldManager.getInstance().getDefaultImageUri())){
                        Long time = new Date().getTime();
                        // Any exception while copying leaves that image's original path in the
                        // content and moves on to the next image.
                        try {
                            File sFile = new File(image);
                            if (sFile != null && sFile.exists()){
                                // With a time of 5000 and the image at index 1, the copy is
                                // r_e/5000_1.jpeg; a repeated path gets the index of its first
                                // occurrence.
                                String dImagePath = imgDir + time + "_" + images.indexOf(image) + ".jpeg";
                                File dFile = new File(dImagePath);
                                dFile.createNewFile();
                                com.sina.sinaraider.util.CommonUtils.copyFile(sFile, dFile);
                                // Every occurrence of the source path is replaced, so a repeated
                                // image ends up pointing at one copy.
                                content = content.replace(image, dImagePath);
                            }
                        } catch (Exception e){

                        }
                    }
                }
            }

            // The content goes through the listener's i method, and the result is set only when it
            // is non-empty.
            String htmlContent = editorListener.i(content);
            if (htmlContent != null && htmlContent.length() > 0){
                editor.setHtml(htmlContent);
            }
        }
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        int totalMemory = (int) (Runtime.getRuntime().totalMemory());
        LogUtils.d("UIA", "maxMemory="+maxMemory+", freeMeory="+freeMemory+", totalMeory="+totalMemory);
        // A heap limit above 64 MiB (67,108,864 bytes) picks LargeMemoryImageHandler; 64 MiB or
        // less picks SmallMemoryImageHandler.
        if (maxMemory > 64 * 1024 * 1024){
            imageHandler = new LargeMemoryImageHandler(this, getActivity());
        } else {
            imageHandler = new SmallMemoryImageHandler(this, getActivity());
        }
        hintView = (TextView) convertView.findViewById(R.id.tv_hint);
        hintView.setText("请写下你的问题");
        // collectContent reads the editor, so the hint reflects any HTML set above.
        if (TextUtils.isEmpty(collectContent().getText())) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered with the editor in initEditor; saveDraft and collectContent read its a, b and c
     * results.
     */
    jp.wasabeef.richeditor.a editorListener = new EditorStateListener(this);

    /**
     * Reuses one draft object with the fixed id "question_draft_id" on every save, fills it with
     * the trimmed, formatted text, game id and title, then hands it to QADraftProcess.
     */
    public void saveDraft() {
        if (draft == null) {
            draft = new QADraftModel();
        }
        draft.setAbsId("question_draft_id");
        draft.setHtmlText(com.sina.sinaraider.util.CommonUtils.formatContent(editorListener.a()).trim());
        draft.setGameId(getGameId());
        // For another game the title is the one typed in; else the host's game.
        draft.setGameTitle("other_game".equals(getGameType()) ? getTitleText() : getGameTitle());
        QADraftProcess.saveDraft(draft);

    }

    /**
     * Returns null, never an empty string, when the field is missing or empty.
     */
    public String getTitleText() {
        if (titleEdit == null || titleEdit.getText() == null
                || TextUtils.isEmpty(titleEdit.getText().toString())) {
            return null;
        }
        return titleEdit.getText().toString();
    }

    /**
     * If the editor's HTML is non-empty and differs, ignoring case, from the listener's a(), it is
     * first passed to the listener's d, so every field below is read after that update.
     */
    public com.sina.sinaraider.returnmodel.AskContentModel collectContent() {
        com.sina.sinaraider.returnmodel.AskContentModel rdcModel  = new com.sina.sinaraider.returnmodel.AskContentModel();

        String editorText = editor.getHtml();
        String totalText = editorListener.a();
        if (editorText != null && editorText.length() > 0){
            if (!editorText.equalsIgnoreCase(totalText)){
                editorListener.d(editorText);
            }
        }

        rdcModel.setText(com.sina.sinaraider.util.CommonUtils.formatContent(editorListener.a()).trim());

        rdcModel.setRawContent(editorListener.b());
        rdcModel.setEditorData(editorListener.c());
        // The converted content is the static k of the listener's class applied to b().
        rdcModel.setConvertedContent(jp.wasabeef.richeditor.a.k(editorListener.b()));

        return rdcModel;
    }

    private void initImageButton(View convertView) {
        convertView.findViewById(R.id.image_change).setOnClickListener(this);
    }

    /**
     * Showing the bar refills the title, which fires titleWatcher and saves a draft, then moves
     * focus to the title field.
     */
    public void setGameTitleVisible(boolean show) {
        if (show) {
            gameTitleBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getGameTitle())){
                titleEdit.setText(getGameTitle());
            }
            focusEditor("other_game");
        } else {
            gameTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
	public void onClick(View v) {
		int id = v.getId();
		// The retry button only sets the loading status while answerDetail is null.
		if (R.id.custom_load_fail_button == id) {
            if (answerDetail == null) {
				loadingView.setStatus(PageStatusView.LOADING);
			}

        } else if (R.id.image_change == id){
            if (imageHandler != null) {
                imageHandler.selectPhoto();
            }
        }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
    public void onNewIntent(Intent receiveIntent) {

    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The image handler gets every result before the search fragment does.
		if (imageHandler != null) {
			imageHandler.onActivityResult(requestCode, resultCode, data);
		}

        // Results are forwarded to the search fragment only when it is added.
        if (searchFragment != null && searchFragment.isAdded()){
            searchFragment.onActivityResult(requestCode, resultCode, data);
        }

	}

    /**
     * Any type other than "other_game" or "normal_game", null included, does nothing.
     */
    public void focusEditor(String gameType){
        if ("other_game".equals(gameType)) {
            if (titleEdit != null) {
                titleEdit.requestFocusFromTouch();
                titleEdit.requestFocus();
                titleEdit.setFocusableInTouchMode(true);
                // The view's context, as below: the delayed focus may run after the page has closed.
                InputMethodManager manager = (InputMethodManager) titleEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(titleEdit, 0);
            }
        } else if ("normal_game".equals(gameType)) {
            if (editor != null) {
                editor.setFocusable(true);
                editor.setFocusableInTouchMode(true);
                editor.requestFocus();
                InputMethodManager manager = (InputMethodManager) editor.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editor, 0);
            }
        }
    }


	/**
	 * An added search fragment is shown and updated at once; otherwise a fresh one is added to the
	 * title frame and gets its results 100 ms later, since a commit does not run right away.
	 */
	private void showSearchResults(List<com.sina.sinaraider.returnmodel.BaseSearchItemModel> resultModels) {

        FragmentTransaction tx = getChildFragmentManager().beginTransaction();

        titleFrame.setVisibility(View.VISIBLE);
		if (searchFragment != null) {
            if (searchFragment.isAdded()) {
                tx.show(searchFragment);
                tx.commit();
                searchFragment.updateResults(resultModels);
            } else {
                // The old, unadded instance is removed and replaced by a new one in the same
                // transaction.
                tx.remove(searchFragment);
                searchFragment = new SearchMatchFragment();
                tx.add(R.id.match_title_frame, searchFragment);
                tx.commit();
                new Handler().postDelayed(new ShowSearchResultsTask(this, resultModels), 100);
            }
		}

	}

	/**
	 * The frame is hidden first; the transaction runs only when the fragment exists and is not
	 * detached.
	 */
	public void hideSearchResults() {
        titleFrame.setVisibility(View.GONE);

        if (searchFragment != null && !searchFragment.isDetached()) {
            FragmentTransaction tx = getChildFragmentManager().beginTransaction();
            tx.remove(searchFragment);
            tx.commit();
        }
	}

    /**
     * Each of these three getters casts the parent to AskQuestionFragment and reads it on every
     * call.
     */
    public String getGameId() {
        AskQuestionFragment host = (AskQuestionFragment) getParentFragment();
        return host.getGameId();
    }

    public String getGameTitle(){
        AskQuestionFragment host = (AskQuestionFragment) getParentFragment();
        return host.getGameTitle();
    }

    public String getGameType() {
        AskQuestionFragment host = (AskQuestionFragment) getParentFragment();
        return host.getGameType();
    }

    /**
     * An empty game id or title hides the results instead of searching; otherwise the text and
     * game id go to SearchProcess with a new SearchCallback.
     */
    public void searchQuestions(String title){
        String gameId = getGameId();
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(title)) {
            hideSearchResults();
            return;
        }

        SearchProcess.getInstance().search(1, 10, title, null, gameId,
                new SearchCallback());
    }

    /**
     * Merges strategy items, tagged type 0, and question items, tagged type 1, each given this
     * game's id, into one list with strategies first.
     */
    class SearchCallback implements SearchProcess.SearchListener {

        @Override
        public void onSearchResult(SearchResultModel result) {
            // Results are dropped unless the fragment is added and not detached, and the activity exists and is
            // not finishing.
            if (AskEditFragment.this.isAdded() && !AskEditFragment.this.isDetached() && activity != null && !activity.isFinishing()) {
                List resultModels = new ArrayList<>();
                SearchStrategyListModel raiders = result.getRaiders();
                // Strategies are taken only when their count is positive; questions are taken
                // whenever their list is non-null.
                if (raiders != null && raiders.getCount() > 0) {
                    for (SearchStrategyItemModel raider : raiders.getResultList()) {
                        if (raider != null) {
                            raider.setType(0);
                            raider.setGameId(getGameId());
                        }
                    }
                    resultModels.addAll(raiders.getResultList());
                }

                SearchQuestionListModel question = result.getQuestion();
                if (question != null && question.getResultList() != null) {
                    for (SearchQuestionItemModel item : question.getResultList()) {
                        if (item != null) {
                            item.setType(1);
                            item.setGameId(getGameId());
                        }
                    }
                    resultModels.addAll(question.getResultList());
                }

                // Results are shown only while the editor still has text, so a search that returns
                // after the body was cleared hides the frame.
                String text = collectContent().getText();

                if (resultModels.size() > 0 && !TextUtils.isEmpty(text)){
                    showSearchResults(resultModels);
                } else {
                    hideSearchResults();
                }

            }
        }

        @Override
        public void onSearchFailed() {
            // As with results, nothing is touched once the fragment has left its activity.
            if (AskEditFragment.this.isAdded() && !AskEditFragment.this.isDetached() && activity != null && !activity.isFinishing()) {
                hideSearchResults();
            }
        }
    }

    @Override
	public void onStop() {
		super.onStop();

	}

    /**
     * Empty content only shows the hint and leaves the editor as it is.
     */
    public void setEditorContent(String content){
        if (TextUtils.isEmpty(content)){
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
            editor.setHtml(content);
        }
    }

    /**
     * Returns a path ending in a separator: the app's external Downloads files folder, created if
     * absent, when storage is mounted and that folder is available; otherwise the internal files
     * folder.
     */
    protected String getImageDir() {
        String dir = getActivity()
                .getFilesDir().getAbsolutePath() + File.separator;
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {

            String type = Environment.DIRECTORY_DOWNLOADS;

            File dirFile = getActivity().getExternalFilesDir(type);
            if (dirFile != null) {
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                dir = dirFile.getAbsolutePath() + File.separator;
            }
        }

        return dir;
    }

}
