package com.zaltatro.cast.common.sink;

import android.content.Context;
import com.zaltatro.cast.common.api.IServerListener;
import com.zaltatro.cast.common.config.Config;
import java.util.List;

/**
 * A discovery server that advertises a sink on the LAN.
 */
public interface IServer {
    void init(Context context, Config config);

    void addProtocols(List<String> protocols);

    void setPrivateChannel(String privateChannel);

    void setServerListener(IServerListener serverListener);

    void setOption(int option, Object... parameters);

    void startServer(String name, List<String> protocols);

    void stopServer();

    void reStartServer();
}
