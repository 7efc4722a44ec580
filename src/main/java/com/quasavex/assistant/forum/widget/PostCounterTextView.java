/*
 * A text view that shows a typed-character count against a limit, turning red and putting an error
 * message in front once the count goes over the limit. onFinishInflate rewrites the text to "0/"
 * plus the limit, so any text set in the layout is lost.
 */
package com.quasavex.assistant.forum.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

/**
 * 要用这个类作为计数器，布局里不能再设text
 */
public class PostCounterTextView extends AppCompatTextView {
    public int maxCount = 5000;
    public int count = 0;
    public int errorTipsRes = R.string.post_content_too_long;

    public int getCount() {
        return count;
    }

    public PostCounterTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setMaxCount(maxCount);
    }

    @SuppressLint("SetTextI18n")
    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
        // Resets the display to zero without changing count.
        setText(TextHelper.newBuilderWithString("0/")
                .append(this.maxCount).toString());
    }

    public void setErrorTipsRes(int errorTipsRes) {
        this.errorTipsRes = errorTipsRes;
    }

    /**
     * 设置差几字，再输入超出最大数量是红色，否则恢复默认的样式
     * @param count 计数
     */
    public void setTextForCheckMaxCount(int count) {
        this.count = count;
        StringBuilder counterString = new StringBuilder();
        counterString.append(count).append("/").append(maxCount);
        // The leading space separates the counter from the error text. For example, count 5010
        // with limit 5000 gives the error string, a space, then "5010/5000" in red, while 12 gives
        // " 12/5000" in gray.
        counterString.insert(0," ");

        if(count > maxCount) {
            setTextColor(getResources().getColor(R.color.red, null));
            counterString.insert(0, getContext().getString(errorTipsRes));
        } else {
            setTextColor(getResources().getColor(R.color.color_gray_footer, null));
        }
        this.setText(counterString);
    }
}
