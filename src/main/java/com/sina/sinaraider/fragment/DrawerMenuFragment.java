/*
 * Shows, in the drawer list, the titles of attended games from GameAttentionManager whose names
 * contain a keyword. It registers as a GameChangedListener from onCreate to onDestroy, and each
 * game change or keyword change rebuilds the list through showGames. Titles are matched without
 * regard to case; a null keyword shows every titled game.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.R;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.returnmodel.SingleGameModel;
import com.sina.sinaraider.usercredit.GameChangedListener;

import java.util.Locale;

/**
 * 抽屉菜单：列出关注的游戏中名字包含关键字的游戏
 */
public class DrawerMenuFragment extends BaseFragment implements GameChangedListener {

    /**
     * Set through setKeyword; null means no filter.
     */
    private String keyword;

    /**
     * Null until onCreateView runs, which showGames checks.
     */
    private ArrayAdapter<String> gameAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so updates arrive for the whole life of
        // the fragment, even while no view exists.
        RunningEnvironment.getInstance().addUIListener(GameChangedListener.class, this);
    }

    @Override
    public void onDestroy() {
        RunningEnvironment.getInstance().removeUIListener(GameChangedListener.class, this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView()) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.drawer_menu_fragment, container, false);
        gameAdapter = new ArrayAdapter<String>(context, R.layout.drawer_game_item);
        ((ListView) rootView.findViewById(R.id.drawer_game_list)).setAdapter(gameAdapter);
        showGames();
        return rootView;
    }

    /**
     * Can be called before the view exists; the filter is then stored and applied in onCreateView.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        showGames();
    }

    /**
     * The event's arguments are not used; the whole list is rebuilt from the manager.
     */
    @Override
    public void onGameChanged(String gameId, String code, String title) {
        showGames();
    }

    private void showGames() {
        // Calls made before onCreateView do nothing here; the list is built once the adapter
        // exists.
        if (gameAdapter == null) {
            return;
        }
        // The adapter is emptied and refilled on every call, so the order follows the manager's
        // list.
        gameAdapter.clear();
        // The keyword is trimmed and lower-cased in the default locale; an empty key is contained
        // in every string, so all titles pass. For example " Ab " becomes "ab" and matches "ABC".
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.getDefault());
        for (SingleGameModel game : GameAttentionManager.getInstance().getAttentionGames()) {
            String title = game.getAbstitle();
            // Games with a null or empty title are never listed.
            if (!TextUtils.isEmpty(title) && title.toLowerCase(Locale.getDefault()).contains(key)) {
                gameAdapter.add(title);
            }
        }
    }
}
