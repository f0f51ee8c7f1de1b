/*
 * Static helpers for conversation records, each fetching the session from GreenDaoManager and
 * working through its DAO. Insert and delete treat the triple of sender id, receiver id and
 * identify as the record's identity. Insert refuses a second record with the same triple, and
 * delete removes every record that matches it. The list query filters on sender id alone, and the
 * writes run inside database transactions.
 */
package com.dalrerio.hitechzone.greendao.util;

import android.content.Context;

import com.dalrerio.hitechzone.greendao.GreenDaoManager;
import com.dalrerio.hitechzone.greendao.entity.UserChatConversationRecordEntity;
import com.dalrerio.hitechzone.greendao.gen.DaoSession;
import com.dalrerio.hitechzone.greendao.gen.UserChatConversationRecordEntityDao;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class UserChatConversationRecordDaoUtil {

    /**
     * 插入一条会话记录
     */
    public static long insertUserChatConversationRecord(Context context, long senderId, long receiverId,
                                                        int unitId, String receiverName, String receiverHeader, String identify,
                                                        int conversationType) {

        // Returns the new row id, or -1 when a record with the same sender, receiver and identify
        // exists; unitId, name, header and type play no part in that check. Example: inserting
        // sender 1, receiver 2, identify "a" twice gives an id, then -1.
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession(context);
        UserChatConversationRecordEntityDao userChatConversationRecordEntityDao = daoSession
                .getUserChatConversationRecordEntityDao();

        List<UserChatConversationRecordEntity> recordEntities = userChatConversationRecordEntityDao
                .queryBuilder().where(UserChatConversationRecordEntityDao.Properties.SenderId.eq(senderId),
                        UserChatConversationRecordEntityDao.Properties.ReceiverId.eq(receiverId),
                        UserChatConversationRecordEntityDao.Properties.Identify.eq(identify)).list();

        // -1 cannot be mistaken for a real id, since AUTOINCREMENT row ids start at 1.
        if (recordEntities != null && !recordEntities.isEmpty()) {
            //会话记录已经存在
            return -1;
        }

        // The transaction is always ended, even if the insert throws.
        daoSession.getDatabase().beginTransaction();

        long result;
        try {
            UserChatConversationRecordEntity userChatConversationRecordEntity = new UserChatConversationRecordEntity();
            userChatConversationRecordEntity.setSenderId(senderId);
            userChatConversationRecordEntity.setReceiverId(receiverId);
            userChatConversationRecordEntity.setUnitId(unitId);
            userChatConversationRecordEntity.setReceiverName(receiverName);
            userChatConversationRecordEntity.setReceiverHeader(receiverHeader);
            userChatConversationRecordEntity.setIdentify(identify);
            userChatConversationRecordEntity.setConversationType(conversationType);
            result = userChatConversationRecordEntityDao.insert(userChatConversationRecordEntity);

            // Success is marked only after insert returns, so if insert throws, endTransaction
            // rolls the row back and the exception reaches the caller.
            daoSession.getDatabase().setTransactionSuccessful();
        } finally {
            daoSession.getDatabase().endTransaction();
        }

        // Logs the row id that was just inserted.
        KLog.i("result:" + result);

        return result;
    }


    public static List<UserChatConversationRecordEntity> getUserChatConversationRecordList(Context context,
                                                                                           long senderId,
                                                                                           int unitId) {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession(context);
        UserChatConversationRecordEntityDao userChatConversationRecordEntityDao = daoSession
                .getUserChatConversationRecordEntityDao();

        // Matches on sender id only, with no ordering set; an empty list means the sender has no
        // records.
        List<UserChatConversationRecordEntity> recordEntities = userChatConversationRecordEntityDao
                .queryBuilder().where(UserChatConversationRecordEntityDao.Properties.SenderId.eq(senderId))
                .list();
        return recordEntities;
    }


    public static void deleteUserChatConversationRecord(Context context, long senderId, long receiverId,
                                                        int unitId, String identify) {

        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession(context);
        UserChatConversationRecordEntityDao userChatConversationRecordEntityDao = daoSession
                .getUserChatConversationRecordEntityDao();

        // Same three-column match as insert, so it finds exactly the records that insert would
        // treat as already present.
        List<UserChatConversationRecordEntity> recordEntities = userChatConversationRecordEntityDao
                .queryBuilder().where(UserChatConversationRecordEntityDao.Properties.SenderId.eq(senderId),
                        UserChatConversationRecordEntityDao.Properties.ReceiverId.eq(receiverId),
                        UserChatConversationRecordEntityDao.Properties.Identify.eq(identify)).list();

        if (recordEntities != null && !recordEntities.isEmpty()) {

            // All matching rows are deleted inside one transaction, committed when endTransaction
            // runs after success is marked.
            daoSession.getDatabase().beginTransaction();

            // Every match is deleted, so any rows that share the triple are removed together.
            for (UserChatConversationRecordEntity userChatConversationRecordEntity : recordEntities) {
                userChatConversationRecordEntityDao.delete(userChatConversationRecordEntity);
            }

            daoSession.getDatabase().setTransactionSuccessful();
            daoSession.getDatabase().endTransaction();
        }
    }


}
