/*
 * Turns read-count event notices from the server into conversation read-time updates.
 * cacheEntities parses each notice not sent by the current user into a ReadCntUpdateEntity and
 * keeps only the newest one per target in cntEntities. syncEntities then walks that map and
 * applies each entry to the matching single or group conversation through ConversationManager.
 * syncEntities reads only what cacheEntities stored, so cacheEntities must run first.
 */
package cn.zensaro.biz.read;

import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.protocol.message.ImProtocol;
import cn.zensaro.biz.utils.UserIDHelper;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.utils.JsonUtil;
import cn.zensaro.core.account.SDKReg;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadCountUpdateTask extends ReadTask {
    private final static String TAG = "";
    private final static String[] strings = {"", "", "", "", ""};
    /**
     * Maps a target id to the newest entity seen for it; cacheEntities fills it and syncEntities
     * reads it.
     */
    private Map<Long,JsonModels.ReadCntUpdateEntity> cntEntities = new HashMap<>();


    public ReadCountUpdateTask(List<ImProtocol.EventNotice> noticeList) {
        super(noticeList);
    }

    @Override
    public final void cacheEntities() {
        for (ImProtocol.EventNotice info : messageEntries) {
            // 忽略自己发出的事件
            if (SDKReg.getMyUid() == info.getFromUid()) {
                Logger.w(TAG, strings[1]);
                continue;
            }
            JsonModels.ReadCntUpdateEntity newEntity = JsonUtil.fromJson(info.getContent().toStringUtf8(), JsonModels.ReadCntUpdateEntity.class);
            // Ordering and the later read-time update both use the notice's event time, not a time
            // from the JSON content.
            newEntity.mTime = info.getEventTime();
 
            // The strict less-than keeps the first of two events with equal time. For target 7,
            // times 100 then 200 leave the 200 entry; times 200 then 100 also leave the 200 entry.
            JsonModels.ReadCntUpdateEntity oldEntity = cntEntities.get(newEntity.target);
            Logger.d(TAG, strings[0] + newEntity);
            // 同一目标只保留时间最新的记录
            if (oldEntity == null || oldEntity.mTime < newEntity.mTime) {
                cntEntities.put(newEntity.target, newEntity);
            }

        }
        Logger.d(TAG, strings[2] + cntEntities);
    }

    @Override
    public final void syncEntities(final BasicCallback callback) {
        // With nothing cached, the callback still receives status 0 once.
        if (cntEntities.isEmpty()) {
            onResult(callback, 0, "");
            return;
        }

        Collection entities = cntEntities.values();
        for (final Object e : entities) {
            final JsonModels.ReadCntUpdateEntity receipt = (JsonModels.ReadCntUpdateEntity) e;
            Logger.d(TAG,strings[3] + receipt);
            // Type 3 is a single chat and needs an asynchronous lookup to turn the numeric target
            // into a user string. Type 4 is a group whose id is the target itself. Any other type
            // is skipped without calling onResult.
            switch (receipt.type) {
                case 3:
                    UserIDHelper.getUserInfo(receipt.target, new UserIDHelper.UserInfoCallback(false) {
                        @Override
                        public void gotResult(int status, String content, List<String> userinfoList) {
                            // The read time moves only when the lookup returned a user and a local
                            // conversation already exists. Either way, onResult receives the
                            // lookup's status and content.
                            if (userinfoList != null && !userinfoList.isEmpty()) {
                                String targetUser = userinfoList.get(0);
                                String targetAppKey = UserIDHelper.getAppKey(receipt.target);
                                if (ConversationManager.getInstance().getConversation(ConversationType.single, targetUser, targetAppKey) != null) {
                                    // 更新会话已读
                                    ConversationManager.getInstance().updateReadTime(ConversationType.single, targetUser, targetAppKey, receipt.mTime);
                                }
                            }
                            onResult(callback, status, content);
                        }
                    });
                    break;
                case 4:
                    // Group conversations are keyed by the decimal string of the target id and an
                    // empty app key.
                    String gid = String.valueOf(receipt.target);
                    if (ConversationManager.getInstance().getConversation(ConversationType.group, gid, "") != null) {
                        // 更新会话已读
                        ConversationManager.getInstance().updateReadTime(ConversationType.group, gid, "", receipt.mTime);
                    }
                    onResult(callback, 0, "");
                    break;
                default:
                    break;
            }
        }
    }
}
