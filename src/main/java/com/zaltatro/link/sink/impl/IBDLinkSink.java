package com.zaltatro.link.sink.impl;

import android.content.Context;

import com.zaltatro.cast.common.api.IActionListener;
import com.zaltatro.cast.common.api.IBrowseDataListener;
import com.zaltatro.cast.common.api.IReverseControl;
import com.zaltatro.cast.common.api.ISendResultListener;
import com.zaltatro.cast.common.api.IServerListener;
import com.zaltatro.cast.common.api.multiple.IMultipleReverseControl;
import com.zaltatro.cast.common.sink.ClientInfo;
import com.zaltatro.cast.common.sink.IPreemptListener;
import com.zaltatro.link.sink.api.BDLinkServiceInfo;
import com.zaltatro.link.sink.api.IActionControl;
import com.zaltatro.link.sink.api.IMessageListener;

import java.util.List;

/**
 * The BDLink sink: an HTTP server that takes play commands and messages from sources.
 */
public interface IBDLinkSink {
    void bindSdk(Context context);

    IActionControl getActionControl();

    List<BDLinkServiceInfo> getRegisterList();

    void setActionListener(IActionListener actionListener);

    void setBrowseDataListener(IBrowseDataListener browseDataListener);

    void setDebugMode(boolean isDebug);

    void setMessageListener(IMessageListener messageListener);

    void setPreemptListener(IPreemptListener preemptListener);

    void setReverseControl(IReverseControl reverseControl);

    void setMultipleCast(boolean isMultipleCast);

    void setMultipleReverseControl(IMultipleReverseControl multipleReverseControl);

    void setServerListener(IServerListener serverListener);

    void setPrivateChannel(String privateChannel);

    void startServer(String serviceName);

    void stopServer();

    void destroy();

    void notifyPreempt(boolean allow, ClientInfo clientInfo);

    void send(BDLinkServiceInfo serviceInfo, String message, ISendResultListener listener);

    String sendSync(BDLinkServiceInfo serviceInfo, String message);
}
