/*
 * Maps NewFriendModel objects to and from the SQLite table `NewFriendModel` for DBFlow. Each write
 * path binds the seven fields in the order selfId, userId, nickname, avatar, sex, unread, time.
 * That is the table's column order, not the order of fields in the model class. userId is the sole
 * primary key, so updates, deletes and exists() find a row by userId alone, whatever its selfId.
 * The boolean unread is stored as INTEGER 1 or 0 and turned back into a boolean on load.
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

public final class NewFriendModel_Table extends ModelAdapter<NewFriendModel> {
    public static final Property<String> selfId = new Property<>(NewFriendModel.class, "selfId");

    public static final Property<String> userId = new Property<>(NewFriendModel.class, "userId");

    public static final Property<String> nickname = new Property<>(NewFriendModel.class, "nickname");

    public static final Property<String> avatar = new Property<>(NewFriendModel.class, "avatar");

    public static final Property<String> sex = new Property<>(NewFriendModel.class, "sex");

    public static final Property<Boolean> unread = new Property<>(NewFriendModel.class, "unread");

    public static final Property<Long> time = new Property<>(NewFriendModel.class, "time");

    /**
     * Follows the table's column order, not the declaration order in NewFriendModel.
     * getAllColumnProperties returns this array itself.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{selfId,userId,nickname,avatar,sex,unread,time};

    public NewFriendModel_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<NewFriendModel> getModelClass() {
        return NewFriendModel.class;
    }

    @Override
    public final String getTableName() {
        return "`NewFriendModel`";
    }

    @Override
    public final NewFriendModel newInstance() {
        return new NewFriendModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quotes a bare name so that unread and `unread` both match. Any other spelling or letter
        // case reaches the default and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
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
            case "`unread`": {
                return unread;
            }
            case "`time`": {
                return time;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, NewFriendModel model) {
        values.put("`selfId`", model.selfId);
        values.put("`userId`", model.userId);
        values.put("`nickname`", model.nickname);
        values.put("`avatar`", model.avatar);
        values.put("`sex`", model.sex);
        // Converts the boolean to 1 or 0, the same encoding the statement bindings use.
        values.put("`unread`", model.unread ? 1 : 0);
        values.put("`time`", model.time);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, NewFriendModel model, int start) {
        // With start 0 the placeholders run from 1 to 7; a nonzero start shifts all seven by the
        // same amount.
        statement.bindStringOrNull(start + 1, model.selfId);
        statement.bindStringOrNull(start + 2, model.userId);
        statement.bindStringOrNull(start + 3, model.nickname);
        statement.bindStringOrNull(start + 4, model.avatar);
        statement.bindStringOrNull(start + 5, model.sex);
        // true binds 1L and false binds 0L, to suit the INTEGER column.
        statement.bindLong(start + 6, model.unread ? 1L: 0L);
        statement.bindLong(start + 7, model.time);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, NewFriendModel model) {
        statement.bindStringOrNull(1, model.selfId);
        statement.bindStringOrNull(2, model.userId);
        statement.bindStringOrNull(3, model.nickname);
        statement.bindStringOrNull(4, model.avatar);
        statement.bindStringOrNull(5, model.sex);
        statement.bindLong(6, model.unread ? 1L: 0L);
        statement.bindLong(7, model.time);
        // Position 8 is the WHERE key. Position 2 writes the same userId, so an update cannot move
        // a row to another key.
        statement.bindStringOrNull(8, model.userId);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, NewFriendModel model) {
        // Matches on userId only, so the row is removed whichever selfId it was stored under.
        statement.bindStringOrNull(1, model.userId);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `NewFriendModel`(`selfId`,`userId`,`nickname`,`avatar`,`sex`,`unread`,`time`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `NewFriendModel` SET `selfId`=?,`userId`=?,`nickname`=?,`avatar`=?,`sex`=?,`unread`=?,`time`=? WHERE `userId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `NewFriendModel` WHERE `userId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(`userId`) allows one row per non-null userId across all selfId values.
        // Inserting the same userId again, even for another selfId, conflicts with the existing
        // row.
        return "CREATE TABLE IF NOT EXISTS `NewFriendModel`(`selfId` TEXT, `userId` TEXT, `nickname` TEXT, `avatar` TEXT, `sex` TEXT, `unread` INTEGER, `time` INTEGER, PRIMARY KEY(`userId`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, NewFriendModel model) {
        model.selfId = cursor.getStringOrDefault("selfId");
        model.userId = cursor.getStringOrDefault("userId");
        model.nickname = cursor.getStringOrDefault("nickname");
        model.avatar = cursor.getStringOrDefault("avatar");
        model.sex = cursor.getStringOrDefault("sex");
        // unread is read by hand. When the column is missing from the projection (index -1) or
        // holds NULL, it becomes false. Otherwise the stored integer is read as a boolean, so 1
        // gives true and 0 gives false.
        int index_unread = cursor.getColumnIndex("unread");
        if (index_unread != -1 && !cursor.isNull(index_unread)) {
            model.unread = cursor.getBoolean(index_unread);
        } else {
            model.unread = false;
        }

        model.time = cursor.getLongOrDefault("time");
    }

    @Override
    public final boolean exists(NewFriendModel model, DatabaseWrapper wrapper) {
        // Counts rows whose userId equals the model's and reports whether any exist.
        return SQLite.selectCountOf()
        .from(NewFriendModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(NewFriendModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only userId goes into the clause; selfId plays no part in finding a row.
        clause.and(userId.eq(model.userId));
        return clause;
    }
}
