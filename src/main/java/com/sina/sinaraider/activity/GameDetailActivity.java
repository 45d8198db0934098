/*
 * Looks up one game from the gameId extra and fills in its name, icon and attention count. The
 * activity is its own request callback: resultCallBack casts the return model to RaiderMashUpModel
 * and updates the three views. Without a gameId no request is sent and the views keep their layout
 * defaults.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.RaiderMashUpRequestModel;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;

/**
 * 游戏详情：显示Intent中gameId对应游戏的名字、图标和关注人数
 */
public class GameDetailActivity extends BaseActivity implements RequestCallback {

    private TextView nameView;
    private TextView attentionView;
    private ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail_activity);
        nameView = (TextView) findViewById(R.id.game_detail_name);
        attentionView = (TextView) findViewById(R.id.game_detail_attention);
        iconView = (ImageView) findViewById(R.id.game_detail_icon);
        String gameId = getIntent().getStringExtra("gameId");
        if (!TextUtils.isEmpty(gameId)) {
            // Uses request path "game" on the options and action "mashup" on the request model;
            // the response is parsed as a single RaiderMashUpModel object.
            RequestOptions options = new RequestOptions()
                    .setHttpType(HttpTypeEnum.get)
                    .setRequestPath(ApiConstants.REQUEST_PATH)
                    .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                    .setReturnClass(RaiderMashUpModel.class);
            RaiderMashUpRequestModel requestModel = new RaiderMashUpRequestModel(ApiConstants.API_URL,
                    ApiConstants.API_RAIDER_MASHUP);
            requestModel.setGameId(gameId);
            RequestDispatcher.request(true, 1, requestModel, options, this, null);
        }
    }

    @Override
    public void resultCallBack(TaskModel taskModel) {
        RaiderMashUpModel game = (RaiderMashUpModel) taskModel.getReturnModel();
        // A null model means there is nothing to show; a finishing activity is skipped so that the
        // views of a closing screen are not touched.
        if (game == null || isFinishing()) {
            return;
        }
        nameView.setText(game.getAbstitle());
        // The count is formatted into the game_detail_attention string resource.
        attentionView.setText(getString(R.string.game_detail_attention, game.getAttentionCount()));
        // The icon is loaded only when a URL exists and ImageLoader has been initialised;
        // otherwise the view keeps whatever the layout shows.
        if (!TextUtils.isEmpty(game.getAbsImage()) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(game.getAbsImage(), iconView);
        }
    }
}
