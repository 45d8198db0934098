/*
 * Keeps the list of games the current user follows in one shared instance. initialize() requests
 * the list by guid on a worker, and resultCallBack replaces the list and tells every registered
 * GameChangedListener which games appeared ("1") and which disappeared ("0"). The list is guarded
 * by its own monitor and handed out only as copies.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.AttentionGameRequestModel;
import com.sina.sinaraider.returnmodel.SingleGameModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.GameChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注的游戏：初始化时从服务器加载，加载后通知关注发生变化的游戏
 */
public class GameAttentionManager implements RequestCallback {

    private static final GameAttentionManager instance = new GameAttentionManager();

    /**
     * True from the moment a load starts; only a failed load sets it back to false.
     */
    private boolean initialized;

    private final List<SingleGameModel> attentionGames = new ArrayList<SingleGameModel>();

    public static GameAttentionManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        // Set before sending, so isInitialized already reports true while the request is pending.
        initialized = true;
        RequestOptions options = new RequestOptions()
                .setHttpType(HttpTypeEnum.get)
                .setReturnDataClassType(ReturnDataClassTypeEnum.list)
                .setReturnClass(SingleGameModel.class);
        AttentionGameRequestModel model = new AttentionGameRequestModel(ApiConstants.API_URL,
                ApiConstants.ACTION_ATTENTION_GAMES);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        RequestDispatcher.request(true, 1, model, options, this, null);
    }

    /** 关注的游戏(副本) */
    public List<SingleGameModel> getAttentionGames() {
        // Copying under the lock lets callers iterate without holding it while resultCallBack
        // replaces the contents.
        synchronized (attentionGames) {
            return new ArrayList<SingleGameModel>(attentionGames);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void resultCallBack(TaskModel taskModel) {
        // On failure the previous list is kept and no listener is notified.
        if (taskModel.getReturnModel() == null) {
            // 加载失败，下次可以重新初始化
            initialized = false;
            return;
        }
        List<SingleGameModel> games = (List<SingleGameModel>) taskModel.getReturnModel();
        // The snapshot is taken before the replace so the diff compares against the previous
        // contents; e.g. old {A,B} and new {B,C} report C with "1" and A with "0", while B is not
        // reported.
        List<SingleGameModel> old = getAttentionGames();
        synchronized (attentionGames) {
            attentionGames.clear();
            attentionGames.addAll(games);
        }
        // The diff is recomputed for each listener, so every listener receives every change.
        for (GameChangedListener listener : RunningEnvironment.getInstance().getUIListeners(GameChangedListener.class)) {
            for (SingleGameModel game : games) {
                if (indexOf(old, game.getGameId()) < 0) {
                    listener.onGameChanged(game.getGameId(), "1", game.getAbstitle());
                }
            }
            for (SingleGameModel game : old) {
                if (indexOf(games, game.getGameId()) < 0) {
                    listener.onGameChanged(game.getGameId(), "0", game.getAbstitle());
                }
            }
        }
    }

    /**
     * Linear search by game id; entries with a null id never match, so a null-id game in the new
     * list is reported as added and one in the old list as removed.
     */
    private static int indexOf(List<SingleGameModel> games, String gameId) {
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getGameId() != null && games.get(i).getGameId().equals(gameId)) {
                return i;
            }
        }
        return -1;
    }
}
