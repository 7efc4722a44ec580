/*
 * Holds the chat login values (user id, app key, token) and a list of rooms. The string getters
 * return "" for a null or empty value. The room accessors read only the first room in the list,
 * except getRoomCreator, which searches every room for a matching id. emptyRoomId and getRoomId
 * both act on that first room.
 */
package com.quasavex.assistantphone.usercenter.bean;

import android.text.TextUtils;

import d.h.a.b.g;

import java.util.ArrayList;

public class ChatInfoBean {

    private String uniqid;
    private String chatAppKey;
    private String chatToken;

    /**
     * Most room getters assume the entry at index 0 is the current room, so the order of this list
     * matters.
     */
    private ArrayList<RoomBean> chatRoom;

    /**
     * The value returned as the user id comes from the uniqid field.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(uniqid)) {
            return "";
        }
        return uniqid;
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(chatAppKey)) {
            return "";
        }
        return chatAppKey;
    }

    public String getAppToken() {
        if (TextUtils.isEmpty(chatToken)) {
            return "";
        }
        return chatToken;
    }

    /**
     * The room counts as open unless its state is exactly "0". For example "1" gives true, "0"
     * gives false, and a missing state, read as "", also gives true.
     */
    public boolean isRoomOpened() {
        if (chatRoom != null && !(chatRoom.size() == 0)) {
            return !chatRoom.get(0).getState().equals("0");
        }
        return false;
    }

    /**
     * An empty list, a null list or a null first room all give "".
     */
    public String getRoomId() {
        if (chatRoom != null && !(chatRoom.size() == 0)) {
            if(chatRoom.get(0)!=null)
            return chatRoom.get(0).getRoomId();
        }else {
            return "";
        }
        return "";
    }

    /** Clears the first room's id, the one getRoomId reads. */
    public void emptyRoomId() {
        if (chatRoom != null && chatRoom.size() > 0 && chatRoom.get(0) != null) {
            chatRoom.get(0).setRoomId("");
        }
    }

    /**
     * Only the list size is checked here, not whether the first element is null.
     */
    public String getRoomName() {
        if (chatRoom!=null&&!(chatRoom.size()==0))
            return chatRoom.get(0).getName();
        else {
            return "";
        }
    }

    public String getRoomDeclare() {
        if (chatRoom!=null&&!(chatRoom.size()==0))
            return chatRoom.get(0).getDeclared();
        else {
            return "";
        }
    }

    /**
     * Rooms are scanned in order and the first id match wins. With no match, or an empty list, the
     * result is "", and a match returns the creator in lower case, so "Alice" comes back as
     * "alice".
     */
    public String getRoomCreator(String roomId){
        String creator = "";
        if (chatRoom!=null&&!(chatRoom.size()==0)) {
            for(int i=0;i<chatRoom.size();i++)
                if(chatRoom.get(i).getRoomId().equals(roomId))
                {
                    creator = chatRoom.get(i).getCreator();
                    break;
                }
        } else {
            return "";
        }
        return creator.toLowerCase();
    }

    public static class RoomBean {
        private String roomId;

        private String name;
        private String creator;
        /**
         * Only this field's value "0" makes isRoomOpened return false.
         */
        private String state;// 房间状态，0表示关闭
        private String declared;

        /**
         * Returns "" for a null id, which lets callers and getRoomCreator call equals on it
         * without a null check.
         */
        public String getRoomId() {
            if (roomId == null) {
                return "";
            }
            return roomId;
        }

        public void setRoomId(String roomId){
            this.roomId = roomId;
        }

        public String getName() {
            if (name == null) {
                return "";
            }
            return name;
        }

        public String getCreator() {
            if (creator == null) {
                return "";
            }
            return creator;
        }

        public String getDeclared(){
            if (declared == null) {
                return "";
            }
            return declared;
        }

        public String getState() {
            if (state == null) {
                return "";
            }
            return state;
        }
    }

    @Override
    public String toString() {
        return g.d(this);
    }
}
