/*
 * Maps MsgModel objects to and from the SQLite table `MsgModel` through DBFlow's ModelAdapter
 * contract. The static Property constants let queries name columns by type, and getProperty turns
 * a column name back into one of them. Inserts bind all 18 fields in the column order of
 * getCompiledStatementQuery. Updates bind the same 18 and then the key for the WHERE clause.
 * Deletes and existence checks match on uuid alone, the table's primary key. loadFromCursor reads
 * each column by name, so it does not depend on the cursor's column order.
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

public final class MsgModel_Table extends ModelAdapter<MsgModel> {
    /**
     * Column handles for building DBFlow queries, as getPrimaryConditionClause does with
     * uuid.eq(...). Each name must match a column in getCreationQuery.
     */
    public static final Property<String> selfId = new Property<>(MsgModel.class, "selfId");

    /**
     * uuid is the primary key. It drives the update WHERE clause, the delete statement and
     * exists().
     */
    public static final Property<String> uuid = new Property<>(MsgModel.class, "uuid");

    public static final Property<String> sessionId = new Property<>(MsgModel.class, "sessionId");

    public static final Property<Integer> sessionType = new Property<>(MsgModel.class, "sessionType");

    public static final Property<String> msgType = new Property<>(MsgModel.class, "msgType");

    public static final Property<Long> time = new Property<>(MsgModel.class, "time");

    public static final Property<Integer> direct = new Property<>(MsgModel.class, "direct");

    public static final Property<Integer> status = new Property<>(MsgModel.class, "status");

    public static final Property<String> fromAccount = new Property<>(MsgModel.class, "fromAccount");

    public static final Property<String> fromNickname = new Property<>(MsgModel.class, "fromNickname");

    public static final Property<String> fromAvatar = new Property<>(MsgModel.class, "fromAvatar");

    public static final Property<String> content = new Property<>(MsgModel.class, "content");

    public static final Property<String> fileUrl = new Property<>(MsgModel.class, "fileUrl");

    public static final Property<String> thumbUrl = new Property<>(MsgModel.class, "thumbUrl");

    public static final Property<String> path = new Property<>(MsgModel.class, "path");

    public static final Property<String> thumbPath = new Property<>(MsgModel.class, "thumbPath");

    public static final Property<Integer> imageWidth = new Property<>(MsgModel.class, "imageWidth");

    public static final Property<Integer> imageHeight = new Property<>(MsgModel.class, "imageHeight");

    /**
     * Lists the columns in the same order as the insert statement. getAllColumnProperties hands
     * out this very array, not a copy, so a caller that changes an element changes it for every
     * later caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{selfId,uuid,sessionId,sessionType,msgType,time,direct,status,fromAccount,fromNickname,fromAvatar,content,fileUrl,thumbUrl,path,thumbPath,imageWidth,imageHeight};

    /**
     * Passes the owning database definition up to ModelAdapter.
     */
    public MsgModel_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<MsgModel> getModelClass() {
        return MsgModel.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted so it can be placed straight into SQL, matching the quoting in the
        // statement strings below.
        return "`MsgModel`";
    }

    @Override
    public final MsgModel newInstance() {
        // Returns a fresh, empty model on each call; no field is set here.
        return new MsgModel();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quotes a bare name so that time and `time` reach the same case. Matching is exact and
        // case-sensitive, so Time falls to the default and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`selfId`": {
                return selfId;
            }
            case "`uuid`": {
                return uuid;
            }
            case "`sessionId`": {
                return sessionId;
            }
            case "`sessionType`": {
                return sessionType;
            }
            case "`msgType`": {
                return msgType;
            }
            case "`time`": {
                return time;
            }
            case "`direct`": {
                return direct;
            }
            case "`status`": {
                return status;
            }
            case "`fromAccount`": {
                return fromAccount;
            }
            case "`fromNickname`": {
                return fromNickname;
            }
            case "`fromAvatar`": {
                return fromAvatar;
            }
            case "`content`": {
                return content;
            }
            case "`fileUrl`": {
                return fileUrl;
            }
            case "`thumbUrl`": {
                return thumbUrl;
            }
            case "`path`": {
                return path;
            }
            case "`thumbPath`": {
                return thumbPath;
            }
            case "`imageWidth`": {
                return imageWidth;
            }
            case "`imageHeight`": {
                return imageHeight;
            }
            default: {
                // Any name that is not one of this table's 18 columns ends up here, including a
                // column of another model's table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, MsgModel model) {
        // Fills a ContentValues map for the ContentValues-based insert path. Keys are the
        // backtick-quoted column names, and a null string is stored as a null value.
        values.put("`selfId`", model.selfId);
        values.put("`uuid`", model.uuid);
        values.put("`sessionId`", model.sessionId);
        values.put("`sessionType`", model.sessionType);
        values.put("`msgType`", model.msgType);
        values.put("`time`", model.time);
        values.put("`direct`", model.direct);
        values.put("`status`", model.status);
        values.put("`fromAccount`", model.fromAccount);
        values.put("`fromNickname`", model.fromNickname);
        values.put("`fromAvatar`", model.fromAvatar);
        values.put("`content`", model.content);
        values.put("`fileUrl`", model.fileUrl);
        values.put("`thumbUrl`", model.thumbUrl);
        values.put("`path`", model.path);
        values.put("`thumbPath`", model.thumbPath);
        values.put("`imageWidth`", model.imageWidth);
        values.put("`imageHeight`", model.imageHeight);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MsgModel model, int start) {
        // Placeholders are offset by start. With start 0, selfId binds to 1 and imageHeight to 18;
        // with start 2, they bind to 3 and 20. The sequence must stay aligned with the column list
        // in getCompiledStatementQuery.
        statement.bindStringOrNull(start + 1, model.selfId);
        statement.bindStringOrNull(start + 2, model.uuid);
        statement.bindStringOrNull(start + 3, model.sessionId);
        statement.bindLong(start + 4, model.sessionType);
        statement.bindStringOrNull(start + 5, model.msgType);
        statement.bindLong(start + 6, model.time);
        statement.bindLong(start + 7, model.direct);
        statement.bindLong(start + 8, model.status);
        statement.bindStringOrNull(start + 9, model.fromAccount);
        statement.bindStringOrNull(start + 10, model.fromNickname);
        statement.bindStringOrNull(start + 11, model.fromAvatar);
        statement.bindStringOrNull(start + 12, model.content);
        statement.bindStringOrNull(start + 13, model.fileUrl);
        statement.bindStringOrNull(start + 14, model.thumbUrl);
        statement.bindStringOrNull(start + 15, model.path);
        statement.bindStringOrNull(start + 16, model.thumbPath);
        statement.bindLong(start + 17, model.imageWidth);
        statement.bindLong(start + 18, model.imageHeight);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MsgModel model) {
        // Positions 1 to 18 fill the SET list of getUpdateStatementQuery, in the same column order
        // used for inserts.
        statement.bindStringOrNull(1, model.selfId);
        statement.bindStringOrNull(2, model.uuid);
        statement.bindStringOrNull(3, model.sessionId);
        statement.bindLong(4, model.sessionType);
        statement.bindStringOrNull(5, model.msgType);
        statement.bindLong(6, model.time);
        statement.bindLong(7, model.direct);
        statement.bindLong(8, model.status);
        statement.bindStringOrNull(9, model.fromAccount);
        statement.bindStringOrNull(10, model.fromNickname);
        statement.bindStringOrNull(11, model.fromAvatar);
        statement.bindStringOrNull(12, model.content);
        statement.bindStringOrNull(13, model.fileUrl);
        statement.bindStringOrNull(14, model.thumbUrl);
        statement.bindStringOrNull(15, model.path);
        statement.bindStringOrNull(16, model.thumbPath);
        statement.bindLong(17, model.imageWidth);
        statement.bindLong(18, model.imageHeight);
        // Position 19 feeds WHERE `uuid`=?, so the row is found by the model's current uuid.
        // Position 2 writes that same value, so an update never changes a row's key.
        statement.bindStringOrNull(19, model.uuid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MsgModel model) {
        // The delete query has only the uuid placeholder, so every other field is ignored.
        statement.bindStringOrNull(1, model.uuid);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Has 18 placeholders, and bindToInsertStatement must bind exactly these, in this order.
        return "INSERT INTO `MsgModel`(`selfId`,`uuid`,`sessionId`,`sessionType`,`msgType`,`time`,`direct`,`status`,`fromAccount`,`fromNickname`,`fromAvatar`,`content`,`fileUrl`,`thumbUrl`,`path`,`thumbPath`,`imageWidth`,`imageHeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 19 placeholders: 18 in SET plus the uuid key in WHERE.
        return "UPDATE `MsgModel` SET `selfId`=?,`uuid`=?,`sessionId`=?,`sessionType`=?,`msgType`=?,`time`=?,`direct`=?,`status`=?,`fromAccount`=?,`fromNickname`=?,`fromAvatar`=?,`content`=?,`fileUrl`=?,`thumbUrl`=?,`path`=?,`thumbPath`=?,`imageWidth`=?,`imageHeight`=? WHERE `uuid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MsgModel` WHERE `uuid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table without error,
        // but it also leaves an existing table's columns unchanged. PRIMARY KEY(`uuid`) allows at
        // most one row per non-null uuid.
        return "CREATE TABLE IF NOT EXISTS `MsgModel`(`selfId` TEXT, `uuid` TEXT, `sessionId` TEXT, `sessionType` INTEGER, `msgType` TEXT, `time` INTEGER, `direct` INTEGER, `status` INTEGER, `fromAccount` TEXT, `fromNickname` TEXT, `fromAvatar` TEXT, `content` TEXT, `fileUrl` TEXT, `thumbUrl` TEXT, `path` TEXT, `thumbPath` TEXT, `imageWidth` INTEGER, `imageHeight` INTEGER, PRIMARY KEY(`uuid`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, MsgModel model) {
        // Reads by column name, so the cursor may come from any projection. The OrDefault getters
        // fall back to a default value when a column is absent or NULL instead of throwing.
        model.selfId = cursor.getStringOrDefault("selfId");
        model.uuid = cursor.getStringOrDefault("uuid");
        model.sessionId = cursor.getStringOrDefault("sessionId");
        model.sessionType = cursor.getIntOrDefault("sessionType");
        model.msgType = cursor.getStringOrDefault("msgType");
        model.time = cursor.getLongOrDefault("time");
        model.direct = cursor.getIntOrDefault("direct");
        model.status = cursor.getIntOrDefault("status");
        model.fromAccount = cursor.getStringOrDefault("fromAccount");
        model.fromNickname = cursor.getStringOrDefault("fromNickname");
        model.fromAvatar = cursor.getStringOrDefault("fromAvatar");
        model.content = cursor.getStringOrDefault("content");
        model.fileUrl = cursor.getStringOrDefault("fileUrl");
        model.thumbUrl = cursor.getStringOrDefault("thumbUrl");
        model.path = cursor.getStringOrDefault("path");
        model.thumbPath = cursor.getStringOrDefault("thumbPath");
        model.imageWidth = cursor.getIntOrDefault("imageWidth");
        model.imageHeight = cursor.getIntOrDefault("imageHeight");
    }

    @Override
    public final boolean exists(MsgModel model, DatabaseWrapper wrapper) {
        // Runs a COUNT query on the given wrapper, limited to rows whose uuid equals the model's,
        // and reports whether any row matched. No other field is compared.
        return SQLite.selectCountOf()
        .from(MsgModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(MsgModel model) {
        // The key is the single column uuid, so the clause holds one equality. exists() shares
        // this clause to target the model's row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(uuid.eq(model.uuid));
        return clause;
    }
}
