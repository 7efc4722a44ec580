/*
 * Acts as a cast sink's discovery endpoint. It announces itself with SSDP NOTIFY alive messages on
 * each host address, answers matching search requests with unicast replies, and sends byebye
 * messages when stopped. start() tears down any earlier run, refreshes the host address list, and
 * opens a search socket list that calls back into bdlinkDeviceSearchReceived. It then announces
 * and starts a CastAdvertiser. Notify and reply messages read the identity fields each time they
 * are built, so setters must run before start() for the first announcement to carry them.
 */
package com.ss.cast.discovery.ssdp;

import android.text.TextUtils;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.common.utils.DLNAOptionUtils;
import com.zaltatro.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.zaltatro.cast.linkcommon.cybergarage.net.HostInterface;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.device.SearchListener;
import com.zaltatro.cast.linkcommon.cybergarage.upnp.ssdp.SSDP;

import java.util.ArrayList;

public class CastDevice implements SearchListener {

    private static final String TAG = CastDevice.class.getSimpleName();
    /**
     * Sent as the PROTOCOLVERSION header in alive and byebye notifies and in search replies.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Refilled from HostInterface by start() and iterated by announce(); it stays empty until
     * start() runs, so announce() sends nothing before then.
     */
    public ArrayList<String> hostAddresses = new ArrayList<>();
    private ContextManager.CastContext mCastContext;
    /**
     * 设备 ID
     */
    private String mDeviceId;
    /**
     * 设备提供的服务服务类型
     */
    private String mServiceType;
    /**
     * 服务 IP 地址
     */
    private String mIp;
    /**
     * 服务端口
     */
    private int mPort;
    /**
     * 支持的协议
     */
    private String mProtocol;

    /**
     * 租约时间
     */
    private int mLeaseTime;
    /**
     * 设备 Sink 版本
     */
    private String mSinkVersion;
    /**
     * 名称
     */
    private String mMyName;

    /**
     * Created by start(); stop() stops, closes and clears it but keeps the reference, which the
     * next start() replaces.
     */
    private CastSSDPSearchSocketList mSsdpSearchSockList;

    /**
     * A new advertiser is made on each successful start(); stop() stops it and nulls it so a
     * second stop does not stop it twice.
     */
    private CastAdvertiser mAdvertiser;

    /**
     * The null context is passed on to every request and socket this device creates.
     */
    public CastDevice() {
        this(null);
    }

    public CastDevice(ContextManager.CastContext castContext) {
        this.mCastContext = castContext;
    }

    /**
     * 设备退出通知消息
     */
    public void byebye() {
        // Reads the interface addresses afresh rather than using hostAddresses, so byebye may go
        // to a different address set than the one announced on; null or empty entries are skipped.
        int nHostAddresses = HostInterface.getNHostAddresses();
        String[] addresses = new String[nHostAddresses];
        for (int i = 0; i < nHostAddresses; i++)
            addresses[i] = HostInterface.getHostAddress(i);

        for (int i = 0; i < nHostAddresses; i++) {
            if (addresses[i] != null && addresses[i].length() > 0)
                byebye(addresses[i]);
        }
    }

    public boolean stop() {
        return this.stop(true);
    }

    /**
     * Sends byebye first when asked, then shuts down the listener sockets and the advertiser; each
     * step is guarded by a null check, so it runs before any start() without error and always
     * returns true.
     */
    private boolean stop(boolean sendByebye) {
        if (sendByebye) {
            byebye();
        }
        if (mSsdpSearchSockList != null) {
            mSsdpSearchSockList.stop();
            mSsdpSearchSockList.close();
            mSsdpSearchSockList.clear();
        }

        if (mAdvertiser != null) {
            mAdvertiser.stop();
            mAdvertiser = null;
        }
        return true;
    }

    /**
     * 设备加入并广播通知消息
     */
    public void announce() {
        // Empty entries are skipped, so an unset address never reaches a bind call.
        for (String addr : hostAddresses) {
            if (TextUtils.isEmpty(addr)) {
                continue;
            }
            announce(addr);
        }
    }

    /**
     * Builds a full NOTIFY with NTS ssdp:alive and sends it to the multicast group from bindAddr
     * with ttl 0, using a new socket per call. If the sink broadcast option is on, a second socket
     * also sends the same request to 255.255.255.255. An unset port is sent as the text "0".
     */
    public void announce(String bindAddr) {
        CastSSDPNotifyRequest ssdpReq = new CastSSDPNotifyRequest(mCastContext);
        ssdpReq.setNTS("ssdp:alive");
        ssdpReq.setDeviceId(getDeviceId());
        ssdpReq.setService(getServiceType());
        ssdpReq.setProtocol(getProtocol());
        ssdpReq.setProtocolVersion(PROTOCOL_VERSION);
        ssdpReq.setIp(getIp());
        ssdpReq.setPort(String.valueOf(getPort()));
        ssdpReq.setMyName(this.getMyName());
        ssdpReq.setSinkVersion(this.getSinkVersion());
        Logger.d(TAG, " announce ssdpReq is : " + ssdpReq + " bindAddr is: " + bindAddr);
        CastSSDPNotifySocket ssdpSock = new CastSSDPNotifySocket(mCastContext, false);
        ssdpSock.post(ssdpReq, bindAddr, 0);
        if (DLNAOptionUtils.isEnableSinkBDLinkSSDPBroadcast(mCastContext)) {
            CastSSDPNotifySocket ssdpSockForBroadCast = new CastSSDPNotifySocket(mCastContext, false);
            ssdpSockForBroadCast.postWithBroadcast(ssdpReq, bindAddr, 0);
        }
    }

    @Override
    public void bdlinkDeviceSearchReceived(CastSSDPPacket ssdpPacket) {
        deviceSearchResponse(ssdpPacket);
    }

    /**
     * Same sending path as announce(bindAddr), but with NTS ssdp:byebye and only the identity
     * headers; IP, PORT, MYNAME and SINKVERSION are not set.
     */
    public void byebye(String bindAddr) {
        CastSSDPNotifyRequest ssdpReq = new CastSSDPNotifyRequest(mCastContext);
        ssdpReq.setNTS("ssdp:byebye");
        ssdpReq.setDeviceId(getDeviceId());
        ssdpReq.setService(getServiceType());
        ssdpReq.setProtocol(getProtocol());
        ssdpReq.setProtocolVersion(PROTOCOL_VERSION);
        Logger.d(TAG, " byebye ssdpReq is : " + ssdpReq + " bindAddr is: " + bindAddr);
        CastSSDPNotifySocket ssdpSock = new CastSSDPNotifySocket(mCastContext, false);
        ssdpSock.post(ssdpReq, bindAddr, 0);
        if (DLNAOptionUtils.isEnableSinkBDLinkSSDPBroadcast(mCastContext)) {
            CastSSDPNotifySocket ssdpSockForBroadCast = new CastSSDPNotifySocket(mCastContext, false);
            ssdpSockForBroadCast.postWithBroadcast(ssdpReq, bindAddr, 0);
        }
    }

    /**
     * Replies only when both checks pass as substring matches. For example, service type "cast"
     * matches a search target "urn:cast:1", but an empty or null value on either side drops the
     * packet. The protocol header is then checked the same way before postSearchResponse sends the
     * reply.
     */
    public void deviceSearchResponse(CastSSDPPacket ssdpPacket) {
        Logger.d(TAG, "deviceSearchResponse, ssdpPacket:" + ssdpPacket);

        String searchTarget = ssdpPacket.getSearchTarget();
        String protocol = ssdpPacket.getProtocol();
        if (TextUtils.isEmpty(searchTarget) ||
                TextUtils.isEmpty(getServiceType()) ||
                !searchTarget.contains(getServiceType())) {
            Logger.d(TAG, "deviceSearchResponse, searchTarget:" + searchTarget + " getServiceType " + getServiceType());
            return;
        }

        if (TextUtils.isEmpty(protocol) ||
                TextUtils.isEmpty(getProtocol()) ||
                !protocol.contains(getProtocol()))
        {
            Logger.d(TAG, "deviceSearchResponse, protocol:" + protocol + " getProtocol() " + getProtocol());
            return;
        }
        postSearchResponse(ssdpPacket);
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public void setServiceType(String mServiceType) {
        this.mServiceType = mServiceType;
    }

    public String getIp() {
        return mIp;
    }

    public void setIp(String mIp) {
        this.mIp = mIp;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String mProtocol) {
        this.mProtocol = mProtocol;
    }

    public int getLeaseTime() {
        return mLeaseTime;
    }

    public void setLeaseTime(int mLeaseTime) {
        this.mLeaseTime = mLeaseTime;
    }

    public String getSinkVersion() {
        return mSinkVersion;
    }

    public void setSinkVersion(String mSinkVersion) {
        this.mSinkVersion = mSinkVersion;
    }

    public String getMyName() {
        return mMyName;
    }

    public void setMyName(String mMyName) {
        this.mMyName = mMyName;
    }

    /**
     * Calls stop(true) first, so calling start() twice sends byebye and releases the previous
     * sockets before reopening. If open() fails it returns false with no announcement and no
     * advertiser. The listener is added before the sockets start, so the first searches already
     * reach this device.
     */
    public boolean start() {
        this.stop(true);
        hostAddresses = HostInterface.getHostAddresses();
        mSsdpSearchSockList = new CastSSDPSearchSocketList(mCastContext, null, 1900, "239.250.250.250", SSDP.getIPv6Address());
        if (!mSsdpSearchSockList.open()) {
            return false;
        }

        mSsdpSearchSockList.addSearchListener(this);
        mSsdpSearchSockList.start();
        announce();

        mAdvertiser = new CastAdvertiser(this);
        mAdvertiser.start();
        return true;
    }

    /**
     * Fills a 200 reply with the same headers as an alive notify and unicasts it to the search
     * packet's source address and port. Each reply uses a socket that is opened and closed around
     * the single post. The result is always true, whatever post returns.
     */
    public boolean postSearchResponse(CastSSDPPacket ssdpPacket) {
        CastSSDPSearchResponse searchRes = new CastSSDPSearchResponse(mCastContext);
        searchRes.setDeviceId(getDeviceId());
        searchRes.setService(getServiceType());
        searchRes.setProtocol(getProtocol());
        searchRes.setProtocolVersion(PROTOCOL_VERSION);
        searchRes.setIp(getIp());
        searchRes.setPort(String.valueOf(getPort()));
        searchRes.setMyName(getMyName());
        searchRes.setSinkVersion(getSinkVersion());

        // 回复到搜索请求的发送方
        String remoteAddr = ssdpPacket.getRemoteAddress();
        int remotePort = ssdpPacket.getRemotePort();

        CastSSDPSearchResponseSocket ssdpSock = new CastSSDPSearchResponseSocket(mCastContext);
        ssdpSock.open();

        Logger.d(TAG, " postSearchResponse ssdpRes is : " + searchRes + " remoteAddr is: " + remoteAddr);
        ssdpSock.post(remoteAddr, remotePort, searchRes);
        ssdpSock.close();
        return true;
    }

    @Override
    public String toString() {
        // Lists the identity fields only; context, sockets and host addresses are left out.
        return "Device{" +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mServiceType='" + this.mServiceType + '\'' +
                ", mIp='" + this.mIp + '\'' +
                ", mPort='" + this.mPort + '\'' +
                ", mProtocol='" + this.mProtocol + '\'' +
                ", mLeaseTime='" + this.mLeaseTime + '\'' +
                ", mSinkVersion='" + this.mSinkVersion + '\'' +
                ", mMyName='" + this.mMyName + '\'' +
                '}';
    }
}
