/*
 * Requests a resolution change by quality description under its own command id, carrying the
 * description, an auto-quality flag, a definition name and how the change was made.
 */
package com.ss.android.videoshop.command;

public class ConfigResolutionByQualityCommand extends BaseLayerCommand {
    public ConfigResolutionByQualityCommand(String qualityDesc, boolean autoQualityDesc,
                                            boolean byUser, String definition) {
        super(IVideoLayerCommand.VIDEO_HOST_CMD_CONFIG_RESOLUTION_BY_QUALITY);
        this.mQualityDesc = qualityDesc;
        this.mAutoQualityDesc = autoQualityDesc;
        // byUser true stores CHANGE_TYPE_USER and false stores an empty string, so isByUser
        // reports the flag unless setChangeType later replaces it.
        this.changeType = byUser ? CHANGE_TYPE_USER : "";
        this.mDefinitionName = definition;
    }

    public static final String CHANGE_TYPE_USER = "byUser";
    // 切换清晰度的方式，默认不传为空
    private String changeType = "";
    private String mQualityDesc;
    private boolean mAutoQualityDesc;
    private String mDefinitionName;

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public boolean isByUser() {
        // Calling equals on the constant keeps a null set through setChangeType from throwing; the
        // result is simply false.
        return CHANGE_TYPE_USER.equals(this.changeType);
    }

    public String getQualityDesc() {
        return mQualityDesc;
    }

    public boolean isAutoQualityDesc() {
        return mAutoQualityDesc;
    }

    public String getDefinitionName() {
        return mDefinitionName;
    }
}
