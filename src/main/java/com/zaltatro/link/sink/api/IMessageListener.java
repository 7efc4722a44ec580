package com.zaltatro.link.sink.api;

/**
 * Messages a BDLink sink receives; onMessageSync gives the reply sent back.
 */
public interface IMessageListener {
    void onMessage(BDLinkServiceInfo serviceInfo, String message);

    String onMessageSync(String message);
}
