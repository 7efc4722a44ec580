// Stand-in for the IM SDK's timing record of one received message.
package com.bytedance.im.core.metric;

public class ReceiverMsgMetricsModel {
    private long recieve_start_time;
    private long recieve_end_time;
    private long send_start_time;
    private long recieve_cost_time;
    private long load_cost_time;
    private long total_cost_time;
    private int pull_msg_reaseon;
    private boolean ws;
    private String logId;

    public long getRecieve_start_time() {
        return recieve_start_time;
    }

    public void setRecieve_start_time(long v) {
        recieve_start_time = v;
    }

    public long getRecieve_end_time() {
        return recieve_end_time;
    }

    public void setRecieve_end_time(long v) {
        recieve_end_time = v;
    }

    public long getSend_start_time() {
        return send_start_time;
    }

    public void setSend_start_time(long v) {
        send_start_time = v;
    }

    public long getRecieve_cost_time() {
        return recieve_cost_time;
    }

    public void setRecieve_cost_time(long v) {
        recieve_cost_time = v;
    }

    public long getLoad_cost_time() {
        return load_cost_time;
    }

    public void setLoad_cost_time(long v) {
        load_cost_time = v;
    }

    public long getTotal_cost_time() {
        return total_cost_time;
    }

    public void setTotal_cost_time(long v) {
        total_cost_time = v;
    }

    public int getPull_msg_reaseon() {
        return pull_msg_reaseon;
    }

    public void setPull_msg_reaseon(int v) {
        pull_msg_reaseon = v;
    }

    public boolean isWs() {
        return ws;
    }

    public void setWs(boolean v) {
        ws = v;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String v) {
        logId = v;
    }
}
