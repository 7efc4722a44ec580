package com.zaltatro.cast.common;

/**
 * Sink-side monitor events of BDLink, sent through the process-wide cast monitor.
 */
public class Monitor {
    public static void sendSinkEvent(String key, String value) {
        ContextManager.getMonitor(null).sendSinkEvent(key, value);
    }

    public static void sentBDLinkSinkRegisterListEvent(String registerList) {
        sendSinkEvent("BDLink_Sink_Register_List", registerList);
    }

    public static void sentBDLinkSinkReceiveMessageEvent(String message) {
        sendSinkEvent("BDLink_Sink_Receive_Message", message);
    }

    public static void sentBDLinkSinkSendMessageEvent(String serviceInfo, String message) {
        sendSinkEvent("BDLink_Sink_Send_Message", serviceInfo + " " + message);
    }

    public static void sentBDLinkSinkSendSuccessMessageEvent(String serviceInfo, String message) {
        sendSinkEvent("BDLink_Sink_Send_Message_Success", serviceInfo + " " + message);
    }

    public static void sentBDLinkSinkSendFailureMessageEvent(int code, String serviceInfo, String message) {
        sendSinkEvent("BDLink_Sink_Send_Message_Failure", code + " " + serviceInfo + " " + message);
    }
}
