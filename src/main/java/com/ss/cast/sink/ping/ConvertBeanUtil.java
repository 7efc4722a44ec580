/*
 * Serializes a sink's info into a query string of key=value pairs joined by '&'. It builds either
 * a full field list or a compact form that carries the caller's mixed data as given.
 */
package com.ss.cast.sink.ping;

import android.text.TextUtils;

import com.zaltatro.cast.common.bean.SinkInfoBean;

import app.util.text.TextHelper;

import java.util.List;

public class ConvertBeanUtil {

    /**
     * sinkInfoBean must be non-null. With null mixed data, ips [a, b] and protocols
     * BDLink,BDCloud, the result has the form
     * net=false&pcl=P&svn=V&ip=a;b&protocols=BDLink,&port=N&mpt=M.
     */
    public String convertSinkInfoBeanToURL(String mixDataWithPrivateChannel, SinkInfoBean sinkInfoBean) {
        StringBuilder urlBuilder = TextHelper.newBuilderWithString("net=");

        // net only records whether mixed data was supplied; nothing here tests the network.
        if (mixDataWithPrivateChannel != null) {
            urlBuilder.append("true");
        } else {
            urlBuilder.append("false");
        }

        urlBuilder.append("&");
        urlBuilder.append("pcl=");
        urlBuilder.append(sinkInfoBean.getPrivate_channel());
        urlBuilder.append("&");

        urlBuilder.append("svn=");
        urlBuilder.append(sinkInfoBean.getSdk_version());
        urlBuilder.append("&");

        String protocolsbuilder=sinkInfoBean.getProtocols();

        if (mixDataWithPrivateChannel == null) {
            urlBuilder.append("ip=");
            List<String> ips = sinkInfoBean.getIp();
            // A null or empty ip list still emits ip= followed by &.
            if (ips != null && !ips.isEmpty()) {
                for (int i = 0; i < ips.size(); i++) {
                    urlBuilder.append(ips.get(i));
                    if (i != ips.size() - 1) {
                        urlBuilder.append(";");
                    }
                }
            }
            urlBuilder.append("&");
            if (!TextUtils.isEmpty(protocolsbuilder)) {
                urlBuilder.append("protocols=");
                // Literal BDCloud tokens are stripped, and an empty protocols value drops the
                // whole pair; the mixed-data branch below passes protocols through unfiltered.
                urlBuilder.append(protocolsbuilder.replaceAll("BDCloud",""));
                urlBuilder.append("&");

            }

            urlBuilder.append("port=");
            urlBuilder.append(sinkInfoBean.getPort());
            urlBuilder.append("&");

            urlBuilder.append("mpt=");
            urlBuilder.append(sinkInfoBean.getMirror_port());
        } else {
            TextHelper.appendFourStringsTwo(urlBuilder, "protocols=", protocolsbuilder, "&", "se=");
            urlBuilder.append(mixDataWithPrivateChannel);
        }

        return urlBuilder.toString();
    }
}
