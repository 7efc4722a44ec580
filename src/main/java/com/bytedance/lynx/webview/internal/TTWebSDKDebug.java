/*
 * Debug screen for the web kernel. It shows load and version details, keeps switches for kernel
 * use, a test network environment flag, a netlog command-line file, override of the setting origin
 * and tracking, and starts kernel upgrades. onCreate opens it either through a forDebug extra or a
 * time-bucketed token, and then startDebug inflates the layout and wires the controls. Upgrades
 * run two ways: the pull button registers mCheckUpdateListener with JsonConfigManager and starts a
 * config load, while the debug-core button reads a version cookie. Both end in updateCoreProgress,
 * which installs a load listener that reports through setLogString.
 */
package com.bytedance.lynx.webview.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.lynx.webview.CoreLoadFailureRecorder;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.sdkadapt.Version;
import com.bytedance.lynx.webview.util.FileUtils;
import com.bytedance.lynx.webview.util.PathUtils;
import com.bytedance.lynx.webview.util.ProcessUtils;
import com.quasavex.assistantphone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTWebSDKDebug extends Activity {

    /**
     * Set in startDebug; the posted log and toast runnables do nothing while it is still null.
     */
    private Context mContext;

    private TextView mLogInfo;
    private TextView mBasicInfo;

    private Switch mUseTTWebView;

    /**
     * Created in startDebug, so it stays null when onCreate finishes early on a missing or wrong
     * token, and onDestroy checks for that. The same instance is unregistered after a kernel load
     * succeeds or fails.
     */
    private JsonConfigManager.JsonConfigListener mCheckUpdateListener;

    /**
     * Reads the url extra, splits its query into key=value pairs and hands the decoded setting
     * value, parsed as JSON, to Setting. Pairs that do not split into exactly two parts are
     * skipped. With no url extra it does nothing.
     */
    private void applyJsonConfig() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) return;
        try {
            String query = new URL(url).getQuery();
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                String[] a = pair.split("=");
                if (a.length != 2) continue;
                // Only the key setting counts; for ?setting=%7B%22a%22%3A1%7D the value decodes to
                // {"a":1}, which is what Setting receives.
                if (a[0].equals("setting")) {
                    String js = URLDecoder.decode(a[1], "UTF-8");
                    JSONObject jo = new JSONObject(js);
                    Setting.getInstance().applyConfig(jo);
                }
            }
        } catch (Exception e) {
            // Every failure ends here, including a URL without a query, where getQuery gives null
            // and the split throws.
            showToast("配置应用失败" + e);
        }
    }

    /**
     * Reuses the builder JsonConfigManager already holds; otherwise builds one from the minimum
     * app info (app id, channel, update version code, device id). Returns null when there is no
     * info getter or no info.
     */
    private JsonConfigManager.ConfigUrlBuilder getBuilder() {
        JsonConfigManager ins = JsonConfigManager.getInstance();
        if (ins.getSettingBuild() != null) {
            return ins.getSettingBuild();
        }
        AppInfoGetter ai = TTWebContext.getAppInfoGetter();
        if (ai == null) return null;

        AppInfo a = ai.getMinimumAppInfo();
        if (a == null) return null;

        String aid = a.getAppId();
        String channel = a.getChannel();
        String version = a.getUpdateVersionCode();
        String did = a.getDeviceId();
        return (new JsonConfigManager.ConfigUrlBuilder())
                .setAid(aid)
                .setChannel(channel)
                .setAppVersionCode(version)
                .setDeviceId(did);
    }

    /**
     * Posting through mLogInfo puts the update on the UI thread, so load and config callbacks may
     * call it from any thread. The text is always the core_upgrade_hits string followed by str, so
     * an empty str shows just that prefix.
     */
    private void setLogString(final String str) {
        mLogInfo.post(new Runnable() {
            @SuppressLint("SetTextI18n")
            public void run() {
                if (mContext == null) return;
                mLogInfo.setText(getString(R.string.core_upgrade_hits) + str);
            }
        });
    }

    private void showToast(final String msg) {
        mLogInfo.post(new Runnable() {
            public void run() {
                if (mContext != null) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Must run before anything that logs or toasts, since both post through mLogInfo, which is
     * assigned here; that is why onCreate calls applyJsonConfig only after it.
     */
    private void startDebug() {
        mContext = this;
        setContentView(R.layout.ttwebview_debug_page);
        mBasicInfo = findViewById(R.id.version_info);
        mLogInfo = findViewById(R.id.log_info);
        // The log area starts out showing the recorded core load failure reasons as JSON.
        mLogInfo.setText(CoreLoadFailureRecorder.getReasonObject().toString());
        mUseTTWebView = findViewById(R.id.use_ttwebview);
        Button reboot = findViewById(R.id.reboot);
        Button pull_ttwebview = findViewById(R.id.pull_ttwebview);

        Button pull_debug_core = findViewById(R.id.pull_debug_core);
        pull_debug_core.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOnlineCore();
            }
        });

        final JsonConfigManager jcm = JsonConfigManager.getInstance();
        // Basic info
        updateBasicInfo();

        // use status
        boolean curStatus = TTWebContext.getInstance().getSdkSharedPrefs().getEnableStatus();
        mUseTTWebView.setChecked(curStatus);

        mUseTTWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch s = (Switch) v;
                boolean isChecked = s.isChecked();
                // Only persists the choice; nothing here reloads the kernel, which is what the
                // reboot button is for.
                TTWebContext.getInstance().getSdkSharedPrefs().saveEnableStatus(isChecked, "Switched by SdkDebug");
            }
        });

        reboot.setOnClickListener(new View.OnClickListener() {
            private void killAppProcess() {
                System.exit(0);
            }

            @Override
            public void onClick(View v) {
                // The relaunch runs as a task posted through TTWebContext rather than inside the
                // click handler.
                TTWebContext.postTask(new Runnable() {
                    public void run() {
                        Intent i = mContext.getPackageManager()
                                .getLaunchIntentForPackage(mContext.getPackageName());
                        if (i != null) {
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        mContext.startActivity(i);
                        // The exit comes after startActivity, so the relaunch has already been
                        // requested when the process ends.
                        killAppProcess();
                    }
                });
            }
        });
        // Decides whether a newly loaded config points at a different core than the one on disk,
        // and starts the download if so.
        mCheckUpdateListener = new JsonConfigManager.JsonConfigListener() {
            @Override
            public void onConfigLoaded(JSONObject jo, boolean cached) {
                String curMd5 = TTWebContext.getInstance().getSdkSharedPrefs().getCacheSoVersionCode();
                String uptoMd5 = TTWebContext.getInstance().getSdkSharedPrefs().getDecompressSuccessfulMd5();

                String newVersion, newMd5;
                try {
                    newVersion = jo.getString("sdk_upto_so_versioncode");
                    newMd5 = jo.getString("sdk_upto_so_md5");
                } catch (JSONException e) {
                    showToast(getString(R.string.read_conf_error_hits) + e.toString());
                    return;
                }

                // The fetched config is merged into Setting even when the core turns out to be
                // current; a config missing either target key returns above without merging.
                Setting.getInstance().updateConcurrentHashMap(jo);

                // Current only when the cached version code equals the target version and the last
                // decompressed md5 equals the target md5. A mismatch in either starts an upgrade.
                if (curMd5.equals(newVersion) && uptoMd5.equals(newMd5)) {
                    showToast(getString(R.string.is_latest_version));
                } else {
                    showToast(getString(R.string.get_new_version));
                    updateCoreProgress();
                    Setting.getInstance().downloadIfNeeded();
                }
            }

            @Override
            public void onConfigFail(JSONObject jo) {
                // The log keeps the failed config and the current failure reasons; the toast only
                // reports the failure.
                setLogString(getString(R.string.setting_pull_failed) + jo.toString() + "|"
                        + CoreLoadFailureRecorder.getReasonObject());
                showToast(getString(R.string.setting_pull_failed));
            }
        };


        pull_ttwebview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the log, asks for an immediate download, then registers the listener and
                // starts the config load. Removing the listener before adding it keeps a second
                // tap from registering it again on top of the first.
                setLogString("");
                Setting.setDownloadNoDelay(true);
                jcm.removeListener(mCheckUpdateListener);
                jcm.addListener(mCheckUpdateListener);
                jcm.tryLoadJsonConfig();
            }
        });

        // Use to enable ttnet boe env
        Switch e_boe = findViewById(R.id.use_boe);
        // Whether the flag file exists is the switch's state. The switch starts from it and is
        // reset to it after any failed change.
        final File boe_flag = new File(PathUtils.getFileDirPath(), "ttnet_boe.flag");
        e_boe.setChecked(boe_flag.exists());
        e_boe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch s = (Switch) v;
                boolean isChecked = s.isChecked();
                boolean success = true;
                try {
                    if (isChecked) {
                        // createNewFile returns false when the file already exists, which is also
                        // treated as a failure and resets the switch.
                        success = boe_flag.createNewFile();
                    } else {
                        success = boe_flag.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }

                if (!success) {
                    showToast("modify ttnet_boe.flag failed");
                    s.setChecked(boe_flag.exists());
                }
            }
        });

        // Use to enable netlog env
        final Switch e_netlog = findViewById(R.id.enable_netlog);
        // The command-line file's existence is this switch's state; turning it on writes netlog
        // flags into the file, and turning it off deletes the file.
        final File webview_command_line = new File(PathUtils.getBaseDirPath(), "webview-command-line");
        e_netlog.setChecked(webview_command_line.exists());
        e_netlog.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                Switch s = (Switch) v;
                boolean isChecked = s.isChecked();
                boolean success = false;
                try {
                    if (isChecked) {
                        boolean created = webview_command_line.createNewFile();
                        String processName = v.getContext().getPackageName();
                        String log_net_log = "--log-net-log=\"/data/user/0/%s/app_webviewbytedance_%s/netlog.json\" --net-log-capture-mode=\"Default\"";
                        // The written line is "_ " followed by the two flags, with the package
                        // name filled into both %s places of the netlog path.
                        String content = String.format("_ " + log_net_log, processName, processName, processName, processName);
                        FileOutputStream fos = new FileOutputStream(webview_command_line);
                        fos.write((content.getBytes(StandardCharsets.UTF_8)));
                        fos.close();
                        // Success follows only the creation result. If the file already existed it
                        // is overwritten anyway, success stays false, the failure toast shows and
                        // the switch is reset to checked.
                        success = created;
                    } else {
                        success = webview_command_line.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!success) {
                    String toast = isChecked ? "enable netlog failed." : "disable netlog failed.";
                    showToast(toast);
                    s.setChecked(webview_command_line.exists());
                }
            }
        });

        // Toggle overriding the setting origin for debugging
        Switch mShouldOverrideSettingOrigin = findViewById(R.id.should_override_setting_origin);
        // The switch reads and writes a flag kept in the SDK shared prefs; nothing else on this
        // page reads it.
        mShouldOverrideSettingOrigin.setChecked(TTWebContext.getInstance().getSdkSharedPrefs().getShouldOverrideSettingOriginForDebug());
        mShouldOverrideSettingOrigin.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                Switch s = (Switch) v;
                boolean isChecked = s.isChecked();
                TTWebContext.getInstance().getSdkSharedPrefs().saveShouldOverrideSettingOriginForDebug(isChecked);
            }
        });

        Switch debug_scc_enable = findViewById(R.id.debug_scc);
        // Reflects and toggles EventStatistics' tracker directly. The scc_info block in
        // updateBasicInfo is filled only while this tracker is on.
        debug_scc_enable.setChecked(EventStatistics.isSccTrackerEnable());
        debug_scc_enable.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {
                Switch s = (Switch) v;
                boolean isChecked = s.isChecked();
                EventStatistics.enableSccTracker(isChecked);
            }
        });
    }

    /**
     * Gathers the loaded core, target core, app ids, config URL, user agent and scc state into one
     * text block. Also called from updateCoreProgress to refresh it before an upgrade.
     */
    private void updateBasicInfo() {
        String sdkVersion = Version.BUILD_VERSION;
        String curSo = TTWebContext.isTTWebView() ? "TTWebView_loadso" : "System_WebView";
        String curVersion = TTWebContext.getInstance().getLoadSoVersionCode();
        String curMd5 = LibraryLoader.getLoadResult().getCoreMd5();

        String uptoMd5 = Setting.getInstance().getStringByKey("sdk_upto_so_md5");
        String uptoVersion = Setting.getInstance().getStringByKey("sdk_upto_so_versioncode");
        JsonConfigManager ins = JsonConfigManager.getInstance();
        // Installs a builder on first use so the config URL below can be built even before any
        // config was loaded.
        if (ins.getSettingBuild() == null) {
            ins.setSettingBuild(getBuilder());
        }
        String conUrl = JsonConfigManager.getConfigUrl();
        // Without a ready config URL, the builder builds one, using the host's customized settings
        // URL in place of its own when the host has set one.
        if (conUrl == null && ins.getSettingBuild() != null) {
            String setUrl = ins.getSettingBuild().getSettingsUrl();
            if (!TextUtils.isEmpty(ins.getHostCustomizedSettingsUrl())) {
                setUrl = ins.getHostCustomizedSettingsUrl();
            }
            conUrl = ins.getSettingBuild().build(setUrl);
        }
        // Placeholders shown when no app info is available.
        String aid = "0", did = "00000000";
        if (TTWebContext.getAppInfoGetter() != null) {
            AppInfo a = TTWebContext.getAppInfoGetter().getMinimumAppInfo();
            if (a != null) {
                aid = a.getAppId();
                did = a.getDeviceId();
            }
        }
        boolean sccEnabled = true;
        boolean processSccEnabled = true;
        JSONObject jo = ins.getJsonConfigs();
        if (jo != null) {
            sccEnabled = jo.optBoolean("scc_cs_enable", true);
            // True unless the config turns on the per-process switch; then the current process's
            // safe-browsing feature decides, defaulting to true. Without any loaded config both
            // scc flags stay true.
            processSccEnabled = !jo.optBoolean("scc_cs_enable_process_switch", false) || Setting.getInstance().getProcessFeature(ProcessUtils.getCurProcessName(this), ProcessFeatureIndex.ENABLE_SAFE_BROWSING.value(), true);
        }
        int sdkSccVersion = TTWebContext.getSdkSccVersion();
        int kernelSccVersion = TTWebContext.getInstance().getKernelSccVersion();
        String sccInfo = "";
        if (EventStatistics.isSccTrackerEnable()) {
            List sccDebugInfo = EventStatistics.getSccDebugInfo();
            if (sccDebugInfo != null && sccDebugInfo.size() > 0) {
                // Walks from the last entry to the first, so the newest entry is printed at the
                // top if entries are appended.
                for (int i = sccDebugInfo.size() - 1; i >= 0; i--) {
                    sccInfo += new JSONObject((Map) sccDebugInfo.get(i)) + "\n";
                }
            }
        }
        // Fifteen values fill the fifteen placeholders in order; the first line pairs the loaded
        // core type with its version code.
        String info = String.format(
                "%s : %s\n" +
                        "curSoMd5 : %s\n" +
                        "uptoSoVersion : %s\n" +
                        "uptoSoMd5 : %s\n" +
                        "SDK version : %s\n" +
                        "did : %s\n" +
                        "aid : %s\n" +
                        "url : %s\n" +
                        "ua : %s\n" +
                        "cur_process_scc_enable: %b\n" +
                        "scc_enable : %b\n" +
                        "sdk_scc_version: %d \n" +
                        "kernel_scc_version: %d\n" +
                        "scc_info: %s",
                curSo, curVersion, curMd5, uptoVersion, uptoMd5,
                sdkVersion, did, aid, conUrl, TTWebSdk.getUserAgentString(),
                processSccEnabled, sccEnabled, sdkSccVersion, kernelSccVersion, sccInfo
        );
        mBasicInfo.setText(info);
    }

    /**
     * Prepares and watches a kernel download: refreshes the info block, clears stored download
     * state and the connection getter, then routes every load stage into the log area.
     */
    private void updateCoreProgress() {
        updateBasicInfo();
        setLogString(getString(R.string.get_new_version));
        final JsonConfigManager jcm = JsonConfigManager.getInstance();
        TTWebContext.getInstance().getSdkSharedPrefs().removeAllDownloadInfo();
        TTWebContext.setConnectionGetter(null);
        TTWebContext.getKernelLoadListener().setListener(new TTWebSdk.LoadListener() {
            @Override
            public void onDownloadProgress(long a, long b) {
                // Percent done as whole numbers; 512 of 2048 bytes gives 512 * 100 / 2048 = 25%.
                setLogString(getString(R.string.core_download_progress) + " " + (a * 100 / b) + "%");
            }

            @Override
            public void onDex2Oat() {
                setLogString(getString(R.string.begin_compile_core));
            }

            @Override
            public void onDecompress() {
                setLogString(getString(R.string.begin_decompress_core));
            }

            @Override
            public void onSuccess() {
                // Both end states turn off the no-delay download and unregister the config
                // listener, so a later config load does not start another upgrade.
                Setting.setDownloadNoDelay(false);
                setLogString(getString(R.string.upgrade_success_reboot));
                jcm.removeListener(mCheckUpdateListener);
            }

            @Override
            public void onFail(int errorCode, String message) {
                Setting.setDownloadNoDelay(false);
                setLogString(getString(R.string.core_load_failed) + " code: " + errorCode + " msg: " + message + "|"
                        + CoreLoadFailureRecorder.getReasonObject());
                jcm.removeListener(mCheckUpdateListener);
            }
        });
        // Posted last, so it replaces the get_new_version text set above once both posts run.
        setLogString(getString(R.string.prepare_to_download));
    }

    /**
     * Starts an upgrade to a core named in a version cookie, bypassing the config fetch. The
     * cookie must have all four values and a core build that matches the host ABI.
     */
    private void updateOnlineCore() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie("https://cloudapi.example/");
        if (TextUtils.isEmpty(cookie)) {
            Toast.makeText(TTWebContext.getInstance().getContext(), "no version configured.", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the first ';'-separated cookie is looked at; versionCookie must come first to be
        // found.
        String[] cookieArray = cookie.split(";");
        String sdkVersion = "";
        String sdkMd5 = "";
        String sdkDownloadUrl = "";
        String sdkSignData = "";
        if (cookieArray.length > 0) {
            String cookieStr = cookieArray[0];
            try {
                // The limit of 2 keeps any '=' inside the value. The value is items joined by '|',
                // each key#value, such as sdk_upto_so_md5#abc.
                String[] keyValuePair = cookieStr.split("=", 2);
                if (keyValuePair[0].equals("versionCookie")) {
                    String[] valuePairArray = keyValuePair[1].split("\\|");
                    for (String item: valuePairArray) {
                        // An item without '#' makes itemPair[1] throw, which the catch turns into
                        // the Parse Versions failed toast.
                        String[] itemPair = item.split("#");
                        if (itemPair[0].equals("sdk_upto_so_versioncode")) {
                            sdkVersion = itemPair[1];
                        } else if (itemPair[0].equals("sdk_upto_so_md5")) {
                            sdkMd5 = itemPair[1];
                        } else if (itemPair[0].equals("sdk_signdata")) {
                            sdkSignData = itemPair[1];
                        } else if (itemPair[0].equals("sdk_download_url")) {
                            sdkDownloadUrl = itemPair[1];
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(TTWebContext.getInstance().getContext(), "Parse Versions failed.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (!TextUtils.isEmpty(sdkVersion) && !TextUtils.isEmpty(sdkMd5)
                && !TextUtils.isEmpty(sdkSignData) && !TextUtils.isEmpty(sdkDownloadUrl)) {
            // The last three digits pick the ABI. A version ending in 410 needs a 64 host ABI, one
            // ending in 390 needs 32, and one ending in exactly 400 is rejected for both.
            String kernelBuild = sdkVersion.substring(sdkVersion.length() - 3);
            String hostAbi = TTWebContext.getHostAbi();
            int build = Integer.parseInt(kernelBuild);
            if (!(build > 400 && hostAbi.equals("64") || build < 400 && hostAbi.equals("32"))) {
                Toast.makeText(mContext, "内核位数不对－" + sdkVersion, Toast.LENGTH_LONG).show();
                return;
            }
            // The load listener is registered in updateCoreProgress before the prepare info goes
            // to Setting.
            Setting.setDownloadNoDelay(true);
            updateCoreProgress();

            Setting.getInstance().setDebugPrepareInfo(sdkVersion, sdkMd5, sdkDownloadUrl, sdkSignData);
            Toast.makeText(mContext, "将更新内核" + sdkVersion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(TTWebContext.getInstance().getContext(), "no version resolved.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Every return path below closes this trace with a matching false call.
        ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onCreate", true);
        super.onCreate(savedInstanceState);
        Intent curIntent = getIntent();
        // The forDebug extra opens the page without a token, and then the url setting is not
        // applied.
        if (curIntent.getBooleanExtra("forDebug", false)) {
            startDebug();
            ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onCreate", false);
            return;
        }
        String token = curIntent.getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            // No token, no fun.
            finish();
            ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onCreate", false);
            return;
        }
        // The expected token is the hex MD5 of the time in 10,000,000 ms buckets. At
        // 1,700,000,000,000 ms the bucket is 170000, so the token must be the MD5 of "170000". A
        // token is accepted only within the bucket it was made for.
        long curTimestamp = System.currentTimeMillis() / 10000000;
        String curToken = String.valueOf(curTimestamp);
        String tokenMd5 = "";
        try {
            byte[] bTmp = curToken.getBytes("utf-8");
            MessageDigest maTmp = MessageDigest.getInstance("MD5");
            maTmp.update(bTmp);
            byte[] cur_sum = maTmp.digest();
            String cur_hex = FileUtils.convertHashToString(cur_sum);
            tokenMd5 = cur_hex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!tokenMd5.equals(token)) {
            // Picks the first hint when the clock is less than 180,000 ms past a bucket boundary,
            // which suggests the token belongs to the previous bucket; 1,700,000,120,000 ms leaves
            // 120,000, so the first hint shows. Otherwise it picks the second.
            long tmp = System.currentTimeMillis() % 10000000;
            String hint = (tmp < 180 * 1000)
                    ? "二维码可能刚刚过期, 请刷新网址再试。"
                    : "请检查手机时间是否正确";
            Toast.makeText(TTWebContext.getInstance().getContext(), hint, Toast.LENGTH_LONG).show();
            finish();
            ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onCreate", false);
            return;
        }
        startDebug();
        // Runs after startDebug because its failure toast posts through mLogInfo.
        applyJsonConfig();
        ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onCreate", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onStart", false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the JsonConfigManager singleton so no config callback reaches this
        // finished page; it is null when startDebug never ran.
        if (mCheckUpdateListener != null) {
            JsonConfigManager.getInstance().removeListener(mCheckUpdateListener);
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bytedance.lynx.webview.internal.TTWebSDKDebug", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
