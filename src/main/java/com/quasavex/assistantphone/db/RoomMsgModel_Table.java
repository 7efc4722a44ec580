/*
 * Adapts RoomMsgModel to the RoomMsgModel table for DBFlow, using count as an auto-increment
 * integer primary key. There are two insert forms. getInsertStatementQuery, with
 * bindToInsertStatement and bindToInsertValues, leaves count out so SQLite assigns it.
 * getCompiledStatementQuery, with bindToStatement and bindToContentValues, writes count
 * explicitly. The AutoIncrementModelSaver copies a generated id back into count through
 * updateAutoIncrement. Update, delete and exists all find the row by count.
 */
package com.quasavex.assistantphone.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class RoomMsgModel_Table extends ModelAdapter<RoomMsgModel> {
  public static final Property<Integer> count = new Property<Integer>(RoomMsgModel.class, "count");

  public static final Property<String> userId = new Property<String>(RoomMsgModel.class, "userId");

  public static final Property<String> nickname = new Property<String>(RoomMsgModel.class, "nickname");

  public static final Property<String> avatar = new Property<String>(RoomMsgModel.class, "avatar");

  public static final Property<String> roomId = new Property<String>(RoomMsgModel.class, "roomId");

  public static final Property<String> content = new Property<String>(RoomMsgModel.class, "content");

  public static final Property<Integer> type = new Property<Integer>(RoomMsgModel.class, "type");

  public static final Property<Long> time = new Property<Long>(RoomMsgModel.class, "time");

  /**
   * count leads this array and the full INSERT list. The insert path without the key skips it, so
   * positions there start at userId.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{count,userId,nickname,avatar,roomId,content,type,time};

  public RoomMsgModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RoomMsgModel> getModelClass() {
    return RoomMsgModel.class;
  }

  @Override
  public final String getTableName() {
    return "`RoomMsgModel`";
  }

  @Override
  public final RoomMsgModel newInstance() {
    return new RoomMsgModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are compared in backtick-quoted form, so the case labels carry backticks.
    final String formattedName = QueryBuilder.quoteIfNeeded(name);
    switch(formattedName) {
      case "`count`":{
        return count;
      }
      case "`userId`":{
        return userId;
      }
      case "`nickname`":{
        return nickname;
      }
      case "`avatar`":{
        return avatar;
      }
      case "`roomId`":{
        return roomId;
      }
      case "`content`":{
        return content;
      }
      case "`type`":{
        return type;
      }
      case "`time`":{
        return time;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(RoomMsgModel model, Number id) {
    // intValue narrows the row id, so count holds an id exactly only up to Integer.MAX_VALUE.
    model.count = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(RoomMsgModel model) {
    // Returns count as the model's current key. A value of 0 means no key has been assigned, the
    // same test that exists applies.
    return model.count;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // This is a bare column name without backticks, unlike the keys used in ContentValues.
    return "count";
  }

  @Override
  public final ModelSaver<RoomMsgModel> createSingleModelSaver() {
    // The auto-increment saver calls updateAutoIncrement after an insert, which keeps the model's
    // count in step with the row that SQLite created.
    return new AutoIncrementModelSaver<RoomMsgModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RoomMsgModel model) {
    // count is left out so the database can assign it. bindToContentValues adds it back when the
    // key must be written.
    values.put("`userId`", model.userId);
    values.put("`nickname`", model.nickname);
    values.put("`avatar`", model.avatar);
    values.put("`roomId`", model.roomId);
    values.put("`content`", model.content);
    values.put("`type`", model.type);
    values.put("`time`", model.time);
  }

  @Override
  public final void bindToContentValues(ContentValues values, RoomMsgModel model) {
    // Writing count first and then delegating gives all eight columns to callers that need the key
    // included.
    values.put("`count`", model.count);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RoomMsgModel model,
      int start) {
    // With start 0 these values fill placeholders 1 to 7 of getInsertStatementQuery, beginning
    // with userId.
    statement.bindStringOrNull(1 + start, model.userId);
    statement.bindStringOrNull(2 + start, model.nickname);
    statement.bindStringOrNull(3 + start, model.avatar);
    statement.bindStringOrNull(4 + start, model.roomId);
    statement.bindStringOrNull(5 + start, model.content);
    statement.bindLong(6 + start, model.type);
    statement.bindLong(7 + start, model.time);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, RoomMsgModel model) {
    // start is always 0 here, so count takes placeholder 1.
    int start = 0;
    statement.bindLong(1 + start, model.count);
    // Passing 1 shifts the seven remaining columns to placeholders 2 to 8, matching the
    // eight-column getCompiledStatementQuery. For example, time binds at 7 + 1 = 8.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RoomMsgModel model) {
    // Placeholders 1 to 8 are the SET values, in column order.
    statement.bindLong(1, model.count);
    statement.bindStringOrNull(2, model.userId);
    statement.bindStringOrNull(3, model.nickname);
    statement.bindStringOrNull(4, model.avatar);
    statement.bindStringOrNull(5, model.roomId);
    statement.bindStringOrNull(6, model.content);
    statement.bindLong(7, model.type);
    statement.bindLong(8, model.time);
    // Placeholder 9 is the WHERE count value, taken from the same field, so an update targets the
    // row that the model's count already names.
    statement.bindLong(9, model.count);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RoomMsgModel model) {
    // The only placeholder is the WHERE count value in getDeleteStatementQuery.
    statement.bindLong(1, model.count);
  }

  @Override
  public final String getInsertStatementQuery() {
    return  "INSERT INTO `RoomMsgModel`(`userId`,`nickname`,`avatar`,`roomId`,`content`,`type`,`time`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return  "INSERT INTO `RoomMsgModel`(`count`,`userId`,`nickname`,`avatar`,`roomId`,`content`,`type`,`time`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return  "UPDATE `RoomMsgModel` SET `count`=?,`userId`=?,`nickname`=?,`avatar`=?,`roomId`=?,`content`=?,`type`=?,`time`=? WHERE `count`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return  "DELETE FROM `RoomMsgModel` WHERE `count`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT on an INTEGER PRIMARY KEY makes SQLite assign ids that always increase and are
    // not reused after deletes.
    return "CREATE TABLE IF NOT EXISTS `RoomMsgModel`(`count` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `nickname` TEXT, `avatar` TEXT, `roomId` TEXT, `content` TEXT, `type` INTEGER, `time` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RoomMsgModel model) {
    // Columns are read by name, and a missing or NULL column gives 0 or null instead of throwing.
    // time is read as a long to match its field.
    model.count = cursor.getIntOrDefault("count");
    model.userId = cursor.getStringOrDefault("userId");
    model.nickname = cursor.getStringOrDefault("nickname");
    model.avatar = cursor.getStringOrDefault("avatar");
    model.roomId = cursor.getStringOrDefault("roomId");
    model.content = cursor.getStringOrDefault("content");
    model.type = cursor.getIntOrDefault("type");
    model.time = cursor.getLongOrDefault("time");
  }

  @Override
  public final boolean exists(RoomMsgModel model, DatabaseWrapper wrapper) {
    // The count > 0 check returns false without running a query when the model has no assigned
    // key, such as one that was never inserted. Only a positive count is looked up in the table.
    return model.count > 0 && SQLite.selectCountOf()
    .from(RoomMsgModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RoomMsgModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds count alone, matching the single-column key.
    clause.and(count.eq(model.count));
    return clause;
  }
}
