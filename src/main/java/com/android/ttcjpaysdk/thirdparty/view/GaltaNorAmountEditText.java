/*
 * An amount field that keeps a collapsed cursor at the end of its text, so digits can only be
 * added or removed at the end. Range selections (start differs from end) are left untouched. It
 * also holds an OnInputChangedListener, set through setOnInputChangedListener.
 */
package com.android.ttcjpaysdk.thirdparty.view;

import android.content.Context;
import android.util.AttributeSet;

public class GaltaNorAmountEditText extends GaltaNorPasteAwareEditText {

    public OnInputChangedListener inputListener;

    public GaltaNorAmountEditText(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd){
        super.onSelectionChanged(selStart, selEnd);
        // Only a plain cursor is moved. A drag selection keeps its range, so selected text can
        // still be copied or replaced.
        if(selStart == selEnd){
            // Any exception from setSelection is swallowed, which leaves the selection where it
            // was.
            try{
                if(getText() == null){
                    setSelection(0);
                }else {
                    setSelection(getText().length());
                }
            }catch (Exception e){

            }

        }
    }


    public void setOnInputChangedListener(OnInputChangedListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface OnInputChangedListener {
        void onInputChanged(String psw);
    }
}
