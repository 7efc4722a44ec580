/*
 * Maps PostContentModel objects to and from a SQLite table keyed by the text column uniqid, for
 * DBFlow's ModelAdapter machinery. The static Property fields name each column for building
 * queries. The same eleven columns appear in one fixed order across the column array, the insert,
 * update and creation SQL, and every bind method, so each placeholder position lines up with the
 * SQL text. Rows are read back through loadFromCursor. Existence checks, updates and deletes match
 * a row on uniqid alone, through getPrimaryConditionClause and the WHERE clauses.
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

public final class PostContentModel_Table extends ModelAdapter<PostContentModel> {
  public static final Property<String> uniqid = new Property<String>(PostContentModel.class, "uniqid");

  public static final Property<String> area = new Property<String>(PostContentModel.class, "area");

  public static final Property<String> type = new Property<String>(PostContentModel.class, "type");

  public static final Property<String> title = new Property<String>(PostContentModel.class, "title");

  public static final Property<String> content = new Property<String>(PostContentModel.class, "content");

  public static final Property<String> fid = new Property<String>(PostContentModel.class, "fid");

  public static final Property<String> appPictureUrl = new Property<String>(PostContentModel.class, "appPictureUrl");

  public static final Property<String> videourl = new Property<String>(PostContentModel.class, "videourl");

  public static final Property<Integer> typeId = new Property<Integer>(PostContentModel.class, "typeId");

  public static final Property<Integer> isEdit = new Property<Integer>(PostContentModel.class, "isEdit");

  public static final Property<Integer> tid = new Property<Integer>(PostContentModel.class, "tid");

  /**
   * Column order here matches the INSERT column list and the bind positions below, so adding or
   * moving a column means changing all of them together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uniqid,area,type,title,content,fid,appPictureUrl,videourl,typeId,isEdit,tid};

  public PostContentModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PostContentModel> getModelClass() {
    return PostContentModel.class;
  }

  @Override
  public final String getTableName() {
    return "`PostContentModel`";
  }

  @Override
  public final PostContentModel newInstance() {
    return new PostContentModel();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are compared in backtick-quoted form, which is why every case label below carries
    // backticks.
    final String formattedName = QueryBuilder.quoteIfNeeded(name);
    switch(formattedName) {
      case "`uniqid`":{
        return uniqid;
      }
      case "`area`":{
        return area;
      }
      case "`type`":{
        return type;
      }
      case "`title`":{
        return title;
      }
      case "`content`":{
        return content;
      }
      case "`fid`":{
        return fid;
      }
      case "`appPictureUrl`":{
        return appPictureUrl;
      }
      case "`videourl`":{
        return videourl;
      }
      case "`typeId`":{
        return typeId;
      }
      case "`isEdit`":{
        return isEdit;
      }
      case "`tid`":{
        return tid;
      }
      default:
        // Any name that is not a column of this table ends here with an exception instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PostContentModel model) {
    // uniqid is written along with the other columns because the key comes from the model, not
    // from the database.
    values.put("`uniqid`", model.uniqid);
    values.put("`area`", model.area);
    values.put("`type`", model.type);
    values.put("`title`", model.title);
    values.put("`content`", model.content);
    values.put("`fid`", model.fid);
    values.put("`appPictureUrl`", model.appPictureUrl);
    values.put("`videourl`", model.videourl);
    values.put("`typeId`", model.typeId);
    values.put("`isEdit`", model.isEdit);
    values.put("`tid`", model.tid);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PostContentModel model,
      int start) {
    // Positions are offset by start so these values can follow other parameters. With start 0,
    // uniqid takes placeholder 1 and tid takes 11, matching getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.uniqid);
    statement.bindStringOrNull(2 + start, model.area);
    statement.bindStringOrNull(3 + start, model.type);
    statement.bindStringOrNull(4 + start, model.title);
    statement.bindStringOrNull(5 + start, model.content);
    statement.bindStringOrNull(6 + start, model.fid);
    statement.bindStringOrNull(7 + start, model.appPictureUrl);
    statement.bindStringOrNull(8 + start, model.videourl);
    // The integer columns go through bindLong, while the text columns use bindStringOrNull so that
    // a null field is written as SQL NULL.
    statement.bindLong(9 + start, model.typeId);
    statement.bindLong(10 + start, model.isEdit);
    statement.bindLong(11 + start, model.tid);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PostContentModel model) {
    // Placeholders 1 to 11 fill the SET list in column order.
    statement.bindStringOrNull(1, model.uniqid);
    statement.bindStringOrNull(2, model.area);
    statement.bindStringOrNull(3, model.type);
    statement.bindStringOrNull(4, model.title);
    statement.bindStringOrNull(5, model.content);
    statement.bindStringOrNull(6, model.fid);
    statement.bindStringOrNull(7, model.appPictureUrl);
    statement.bindStringOrNull(8, model.videourl);
    statement.bindLong(9, model.typeId);
    statement.bindLong(10, model.isEdit);
    statement.bindLong(11, model.tid);
    // Placeholder 12 is the WHERE uniqid value. Because it comes from the same field as the SET
    // value, an update rewrites the row that the model's current uniqid already names.
    statement.bindStringOrNull(12, model.uniqid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PostContentModel model) {
    // The only placeholder is the WHERE uniqid value in getDeleteStatementQuery.
    statement.bindStringOrNull(1, model.uniqid);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return  "INSERT INTO `PostContentModel`(`uniqid`,`area`,`type`,`title`,`content`,`fid`,`appPictureUrl`,`videourl`,`typeId`,`isEdit`,`tid`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return  "UPDATE `PostContentModel` SET `uniqid`=?,`area`=?,`type`=?,`title`=?,`content`=?,`fid`=?,`appPictureUrl`=?,`videourl`=?,`typeId`=?,`isEdit`=?,`tid`=? WHERE `uniqid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return  "DELETE FROM `PostContentModel` WHERE `uniqid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uniqid is the primary key but has type TEXT, so the database generates no value for it and
    // the model must supply one. IF NOT EXISTS turns a repeated creation into a no-op.
    return "CREATE TABLE IF NOT EXISTS `PostContentModel`(`uniqid` TEXT, `area` TEXT, `type` TEXT, `title` TEXT, `content` TEXT, `fid` TEXT, `appPictureUrl` TEXT, `videourl` TEXT, `typeId` INTEGER, `isEdit` INTEGER, `tid` INTEGER, PRIMARY KEY(`uniqid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PostContentModel model) {
    // Values are read by column name, so the cursor's column order does not matter. A missing or
    // NULL column yields the default instead of throwing: null for strings and 0 for ints.
    model.uniqid = cursor.getStringOrDefault("uniqid");
    model.area = cursor.getStringOrDefault("area");
    model.type = cursor.getStringOrDefault("type");
    model.title = cursor.getStringOrDefault("title");
    model.content = cursor.getStringOrDefault("content");
    model.fid = cursor.getStringOrDefault("fid");
    model.appPictureUrl = cursor.getStringOrDefault("appPictureUrl");
    model.videourl = cursor.getStringOrDefault("videourl");
    model.typeId = cursor.getIntOrDefault("typeId");
    model.isEdit = cursor.getIntOrDefault("isEdit");
    model.tid = cursor.getIntOrDefault("tid");
  }

  @Override
  public final boolean exists(PostContentModel model, DatabaseWrapper wrapper) {
    // Runs a count query filtered on the model's uniqid and returns true when at least one row
    // matches.
    return SQLite.selectCountOf()
    .from(PostContentModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PostContentModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only uniqid, matching the single-column primary key.
    clause.and(uniqid.eq(model.uniqid));
    return clause;
  }
}
