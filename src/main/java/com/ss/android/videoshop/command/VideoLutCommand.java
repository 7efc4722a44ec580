/*
 * Builds LUT colour-grading commands through three factory methods, all sharing the LUT adjust
 * command id and told apart by a type constant. Apply carries a bitmap and a strength, adjust only
 * a strength, and clear neither, with strength 0.
 */
package com.ss.android.videoshop.command;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoLutCommand extends BaseLayerCommand {

    /*调色类型：应用LUT调色*/
    public static final int COMMAND_TYPE_APPLY = 1;
    /*调色类型：清除调色*/
    public static final int COMMAND_TYPE_CLEAR = 2;
    /*调色类型：调整强度*/
    public static final int COMMAND_TYPE_ADJUST = 3;

    /**
     * With source retention the annotation lets lint check type values at compile time; nothing
     * checks them at run time.
     */
    @IntDef({COMMAND_TYPE_APPLY, COMMAND_TYPE_CLEAR, COMMAND_TYPE_ADJUST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandType {

    }


    /*调色LUT文件对应bitmap*/
    private Bitmap mLutBitmap;
    /*强弱*/
    private float mStrength;
    @CommandType
    private int mType;


    private VideoLutCommand(int command) {
        super(command);
    }

    /**
     * Every factory goes through this constructor, so the base params stays null and the data
     * lives only in these fields.
     */
    private VideoLutCommand(int command, int type, Bitmap bitmap, float strength) {
        super(command);
        mLutBitmap = bitmap;
        mType = type;
        mStrength = strength;
    }

    /*获取调整指令命令*/
    public static VideoLutCommand getAdjustCommand(float strength) {
        return new VideoLutCommand(IVideoLayerCommand.VIDEO_HOST_CMD_LUT_ADJUST,
                COMMAND_TYPE_ADJUST, null, strength);
    }

    /*获取应用lut指令命令*/
    public static VideoLutCommand getApplyCommand(Bitmap lutBitmap, float strength) {
        return new VideoLutCommand(IVideoLayerCommand.VIDEO_HOST_CMD_LUT_ADJUST, COMMAND_TYPE_APPLY,
                lutBitmap, strength);
    }

    /*获取清理lut指令命令*/
    public static VideoLutCommand getClearCommand() {
        return new VideoLutCommand(IVideoLayerCommand.VIDEO_HOST_CMD_LUT_ADJUST, COMMAND_TYPE_CLEAR,
                null, 0);
    }

    /**
     * Null for adjust and clear commands, since their factories pass no bitmap.
     */
    @Nullable
    public Bitmap getLutBitmap() {
        return mLutBitmap;
    }

    public float getStrength() {
        return mStrength;
    }

    @CommandType
    public int getType() {
        return mType;
    }
}
