/*
 * Writes, removes and looks up calendar events through the Android calendar provider, and keeps a
 * JSON copy of each event in a replaceable key-value store keyed by its event id. add resolves a
 * calendar id (cached, probed or newly created), deletes any provider row carrying the same event
 * id, then inserts the event with its optional recurrence and reminder. remove deletes provider
 * rows by that id and then the stored copy, while the read methods look only at the store, never
 * the provider. Each operation reports its outcome through log to the replaceable calendarLogger,
 * and currentAccountId holds the calendar id that add last resolved.
 */
package com.bytedance.timon.calendar.impl

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import com.bytedance.timon.calendar.EventRecord
import com.bytedance.timon.calendar.ICalendarEventCallback
import com.bytedance.timon.calendar.ResultCode
import com.bytedance.timon.calendar.TimonCalendarUtils
import com.bytedance.timon.calendar.api.ICalendarLogger
import com.bytedance.timon.calendar.api.ICalendarStore
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject
import java.util.TimeZone
import java.util.UUID

internal object TimonCalendarImpl {
  /**
   * Account name sent with event inserts, whereas calendar creation sends ACCOUNT_NAME.
   */
  private const val SYNC_ADAPTER_ACCOUNT = "com.bytedance"
  private const val ACCOUNT_NAME = "默认账户"
  private const val ACCOUNT_TYPE = "LOCAL"
  private const val CALENDAR_DISPLAY_NAME = "默认日历"

  /**
   * Provider column that holds the caller's event id, so remove can find rows by the same id the
   * store uses as its key.
   */
  private const val EVENT_ID_COLUMN = "sync_data1"
  /**
   * Store key that caches the resolved calendar id; the title scans skip it when they read stored
   * events.
   */
  private const val TIMON_CALENDAR_ID = "timon_calendar_id"

  private const val ACTION_CREATE = "create"
  private const val ACTION_DELETE = "delete"

  private const val ACTION_READ_BY_CONTAINS_TITLE = "readEventByContainsTitle"
  private const val ACTION_READ_BY_EQUALS_TITLE = "readEventByEqualsTitle"
  private const val ACTION_READ_BY_EVENT_ID = "readEventByEventId"

  /**
   * Set only by add once a calendar id resolves; until then, every log reports a null account id.
   */
  private var currentAccountId: Long? = null
  private const val EVENT_NAME = "timon_calendar_event"
  /**
   * Messages passed to both the callback and the log; FAILED_INSERT_LOCAL and FAILED_DELETE_LOCAL
   * are only logged, and the operation still reports success.
   */
  enum class ErrorMsg(val value: String) {
    EVENT_IS_BLANK("eventId is blank"),
    INVALID_EVENT_PARAMS("invalid event params"),
    NO_CALENDAR_ACCOUNT("no calendar account"),
    FAILED_INSERT_SYSTEM("add system calendar failed"),
    FAILED_INSERT_LOCAL("add system calendar success but failed to add local"),
    FAILED_DELETE_LOCAL("remove system calendar event success but delete local event failed"),
    EVENT_NOT_FOUND("event not found")
  }

  /**
   * Marks the request as coming from a sync adapter for the given account, which the calendar
   * provider requires before it accepts new calendars or writes to sync columns such as
   * sync_data1.
   */
  private fun Uri.asSyncAdapter(account: String, accountType: String): Uri {
    return buildUpon()
      .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
      .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
      .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
      .build()
  }

  /**
   * These can be replaced, and every store read or write and every log call in this object goes
   * through them.
   */
  internal var calendarStore: ICalendarStore = TimonSPCalendarStore
  internal var calendarLogger: ICalendarLogger = TimonLocalCalendarLogger
  /**
   * When false, getCalendarId never creates a calendar and returns -1 if no id is cached or found.
   */
  internal var canCreateCalendar = true

  /**
   * Inserts a visible, primary calendar with root access level in the device's default time zone,
   * and returns the row id parsed from the returned uri, or -1 when the provider returns null.
   */
  private fun createLocalCalendar(context: Context): Long {
    val timeZone = TimeZone.getDefault()
    val value = ContentValues().apply {
      put(CalendarContract.Calendars.NAME, CALENDAR_DISPLAY_NAME)
      put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
      put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
      put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME)
      put(CalendarContract.Calendars.VISIBLE, 1)
      put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
      put(
        CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
        CalendarContract.Calendars.CAL_ACCESS_ROOT
      )
      put(CalendarContract.Calendars.SYNC_EVENTS, 1)
      put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
      put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
      put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1)

      put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
      put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
      put(CalendarContract.Calendars.IS_PRIMARY, 1)
    }

    val insertUri = CalendarContract.Calendars.CONTENT_URI.asSyncAdapter(ACCOUNT_NAME, ACCOUNT_TYPE)
    val insert = context.contentResolver.insert(insertUri, value)

    return insert?.let {
      ContentUris.parseId(it)
    } ?: -1
  }

  /**
   * Used only in logs: it reports custom once this code has created its own calendar and stored
   * the flag, and system otherwise.
   */
  private fun getAccountType(): String {
    return if (calendarStore.getBoolean("has_create_account") == true) {
      "custom"
    } else {
      "system"
    }
  }

  /**
   * Resolves the id in three steps and stops at the first result other than -1: the cached id,
   * then a probe of ids 1 to 3, then a new calendar if canCreateCalendar allows it. A found or
   * created id is cached, and a cached id is returned without querying the provider.
   */
  private fun getCalendarId(context: Context): Long {
    var calendarId = calendarStore.getLong(TIMON_CALENDAR_ID) ?: -1L
    if (calendarId != -1L) {
      return calendarId
    }

    calendarId = getSystemCalendarId(context)
    if (calendarId != -1L) {
      calendarStore.putLong(TIMON_CALENDAR_ID, calendarId)
      return calendarId
    }

    if (canCreateCalendar) {
      calendarId = createLocalCalendar(context)
      if (calendarId != -1L) {
        calendarStore.putBoolean("has_create_account", true)
        calendarStore.putLong(TIMON_CALENDAR_ID, calendarId)
        return calendarId
      }
    }

    return -1L
  }

  private fun getSystemCalendarId(context: Context): Long {
    // Only ids 1, 2 and 3 are probed, in that order, and the first that exists is used.
    val calendarList = longArrayOf(1, 2, 3)
    for (calendarId in calendarList) {
      val updateResult = queryByUpdate(context, calendarId)
      if (updateResult) {
        return calendarId
      }
    }
    return -1L
  }

  // An empty update only touches a row when a calendar with this id exists
  private fun queryByUpdate(context: Context, calendarId: Long): Boolean {
    val cv = ContentValues()
    val uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId)
    val count: Int = context.contentResolver
      .update(uri, cv, null, null)
    return count > 0
  }

  /**
   * Builds the provider row from the record and inserts it as the sync adapter, then stores the
   * record as JSON and adds a reminder; the result only says whether the provider returned a uri,
   * whatever happens to the store write or the reminder.
   */
  private fun insert(context: Context, record: EventRecord, calendarId: Long): Boolean {
    val scheduledWeekDays = record.scheduledWeekDays
    val event = ContentValues().apply {
      put(CalendarContract.Events.CALENDAR_ID, calendarId)
      val timeZone = TimeZone.getDefault()
      put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)
      put(CalendarContract.Events.DTSTART, record.startTime)

      // Recurrence parts are appended only when set and are joined with semicolons; for example,
      // frequency DAILY, count 5 and interval 2 give FREQ=DAILY;COUNT=5;INTERVAL=2. An empty rule
      // is still written when no part is set.
      if (record.isRepeat) {
        var rruleValue = ""

        if (!record.repeatFrequency.isNullOrEmpty()) {
          val frequency = record.repeatFrequency
          rruleValue = rruleValue + "FREQ=" + frequency
        }
        if (record.repeatCount != null) {
          if (rruleValue.isNotEmpty()) {
            rruleValue = rruleValue + ";"
          }
          rruleValue =
            rruleValue + "COUNT=" + record.repeatCount
        }

        if (record.repeatInterval != null) {
          if (rruleValue.isNotEmpty()) {
            rruleValue = rruleValue + ";"
          }
          rruleValue =
            rruleValue + "INTERVAL=" + record.repeatInterval
        }

        if (!scheduledWeekDays.isNullOrEmpty()) {
          // Each weekday goes through TimonCalendarUtils.switch, and the results are joined with
          // commas into the BYDAY part.
          val days = scheduledWeekDays.map { TimonCalendarUtils.switch(it) }
          val byDay = TextUtils.join(",", days)

          if (byDay.isNotEmpty()) {
            if (rruleValue.isNotEmpty()) {
              rruleValue = rruleValue + ";"
            }
            rruleValue = rruleValue + "BYDAY=" + byDay
          }
        }

        put(CalendarContract.Events.RRULE, rruleValue)

        // With times in milliseconds, an end 5,400,000 after the start gives 90 minutes, written
        // as P90M.
        val duration = (record.endTime - record.startTime) / 1000 / 60
        put(CalendarContract.Events.DURATION, "P${duration}M")
      }
      put(CalendarContract.Events.DTEND, record.endTime)

      val description = record.description
      if (!description.isNullOrEmpty()) {
        put(CalendarContract.Events.DESCRIPTION, record.description)
      }

      val title = record.title
      if (!title.isNullOrEmpty()) {
        put(CalendarContract.Events.TITLE, record.title)
      }

      val location = record.location
      if (!location.isNullOrEmpty()) {
        put(CalendarContract.Events.EVENT_LOCATION, record.location)
      }

      put(CalendarContract.Events.ALL_DAY, record.allDay)
      // Stored in sync_data1 so that remove can later match this row by event id.
      put(EVENT_ID_COLUMN, record.eventId)
    }
    val insertUri = CalendarContract.Events.CONTENT_URI.asSyncAdapter(
      SYNC_ADAPTER_ACCOUNT,
      ACCOUNT_TYPE
    )
    val insert = context.contentResolver.insert(insertUri, event)
    insert?.let {
      // The local copy is written only after the provider has accepted the event; a failed store
      // write is logged but does not change the return value.
      val store = calendarStore.putString(record.eventId, Gson().toJson(record))
      if (!store) {
        log(
          EVENT_NAME,
          ACTION_CREATE,
          currentAccountId,
          getAccountType(),
          record.eventId,
          0,
          ResultCode.StoreError.value,
          ErrorMsg.FAILED_INSERT_LOCAL.value
        )
      }
      if (record.alarmMinutes != null) {
        // The new event's row id is the last path segment of the returned uri; the result of the
        // reminder insert is not checked.
        val eventId = insert.lastPathSegment?.toLong()
        val values = ContentValues().apply {
          put(CalendarContract.Reminders.MINUTES, record.alarmMinutes)
          put(CalendarContract.Reminders.EVENT_ID, eventId)
          put(
            CalendarContract.Reminders.METHOD,
            CalendarContract.Reminders.METHOD_ALERT
          )
        }

        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)
      }
    }
    return insert != null
  }

  /**
   * Order matters here: the id is filled in before remove runs, so remove, called with report 0,
   * deletes any earlier event with this id without invoking the callback, which makes add a
   * replace. The callback is then invoked exactly once, with the outcome of the insert.
   */
  internal fun add(
    context: Context,
    event: EventRecord,
    callBack: ICalendarEventCallback
  ) {
    val calendarId = getCalendarId(context)
    if (calendarId == -1L) {
      log(
        EVENT_NAME,
        ACTION_CREATE,
        currentAccountId,
        getAccountType(),
        event.eventId,
        0,
        ResultCode.NoAccount.value,
        ErrorMsg.NO_CALENDAR_ACCOUNT.value
      )
      callBack.onResult(false, ResultCode.NoAccount, ErrorMsg.NO_CALENDAR_ACCOUNT.value)
      return
    }
    currentAccountId = calendarId

    // A blank id is replaced by a random 144-character id, and the new id is written into the
    // caller's record.
    if (event.eventId.isBlank()) {
      event.eventId = genRandomString()
    }

    remove(context, event.eventId, callBack, 0)

    // A null uri from the system insert means nothing was written, neither event nor local record.
    if (!insert(context, event, calendarId)) {
      log(EVENT_NAME, ACTION_CREATE, currentAccountId, getAccountType(), event.eventId, 0,
        ResultCode.Unknown.value, ErrorMsg.FAILED_INSERT_SYSTEM.value)
      callBack.onResult(false, ResultCode.Unknown, ErrorMsg.FAILED_INSERT_SYSTEM.value)
      return
    }

    log(EVENT_NAME, ACTION_CREATE, currentAccountId, getAccountType(),
      event.eventId, 1)
    callBack.onResult(true, ResultCode.Success, "insert success")
  }

  /**
   * Deletes every provider row whose sync_data1 equals eventId, then removes the stored copy only
   * if a row was deleted. With report 0 it ends silently after that, except that a blank id always
   * gets an ArgumentError callback; otherwise it logs and reports Success or NotFound.
   */
  internal fun remove(
    context: Context,
    eventId: String,
    callBack: ICalendarEventCallback,
    report: Int = 0
  ) {
    if (eventId.isBlank()) {
      callBack.onResult(
        false,
        ResultCode.ArgumentError,
        ErrorMsg.EVENT_IS_BLANK.value
      )
      return
    }

    var result = false
    val selection = "$EVENT_ID_COLUMN=?"
    val selectionArgs = arrayOf(eventId)

    val baseUri = CalendarContract.Events.CONTENT_URI
    val count = context.contentResolver.delete(baseUri, selection, selectionArgs)
    if (count > 0) {
      result = true
    }

    if (result && !calendarStore.remove(eventId)) {
      log(
        EVENT_NAME,
        ACTION_DELETE,
        currentAccountId,
        getAccountType(),
        eventId,
        0,
        ResultCode.StoreError.value,
        ErrorMsg.FAILED_DELETE_LOCAL.value,
      )
    }

    if (report == 0) {
      return
    }

    if (result) {
      log(
        EVENT_NAME,
        ACTION_DELETE,
        currentAccountId,
        getAccountType(),
        eventId,
        1,
      )
      callBack.onResult(true, ResultCode.Success, "")
    } else {
      log(
        EVENT_NAME,
        ACTION_DELETE,
        currentAccountId,
        getAccountType(),
        eventId,
        0,
        ResultCode.NotFound.value,
        ErrorMsg.EVENT_NOT_FOUND.value
      )
      callBack.onResult(false, ResultCode.NotFound, ErrorMsg.EVENT_NOT_FOUND.value)
    }

  }

  /**
   * Reads only the stored JSON copy. An id with no entry gives a null string, for which Gson
   * returns null, and this is still logged as a success; malformed JSON is logged as a failure and
   * also gives null.
   */
  internal fun readEventByEventId(eventId: String): EventRecord? {
    try {
      if (eventId.isEmpty()) return null

      val eventJson = calendarStore.getString(eventId)
      val record = Gson().fromJson(eventJson, EventRecord::class.java)

      log(EVENT_NAME, ACTION_READ_BY_EVENT_ID, currentAccountId, getAccountType(),
        eventId, 1)
      return record
    } catch (e: JsonSyntaxException) {
      log(
        EVENT_NAME,
        ACTION_READ_BY_EVENT_ID,
        currentAccountId,
        getAccountType(),
        eventId,
        0,
        ResultCode.Unknown.value,
        e.message,
        e
      )
      return null
    }
  }

  /**
   * Scans every store entry, so the cost grows with the number of stored events. Matching is exact
   * and case-sensitive, an empty title returns an empty list rather than every event, and one
   * unparseable string stops the scan and returns an empty list.
   */
  internal fun readEventByEqualsTitle(title: String): List<EventRecord> {
    try {
      val records = mutableListOf<EventRecord>()
      if (title.isEmpty()) return records

      for ((k, v) in calendarStore.getAll()) {
        // Every string entry except the calendar id is taken as an event's JSON.
        if (k == TIMON_CALENDAR_ID) continue
        val gson = Gson()
        // Non-string values, such as the has_create_account boolean, are not events.
        val json = v as? String ?: continue
        val record = gson.fromJson(json, EventRecord::class.java)
        if (record.title == title) {
          records.add(record)
        }
      }

      log(EVENT_NAME, ACTION_READ_BY_EQUALS_TITLE, currentAccountId, getAccountType(),
        null, 1)
      return records
    } catch (e: JsonSyntaxException) {
      log(
        EVENT_NAME,
        ACTION_READ_BY_EQUALS_TITLE,
        currentAccountId,
        getAccountType(),
        null,
        0,
        ResultCode.Unknown.value,
        e.message,
        e
      )
      return ArrayList()
    }
  }

  /**
   * Same scan as readEventByEqualsTitle but matches substrings, case-sensitively: the title Team
   * finds Weekly Team Sync but not team lunch, and records without a title never match.
   */
  internal fun readEventByContainsTitle(title: String): List<EventRecord> {
    try {
      val records = mutableListOf<EventRecord>()
      if (title.isEmpty()) return records

      for ((k, v) in calendarStore.getAll()) {
        if (k == TIMON_CALENDAR_ID) continue
        val gson = Gson()
        val json = v as? String ?: continue
        val record = gson.fromJson(
          json, EventRecord::class.java
        )
        val eventTitle = record.title
        if (eventTitle?.contains(title) == true) {
          records.add(record)
        }
      }

      log(EVENT_NAME, ACTION_READ_BY_CONTAINS_TITLE, currentAccountId, getAccountType(),
        null, 1)
      return records
    } catch (e: JsonSyntaxException) {
      log(
        EVENT_NAME,
        ACTION_READ_BY_CONTAINS_TITLE,
        currentAccountId,
        getAccountType(),
        null,
        0,
        ResultCode.Unknown.value,
        e.message,
        e
      )
      return ArrayList()
    }
  }


  /**
   * Packs the fields into one JSON object for calendarLogger; succeed is 1 or 0, error_code and
   * error_msg appear only when errorCode is set, and a null value such as a missing event id
   * leaves its key out.
   */
  fun log(
    eventName: String,
    opt: String,
    accountId: Long?,
    accountType: String,
    eventId: String?,
    succeed: Int?,
    errorCode: Int? = null,
    errorMsg: String? = null,
    e: Throwable? = null
  ) {
    calendarLogger.log(
      eventName,
      JSONObject().apply {
        put("opt", opt)
        put("account_id", accountId)
        put("account_type", accountType)
        put("event_id", eventId)
        put("succeed", succeed)
        if (errorCode != null) {
          put("error_code", errorCode)
          put("error_msg", errorMsg)
        }
      },
      e
    )
  }

  /**
   * Joins four UUIDs of 36 characters each into one 144-character id.
   */
  private fun genRandomString(): String {
    return StringBuffer()
      .append(UUID.randomUUID())
      .append(UUID.randomUUID())
      .append(UUID.randomUUID())
      .append(UUID.randomUUID())
      .toString()
  }
}
