/*
 * Describes the protocol-reminder dialog from an optional JSON object, falling back to string
 * resources and the ANIM show type for anything missing. toJsonObject writes it back out under the
 * same keys the constructor reads. equals and hashCode cover all four fields, so two instances
 * parsed from equivalent JSON compare equal.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;
import android.util.Pair;

import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.quasavex.assistantphone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 勾选协议提醒配置实例
 */
public class AgreementRemindEntity {
    public final String showType;
    public final String dialogTitle;
    public final String dialogContent;
    /**
     * Starts empty and stays empty when data is null or has no dialogClickableText array;
     * otherwise it holds (text, url) pairs in array order.
     */
    public final List<Pair<String, String>> dialogClickableText = new ArrayList<>();

    public AgreementRemindEntity(Context context, JSONObject data) {
        // A null config takes every default, resolved from the context's resources at construction
        // time.
        if (data == null) {
            this.showType = ProtocolView.ShowType.ANIM.type;
            this.dialogTitle = context.getString(R.string.account_x_protocol_remind_dialog_title);
            this.dialogContent = context.getString(R.string.account_x_protocol_remind_dialog_content);
        } else {
            // An absent key uses the fallback, but a key present with an empty string keeps the
            // empty string.
            this.showType = data.optString("type", ProtocolView.ShowType.ANIM.type);
            this.dialogTitle = data.optString("dialogTitle", context.getString(R.string.account_x_protocol_remind_dialog_title));
            this.dialogContent = data.optString("dialogContent", context.getString(R.string.account_x_protocol_remind_dialog_content));
            JSONArray dialogClickableTextList = data.optJSONArray("dialogClickableText");
            if (dialogClickableTextList != null && dialogClickableTextList.length() > 0) {
                for (int i = 0; i < dialogClickableTextList.length(); i++) {
                    JSONObject object = dialogClickableTextList.optJSONObject(i);
                    // Array entries that are not objects are skipped. A missing text or url
                    // becomes an empty string, so {"text":"Terms"} yields ("Terms", "").
                    if (object != null) {
                        String text = object.optString("text");
                        String url = object.optString("url");
                        dialogClickableText.add(new Pair<>(text, url));
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using instanceof instead of a class check lets a subclass instance compare equal to this
        // one.
        if (!(obj instanceof AgreementRemindEntity)) {
            return false;
        }
        AgreementRemindEntity entity = (AgreementRemindEntity) obj;
        return CommonUtils.equals(showType, entity.showType) &&
                CommonUtils.equals(dialogTitle, entity.dialogTitle) &&
                CommonUtils.equals(dialogContent, entity.dialogContent) &&
                CommonUtils.equals(dialogClickableText, entity.dialogClickableText);
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(showType, dialogTitle, dialogContent, dialogClickableText);
    }

    public JSONObject toJsonObject() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", showType);
            data.put("dialogTitle", dialogTitle);
            data.put("dialogContent", dialogContent);
            // The array is always written, empty when there are no pairs, so the output keeps the
            // same shape the constructor reads.
            JSONArray array = new JSONArray();
            for (Pair<String, String> item : dialogClickableText) {
                JSONObject object = new JSONObject();
                object.put("text", item.first);
                object.put("url", item.second);
                array.put(object);
            }
            data.put("dialogClickableText", array);
        } catch (Exception e) {
            // ignored
        }
        // Any exception during filling is swallowed, so the returned object may be only partly
        // filled.
        return data;
    }
}
