/*
 * Turns message read-receipt event notices into additions to locally stored MessageReceipt
 * records. cacheEntities parses each notice not sent by the current user into a ReadReceiptEntity
 * and attaches the notice's message ids. It merges all receipts for one target into a single entry
 * in receiptEntities. syncEntities then resolves each entry to a single-chat or group receipt
 * through ConversationManager and adds its message ids. syncEntities works only on what
 * cacheEntities stored, so the two must run in that order.
 */
package cn.zensaro.biz.read;

import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.model.MessageReceipt;
import cn.zensaro.biz.protocol.message.ImProtocol;
import cn.zensaro.biz.utils.UserIDHelper;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.utils.JsonUtil;
import cn.zensaro.core.account.SDKReg;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadReceiptTask extends ReadTask {
    private final static String TAG = "";
    private final static String[] strings = {"", "", "", ""};
    /**
     * Maps a target id to its merged receipt. The first receipt seen for a target is the one
     * stored; later ones only contribute message ids.
     */
    private Map<Long,JsonModels.ReadReceiptEntity> receiptEntities = new HashMap<>();


    public ReadReceiptTask(List<ImProtocol.EventNotice> noticeList) {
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
            JsonModels.ReadReceiptEntity newReceipt = JsonUtil.fromJson(info.getContent().toStringUtf8(), JsonModels.ReadReceiptEntity.class);
            // Message ids come from the notice itself, not from the JSON content.
            newReceipt.setMsgIds(info.getMsgIdList());
 
            // There is no time check here, unlike the read-count task. For example, notices for
            // target 9 with ids [1,2] then [3] leave one entry holding the first notice's type and
            // fields, with [3] added to its id list.
            JsonModels.ReadReceiptEntity oldReceipt = receiptEntities.get(newReceipt.target);
            Logger.d(TAG, strings[0] + newReceipt);
            // 同一目标的消息id合并到一条记录
            if (oldReceipt == null) {
                receiptEntities.put(newReceipt.target, newReceipt);
            } else {
                oldReceipt.addToMsgIdList(newReceipt.getMsgIds());
            }
        }
        Logger.d(TAG, strings[2] + receiptEntities);
    }

    @Override
    public final void syncEntities(BasicCallback callback) {
        // An empty map still reports status 0 to the callback once.
        if (receiptEntities.isEmpty()) {
            onResult(callback, 0, "");
            return;
        }
        Collection entities = receiptEntities.values();
        for (Object e : entities) {
            final JsonModels.ReadReceiptEntity receipt = (JsonModels.ReadReceiptEntity) e;
            final Long targetId = receipt.target;
            // Type 3 is a single chat, resolved asynchronously to a user string and app key. Type
            // 4 is a group, looked up directly by target id. Other types get no onResult call.
            if (3 == receipt.type) {
                UserIDHelper.getUserInfo(receipt.target, new UserIDHelper.UserInfoCallback() {
                    @Override
                    public void gotResult(int status, String content, List<String> userinfoList) {
                        // The stored receipt is updated only after a successful lookup that
                        // returned at least one user, and only if a receipt already exists. The
                        // callback gets the lookup's status regardless.
                        if (status == 0 && !userinfoList.isEmpty()) {
                            String targetUser = userinfoList.get(0);
                            String targetAppKey = UserIDHelper.getAppKey(targetId);
                            MessageReceipt receiptInDb = ConversationManager.getInstance().getMessageReceipt(targetUser, targetAppKey);
                            if (receiptInDb != null) {
                                // 更新消息已读
                                receiptInDb.addMsgIds(receipt.getMsgIds());
                            }
                        }
                        onResult(callback, status, content);
                    }
                });
            } else if (4 == receipt.type) {
                MessageReceipt receiptInDb = ConversationManager.getInstance().getGroupMessageReceipt(receipt.target);
                if (receiptInDb != null) {
                    // 更新消息已读
                    receiptInDb.addMsgIds(receipt.getMsgIds());
                }
                // Group receipts report status 0 without any lookup.
                onResult(callback, 0, "");
            }
        }
    }
}
