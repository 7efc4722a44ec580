// Backend endpoints of casting the headset screen: the cast rooms, kept in memory. A room is made by the phone
// (a tap on a headset, /api/room/create) or by the headset (a cast code it shows, openCodeRoom). The headset accepts by
// joining the RTC room (the RTC engine stand-in's side) or refuses here (status 1 waiting, 2 refused).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class CastRoomEndpoints {

    /** One cast room. */
    public static final class Room {
        public String roomId;
        public String roomCode;
        public String deviceSn;
        public volatile int status = 1;
        /** The RTC user ids a token was given to, with their token. */
        public final Map<String, String> tokens = new ConcurrentHashMap<>();
        public volatile boolean left;
    }

    /** Rooms by room id. */
    public static final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private static final AtomicInteger sNext = new AtomicInteger(1);

    private CastRoomEndpoints() {
    }

    static void register() {
        LocalBackend.route("/api/room/create", CastRoomEndpoints::create);
        LocalBackend.route("/api/room/token/get", CastRoomEndpoints::token);
        LocalBackend.route("/api/room/assistant/join", CastRoomEndpoints::join);
        LocalBackend.route("/api/room/assistant/leave", CastRoomEndpoints::leave);
        LocalBackend.route("/api/room/info/get", CastRoomEndpoints::info);
    }

    /** The headset opens a room and shows its cast code (six digits). */
    public static String openCodeRoom(String sn) {
        return newRoom(sn).roomCode;
    }

    /** The headset refuses the phone's request for its screen. */
    public static void refuse(String roomId) {
        rooms.get(roomId).status = 2;
    }

    private static Room newRoom(String sn) {
        Room room = new Room();
        int n = sNext.getAndIncrement();
        room.roomId = "room-" + n;
        room.roomCode = String.format("%06d", (n * 7919) % 1000000);
        room.deviceSn = sn;
        rooms.put(room.roomId, room);
        return room;
    }

    private static Room byCode(String code) {
        for (Room room : rooms.values()) {
            if (room.roomCode.equals(code) && !room.left) {
                return room;
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, String et, JSONObject data) throws IOException {
        try {
            JSONObject body = new JSONObject().put("code", code).put("em", et).put("et", et);
            if (data != null) {
                body.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject info(Room room) throws JSONException {
        return new JSONObject().put("roomId", room.roomId).put("roomCode", room.roomCode).put("status", room.status)
                .put("userNum", room.tokens.size());
    }

    /** POST {"deviceSn", "creatorNickname", ...}: a room for casting that headset. */
    static void create(HttpExchange exchange) throws IOException {
        String sn = LocalBackend.json(exchange).optString("deviceSn");
        if (sn.isEmpty()) {
            answer(exchange, 1, "no device", null);
            return;
        }
        Room room = newRoom(sn);
        try {
            answer(exchange, 0, "", new JSONObject().put("roomId", room.roomId).put("roomCode", room.roomCode));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST {"appId", "roomId", "roomUserId"}: a token for that user in that room. */
    static void token(HttpExchange exchange) throws IOException {
        JSONObject request = LocalBackend.json(exchange);
        Room room = rooms.get(request.optString("roomId"));
        String user = request.optString("roomUserId");
        if (room == null || room.left || user.isEmpty() || request.optString("appId").isEmpty()) {
            answer(exchange, 1, "room not found", null);
            return;
        }
        String token = room.tokens.computeIfAbsent(user, u -> UUID.randomUUID().toString());
        try {
            answer(exchange, 0, "", new JSONObject().put("accessToken", token));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST {"roomCode"}: the room the headset shows that code for. */
    static void join(HttpExchange exchange) throws IOException {
        Room room = byCode(LocalBackend.json(exchange).optString("roomCode"));
        if (room == null) {
            answer(exchange, 1, "The cast code is not valid", null);
            return;
        }
        try {
            answer(exchange, 0, "", info(room));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST {"roomId"}: the phone left the room. */
    static void leave(HttpExchange exchange) throws IOException {
        Room room = rooms.get(LocalBackend.json(exchange).optString("roomId"));
        if (room != null) {
            room.left = true;
        }
        answer(exchange, room == null ? 1 : 0, room == null ? "room not found" : "", null);
    }

    /** POST {"roomId"}: the room and the headset's answer so far. */
    static void info(HttpExchange exchange) throws IOException {
        Room room = rooms.get(LocalBackend.json(exchange).optString("roomId"));
        if (room == null) {
            answer(exchange, 1, "room not found", null);
            return;
        }
        try {
            answer(exchange, 0, "", info(room));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
