// Stand-in for the IM SDK protocol enum IMCMD (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum IMCMD implements WireEnum {
  SEND_MESSAGE(100),
  GET_MESSAGES_BY_USER(200),
  GET_MESSAGES_BY_CONVERSATION(301),
  GET_MESSAGE_BY_ID(302),
  GET_MESSAGES_BY_INDEX_V2_RANGE(303),
  NEW_MESSAGE_NOTIFY(500),
  NEW_PREVIEW_MSG_NOTIFY(501),
  CREATE_CONVERSATION_V2(609),
  GET_CONVERSATION_INFO_V2(610),
  GET_CONVERSATION_INFO_LIST_V2(615),
  GET_CONVERSATION_INFO_LIST_BY_FAVORITE_V2(616),
  GET_CONVERSATION_PARTICIPANTS(620),
  GET_CONVERSATION_PARTICIPANTS_READ_INDEX_V3(621),
  GET_CONVERSATION_PARTICIPANTS_MIN_INDEX_V3(622),
  DELETE_CONVERSATION(630),
  MARK_CONVERSATION_READ(640),
  ADD_CONVERSATION_PARTICIPANTS(650),
  REMOVE_CONVERSATION_PARTICIPANTS(651),
  LEAVE_CONVERSATION(652),
  UPDATE_CONVERSATION_PARTICIPANT(655),
  RECALL_MESSAGE(702),
  SEND_USER_ACTION(710),
  SEND_ONLINE(720),
  SEND_OFFLINE(721),
  GET_TICKET(730),
  UPSERT_CONVERSATION_SETTING_EXT_INFO(921),
  UPSERT_CONVERSATION_CORE_EXT_INFO(923),
  GET_MEDIA_UPLOAD_TOKEN(2003),
  GET_MEDIA_URLS(2004),
  PREVIEWER_GET_CONVERSATION_INFO_LIST(2101),
  PREVIEWER_GET_MESSAGES_BY_CONVERSATION(2102);

  public static final ProtoAdapter<IMCMD> ADAPTER = ProtoAdapter.newEnumAdapter(IMCMD.class);

  private final int value;

  IMCMD(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static IMCMD fromValue(int value) {
    for (IMCMD e : values()) {
      if (e.value == value) {
        return e;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
