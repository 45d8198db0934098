/*
 * Checks a server for a newer app build and, when one exists, tells listeners and offers the user
 * an update dialog. request() sends a GET for a VersionUpdateModel through RequestDispatcher, with
 * this object as the callback. resultCallBack compares the returned version_id with the installed
 * version code. A newer id goes to each UpdateListener held by RunningEnvironment and then to a
 * runnable posted on the UI thread; otherwise a no-update runnable is posted. One shared instance
 * is registered with RunningEnvironment when the class loads.
 */
package com.sina.sinaraider.versionupdate;

import android.app.Activity;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.request.options.RequestOptions;
import com.sina.sinaraider.R;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.CustomDialog;
import com.sina.sinaraider.custom.view.dialog.CustomDialogBuilder;
import com.sina.sinaraider.utils.GameIdHelper;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.request.process.RequestModelFactory;
import com.sina.sinaraider.returnmodel.VersionUpdateModel;

import java.io.Serializable;
import java.util.Iterator;

public class VersionUpdateManager implements RequestCallback, Serializable {
    protected static VersionUpdateManager instance = new VersionUpdateManager();

    static {
        // Static initializers run in textual order, so the field above is already set when it is
        // registered here.
        RunningEnvironment.getInstance().addManager(instance);
    }

    public static VersionUpdateManager getInstance(){
        return instance;
    }

    public void request(){
        // Public callers always get isTaskRun set to true.
        this.requestData(true);
    }

    protected void show(Activity activity, VersionUpdateModel versionUpdateModel){
        // Showing a dialog on a finishing activity can throw, so the call is skipped instead.
        if(versionUpdateModel == null || activity == null || activity.isFinishing())
            return;

        String sure = com.sina.engine.base.manager.EngineManager.getInstance().getContext().getResources().getString(R.string.version_update_confirm);
        String notSure = com.sina.engine.base.manager.EngineManager.getInstance().getContext().getResources().getString(R.string.version_update_cancel);
        String title = com.sina.engine.base.manager.EngineManager.getInstance().getContext().getResources().getString(R.string.version_update_title);
        String update_info = versionUpdateModel.getVersion_info();
        if(TextUtils.isEmpty(update_info)){
            update_info = "";
        }
        // The regex matches a literal backslash followed by n, so text holding the two characters
        // \ and n gets a real line break; the next line then strips any backslashes left over.
        update_info = update_info.replaceAll("\\\\n", "\n");
        update_info = update_info.replaceAll("\\\\", "");
        String version = versionUpdateModel.getVersion();
        CustomDialogBuilder builder=new CustomDialogBuilder(activity);
        builder.setMessage(update_info);
        builder.setTitle(title);
        builder.setVersion(version);
        // The confirm listener gets the model, so it has the URL and version id that downLoadApk
        // needs.
        builder.setPositiveButton(sure, new ConfirmClickListener(this, versionUpdateModel));
        builder.setNegativeButton(notSure, new CancelClickListener(VersionUpdateManager.this));
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    protected void requestData(boolean isTaskRun){
        // The response is cached, needs no login, is not encrypted, and is parsed as a single
        // VersionUpdateModel object.
        RequestOptions options = new RequestOptions()
                .setHttpType(HttpTypeEnum.get)
                .setCacheEnabled(true)
                .setLoginRequired(false)
                .setEncryptEnabled(false)
                .setUrl(ApiConstants.VERSION_UPDATE_URL)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnClass(VersionUpdateModel.class);
        RequestDispatcher.sendRequest(isTaskRun, RequestModelFactory.createRequestModel(), options, this, null);
    }

    protected void downLoadApk(VersionUpdateModel versionUpdateModel){
        // The numeric version id, as a string, and the app name are passed to the download manager
        // with the logo drawable.
        String version_id = String.valueOf(versionUpdateModel.getVersion_id());
        String title = com.sina.engine.base.manager.EngineManager.getInstance().getContext().getResources().getString(R.string.app_name);
        com.sina.engine.base.manager.EngineManager.getInstance().getDownloadManager().download(versionUpdateModel.getUrl(), version_id, title, R.drawable.sinaraider_logo);
        // The listener is attached after download() is called.
        com.sina.engine.base.manager.EngineManager.getInstance().getDownloadManager().setDownloadListener(new DownloadListener(this));
    }

    @Override
    public void resultCallBack(TaskModel taskModel) {
        // A null return model ends the flow silently: neither the update path nor the no-update
        // path runs.
        if(taskModel.getReturnModel() != null){
            VersionUpdateModel currentModel = (VersionUpdateModel) taskModel.getReturnModel();
            int local_version_id = GameIdHelper.getVersionCode(com.sina.engine.base.manager.EngineManager.getInstance().getContext());
            int new_version_id = currentModel.getVersion_id();
            // For example, an installed code of 12 and a server id of 13 take the update path; 13
            // against 13, or any lower id, takes the no-update path.
            if(new_version_id > local_version_id){
                // Listeners are called on whatever thread delivers this callback, before the UI
                // runnable is posted.
                onVersionUpdate(local_version_id, new_version_id, currentModel);
                notifyVersionUpdate(local_version_id, new_version_id, currentModel);
            }else{
                notifyNoNeedToUpdate(local_version_id);
            }
        }
    }

    protected void onVersionUpdate(int local_version_id, int new_version_id, VersionUpdateModel currentModel){
        for(Iterator iterator = RunningEnvironment.getInstance().getManagers(UpdateListener.class).iterator(); iterator.hasNext();){
            UpdateListener updateListener = (UpdateListener) iterator.next();
            updateListener.onUpdate(local_version_id, new_version_id, currentModel);
        }
    }

    protected void notifyVersionUpdate(int local_version_id, int new_version_id, VersionUpdateModel currentModel){
        RunningEnvironment.getInstance().runOnUiThread(new VersionUpdateRunnable(this, local_version_id, new_version_id, currentModel));
    }

    protected void notifyNoNeedToUpdate(int local_version_id){
        RunningEnvironment.getInstance().runOnUiThread(new NoUpdateRunnable(this, local_version_id));
    }

    /**
     * Only the activity and the model are used; both version ids are ignored here.
     */
    public void handleVersionUpdate(Activity activity, int local_version_id, int new_version_id, VersionUpdateModel currentModel){
        show(activity, currentModel);
    }
}
