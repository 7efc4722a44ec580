/*
 * DBFlow model adapter that maps FriendModel fields to the FriendModel SQLite table and back. It
 * supplies the SQL for create, insert, update and delete, binds field values to those statements
 * in one fixed column order, and fills a model from a cursor row. Booleans are written as 1 or 0
 * and strings may be NULL. Each row is identified by userId through getPrimaryConditionClause,
 * which exists() also uses.
 */
package com.quasavex.assistantphone.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class FriendModel_Table extends ModelAdapter<FriendModel> {
    /**
     * Typed column references for building queries, for example userId.eq(id) in a where clause.
     */
    public static final Property<String> selfId = new Property<>(FriendModel.class, "selfId");

    public static final Property<String> userId = new Property<>(FriendModel.class, "userId");

    public static final Property<String> nickname = new Property<>(FriendModel.class, "nickname");

    public static final Property<String> avatar = new Property<>(FriendModel.class, "avatar");

    public static final Property<String> sex = new Property<>(FriendModel.class, "sex");

    public static final Property<Boolean> noDisturb = new Property<>(FriendModel.class, "noDisturb");

    public static final Property<Boolean> vrOnline = new Property<>(FriendModel.class, "vrOnline");

    public static final Property<String> vrRoom = new Property<>(FriendModel.class, "vrRoom");

    public static final Property<String> lastMessage = new Property<>(FriendModel.class, "lastMessage");

    public static final Property<Long> lastMessageTime = new Property<>(FriendModel.class, "lastMessageTime");

    public static final Property<Integer> unread = new Property<>(FriendModel.class, "unread");

    public static final Property<Boolean> valid = new Property<>(FriendModel.class, "valid");

    public static final Property<Long> time = new Property<>(FriendModel.class, "time");

    /**
     * Same order as the column list of the INSERT query and the bind positions in
     * bindToInsertStatement.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = {selfId, userId, nickname, avatar, sex, noDisturb, vrOnline, vrRoom, lastMessage, lastMessageTime, unread, valid, time};

    public FriendModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<FriendModel> getModelClass() {
        return FriendModel.class;
    }

    @Override
    public final String getTableName() {
        return "`FriendModel`";
    }

    @Override
    public final FriendModel newInstance() {
        return new FriendModel();
    }


    @SuppressWarnings("unchecked")
    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks unless they are already there, so both "unread" and
        // "`unread`" reach the `unread` case.
        String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`selfId`": {
                return selfId;
            }
            case "`userId`": {
                return userId;
            }
            case "`nickname`": {
                return nickname;
            }
            case "`avatar`": {
                return avatar;
            }
            case "`sex`": {
                return sex;
            }
            case "`noDisturb`": {
                return noDisturb;
            }

            case "`vrOnline`": {
                return vrOnline;
            }
            case "`vrRoom`": {
                return vrRoom;
            }

            case "`lastMessage`": {
                return lastMessage;
            }
            case "`lastMessageTime`": {
                return lastMessageTime;
            }
            case "`unread`": {
                return unread;
            }
            case "`valid`": {
                return valid;
            }
            case "`time`": {
                return time;
            }
            // Names outside this table, including another table's columns, end here with an
            // exception rather than a null result.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, FriendModel model) {
        // Keys are backtick-quoted column names; each string ternary passes the field through
        // unchanged, so a null string is stored as NULL.
        values.put("`selfId" +
                "`", model.selfId != null ? model.selfId : null);
        values.put("`userId" +
                "`", model.userId != null ? model.userId : null);
        values.put("`nickname" +
                "`", model.nickname != null ? model.nickname : null);
        values.put("`avatar" +
                "`", model.avatar != null ? model.avatar : null);
        values.put("`sex" +
                "`", model.sex != null ? model.sex : null);
        // Booleans become 1 or 0; loadFromCursor reads them back and turns NULL into false.
        values.put("`noDisturb" +
                "`", model.noDisturb ? 1 : 0);

        values.put("`vrOnline" +
                "`", model.vrOnline ? 1 : 0);

        values.put("`vrRoom" +
                "`", model.vrRoom != null ? model.vrRoom : null);

        values.put("`lastMessage" +
                "`", model.lastMessage != null ? model.lastMessage : null);
        // long and int fields cannot be null, so they are stored directly; an unset time or
        // counter is stored as 0.
        values.put("`lastMessageTime" +
                "`", model.lastMessageTime);
        values.put("`unread" +
                "`", model.unread);
        values.put("`valid" +
                "`", model.valid ? 1 : 0);
        values.put("`time" +
                "`", model.time);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, FriendModel model, int start) {
        // Positions are 1-based and shifted by start; with start 0, selfId binds at 1 and time at
        // 13, matching the 13 placeholders of getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.selfId);
        statement.bindStringOrNull(2 + start, model.userId);
        statement.bindStringOrNull(3 + start, model.nickname);
        statement.bindStringOrNull(4 + start, model.avatar);
        statement.bindStringOrNull(5 + start, model.sex);
        statement.bindLong(6 + start, model.noDisturb ? 1L : 0L);
        statement.bindLong(7 + start, model.vrOnline ? 1L : 0L);
        statement.bindStringOrNull(8 + start, model.vrRoom);
        statement.bindStringOrNull(9 + start, model.lastMessage);
        statement.bindLong(10 + start, model.lastMessageTime);
        statement.bindLong(11 + start, model.unread);
        statement.bindLong(12 + start, model.valid ? 1L : 0L);
        statement.bindLong(13 + start, model.time);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, FriendModel model) {
        // Positions 1 to 13 fill the SET list in the same column order as the insert.
        statement.bindStringOrNull(1, model.selfId != null ? model.selfId : null);
        statement.bindStringOrNull(2, model.userId != null ? model.userId : null);
        statement.bindStringOrNull(3, model.nickname != null ? model.nickname : null);
        statement.bindStringOrNull(4, model.avatar != null ? model.avatar : null);
        statement.bindStringOrNull(5, model.sex != null ? model.sex : null);
        statement.bindLong(6, model.noDisturb ? 1L : 0L);

        statement.bindLong(7, model.vrOnline ? 1L : 0L);
        statement.bindStringOrNull(8, model.vrRoom != null ? model.vrRoom : null);

        statement.bindStringOrNull(9, model.lastMessage != null ? model.lastMessage : null);
        statement.bindLong(10, model.lastMessageTime);
        statement.bindLong(11, model.unread);
        statement.bindLong(12, model.valid ? 1L : 0L);
        statement.bindLong(13, model.time);
        // Position 14 fills WHERE userId with the same field as position 2, so an update rewrites
        // the row that already has this userId and cannot move it to a new key.
        statement.bindStringOrNull(14, model.userId != null ? model.userId : null);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, FriendModel model) {
        // Fills the single placeholder of getDeleteStatementQuery, so only the row with this
        // userId is removed.
        statement.bindStringOrNull(1, model.userId != null ? model.userId : null);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The order of this column list sets the bind positions that both insert binders follow.
        return "INSERT INTO `FriendModel`(`selfId`,`userId`,`nickname`,`avatar`,`sex`,`noDisturb`," +
                "`vrOnline`,`vrRoom`," +
                "`lastMessage`,`lastMessageTime`,`unread`,`valid`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `FriendModel` SET `selfId`=?,`userId`=?,`nickname`=?,`avatar`=?,`sex`=?,`noDisturb`=?,`vrOnline`=?,`vrRoom`=?,`lastMessage`=?,`lastMessageTime`=?,`unread`=?,`valid`=?,`time`=? WHERE `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FriendModel` WHERE `userId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op; strings map to TEXT, booleans and numbers
        // to INTEGER, and userId is the primary key.
        return "CREATE TABLE IF NOT EXISTS `FriendModel`" +
                "(`selfId` TEXT, `userId` TEXT, `nickname` TEXT, `avatar` TEXT, `sex` TEXT, `noDisturb` INTEGER, `vrOnline` INTEGER, `vrRoom` TEXT, `lastMessage` TEXT, `lastMessageTime` INTEGER," +
                " `unread` INTEGER, `valid` INTEGER, `time` INTEGER, PRIMARY KEY(`userId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, FriendModel model) {
        // getStringOrDefault yields null when the column is absent from the cursor or holds NULL.
        model.selfId = cursor.getStringOrDefault("selfId");
        model.userId = cursor.getStringOrDefault("userId");
        model.nickname = cursor.getStringOrDefault("nickname");
        model.avatar = cursor.getStringOrDefault("avatar");
        model.sex = cursor.getStringOrDefault("sex");
        // An absent column (index -1) and a NULL value both leave the flag false instead of
        // failing.
        int index_noDisturb = cursor.getColumnIndex("noDisturb");
        if (index_noDisturb != -1 && !cursor.isNull(index_noDisturb)) {
            model.noDisturb = cursor.getBoolean(index_noDisturb);
        } else {
            model.noDisturb = false;
        }


        int index_vrOnline = cursor.getColumnIndex("vrOnline");
        if (index_vrOnline != -1 && !cursor.isNull(index_vrOnline)) {
            model.vrOnline = cursor.getBoolean(index_vrOnline);
        } else {
            model.vrOnline = false;
        }
        model.vrRoom = cursor.getStringOrDefault("vrRoom");


        model.lastMessage = cursor.getStringOrDefault("lastMessage");

        // Missing or NULL numeric columns fall back to 0.
        model.lastMessageTime = cursor.getLongOrDefault("lastMessageTime");

        model.unread = cursor.getIntOrDefault("unread");

        int index_valid = cursor.getColumnIndex("valid");
        if (index_valid != -1 && !cursor.isNull(index_valid)) {
            model.valid = cursor.getBoolean(index_valid);
        } else {
            model.valid = false;
        }

        model.time =  cursor.getLongOrDefault("time");
    }

    @Override
    public final boolean exists(FriendModel model, DatabaseWrapper wrapper) {
        // Counts rows that match the userId clause through the given wrapper; data means a stored
        // row already has this key.
        return SQLite.selectCountOf()
                .from(FriendModel.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FriendModel model) {
        // Only userId forms the key, so two models with the same userId address the same row
        // whatever their other fields hold.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(userId.eq(model.userId));
        return clause;
    }
}
