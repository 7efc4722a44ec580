/*
 * Ties CPU-boost capabilities to a vendor boost service reached through BoostClient. The
 * constructor first picks a registration key from the package name and registers with the service.
 * Only when that succeeds does it declare three capabilities, build the capability policy and
 * publish a frequency-level table to ProviderRegistry2. Afterwards, applyRequest turns each
 * capability request into a sendCommand, requestBoost or sendParams call and reports 1 for success
 * and 0 for failure, and releaseRequest undoes it the same way. The static configKey and
 * BoostClient.service are shared by every instance, so each construction overwrites the key and
 * may rebind the service.
 */
package app.boost.cpu;

import android.content.Context;
import android.os.RemoteException;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.capabilities.CoreLimitBy;
import android.ss.com.vboost.provider.Provider;

import app.boost.config.CapabilityConfig;
import app.boost.config.CapabilityRule;
import device.tuning.sdk.BoostClient;
import device.tuning.sdk.IBoostService;
import device.tuning.sdk.callback.BoostSessionToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Support depends wholly on the constructor: if registration fails, capabilityPolicy stays null
 * and supportedCapabilities gains nothing, so isSupported answers false for every type.
 */
public class CpuBoostProvider extends BaseCapabilityHandler implements CapabilityHandler {

    /**
     * Key used to register with the boost service, chosen by package name.
     */
    public static String configKey = "";

    /** The capability policy. */
    public CapabilityConfig     capabilityPolicy;

    /**
     * Instantiates a new CPU boost provider.
     *
     * @param context the context
     */
    public CpuBoostProvider(Context context) {
        // Branches are tested in order and the first substring match wins, so a package name
        // containing two of these substrings gets the earlier key; a name matching none falls
        // through to the last key.
        String packageName = context.getPackageName();
        if (packageName.contains("aweme")) {
            configKey = "vKWYcYClBCLhC5dDO112BFa6qz690ckEbxA98zqgKfoAxKvxzVHQGocUBMdqQ5NwEFz4Eb5saUcSHO+1z3uPnfXcjm03sdXBrcLPyjmtFIWJUEttxRG8utMi2YkzbAMcNXOlPAPIzXM68gUSPKAreweYFCh+DfBJqAoQxSVlGnU=";
        } else if (packageName.contains("ugc.boom")) {
            configKey = "TzIBDaDEpusmEAfO4MBfgfspyCkRQ2vwouLtSwAALaU6IOyzTJBItrsgfk14m9c2M459E2IcBunNwywcg51TVStFXXj6slwGe8ioHoz3bmV+plZCt2j1o7xPmSNyNn0fdut1swQA8bBsodJ3nBdk0Z7yOYIwef1AyyYpwYrLP/0=";
        } else if (packageName.contains("ugc.live")) {
            configKey = "MAdxOlJsK/WNSkhMKhiThOl1EO4PpffgQLtGyvQZWmAZylCZ+LfvXh+bRKqK7R/rqM+QddmD6blRIBVaXzO51NPYcQKrMXNfcBjRMd7Z2m+nNUKjEugJOgWjPyiPFrano2KG2FzUM97zrZg4JcbRSjD5SHclEhwVhhfVj6qcxx4=";
        } else if (packageName.contains("android.auto")) {
            configKey = "Pp26KCDand8I7x8lb3KwceVNcSDvLXHI2xla38xKrzt1GcaWbNDllZWV+zI+O7Zo/sW9JhtU/uJMSjfP9RIXrGzrj5/3DmWff8DM+umldZZQm4yb1UbnYGB05Mp1gJygjyaHAOqv47c6lUxxxjkUGGm3KiZ3iZvvyy3G2yow6gc=";
        } else if (packageName.contains("my.maya")) {
            configKey = "sT170rJdr333Z6ro0x+09VRi2CefgC80UZu85ZZ/NEKMTwG4xdAiNlADyj2vzo+2Ft1toI00fY4HxWUyHRqm7XRadrtzOEbBsHMeP8PKxBT63p32P6Sq0rnb1NR2BTVS/iThulMxZBbxsJThO8Via73b+VfYscC6J81wp6RuD34=";
        } else if (packageName.contains("android.superb")) {
            configKey = "T1lrcqgRHq/oqLO7dqwcI/t4VkSStbIrJZmUx4M4lA65A5j1Q8N7ImpKMI0JAhhxM9Hst8JB1MsNzo8NOgzoJNH77G4HL0Pxr7a7HcklJDF+DOHLG1yehMpyNUayywNQJkRbLIvUhK5oHPeYvqERxt3UrZxsFSXRD8zPyx77AvU=";
        } else if (packageName.contains("article.news")) {
            configKey = "rmYvvsoUAliNcVDq9uCA1Ypco1c/Q+74x4oF90/b4W1shcDpsdao8aubxdQ0Dj5B4NeVEGoHmq6Fb9MnpNqCZ2w2Q+bYum2TaF2NTCCSQdEApSYf6cNLUT4XffOQLlJpzEbpQ3X/9x9EW0eZgPypfL5bkWw9YJQulmLbkIC1C70=";
        } else if (packageName.contains("article.video")) {
            configKey = "tBmXsRKs2vHcrHlo/hHeDs3iMrU/f2YxpusGbkBJQCB+YqMfMGbMVVTpN3YcmsawVWfAsaZKfzjcH5sfGQ3K9NE7eLtvhd6UTct/6nng85+DvHSyaYiDr2W9SZYzHn75XYWX2zE6Co+CVMTgmDp1xAo9gm45HxSPKjYDcRE5ncg=";
        } else if (packageName.contains("buzz.share")) {
            configKey = "iNlOET2yRvNS39EtsA7vkA0eB9O10s+m83RSDIfL5ggVJppSGnL2J5FzSbHgGQ9CnIHnCn91cHursskal+Af9cS46VibHY4T1OyFs2oK3IFAO6qRjYMWe2gLQjtnLrprWOXqriA5l7TFbHDb8lTZyBI1/nx0MXOZkiTbyDKr5h0=";
        } else if (packageName.contains("ttve.app")) {
            configKey = "NiCWiYWJhnNfi3/EYfVLpsscMu/SSHVbQbmp+7VnbLXbcpPYmBL7nztAefQ5/UcE1HFSPlJK0VFlHuEe63qo+V4ZHnh4lmYE5xosk0w+IhQVhkajUIWr2qQU9+iyAZ8xwujaRt8g6I3cNvMfW8bZjKXpUx4rKLW8pEzzNWLNobY=";
        } else if (packageName.contains("larksuite.suite")) {
            configKey = "C0yQJyvjSEdP2kk88957q0GFboKHdj/PkNAkR6JvYdeljHxF4WEvZRQMu1/sPgA7F9vtOJ+ztCyuLIMec5uK0Nc1obdLBzxvKPEwg0Qc8ev3fpYRNCNKk3WAlRnxBt/BBmCr2pWpuvpWQ5VXMIhB5XTpnxKFgSjUv78Uqd7oz2U=";
        } else if (packageName.contains("android.lark")) {
            configKey = "f7QBO5bwHXf79kN+of3d75U35C6KTutih8VGw2XPHqyl4vpVrUSgHSaTdDOau0pI+/Mq7yLuOvduq4Um45rdRYXyh+pBaKsKUNzldPqp44PNisnAeLlLuJMprUo8LCPiN1sDoFQfTawUrvSAZUGNrgbsE07+iBd/QLnuayxnRL0=";
        } else {
            configKey = "zUIIaLfyg13Hy7NwZ/KvE7FtPsriXnpV1wEsFJJEjgktdSMkxCDFsWefR7Vj6ndvB3FYgmli7uMtLKGCM8JV3t564U1q+RtMYZH/uoPEQ3FPVXRZ44TliialrGFqf+Stv0RdOSGtn9z2z4Bz6AhDUNh0NNNCQzphqKjAgdtmeyE=";
        }

        // Register with the boost service, binding it first if needed
        BoostClient client = BoostClient.getInstance();
        // The static field is copied here because another instance's constructor may overwrite it.
        String key = configKey;
        boolean registered;
        // bindService is attempted only when no service is cached; if it returns false,
        // registration counts as failed and no remote call is made.
        if (BoostClient.service != null || client.bindService()) {
            try {
                IBoostService service = BoostClient.service;
                BoostSessionToken callback = (BoostSessionToken) client.callback;
                registered = service.register(key, callback);
            } catch (RemoteException e) {
                // Dropping the cached binder makes the next construction go through bindService
                // again instead of reusing a service that just threw.
                BoostClient.service = null;
                e.printStackTrace();
                registered = false;
            }
        } else {
            registered = false;
        }

        // Everything below runs only after a successful register call; on failure the handler
        // stays unconfigured.
        if (registered) {
            Set<CapabilityType> capabilityTypes = new HashSet<>();
            capabilityTypes.add(CapabilityType.CPU_FREQ_MIN);
            capabilityTypes.add(CapabilityType.PRESET_SCENE);
            capabilityTypes.add(CapabilityType.CPU_AFFINITY);
            // Adds the three types to the set inherited from BaseCapabilityHandler.
            supportedCapabilities.addAll(capabilityTypes);

            // Initialize the capability policy
            capabilityPolicy = new CapabilityConfig();
            capabilityPolicy.setCapabilities(capabilityTypes);
            // HashSet iteration order is unspecified, but each case touches separate policy state,
            // so the order does not change the result; PRESET_SCENE reaches the default branch and
            // gets neither rules nor settings.
            for (CapabilityType type: capabilityTypes) {
                switch (type) {
                    case CPU_FREQ_MIN: {
                        // CPU_FREQ_MIN gets a rule list holding exactly one rule, built from these
                        // literal arguments.
                        CapabilityRule rule = new CapabilityRule(false, 0,
                                Integer.MAX_VALUE, true, 10000, false, 0);
                        List<CapabilityRule> rules = new ArrayList<CapabilityRule>();
                        rules.add(rule);
                        capabilityPolicy.setRules(type, rules );
                        break;
                    }
                    case CPU_AFFINITY: {
                        // Affinity requests are limited by binding to a cluster, which matches
                        // applyRequest acting only on GOLD and SUPER clusters.
                        capabilityPolicy.setCoreLimitBy( CoreLimitBy.BIND_CLUSTER);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            // Register CPU_FREQ_MIN to RulePolicy
            Map<FrequencyLevel, FrequencyLimit> freqLevelLimitMap = new HashMap<>();
            // Levels 9 and 8 map to PLATFORM with an upper bound of Integer.MAX_VALUE, while
            // levels 7 to 0 map to VENDOR with a bound of 2000, the same threshold applyRequest
            // uses. Levels 7, 6 and 5 carry LEVEL_8 as their last argument; every other level
            // carries its own level.
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_9, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_9));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_8, new FrequencyLimit(0, Integer.MAX_VALUE, Provider.PLATFORM, FrequencyLevel.LEVEL_8));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_7, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_8));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_6, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_8));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_5, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_8));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_4, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_4));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_3, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_3));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_2, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_2));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_1, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_1));
            freqLevelLimitMap.put(FrequencyLevel.LEVEL_0, new FrequencyLimit(0, 2000, Provider.VENDOR, FrequencyLevel.LEVEL_0));

            // The table is stored under the VENDOR provider for CPU_FREQ_MIN in the holder's
            // single shared instance.
            ProviderRegistry2.Holder.INSTANCE.putMap(Provider.VENDOR, CapabilityType.CPU_FREQ_MIN, freqLevelLimitMap);
        }
    }

    @Override
    public Object applyRequest(CapabilityRequest request) {
        // Each branch sets a boxed Integer, 1 or 0, so callers receive an Integer typed as Object.
        Object resource = null;

        switch (request.capability) {
            case CPU_FREQ_MIN: {
                // For this capability the request's duration field holds the payload, narrowed to
                // int by the cast.
                int capabilityPayload = (int)request.duration;
                // Payloads above 2000 go to command 9 and are capped at 6000, and smaller ones go
                // to requestBoost. For example, 1500 calls requestBoost(1500, 1), 4000 calls
                // sendCommand(9, 4000, 3), and 9000 calls sendCommand(9, 6000, 3). Zero and
                // negative payloads also take the requestBoost path.
                if (capabilityPayload > 2000) {
                    if (capabilityPayload <= 6000) {
                        resource = BoostClient.getInstance().sendCommand(9, capabilityPayload, 3) ? 1 : 0;
                    } else {
                        resource = BoostClient.getInstance().sendCommand(9, 6000, 3) ? 1 : 0;
                    }
                } else {
                    resource = BoostClient.getInstance().requestBoost(capabilityPayload, 1) ? 1 : 0;
                }
                break;
            }
            case CPU_AFFINITY: {
                // Starts at 0, so a cluster other than GOLD or SUPER reports failure without
                // contacting the service.
                resource = 0;
                CoreCluster clusterType = request.cluster;
                if (clusterType == CoreCluster.GOLD || clusterType == CoreCluster.SUPER) {
                    long tid = request.freqLevel; // the freqLevel field carries the thread id here
                    // Builds a one-field JSON object whose thread id is a string value; tid 1234
                    // gives {"hb_bind_tid":"1234"}.
                    StringBuilder tidStr = new StringBuilder("{\"hb_bind_tid\":\"");
                    tidStr.append(Long.toString(tid));
                    tidStr.append("\"}");
                    resource = BoostClient.getInstance().sendParams(tidStr.toString()) ? 1 : 0;
                }
                break;
            }
            case PRESET_SCENE: {
                SceneRequest sceneRequest = request.scene;
                sceneRequest.customScene.getDesc();
                boolean applyScene = false;
                // Preset scenes are matched by ordinal
                switch (sceneRequest.customScene.ordinal()) {
                    case 0:
                    case 2:
                    case 3: {
                        applyScene = BoostClient.getInstance().requestBoost(2000, 1);
                        break;
                    }
                    case 1: {
                        applyScene = BoostClient.getInstance().requestBoost(2000, 6);
                        break;
                    }
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54: {
                        applyScene = BoostClient.getInstance().requestBoost(2000, 4);
                        break;
                    }
                    case 15: {
                        applyScene = BoostClient.getInstance().sendCommand(9, 6000, 4);
                        break;
                    }
                    // An ordinal outside 0–54 leaves applyScene false, so the scene reports 0
                    // without any service call.
                    default: {
                        break;
                    }
                }
                resource = applyScene ? 1 : 0;
                break;
            }
           // Capabilities this handler does not act on report success without touching the
           // service.
           default: {
                resource = 1;
                break;
            }
        }

        return resource;
    }

    @Override
    public Object releaseRequest(CapabilityRequest request) {
        Object resource = null;
        switch (request.capability) {
            case CPU_FREQ_MIN:
                // Command 10 with -1 arguments is sent whichever path applyRequest took, whether
                // sendCommand or requestBoost.
                resource = BoostClient.getInstance().sendCommand(10, -1, -1) ? 1 : 0;
                break;
            case CPU_AFFINITY:
                // The unbind message always carries "0" rather than the thread id from the
                // request. PRESET_SCENE is not released here: it falls to the default branch and
                // returns 1.
                resource = BoostClient.getInstance().sendParams("{\"hb_unbind_tid\":\"0\"}") ? 1 : 0;
                break;
            default:
                resource = 1;
                break;
        }
        return  resource;
    }

    @Override
    public boolean isSupported(CapabilityType type) {
        // The null check covers a failed registration, where the policy was never built.
        return ((capabilityPolicy != null) && (capabilityPolicy.getCapabilities().contains(type)));
    }
}
