package com.quasavex.assistantphone.store.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A star bar: setStar shows a score, and the listener hears each change and whether the user made it. */
public class RatingBar extends android.widget.RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(boolean fromUser, float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(1f);
        setIsIndicator(false);
    }

    public void setStar(float star) {
        setRating(star);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null : new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                listener.onRatingChange(fromUser, rating);
            }
        });
    }
}
