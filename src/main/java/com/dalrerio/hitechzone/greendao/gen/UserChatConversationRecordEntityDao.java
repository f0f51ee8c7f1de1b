/*
 * Maps conversation-record entities to and from the USER_CHAT_CONVERSATION_RECORD_ENTITY table for
 * greenDAO. Properties numbers each column 0 to 7, and createTable lays the columns out in that
 * same order. The bindValues methods write each field to the statement slot one above its number,
 * and readEntity reads cursor columns at offset plus that number, so all four must change
 * together. After an insert the generated row id is copied back into the entity, which is how
 * getKey and hasKey later see it.
 */
package com.dalrerio.hitechzone.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.hitechzone.greendao.entity.UserChatConversationRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserChatConversationRecordEntityDao extends AbstractDao<UserChatConversationRecordEntity, Long> {

    public static final String TABLENAME = "USER_CHAT_CONVERSATION_RECORD_ENTITY";

    //属性
    public static class Properties {
        //id
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        //单位id
        public final static Property UnitId = new Property(1, int.class, "unitId", false, "UNIT_ID");
        //发送者id
        public final static Property SenderId = new Property(2, long.class, "senderId", false, "SENDER_ID");
        //接收者id
        public final static Property ReceiverId = new Property(3, long.class, "receiverId", false, "RECEIVER_ID");
        //消息接收者名称
        public final static Property ReceiverName = new Property(4, String.class, "receiverName", false, "RECEIVER_NAME");
        //消息接收者头像
        public final static Property ReceiverHeader = new Property(5, String.class, "receiverHeader", false, "RECEIVER_HEADER");
        //唯一标识
        public final static Property Identify = new Property(6, String.class, "identify", false, "IDENTIFY");
        //会话类型
        public final static Property ConversationType = new Property(7, int.class, "conversationType", false, "CONVERSATION_TYPE");
    }

    public UserChatConversationRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public UserChatConversationRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an AUTOINCREMENT primary key, so an insert with no id lets SQLite assign one;
        // RECEIVER_HEADER is the only other column that may hold NULL.
        db.execSQL("CREATE TABLE "
                + constraint + "\"USER_CHAT_CONVERSATION_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIT_ID\" INTEGER NOT NULL ," + //unitId
                "\"SENDER_ID\" INTEGER NOT NULL ," + //senderId
                "\"RECEIVER_ID\" INTEGER NOT NULL ," + //receiverId
                "\"RECEIVER_NAME\" TEXT NOT NULL ," + //receiverName
                "\"RECEIVER_HEADER\" TEXT," + //receiverHeader
                "\"IDENTIFY\" TEXT NOT NULL ," + //identify
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL );" // 7: conversationType
        );
    }

    /**
     * 删除表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when dropping a table that is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
                + "\"USER_CHAT_CONVERSATION_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserChatConversationRecordEntity entity) {
        // The statement is reused across entities, so clearing first keeps a skipped id or header
        // from inheriting the previous entity's value; unbound slots become NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUnitId());
        stmt.bindLong(3, entity.getSenderId());
        stmt.bindLong(4, entity.getReceiverId());
        // Receiver name and identify are bound without a null check, matching their NOT NULL
        // columns.
        stmt.bindString(5, entity.getReceiverName());

        String receiverHeader = entity.getReceiverHeader();
        // A null header stays unbound and is stored as NULL.
        if (receiverHeader != null) {
            stmt.bindString(6, receiverHeader);
        }

        stmt.bindString(7, entity.getIdentify());
        stmt.bindLong(8, entity.getConversationType());
    }

    /**
     * Same binding as above, for a raw Android SQLiteStatement; the two versions must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserChatConversationRecordEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUnitId());
        stmt.bindLong(3, entity.getSenderId());
        stmt.bindLong(4, entity.getReceiverId());
        stmt.bindString(5, entity.getReceiverName());
        String receiverHeader = entity.getReceiverHeader();
        if (receiverHeader != null) {
            stmt.bindString(6, receiverHeader);
        }
        stmt.bindString(7, entity.getIdentify());
        stmt.bindLong(8, entity.getConversationType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key sits at offset + 0 and
        // may be NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    @Override
    public UserChatConversationRecordEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the Properties position, e.g. with offset 0 column 6
        // gives identify; only id and receiverHeader are null-checked, since the other columns are
        // NOT NULL.
        UserChatConversationRecordEntity entity = new UserChatConversationRecordEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), //unitId
                cursor.getLong(offset + 2), //senderId
                cursor.getLong(offset + 3), //receiverId
                cursor.getString(offset + 4), //receiverName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // receiverHeader
                cursor.getString(offset + 6), //identify
                cursor.getInt(offset + 7) //conversationType
        );
        return entity;
    }


    @Override
    public void readEntity(Cursor cursor, UserChatConversationRecordEntity entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitId(cursor.getInt(offset + 1));
        entity.setSenderId(cursor.getLong(offset + 2));
        entity.setReceiverId(cursor.getLong(offset + 3));
        entity.setReceiverName(cursor.getString(offset + 4));
        entity.setReceiverHeader(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIdentify(cursor.getString(offset + 6));
        entity.setConversationType(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserChatConversationRecordEntity entity, long rowId) {
        // Stores the new row id on the entity; e.g. rowId 12 makes getId() return 12, so hasKey
        // turns true and later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserChatConversationRecordEntity entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserChatConversationRecordEntity entity) {
        // Unlike getKey this dereferences entity directly; a null id means no id has been set or
        // read yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO issue UPDATE statements for these entities.
        return true;
    }

}
