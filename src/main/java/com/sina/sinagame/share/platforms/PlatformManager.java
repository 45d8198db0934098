/*
 * Keeps one process-wide manager, registered with RunningEnvironment, for share platform
 * configuration and in-memory friend lists. onLoad fills infos from nested string-array resources,
 * keyed by platform name. onInitialized then reads the Wechat entry to register the app, so it
 * finds nothing unless infos is already loaded. Friend lists are stored per account and platform
 * type in savedfriends, and platforms report them back through onRequestFriendsList or
 * onRequestFriendsError. Results are posted to the UI thread. The protected request hooks are
 * empty, so nothing is written beyond memory unless a subclass overrides them.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.R;
import com.sina.sinagame.share.api.AccountChangeListener;
import com.sina.sinagame.share.api.FriendsRequestListener;
import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinagame.usercredit.AccountItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformManager implements OnInitializedListener, OnLoadListener, //
        AccountChangeListener, FriendsRequestListener, Serializable {
    /**
     * Created eagerly when the class initializes, and the static block then hands this same object
     * to RunningEnvironment.
     */
    protected static PlatformManager instance = new PlatformManager();
    static {
        // [一个进程内最多仅存在一个本类的实例，所有相关实例放置在RunningEnvironment]
        RunningEnvironment.getInstance().addManager(instance);
    }

    public static PlatformManager getInstance() {
        return instance;
    }

    /**
     * Keyed by the first segment exactly as written in the resource. getPlatformInfo looks entries
     * up by the enum constant name, so only a resource name with the same case as the constant is
     * found.
     */
    protected Map<String, PlatformInfo> infos = new HashMap<String, PlatformInfo>();
    /**
     * Looked up by account and then by platform type name; each value maps a friend id to its
     * Friend.
     */
    protected NestedMap<HashMap<String, Friend>> savedfriends = new NestedMap<HashMap<String, Friend>>();

    @Override
    public void onLoad() {
        // Platform configuration is read only while infos is empty, so a repeated onLoad keeps
        // what is loaded; the friend load runs every time.
        if (infos != null && infos.size() == 0) {
            onloadPlatformInfos();
        }
        onloadSavedFriends();
    }

    public void onloadPlatformInfos() {
        // Entries are collected in a fresh map and swapped in by onLoaded at the end, so infos is
        // replaced as a whole.
        Map<String, PlatformInfo> infos2 = new HashMap<String, PlatformInfo>();
        TypedArray array1 = null;
        try {
            // Each item of this outer array is a resource id of an inner array describing one
            // platform. If the outer array cannot be opened, an empty map is published.
            array1 = RunningEnvironment.getInstance().getApplicationContext().getResources()
                    .obtainTypedArray(R.array.sharelib_platforms);
        } catch (Exception e) {
            e.printStackTrace();
            array1 = null;
        }
        if (array1 != null) {
            try {
                for (int i = 0; i < array1.length(); i++) {
                    int id = array1.getResourceId(i, 0);
                    TypedArray array2 = null;
                    try {
                        // A failure to open one inner array is printed, and that platform is
                        // skipped.
                        array2 = RunningEnvironment.getInstance().getApplicationContext().getResources()
                                .obtainTypedArray(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        array2 = null;
                    }
                    if (array2 != null) {
                        try {
                            PlatformInfo info = null;
                            for (int n = 0; n < array2.length(); n++) {
                                String segment = array2.getString(n);
                                // Only the first string selects the type, matched
                                // case-insensitively against PlatformType. If nothing matches,
                                // info stays null and every segment of this array is dropped. For
                                // example, ["QQ", "KEY"] yields a QQ info whose segments are "QQ"
                                // and "KEY".
                                if (n == 0) {
                                    for (PlatformType t : PlatformType.values()) {
                                        if (t.name().equalsIgnoreCase(segment)) {
                                            info = new PlatformInfo(t);
                                            break;
                                        }
                                    }
                                }
                                if (info != null) {
                                    info.addSegment(segment);
                                }
                            }
                            // A later array with the same name replaces an earlier one.
                            if (info != null && info.getName() != null) {
                                infos2.put(info.getName(), info);
                            }
                        } finally {
                            // Recycled in finally, so it is released even when reading a segment
                            // throws.
                            array2.recycle();
                        }
                    }
                }
            } finally {
                array1.recycle();
            }
        }
        // Runs even when nothing was parsed, which leaves infos empty.
        onLoaded(infos2);
    }

    public void onloadSavedFriends() {
        // TODO 默认使用内存来保存列表，需要继承重构读写方法
    }

    protected void onLoaded(Map<String, PlatformInfo> infos2) {
        // Clears and refills the existing map instead of assigning a new one, so the field keeps
        // pointing at the same object.
        infos.clear();
        infos.putAll(infos2);
    }

    protected void onLoaded(NestedMap<HashMap<String, Friend>> infos2) {
        savedfriends.clear();
        savedfriends.addAll(infos2);
    }

    @Override
    public void onInitialized() {
        // processing for WXAPI
        try {
            // Registration happens only when a Wechat entry exists and has a non-empty app key in
            // segment 1. Any exception is swallowed, and the log line is written in every case.
            PlatformInfo info = getPlatformInfo(PlatformType.Wechat);
            if (info != null) {
                String appId = info.getAppKey();
                if (!TextUtils.isEmpty(appId)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(RunningEnvironment.getInstance()
                            .getApplicationContext(), appId, false);
                    api.registerApp(appId);
                }
            }
        } catch (Exception e) {
        } finally {
            LogUtils.d("ENV", "onInitialized-Wechat");
        }
    }

    @Override
    public void onAccountRemoved(AccountItem account) {
        // The account must not be null, since it is dereferenced. The in-memory friends are
        // cleared before the removal hook runs.
        String accountKey = account.getAccount();
        savedfriends.clear(accountKey);
        requestToRemoveFriends(accountKey);
    }

    public void refreshPlatformFriends(Activity from, PlatformType ptype, String acc) {
        if (ptype != null && acc != null && acc.length() != 0) {
            // A new platform object is created with no share callback, and this manager is passed
            // as the friends listener. Types getPlatform does not handle give null, and nothing
            // happens.
            Platform p = getPlatform(from, ptype, null);
            if (p != null) {
                p.refreshFriends(acc, this);
            }
        }
    }

    /**
     * Counts only friends held in memory. The result is 0 for a null type or account, or when
     * nothing is saved; an empty account is not rejected here.
     */
    public int getFriendsCount(PlatformType ptype, String acc) {
        int count = 0;
        if (ptype != null && acc != null) {
            HashMap<String, Friend> r = savedfriends.get(acc, ptype.name());
            if (r != null && r.values() != null) {
                count = r.values().size();
            }
        }
        return count;
    }

    /**
     * Returns null, not an empty list, when nothing is saved or the input is missing. Otherwise it
     * returns an unmodifiable snapshot in HashMap iteration order, which is unspecified, so page
     * contents depend on it.
     */
    public List<Friend> getAllFriends(PlatformType ptype, String acc) {
        List<Friend> friends = null;
        if (ptype != null && acc != null && acc.length() != 0) {
            HashMap<String, Friend> r = savedfriends.get(acc, ptype.name());
            if (r != null) {
                friends = new ArrayList<Friend>();
                for (Friend item : r.values()) {
                    friends.add(item);
                }
                friends = Collections.unmodifiableList(friends);
            }
        }
        return friends;
    }

    /**
     * Pages are 1-based with 10 friends each, and the end index is inclusive. For example, page 2
     * gives start 10 and end 19. A page of 0 or less, or no saved friends, gives null; a page past
     * the end gives an empty list.
     */
    public List<Friend> getPagedFriends(PlatformType ptype, String acc, int page) {
        List<Friend> friends = null;
        if (page > 0) {
            List<Friend> r = getAllFriends(ptype, acc);
            if (r != null) {
                int start = (page - 1) * 10;
                int end = start + 10 - 1;
                friends = new ArrayList<Friend>();
                for (int i = 0; i < r.size(); i++) {
                    if (i < start || i > end) {
                        continue;
                    }
                    friends.add(r.get(i));
                }
                friends = Collections.unmodifiableList(friends);
            }
        }
        return friends;
    }

    /**
     * Type, account and id are compared case-insensitively. Each matching Friend is changed in
     * place and passed to the write hook once.
     */
    public void checkFriend(PlatformType ptype, String acc, String openid, boolean checked) {
        if (ptype != null && acc != null && openid != null) {
            HashMap<String, Friend> r = savedfriends.get(acc, ptype.name());
            if (r != null) {
                for (Friend item : r.values()) {
                    if (item != null //
                            && ptype.name().equalsIgnoreCase(item.getType()) //
                            && acc.equalsIgnoreCase(item.getAccount()) //
                            && openid.equalsIgnoreCase(item.getId())) {
                        item.setChecked(checked);
                        requestToWriteFriend(item);
                    }
                }
            }
        }
    }

    /**
     * Returns a new object on every call, with nothing cached. MobileCom and null have no case and
     * return null.
     */
    public Platform getPlatform(Activity from, PlatformType ptype, ShareCallback cb) {
        SharePlatform p = null;
        if (PlatformType.SinaWeibo == ptype) {
            p = new SinaWeiboPlatform(from, cb);
        } else if (PlatformType.TencentWeibo == ptype) {
            p = new TencentWeiboPlatform(from, cb);
        } else if (PlatformType.Wechat == ptype) {
            p = new WechatPlatform(from, cb);
        } else if (PlatformType.WechatMoment == ptype) {
            p = new WechatMomentPlatform(from, cb);
        } else if (PlatformType.QQ == ptype) {
            p = new QqPlatform(from, cb);
        } else if (PlatformType.QZone == ptype) {
            p = new QZonePlatform(from, cb);
        }
        return p;
    }

    public PlatformInfo getPlatformInfo(PlatformType type) {
        // Exact lookup by the enum constant name; returns null until onloadPlatformInfos has
        // stored an entry under that name.
        return type == null ? null : infos.get(type.name());
    }

    /**
     * [正式系统中的数据读写、与服务端交互，重写可实现]
     */
    protected void requestToWriteFriend(Friend f) {
    };

    protected void requestToWriteFriends(PlatformType type, String account, List<Friend> frds) {
        // TODO 默认使用内存来保存列表，需要继承重构读写方法
    };

    protected void requestToRemoveFriends(String account) {
        // TODO 默认使用内存来保存列表，需要继承重构读写方法
    };

    /**
     * New friends are merged over the ones saved for the account, and a
     * friend with an existing id replaces the old entry.
     */
    @Override
    public void onRequestFriendsList(PlatformType ptype, String account, List<Friend> friends) {
        // A null type or a null or empty account is ignored, and then neither success nor failure
        // is dispatched. The friends list itself must not be null.
        if (ptype != null && account != null && account.length() != 0) {
            HashMap<String, Friend> map0 = savedfriends.get(account, ptype.name());
            if (map0 == null) {
                map0 = new HashMap<String, Friend>();
            }

            // Deduplicates the incoming batch by id, where the later item wins and items without
            // an id are dropped. For example, [A(id1), B(id1), C(no id)] becomes {id1: B}.
            HashMap<String, Friend> map1 = new HashMap<String, Friend>();
            for (Friend item : friends) {
                if (item != null && item.getId() != null && item.getId().length() != 0) {
                    map1.put(item.getId(), item);
                }
            }

            // TODO 保存数据的逻辑，需要继承重构读写方法
            map0.putAll(map1);
            // Stored back so that a map created above for a first batch is kept.
            savedfriends.put(account, ptype.name(), map0);

            // Holds only this deduplicated batch, not the whole saved list, for both the write
            // hook and the listeners.
            List<Friend> res = new ArrayList<Friend>();
            for (Friend item : map1.values()) {
                res.add(item);
            }

            requestToWriteFriends(ptype, account, res);

            // An empty batch dispatches nothing, neither success nor failure.
            if (res.size() > 0) {
                dispatchFriendListReceivedSuccess(ptype, account, res);
            }
        }
    }

    @Override
    public void onRequestFriendsError(PlatformType ptype, String account) {
        dispatchFriendListReceivedFailure(ptype, account);
    }

    public void dispatchFriendListReceivedSuccess(PlatformType ptype, String account, List<Friend> friends) {
        // The runnable is posted to the UI thread, so it runs later than this call.
        Runnable runnable = new FriendsReceivedSuccessRunnable(this, ptype, account, friends);
        RunningEnvironment.getInstance().runOnUiThread(runnable);
    }

    public void dispatchFriendListReceivedFailure(PlatformType ptype, String account) {
        Runnable runnable = new FriendsReceivedFailureRunnable(this, ptype, account);
        RunningEnvironment.getInstance().runOnUiThread(runnable);
    }

}
