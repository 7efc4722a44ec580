/*
 * Starts or stops the SSDP server of a sink handed in through setBdlinkSink, posting each request
 * to the ByteCast thread. Both requests only log and return when the sink SSDP option is off or no
 * sink has been set. Starting also needs the config manager and its init config, whose service
 * name is passed to the sink.
 */
package com.ss.cast.sink;

import com.zaltatro.cast.common.ContextManager;
import com.zaltatro.cast.common.Dispatcher;
import com.zaltatro.cast.common.Logger;
import com.zaltatro.cast.common.api.ICastSink;
import com.zaltatro.cast.common.config.Config;
import com.zaltatro.cast.common.config.ConfigManager;
import com.zaltatro.cast.common.utils.DLNAOptionUtils;

public class Experiment {
    private static final String TAG = "Experiment";
    /**
     * Null until setBdlinkSink is called. It is read only inside the posted runnables, so a sink
     * set after a request is queued is still used if it arrives before that runnable runs.
     */
    private ICastSink bdlinkSink;
    private final ConfigManager configManager;

    public Experiment(ContextManager.CastContext castContext) {
        // Looked up once per instance. enableBDLinkSsdp checks it for null, and disableBDLinkSsdp
        // never reads it.
        this.configManager = ContextManager.getConfigManager(castContext);
    }

    public void disableBDLinkSsdp() {
        Dispatcher.getInstance().runOnByteCastThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("Experiment", "disableBDLinkSsdp");
                if (!DLNAOptionUtils.isEnableSinkSsdpServer()) {
                    Logger.d("Experiment", "disableBDLinkSsdp fail, bdlink ssdp is off.");
                } else if (Experiment.this.bdlinkSink == null) {
                    Logger.w("Experiment", "disableBDLinkSsdp fail, bdlinkSink is null.");
                } else {
                    Experiment.this.bdlinkSink.stopSsdpServer();
                }
            }
        });
    }

    public void enableBDLinkSsdp() {
        Dispatcher.getInstance().runOnByteCastThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("Experiment", "enableBDLinkSsdp");
                if (!DLNAOptionUtils.isEnableSinkSsdpServer()) {
                    Logger.d("Experiment", "enableBDLinkSsdp fail, bdlink ssdp is off.");
                } else if (Experiment.this.bdlinkSink == null) {
                    Logger.w("Experiment", "enableBDLinkSsdp fail, bdlinkSink is null.");
                } else if (Experiment.this.configManager == null) {
                    Logger.w("Experiment", "enableBDLinkSsdp fail, configManager is null.");
                } else {
                    // The init config is fetched when the runnable runs, not when enable is
                    // called, so a change made to it in between is picked up.
                    Config initConfig = Experiment.this.configManager.getInitConfig();
                    if (initConfig == null) {
                        Logger.w("Experiment", "enableBDLinkSsdp fail, initConfig is null.");
                        return;
                    }
                    String serviceName = initConfig.getServiceName();
                    Experiment.this.bdlinkSink.startSsdpServer(serviceName);
                }
            }
        });
    }

    public void setBdlinkSink(ICastSink iCastSink) {
        this.bdlinkSink = iCastSink;
    }
}
