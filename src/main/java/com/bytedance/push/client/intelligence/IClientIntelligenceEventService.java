/*
 * Declares a no-argument event callback and a shared event name constant.
 */
package com.bytedance.push.client.intelligence;

public interface IClientIntelligenceEventService {

    String EVENT_NAME_CLIENT_AI_PARALYSIS = "bdpush_client_ai_paralysis";

    /**
     * 智能推送响应超时异常-客户端
     */
    void onClientAiParalysisEvent();

}
