/*
 * Defines the callback contract a cast player uses to report playback events to its caller, plus a
 * catalogue of numeric error codes and English messages for five casting protocols. Each
 * ERROR_CODE_ constant has an ERROR_MSG_ twin with the same suffix, so a reporter can pass the
 * pair together to onError(ServiceInfo, int, String). The GoogleCast, SmartView, CloudLink and
 * BDLink blocks put protocol, operation and failure kind in fixed digit positions. The BDDLNA
 * block instead groups its codes by four-digit prefix and the kind of failure its messages
 * describe. The callbacks carry lifecycle, progress, seek, volume, episode-list and error events.
 */
package com.zaltatro.cast.common.source;

import com.zaltatro.cast.common.bean.DramaBean;

/**
 * Every field here is implicitly public, static and final and is set from a constant expression,
 * so the Java compiler copies its value into each class that reads it. After changing a code or
 * message, recompile every reader, or it keeps the old value. Ten callbacks are abstract and six
 * have empty default bodies. Because there is more than one abstract method, the interface cannot
 * be implemented by a lambda.
 */
public interface IPlayerListener {
    //// GOOGLE_CAST START

    // ======
    // no response
    // ======
    public final static int ERROR_CODE_GOOGLECAST_PLAY_NOT_RESPONSED = 26400001;
    /**
     * Pause is operation 01, so its no-response code is 26400101: prefix 2640, operation 01, kind
     * 01.
     */
    public final static int ERROR_CODE_GOOGLECAST_PAUSE_NOT_RESPONSED = 26400101;
    public final static int ERROR_CODE_GOOGLECAST_RESUME_NOT_RESPONSED = 26400201;
    public final static int ERROR_CODE_GOOGLECAST_SEEK_NOT_RESPONSED = 26400301;
    /**
     * Sub volume is declared before add volume but carries the higher operation number, 05 against
     * 04 on the next line. When adding a code, derive it from the operation numbers, not from
     * declaration order.
     */
    public final static int ERROR_CODE_GOOGLECAST_SUB_VOLUME_NOT_RESPONSED = 26400501;
    public final static int ERROR_CODE_GOOGLECAST_ADD_VOLUME_NOT_RESPONSED = 26400401;
    public final static int ERROR_CODE_GOOGLECAST_SET_VOLUME_NOT_RESPONSED = 26400601;
    /**
     * Query has a no-response code but no invalid-info or sink-listener code in this block, so
     * other query failures have no GoogleCast-specific code here.
     */
    public final static int ERROR_CODE_GOOGLECAST_QUERY_NOT_RESPONSED = 26400701;
    public final static int ERROR_CODE_GOOGLECAST_DANMAKU_NOT_RESPONSED = 26400801;
    public final static int ERROR_CODE_GOOGLECAST_RESOLUTION_NOT_RESPONSED = 26400901;
    /**
     * Speed is the first operation numbered above 09. 26401001 is prefix 2640, operation 10, kind
     * 01, so the code stays eight digits long.
     */
    public final static int ERROR_CODE_GOOGLECAST_SPEED_NOT_RESPONSED = 26401001;

    /**
     * Kind 03 on the play operation marks that no media was present (26400003). Below, the same
     * kind 03 means a null sink listener for danmaku, resolution and speed. The kind digits alone
     * therefore do not identify the failure without the operation digits.
     */
    public final static int ERROR_CODE_GOOGLECAST_PLAY_NON_MEDIA = 26400003;

    // ======
    // params invalid
    // ======
    public final static int ERROR_CODE_GOOGLECAST_PLAY_INVALID_INFO = 26400002;
    public final static int ERROR_CODE_GOOGLECAST_PAUSE_INVALID_INFO = 26400102;
    public final static int ERROR_CODE_GOOGLECAST_RESUME_INVALID_INFO = 26400202;
    public final static int ERROR_CODE_GOOGLECAST_SEEK_INVALID_INFO = 26400302;
    public final static int ERROR_CODE_GOOGLECAST_SUB_VOLUME_INVALID_INFO = 26400502;
    public final static int ERROR_CODE_GOOGLECAST_ADD_VOLUME_INVALID_INFO = 26400402;
    public final static int ERROR_CODE_GOOGLECAST_SET_VOLUME_INVALID_INFO = 26400602;
    public final static int ERROR_CODE_GOOGLECAST_DANMAKU_INVALID_INFO = 26400802;
    public final static int ERROR_CODE_GOOGLECAST_RESOLUTION_INVALID_INFO = 26400902;
    public final static int ERROR_CODE_GOOGLECAST_SPEED_INVALID_INFO = 26401002;

    /**
     * Only danmaku, resolution and speed (operations 08, 09, 10) have a null-sink-listener code,
     * kind 03. 26400803 cannot collide with the play no-media code 26400003 because their
     * operation digits differ.
     */
    public final static int ERROR_CODE_GOOGLECAST_DANMAKU_NULL_SINK_LISTENER = 26400803;
    public final static int ERROR_CODE_GOOGLECAST_RESOLUTION_NULL_SINK_LISTENER = 26400903;
    public final static int ERROR_CODE_GOOGLECAST_SPEED_NULL_SINK_LISTENER = 26401003;


    /**
     * Each message constant repeats its code constant's name with ERROR_MSG_ in place of
     * ERROR_CODE_. Keep the two in step when renaming, since within this interface only that
     * shared suffix ties a code to its text.
     */
    public final static String ERROR_MSG_GOOGLECAST_PLAY_NOT_RESPONSED = "GoogleCast play error no response";
    public final static String ERROR_MSG_GOOGLECAST_PAUSE_NOT_RESPONSED = "GoogleCast pause error no response";
    public final static String ERROR_MSG_GOOGLECAST_RESUME_NOT_RESPONSED = "GoogleCast resume error no response";
    public final static String ERROR_MSG_GOOGLECAST_SEEK_NOT_RESPONSED = "GoogleCast seek error no response";
    public final static String ERROR_MSG_GOOGLECAST_SUB_VOLUME_NOT_RESPONSED = "GoogleCast sub volume error no response";
    public final static String ERROR_MSG_GOOGLECAST_ADD_VOLUME_NOT_RESPONSED = "GoogleCast add volume error no response";
    public final static String ERROR_MSG_GOOGLECAST_SET_VOLUME_NOT_RESPONSED = "GoogleCast set volume error no response";
    public final static String ERROR_MSG_GOOGLECAST_QUERY_NOT_RESPONSED = "GoogleCast query error no response";
    public final static String ERROR_MSG_GOOGLECAST_DANMAKU_NOT_RESPONSED = "GoogleCast danmaku error no response";
    public final static String ERROR_MSG_GOOGLECAST_RESOLUTION_NOT_RESPONSED = "GoogleCast resolution error no response";
    public final static String ERROR_MSG_GOOGLECAST_SPEED_NOT_RESPONSED = "GoogleCast speed error no response";

    /**
     * Text for the no-media case of play, paired with 26400003 through the shared PLAY_NON_MEDIA
     * suffix.
     */
    public final static String ERROR_MSG_GOOGLECAST_PLAY_NON_MEDIA = "GoogleCast play error no media present";

    /**
     * One invalid-info message per operation that has an invalid-info code; as with the codes,
     * query is left out.
     */
    public final static String ERROR_MSG_GOOGLECAST_PLAY_INVALID_INFO = "GoogleCast play error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_PAUSE_INVALID_INFO = "GoogleCast pause error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_RESUME_INVALID_INFO = "GoogleCast resume error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_SEEK_INVALID_INFO = "GoogleCast seek error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_SUB_VOLUME_INVALID_INFO = "GoogleCast sub volume error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_ADD_VOLUME_INVALID_INFO = "GoogleCast add volume error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_SET_VOLUME_INVALID_INFO = "GoogleCast set volume error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_DANMAKU_INVALID_INFO = "GoogleCast danmaku error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_RESOLUTION_INVALID_INFO = "GoogleCast resolution error invalid info";
    public final static String ERROR_MSG_GOOGLECAST_SPEED_INVALID_INFO = "GoogleCast speed error invalid info";

    /**
     * Messages for kind 03 on operations 08 to 10, matching the three NULL_SINK_LISTENER codes
     * above.
     */
    public final static String ERROR_MSG_GOOGLECAST_DANMAKU_NULL_SINK_LISTENER = "GoogleCast danmaku error sink listener is null";
    public final static String ERROR_MSG_GOOGLECAST_RESOLUTION_NULL_SINK_LISTENER = "GoogleCast resolution error sink listener is null";
    public final static String ERROR_MSG_GOOGLECAST_SPEED_NULL_SINK_LISTENER = "GoogleCast speed error sink listener is null";

    //// GOOGLE_CAST END


    //// SMART_VIEW START

    public final static int ERROR_CODE_SMARTVIEW_PLAY_NO_RESPONSE = 29100001;
    public final static int ERROR_CODE_SMARTVIEW_PAUSE_NO_RESPONSE = 29100101;
    public final static int ERROR_CODE_SMARTVIEW_RESUME_NO_RESPONSE = 29100201;
    public final static int ERROR_CODE_SMARTVIEW_SEEK_NO_RESPONSE = 29100301;
    public final static int ERROR_CODE_SMARTVIEW_SUB_VOLUME_NO_RESPONSE = 29100501;
    public final static int ERROR_CODE_SMARTVIEW_ADD_VOLUME_NO_RESPONSE = 29100401;
    public final static int ERROR_CODE_SMARTVIEW_SET_VOLUME_NO_RESPONSE = 29100601;
    public final static int ERROR_CODE_SMARTVIEW_QUERY_NO_RESPONSE = 29100701;
    public final static int ERROR_CODE_SMARTVIEW_DANMAKU_NO_RESPONSE = 29100801;
    public final static int ERROR_CODE_SMARTVIEW_RESOLUTION_NO_RESPONSE = 29100901;
    public final static int ERROR_CODE_SMARTVIEW_SPEED_NO_RESPONSE = 29101001;
    /**
     * Operations 11 to 15 extend the numbering for episode handling: 11 drama list, 12 play drama
     * by id, 13 previous drama, 14 next drama and 15 clear drama. In this interface only the
     * SmartView and BDLink blocks define them. 29101101 is prefix 2910, operation 11, kind 01.
     */
    public final static int ERROR_CODE_SMARTVIEW_DRAMA_LIST_NO_RESPONSE = 29101101;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_DRAMA_ID_NO_RESPONSE = 29101201;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_PRE_DRAMA_NO_RESPONSE = 29101301;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_NEXT_DRAMA_NO_RESPONSE = 29101401;
    public final static int ERROR_CODE_SMARTVIEW_CLEAR_DRAMA_NO_RESPONSE = 29101501;

    /**
     * Play with no media present uses kind 03 as in the GoogleCast block, here 29100003, under the
     * longer NO_MEDIA_PRESENT name.
     */
    public final static int ERROR_CODE_SMARTVIEW_PLAY_NO_MEDIA_PRESENT = 29100003;

    /**
     * Invalid-info codes with kind 02, now including the five episode operations; for example,
     * 29101202 is for playing a drama by id.
     */
    public final static int ERROR_CODE_SMARTVIEW_PLAY_INVALID_INFO = 29100002;
    public final static int ERROR_CODE_SMARTVIEW_PAUSE_INVALID_INFO = 29100102;
    public final static int ERROR_CODE_SMARTVIEW_RESUME_INVALID_INFO = 29100202;
    public final static int ERROR_CODE_SMARTVIEW_SEEK_INVALID_INFO = 29100302;
    public final static int ERROR_CODE_SMARTVIEW_SUB_VOLUME_INVALID_INFO = 29100502;
    public final static int ERROR_CODE_SMARTVIEW_ADD_VOLUME_INVALID_INFO = 29100402;
    public final static int ERROR_CODE_SMARTVIEW_SET_VOLUME_INVALID_INFO = 29100602;
    public final static int ERROR_CODE_SMARTVIEW_DANMAKU_INVALID_INFO = 29100802;
    public final static int ERROR_CODE_SMARTVIEW_RESOLUTION_INVALID_INFO = 29100902;
    public final static int ERROR_CODE_SMARTVIEW_SPEED_INVALID_INFO = 29101002;
    public final static int ERROR_CODE_SMARTVIEW_DRAMA_LIST_INVALID_INFO = 29101102;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_DRAMA_ID_INVALID_INFO = 29101202;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_PRE_DRAMA_INVALID_INFO = 29101302;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_NEXT_DRAMA_INVALID_INFO = 29101402;
    public final static int ERROR_CODE_SMARTVIEW_CLEAR_DRAMA_INVALID_INFO = 29101502;
    /**
     * Kind 05 appears only on the drama-list operation and marks that it is not supported:
     * 29101105 is prefix 2910, operation 11, kind 05.
     */
    public final static int ERROR_CODE_SMARTVIEW_DRAMA_LIST_NOT_SUPPORT = 29101105;

    /**
     * For the episode operations, kind 04 marks a null id and kind 03 a null list. The id code is
     * declared first, yet 29101104 (id) is numerically above 29101103 (list), and the list code is
     * the lower one in every pair here.
     */
    public final static int ERROR_CODE_SMARTVIEW_PLAY_DRAMA_LIST_ID_IS_NULL = 29101104;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_DRAMA_LIST_LIST_IS_NULL = 29101103;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_DRAMA_ID_ID_IS_NULL = 29101204;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_DRAMA_ID_LIST_IS_NULL = 29101203;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_PRE_DRAMA_ID_IS_NULL = 29101304;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_PRE_DRAMA_LIST_IS_NULL = 29101303;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_NEXT_DRAMA_ID_IS_NULL = 29101404;
    public final static int ERROR_CODE_SMARTVIEW_PLAY_NEXT_DRAMA_LIST_IS_NULL = 29101403;
    /**
     * Clear drama, operation 15, has the same pair of checks: 29101504 for a null id and 29101503
     * for a null list.
     */
    public final static int ERROR_CODE_SMARTVIEW_CLEAR_DRAMA_ID_IS_NULL = 29101504;
    public final static int ERROR_CODE_SMARTVIEW_CLEAR_DRAMA_LIST_IS_NULL = 29101503;

    /**
     * Null-sink-listener codes for operations 08 to 10, kind 03, laid out as in the GoogleCast
     * block.
     */
    public final static int ERROR_CODE_SMARTVIEW_DANMAKU_NULL_SINK_LISTENER = 29100803;
    public final static int ERROR_CODE_SMARTVIEW_RESOLUTION_NULL_SINK_LISTENER = 29100903;
    public final static int ERROR_CODE_SMARTVIEW_SPEED_NULL_SINK_LISTENER = 29101003;

    /**
     * Texts for the SmartView codes; each message constant is named like its code constant once
     * the ERROR_MSG_ and ERROR_CODE_ prefixes are swapped.
     */
    public final static String ERROR_MSG_SMARTVIEW_PLAY_NO_RESPONSE = "SmartView play error no response";
    public final static String ERROR_MSG_SMARTVIEW_PAUSE_NO_RESPONSE = "SmartView pause error no response";
    public final static String ERROR_MSG_SMARTVIEW_RESUME_NO_RESPONSE = "SmartView resume error no response";
    public final static String ERROR_MSG_SMARTVIEW_SEEK_NO_RESPONSE = "SmartView seek error no response";
    public final static String ERROR_MSG_SMARTVIEW_SUB_VOLUME_NO_RESPONSE = "SmartView sub volume error no response";
    public final static String ERROR_MSG_SMARTVIEW_ADD_VOLUME_NO_RESPONSE = "SmartView add volume error no response";
    public final static String ERROR_MSG_SMARTVIEW_SET_VOLUME_NO_RESPONSE = "SmartView set volume error no response";
    public final static String ERROR_MSG_SMARTVIEW_QUERY_NO_RESPONSE = "SmartView query error no response";
    public final static String ERROR_MSG_SMARTVIEW_DANMAKU_NO_RESPONSE = "SmartView danmaku error no response";
    public final static String ERROR_MSG_SMARTVIEW_RESOLUTION_NO_RESPONSE = "SmartView resolution error no response";
    public final static String ERROR_MSG_SMARTVIEW_SPEED_NO_RESPONSE = "SmartView speed error no response";
    /**
     * The text reads "play drama list" while the constant name is DRAMA_LIST, so search logs that
     * print these messages by their wording, not by the constant name.
     */
    public final static String ERROR_MSG_SMARTVIEW_DRAMA_LIST_NO_RESPONSE = "SmartView play drama list error no response";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_DRAMA_ID_NO_RESPONSE = "SmartView play drama id error no response";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_PRE_DRAMA_NO_RESPONSE = "SmartView play pre drama error no response";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_NEXT_DRAMA_NO_RESPONSE = "SmartView play next drama error no response";
    public final static String ERROR_MSG_SMARTVIEW_CLEAR_DRAMA_NO_RESPONSE = "SmartView clear drama error no response";

    /**
     * Text paired with code 29100003 for play with no media present.
     */
    public final static String ERROR_MSG_SMARTVIEW_PLAY_NO_MEDIA_PRESENT = "SmartView play error no media present";

    public final static String ERROR_MSG_SMARTVIEW_PLAY_INVALID_INFO = "SmartView play error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_PAUSE_INVALID_INFO = "SmartView pause error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_RESUME_INVALID_INFO = "SmartView resume error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_SEEK_INVALID_INFO = "SmartView seek error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_SUB_VOLUME_INVALID_INFO = "SmartView sub volume error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_ADD_VOLUME_INVALID_INFO = "SmartView add volume error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_SET_VOLUME_INVALID_INFO = "SmartView set volume error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_DANMAKU_INVALID_INFO = "SmartView danmaku error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_RESOLUTION_INVALID_INFO = "SmartView resolution error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_SPEED_INVALID_INFO = "SmartView speed error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_DRAMA_LIST_INVALID_INFO = "SmartView play drama list error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_DRAMA_ID_INVALID_INFO = "SmartView play drama id error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_PRE_DRAMA_INVALID_INFO = "SmartView play pre drama error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_NEXT_DRAMA_INVALID_INFO = "SmartView play next drama error invalid info";
    public final static String ERROR_MSG_SMARTVIEW_CLEAR_DRAMA_INVALID_INFO = "SmartView clear drama error invalid info";
    /**
     * Text for kind 05 on drama list, paired with code 29101105.
     */
    public final static String ERROR_MSG_SMARTVIEW_DRAMA_LIST_NOT_SUPPORT = "SmartView play drama list error not support";

    /**
     * Texts for the null id and null list checks, declared id first as their codes are.
     */
    public final static String ERROR_MSG_SMARTVIEW_PLAY_DRAMA_LIST_ID_IS_NULL = "SmartView play drama list error id is null";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_DRAMA_LIST_LIST_IS_NULL = "SmartView play drama list error list is null";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_DRAMA_ID_ID_IS_NULL = "SmartView play drama id error id is null";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_DRAMA_ID_LIST_IS_NULL = "SmartView play drama id error list is null";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_PRE_DRAMA_ID_IS_NULL = "SmartView play pre drama error id is null";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_PRE_DRAMA_LIST_IS_NULL = "SmartView play pre drama error list is null";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_NEXT_DRAMA_ID_IS_NULL = "SmartView play next drama error id is null";
    public final static String ERROR_MSG_SMARTVIEW_PLAY_NEXT_DRAMA_LIST_IS_NULL = "SmartView play next drama error list is null";
    public final static String ERROR_MSG_SMARTVIEW_CLEAR_DRAMA_ID_IS_NULL = "SmartView clear drama error id is null";
    public final static String ERROR_MSG_SMARTVIEW_CLEAR_DRAMA_LIST_IS_NULL = "SmartView clear drama error list is null";

    /**
     * Texts for the three null-sink-listener codes, 29100803, 29100903 and 29101003.
     */
    public final static String ERROR_MSG_SMARTVIEW_DANMAKU_NULL_SINK_LISTENER = "SmartView danmaku error sink listener is null";
    public final static String ERROR_MSG_SMARTVIEW_RESOLUTION_NULL_SINK_LISTENER = "SmartView resolution error sink listener is null";
    public final static String ERROR_MSG_SMARTVIEW_SPEED_NULL_SINK_LISTENER = "SmartView speed error sink listener is null";
    //// SMART_VIEW END


    //// CLOUD_LINK START
    public final static int ERROR_CODE_CLOUDLINK_PLAY_NOT_RESPONSED = 25100001;
    public final static int ERROR_CODE_CLOUDLINK_PAUSE_NOT_RESPONSED = 25100101;
    public final static int ERROR_CODE_CLOUDLINK_RESUME_NOT_RESPONSED = 25100201;
    public final static int ERROR_CODE_CLOUDLINK_SEEK_NOT_RESPONSED = 25100301;
    public final static int ERROR_CODE_CLOUDLINK_SUB_VOLUME_NOT_RESPONSED = 25100501;
    public final static int ERROR_CODE_CLOUDLINK_ADD_VOLUME_NOT_RESPONSED = 25100401;
    public final static int ERROR_CODE_CLOUDLINK_SET_VOLUME_NOT_RESPONSED = 25100601;
    public final static int ERROR_CODE_CLOUDLINK_QUERY_NOT_RESPONSED = 25100701;
    public final static int ERROR_CODE_CLOUDLINK_DANMAKU_NOT_RESPONSED = 25100801;
    public final static int ERROR_CODE_CLOUDLINK_RESOLUTION_NOT_RESPONSED = 25100901;
    public final static int ERROR_CODE_CLOUDLINK_SPEED_NOT_RESPONSED = 25101001;

    /**
     * No media on play, kind 03: 25100003.
     */
    public final static int ERROR_CODE_CLOUDLINK_PLAY_NON_MEDIA = 25100003;

    /**
     * Invalid-info codes, kind 02; 25100602, for example, is set volume.
     */
    public final static int ERROR_CODE_CLOUDLINK_PLAY_INVALID_INFO = 25100002;
    public final static int ERROR_CODE_CLOUDLINK_PAUSE_INVALID_INFO = 25100102;
    public final static int ERROR_CODE_CLOUDLINK_RESUME_INVALID_INFO = 25100202;
    public final static int ERROR_CODE_CLOUDLINK_SEEK_INVALID_INFO = 25100302;
    public final static int ERROR_CODE_CLOUDLINK_SUB_VOLUME_INVALID_INFO = 25100502;
    public final static int ERROR_CODE_CLOUDLINK_ADD_VOLUME_INVALID_INFO = 25100402;
    public final static int ERROR_CODE_CLOUDLINK_SET_VOLUME_INVALID_INFO = 25100602;
    public final static int ERROR_CODE_CLOUDLINK_DANMAKU_INVALID_INFO = 25100802;
    public final static int ERROR_CODE_CLOUDLINK_RESOLUTION_INVALID_INFO = 25100902;
    public final static int ERROR_CODE_CLOUDLINK_SPEED_INVALID_INFO = 25101002;

    /**
     * Kind 03 on operations 08 to 10 again means a null sink listener: 25100803, 25100903,
     * 25101003.
     */
    public final static int ERROR_CODE_CLOUDLINK_DANMAKU_NULL_SINK_LISTENER = 25100803;
    public final static int ERROR_CODE_CLOUDLINK_RESOLUTION_NULL_SINK_LISTENER = 25100903;
    public final static int ERROR_CODE_CLOUDLINK_SPEED_NULL_SINK_LISTENER = 25101003;


    /**
     * Texts for the CloudLink codes, paired by the shared suffix after ERROR_MSG_ and ERROR_CODE_.
     */
    public final static String ERROR_MSG_CLOUDLINK_PLAY_NOT_RESPONSED = "CloudLink play error no response";
    public final static String ERROR_MSG_CLOUDLINK_PAUSE_NOT_RESPONSED = "CloudLink pause error no response";
    public final static String ERROR_MSG_CLOUDLINK_RESUME_NOT_RESPONSED = "CloudLink resume error no response";
    public final static String ERROR_MSG_CLOUDLINK_SEEK_NOT_RESPONSED = "CloudLink seek error no response";
    public final static String ERROR_MSG_CLOUDLINK_SUB_VOLUME_NOT_RESPONSED = "CloudLink sub volume error no response";
    public final static String ERROR_MSG_CLOUDLINK_ADD_VOLUME_NOT_RESPONSED = "CloudLink add volume error no response";
    public final static String ERROR_MSG_CLOUDLINK_SET_VOLUME_NOT_RESPONSED = "CloudLink set volume error no response";
    public final static String ERROR_MSG_CLOUDLINK_QUERY_NOT_RESPONSED = "CloudLink query error no response";
    public final static String ERROR_MSG_CLOUDLINK_DANMAKU_NOT_RESPONSED = "CloudLink danmaku error no response";
    public final static String ERROR_MSG_CLOUDLINK_RESOLUTION_NOT_RESPONSED = "CloudLink resolution error no response";
    public final static String ERROR_MSG_CLOUDLINK_SPEED_NOT_RESPONSED = "CloudLink speed error no response";

    /**
     * Text paired with 25100003 for play with no media.
     */
    public final static String ERROR_MSG_CLOUDLINK_PLAY_NON_MEDIA = "CloudLink play error no media present";

    public final static String ERROR_MSG_CLOUDLINK_PLAY_INVALID_INFO = "CloudLink play error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_PAUSE_INVALID_INFO = "CloudLink pause error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_RESUME_INVALID_INFO = "CloudLink resume error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_SEEK_INVALID_INFO = "CloudLink seek error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_SUB_VOLUME_INVALID_INFO = "CloudLink sub volume error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_ADD_VOLUME_INVALID_INFO = "CloudLink add volume error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_SET_VOLUME_INVALID_INFO = "CloudLink set volume error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_DANMAKU_INVALID_INFO = "CloudLink danmaku error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_RESOLUTION_INVALID_INFO = "CloudLink resolution error invalid info";
    public final static String ERROR_MSG_CLOUDLINK_SPEED_INVALID_INFO = "CloudLink speed error invalid info";

    public final static String ERROR_MSG_CLOUDLINK_DANMAKU_NULL_SINK_LISTENER = "CloudLink danmaku error sink listener is null";
    public final static String ERROR_MSG_CLOUDLINK_RESOLUTION_NULL_SINK_LISTENER = "CloudLink resolution error sink listener is null";
    public final static String ERROR_MSG_CLOUDLINK_SPEED_NULL_SINK_LISTENER = "CloudLink speed error sink listener is null";
    //// CLOUD_LINK END

    //// BDDLNA START
    public final static int ERROR_CODE_BDDLNA_PLAY_SOCKET_EXCEPTION = 22530000;
    public final static int ERROR_CODE_BDDLNA_PLAY_SOCKET_TIMEOUT = 22530001;
    public final static int ERROR_CODE_BDDLNA_PLAY_IO_EXCEPTION = 22530002;
    /**
     * The parse failure takes 22530004, while 22530003 is assigned to the invalid response status
     * further down. Check both places before adding a code to the 2253 group.
     */
    public final static int ERROR_CODE_BDDLNA_PARSE_EXCEPTION = 22530004;
    public final static String ERROR_MSG_BDDLNA_PLAY_SOCKET_EXCEPTION = "BDDLNA play failed due to socket exception";
    public final static String ERROR_MSG_BDDLNA_PLAY_SOCKET_TIMEOUT = "BDDLNA play failed due to socket timeout";
    public final static String ERROR_MSG_BDDLNA_PLAY_IO_EXCEPTION = "BDDLNA play failed due to io exception";
    public final static String ERROR_MSG_BDDLNA_PARSE_EXCEPTION = "BDDLNA failed due to parse http stream exception";

    /**
     * The 2252 group covers a missing description or missing actions: 22520000 for a null SCPD,
     * then the action list, the SetAVTransportURI action and the play action in increasing order.
     */
    public final static int ERROR_CODE_BDDLNA_NULL_SCPD = 22520000;
    public final static int ERROR_CODE_BDDLNA_NULL_ACTION_LIST = 22520001;
    public final static int ERROR_CODE_BDDLNA_NULL_SETAVTRANS_ACTION = 22520002;
    public final static int ERROR_CODE_BDDLNA_NULL_PLAY_ACTION = 22520003;
    public final static String ERROR_MSG_BDDLNA_NULL_SCPD = "BDDLNA failed due to null scpd";
    public final static String ERROR_MSG_BDDLNA_NULL_ACTION_LIST = "BDDLNA failed due to null action list";
    public final static String ERROR_MSG_BDDLNA_NULL_SETAVTRANS_ACTION = "BDDLNA failed due to null SetAVTransportURI action";
    public final static String ERROR_MSG_BDDLNA_NULL_PLAY_ACTION = "BDDLNA failed due to null play action";

    /**
     * The 2250 group holds the no-device and invalid-play-info codes. The message for the latter
     * names a null url as the condition it reports.
     */
    public final static int ERROR_CODE_BDDLNA_NO_DEVICE = 22500002;
    public final static int ERROR_CODE_BDDLNA_INVALID_PLAY_INFO = 22500003;
    public final static String ERROR_MSG_BDDLNA_NO_DEVICE = "BDDLNA failed due to no device";
    public final static String ERROR_MSG_BDDLNA_INVALID_PLAY_INFO = "BDDLNA failed due to null url in play info";

    /**
     * The 2251 group concerns the AVTransport service. Suffixes 1, 2 and 3 mean it was absent from
     * the service list, the device list or both, as their messages say. 22510000, declared last,
     * means the service itself was null.
     */
    public final static int ERROR_CODE_BDDLNA_AVTRANS_SERVICE_NOT_EXIST = 22510001;
    public final static int ERROR_CODE_BDDLNA_AVTRANS_SERVICE_NOT_EXIST_2 = 22510002;
    public final static int ERROR_CODE_BDDLNA_AVTRANS_SERVICE_NOT_EXIST_3 = 22510003;
    public final static int ERROR_CODE_BDDLNA_NULL_AVTRANS_SERVICE = 22510000;
    public final static String ERROR_MSG_BDDLNA_AVTRANS_SERVICE_NOT_EXIST = "BDDLNA failed due to AVTransport service is not in service list";
    public final static String ERROR_MSG_BDDLNA_AVTRANS_SERVICE_NOT_EXIST_2 = "BDDLNA failed due to AVTransport service is not in device list";
    public final static String ERROR_MSG_BDDLNA_AVTRANS_SERVICE_NOT_EXIST_3 = "BDDLNA failed due to AVTransport service is not in service and device list";
    public final static String ERROR_MSG_BDDLNA_NULL_AVTRANS_SERVICE = "BDDLNA failed due to null AVTransport service";

    /**
     * The 2200 group reports a null url in player info and a null status. The invalid-player-info
     * text differs from the invalid-play-info text above only in "player" versus "play", so
     * compare codes, not texts, to tell them apart.
     */
    public final static int ERROR_CODE_BDDLNA_INVALID_PLAYER_INFO = 22000001;
    public final static int ERROR_CODE_BDDLNA_NULL_STATUS = 22000002;
    public final static String ERROR_MSG_BDDLNA_INVALID_PLAYER_INFO = "BDDLNA failed due to null url in player info";
    public final static String ERROR_MSG_BDDLNA_NULL_STATUS = "BDDLNA failed due to null status";

    /**
     * 22530003 belongs with the socket, timeout and IO codes of the 2253 group even though it is
     * declared here; it reports a response whose status was invalid.
     */
    public final static int ERROR_CODE_BDDLNA_INVALID_RESPONSE_STATUS = 22530003;
    public final static String ERROR_MSG_BDDLNA_INVALID_RESPONSE_STATUS = "BDDLNA failed due to invalid status with response from server";

    /**
     * The 2256 group covers the customized path: 22560000 no device, 22560001 no player info,
     * 22560002 building the JSON, 22560003 an empty response or body, and 22560004 a failure while
     * parsing the body. The no-device code is declared second but numbered first.
     */
    public final static int ERROR_CODE_BDDLNA_CUSTOMIZED_NON_PLAYERI_INFO = 22560001;
    public final static int ERROR_CODE_BDDLNA_CUSTOMIZED_NON_DEVICE = 22560000;
    public final static int ERROR_CODE_BDDLNA_CUSTOMIZED_CONSTRUCT_JSON = 22560002;
    public final static int ERROR_CODE_BDDLNA_CUSTOMIZED_INVALID_REPSONSE = 22560003;
    public final static int ERROR_CODE_BDDLNA_CUSTOMIZED_PARSE_RESPONSE = 22560004;

    /**
     * Texts for the 2256 group, in the same declaration order as their codes.
     */
    public final static String ERROR_MSG_BDDLNA_CUSTOMIZED_NON_PLAYERI_INFO = "BDDLNA customized, failed due to non playerInfo";
    public final static String ERROR_MSG_BDDLNA_CUSTOMIZED_NON_DEVICE = "BDDLNA customized, failed due to no device";
    public final static String ERROR_MSG_BDDLNA_CUSTOMIZED_CONSTRUCT_JSON = "BDDLNA customized, failed due to construct json";
    public final static String ERROR_MSG_BDDLNA_CUSTOMIZED_INVALID_REPSONSE = "BDDLNA customized, failed due to empty reponse or empty body";
    public final static String ERROR_MSG_BDDLNA_CUSTOMIZED_PARSE_RESPONSE = "BDDLNA customized, failed due to exception occurs while parse response body";
    //// BDDLNA END

    //// BDLINK START
    public final static int ERROR_CODE_BDLINK_PLAY_NO_RESPONSE = 23100001;
    public final static int ERROR_CODE_BDLINK_PAUSE_NO_RESPONSE = 23100101;
    public final static int ERROR_CODE_BDLINK_RESUME_NO_RESPONSE = 23100201;
    public final static int ERROR_CODE_BDLINK_SEEK_NO_RESPONSE = 23100301;
    public final static int ERROR_CODE_BDLINK_SUB_VOLUME_NO_RESPONSE = 23100501;
    public final static int ERROR_CODE_BDLINK_ADD_VOLUME_NO_RESPONSE = 23100401;
    public final static int ERROR_CODE_BDLINK_SET_VOLUME_NO_RESPONSE = 23100601;
    public final static int ERROR_CODE_BDLINK_QUERY_NO_RESPONSE = 23100701;
    public final static int ERROR_CODE_BDLINK_DANMAKU_NO_RESPONSE = 23100801;
    public final static int ERROR_CODE_BDLINK_RESOLUTION_NO_RESPONSE = 23100901;
    public final static int ERROR_CODE_BDLINK_SPEED_NO_RESPONSE = 23101001;
    public final static int ERROR_CODE_BDLINK_DRAMA_LIST_NO_RESPONSE = 23101101;
    public final static int ERROR_CODE_BDLINK_PLAY_DRAMA_ID_NO_RESPONSE = 23101201;
    public final static int ERROR_CODE_BDLINK_PLAY_PRE_DRAMA_NO_RESPONSE = 23101301;
    public final static int ERROR_CODE_BDLINK_PLAY_NEXT_DRAMA_NO_RESPONSE = 23101401;
    public final static int ERROR_CODE_BDLINK_CLEAR_DRAMA_NO_RESPONSE = 23101501;

    /**
     * Play with no media present, kind 03: 23100003.
     */
    public final static int ERROR_CODE_BDLINK_PLAY_NO_MEDIA_PRESENT = 23100003;

    /**
     * Invalid-info codes, kind 02, covering every operation except query; 23101502 is clear drama.
     */
    public final static int ERROR_CODE_BDLINK_PLAY_INVALID_INFO = 23100002;
    public final static int ERROR_CODE_BDLINK_PAUSE_INVALID_INFO = 23100102;
    public final static int ERROR_CODE_BDLINK_RESUME_INVALID_INFO = 23100202;
    public final static int ERROR_CODE_BDLINK_SEEK_INVALID_INFO = 23100302;
    public final static int ERROR_CODE_BDLINK_SUB_VOLUME_INVALID_INFO = 23100502;
    public final static int ERROR_CODE_BDLINK_ADD_VOLUME_INVALID_INFO = 23100402;
    public final static int ERROR_CODE_BDLINK_SET_VOLUME_INVALID_INFO = 23100602;
    public final static int ERROR_CODE_BDLINK_DANMAKU_INVALID_INFO = 23100802;
    public final static int ERROR_CODE_BDLINK_RESOLUTION_INVALID_INFO = 23100902;
    public final static int ERROR_CODE_BDLINK_SPEED_INVALID_INFO = 23101002;
    public final static int ERROR_CODE_BDLINK_DRAMA_LIST_INVALID_INFO = 23101102;
    public final static int ERROR_CODE_BDLINK_PLAY_DRAMA_ID_INVALID_INFO = 23101202;
    public final static int ERROR_CODE_BDLINK_PLAY_PRE_DRAMA_INVALID_INFO = 23101302;
    public final static int ERROR_CODE_BDLINK_PLAY_NEXT_DRAMA_INVALID_INFO = 23101402;
    public final static int ERROR_CODE_BDLINK_CLEAR_DRAMA_INVALID_INFO = 23101502;
    /**
     * Drama list not supported, kind 05: 23101105.
     */
    public final static int ERROR_CODE_BDLINK_DRAMA_LIST_NOT_SUPPORT = 23101105;

    /**
     * Null id is kind 04 and null list is kind 03, so 23101104 and 23101103 form the drama-list
     * pair.
     */
    public final static int ERROR_CODE_BDLINK_PLAY_DRAMA_LIST_ID_IS_NULL = 23101104;
    public final static int ERROR_CODE_BDLINK_PLAY_DRAMA_LIST_LIST_IS_NULL = 23101103;
    public final static int ERROR_CODE_BDLINK_PLAY_DRAMA_ID_ID_IS_NULL = 23101204;
    public final static int ERROR_CODE_BDLINK_PLAY_DRAMA_ID_LIST_IS_NULL = 23101203;
    public final static int ERROR_CODE_BDLINK_PLAY_PRE_DRAMA_ID_IS_NULL = 23101304;
    public final static int ERROR_CODE_BDLINK_PLAY_PRE_DRAMA_LIST_IS_NULL = 23101303;
    public final static int ERROR_CODE_BDLINK_PLAY_NEXT_DRAMA_ID_IS_NULL = 23101404;
    public final static int ERROR_CODE_BDLINK_PLAY_NEXT_DRAMA_LIST_IS_NULL = 23101403;
    public final static int ERROR_CODE_BDLINK_CLEAR_DRAMA_ID_IS_NULL = 23101504;
    public final static int ERROR_CODE_BDLINK_CLEAR_DRAMA_LIST_IS_NULL = 23101503;

    /**
     * Null-sink-listener codes for danmaku, resolution and speed, kind 03.
     */
    public final static int ERROR_CODE_BDLINK_DANMAKU_NULL_SINK_LISTENER = 23100803;
    public final static int ERROR_CODE_BDLINK_RESOLUTION_NULL_SINK_LISTENER = 23100903;
    public final static int ERROR_CODE_BDLINK_SPEED_NULL_SINK_LISTENER = 23101003;


    /**
     * Texts for the BDLink codes, each paired by the suffix its name shares with a code constant.
     */
    public final static String ERROR_MSG_BDLINK_PLAY_NO_RESPONSE = "BDLink play error no response";
    public final static String ERROR_MSG_BDLINK_PAUSE_NO_RESPONSE = "BDLink pause error no response";
    public final static String ERROR_MSG_BDLINK_RESUME_NO_RESPONSE = "BDLink resume error no response";
    public final static String ERROR_MSG_BDLINK_SEEK_NO_RESPONSE = "BDLink seek error no response";
    public final static String ERROR_MSG_BDLINK_SUB_VOLUME_NO_RESPONSE = "BDLink sub volume error no response";
    public final static String ERROR_MSG_BDLINK_ADD_VOLUME_NO_RESPONSE = "BDLink add volume error no response";
    public final static String ERROR_MSG_BDLINK_SET_VOLUME_NO_RESPONSE = "BDLink set volume error no response";
    public final static String ERROR_MSG_BDLINK_QUERY_NO_RESPONSE = "BDLink query error no response";
    public final static String ERROR_MSG_BDLINK_DANMAKU_NO_RESPONSE = "BDLink danmaku error no response";
    public final static String ERROR_MSG_BDLINK_RESOLUTION_NO_RESPONSE = "BDLink resolution error no response";
    public final static String ERROR_MSG_BDLINK_SPEED_NO_RESPONSE = "BDLink speed error no response";
    public final static String ERROR_MSG_BDLINK_DRAMA_LIST_NO_RESPONSE = "BDLink play drama list error no response";
    public final static String ERROR_MSG_BDLINK_PLAY_DRAMA_ID_NO_RESPONSE = "BDLink play drama id error no response";
    public final static String ERROR_MSG_BDLINK_PLAY_PRE_DRAMA_NO_RESPONSE = "BDLink play pre drama error no response";
    public final static String ERROR_MSG_BDLINK_PLAY_NEXT_DRAMA_NO_RESPONSE = "BDLink play next drama error no response";
    public final static String ERROR_MSG_BDLINK_CLEAR_DRAMA_NO_RESPONSE = "BDLink clear drama error no response";

    /**
     * Text paired with 23100003 for play with no media.
     */
    public final static String ERROR_MSG_BDLINK_PLAY_NO_MEDIA_PRESENT = "BDLink play error no media present";

    public final static String ERROR_MSG_BDLINK_PLAY_INVALID_INFO = "BDLink play error invalid info";
    public final static String ERROR_MSG_BDLINK_PAUSE_INVALID_INFO = "BDLink pause error invalid info";
    public final static String ERROR_MSG_BDLINK_RESUME_INVALID_INFO = "BDLink resume error invalid info";
    public final static String ERROR_MSG_BDLINK_SEEK_INVALID_INFO = "BDLink seek error invalid info";
    public final static String ERROR_MSG_BDLINK_SUB_VOLUME_INVALID_INFO = "BDLink sub volume error invalid info";
    public final static String ERROR_MSG_BDLINK_ADD_VOLUME_INVALID_INFO = "BDLink add volume error invalid info";
    public final static String ERROR_MSG_BDLINK_SET_VOLUME_INVALID_INFO = "BDLink set volume error invalid info";
    public final static String ERROR_MSG_BDLINK_DANMAKU_INVALID_INFO = "BDLink danmaku error invalid info";
    public final static String ERROR_MSG_BDLINK_RESOLUTION_INVALID_INFO = "BDLink resolution error invalid info";
    public final static String ERROR_MSG_BDLINK_SPEED_INVALID_INFO = "BDLink speed error invalid info";
    public final static String ERROR_MSG_BDLINK_DRAMA_LIST_INVALID_INFO = "BDLink play drama list error invalid info";
    public final static String ERROR_MSG_BDLINK_PLAY_DRAMA_ID_INVALID_INFO = "BDLink play drama id error invalid info";
    public final static String ERROR_MSG_BDLINK_PLAY_PRE_DRAMA_INVALID_INFO = "BDLink play pre drama error invalid info";
    public final static String ERROR_MSG_BDLINK_PLAY_NEXT_DRAMA_INVALID_INFO = "BDLink play next drama error invalid info";
    public final static String ERROR_MSG_BDLINK_CLEAR_DRAMA_INVALID_INFO = "BDLink clear drama error invalid info";
    /**
     * Text paired with 23101105; like the SmartView one, it reads "play drama list".
     */
    public final static String ERROR_MSG_BDLINK_DRAMA_LIST_NOT_SUPPORT = "BDLink play drama list error not support";

    /**
     * Texts for the null id and null list checks of the five episode operations.
     */
    public final static String ERROR_MSG_BDLINK_PLAY_DRAMA_LIST_ID_IS_NULL = "BDLink play drama list error id is null";
    public final static String ERROR_MSG_BDLINK_PLAY_DRAMA_LIST_LIST_IS_NULL = "BDLink play drama list error list is null";
    public final static String ERROR_MSG_BDLINK_PLAY_DRAMA_ID_ID_IS_NULL = "BDLink play drama id error id is null";
    public final static String ERROR_MSG_BDLINK_PLAY_DRAMA_ID_LIST_IS_NULL = "BDLink play drama id error list is null";
    public final static String ERROR_MSG_BDLINK_PLAY_PRE_DRAMA_ID_IS_NULL = "BDLink play pre drama error id is null";
    public final static String ERROR_MSG_BDLINK_PLAY_PRE_DRAMA_LIST_IS_NULL = "BDLink play pre drama error list is null";
    public final static String ERROR_MSG_BDLINK_PLAY_NEXT_DRAMA_ID_IS_NULL = "BDLink play next drama error id is null";
    public final static String ERROR_MSG_BDLINK_PLAY_NEXT_DRAMA_LIST_IS_NULL = "BDLink play next drama error list is null";
    public final static String ERROR_MSG_BDLINK_CLEAR_DRAMA_ID_IS_NULL = "BDLink clear drama error id is null";
    public final static String ERROR_MSG_BDLINK_CLEAR_DRAMA_LIST_IS_NULL = "BDLink clear drama error list is null";

    /**
     * Texts for the three BDLink null-sink-listener codes.
     */
    public final static String ERROR_MSG_BDLINK_DANMAKU_NULL_SINK_LISTENER = "BDLink danmaku error sink listener is null";
    public final static String ERROR_MSG_BDLINK_RESOLUTION_NULL_SINK_LISTENER = "BDLink resolution error sink listener is null";
    public final static String ERROR_MSG_BDLINK_SPEED_NULL_SINK_LISTENER = "BDLink speed error sink listener is null";
    //// BDLINK END

    void onStart();

    /**
     * onStart, onPause and onStop are abstract, so each implementation must supply all three,
     * along with onLoading and onCompletion. The interface itself fixes no order in which a player
     * calls them.
     */
    void onPause();

    void onStop();

    /**
     * Deprecated error callback with two ints and no message or service info. Its default body is
     * empty, so errors sent through this overload are dropped unless a listener overrides it.
     */
    @Deprecated
    default void onError(int what, int extra) {

    }

    /**
     * Its int and String parameters fit one ERROR_CODE_ constant and its ERROR_MSG_ twin, and info
     * is the same ServiceInfo type that onDramaId and onDramaList receive. The default is empty,
     * so a listener must override this overload itself to see these errors; overriding a
     * deprecated overload does not route calls here.
     */
    default void onError(ServiceInfo info, int what, String msg) {

    }

    /**
     * Deprecated overload with a message but no service info. A call such as onError(code, null)
     * resolves to this overload, not onError(int, int), because null cannot convert to int.
     */
    @Deprecated
    default void onError(int what, String msg) {

    }

    /**
     * Abstract and parameterless, so an implementation must define it even if it ignores the
     * event.
     */
    void onLoading();

    void onCompletion();

    /**
     * The two onInfo overloads both default to doing nothing, and neither forwards to the other. A
     * listener that wants info both with and without a url must override both.
     */
    default void onInfo(int type, int bufTime, String url) {

    }

    /**
     * The form without a url; a two-argument call reaches only this overload.
     */
    default void onInfo(int type, int bufTime) {

    }

    /**
     * Default no-op hook, so overriding it is optional, unlike the abstract callbacks.
     */
    default void onPlayCommandSuccess() {

    }

    /**
     * Position and duration arrive together, so a listener can compute progress from a single
     * call. The interface fixes no unit, and a duration of zero must be handled before dividing by
     * it.
     */
    void onPositionUpdate(long position, long duration);

    /**
     * Receives the reached position as msec; this interface does not state whether that matches
     * the unit of onPositionUpdate.
     */
    void onSeekComplete(long msec);

    /**
     * Volume is a float with no range fixed here, so check what the player sends before scaling
     * it.
     */
    void onVolumeChanged(float volume);

    /**
     * Reports a drama id together with the ServiceInfo of the service it came from.
     */
    void onDramaId(ServiceInfo info, String dramaId);

    /**
     * Delivers the drama list as a DramaBean array with its ServiceInfo. The interface does not
     * say whether the array can be null or empty, so check before iterating.
     */
    void onDramaList(ServiceInfo info, DramaBean[] dramaBeans);
}
