/*
 * Builds the session that owns the one conversation-record DAO. The constructor copies that DAO's
 * config from the supplied map and gives the copy an identity scope of the requested type. It then
 * creates the DAO over that config and registers it for the entity class, so generic session calls
 * on the entity reach the same DAO the getter returns.
 */
package com.dalrerio.hitechzone.greendao.gen;

import com.dalrerio.hitechzone.greendao.entity.UserChatConversationRecordEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userChatConversationRecordEntityDaoConfig;

    private final UserChatConversationRecordEntityDao userChatConversationRecordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);
        // Cloned so the identity scope set up next belongs to this session alone, not to the
        // config object shared through the map.
        userChatConversationRecordEntityDaoConfig = daoConfigMap.get(UserChatConversationRecordEntityDao.class)
                .clone();
        userChatConversationRecordEntityDaoConfig.initIdentityScope(type);

        userChatConversationRecordEntityDao = new UserChatConversationRecordEntityDao
                (userChatConversationRecordEntityDaoConfig, this);

        registerDao(UserChatConversationRecordEntity.class, userChatConversationRecordEntityDao);
    }

    /**
     * Empties the identity scope, so entities cached by this session are read from the database
     * again on their next load.
     */
    public void clear() {
        userChatConversationRecordEntityDaoConfig.clearIdentityScope();
    }

    public UserChatConversationRecordEntityDao getUserChatConversationRecordEntityDao() {
        return userChatConversationRecordEntityDao;
    }

}
