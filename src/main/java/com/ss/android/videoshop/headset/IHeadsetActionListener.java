/*
 * Callback contract for headset play, pause, next and previous commands, delivered by both headset
 * helpers.
 */
package com.ss.android.videoshop.headset;

public interface IHeadsetActionListener {
    void onPlay();
    void onPause();
    void onSkipToNext();
    void onSkipToPrevious();

    /**
     * Empty implementation of the interface, so subclasses override only the callbacks they need.
     */
    class Stub implements IHeadsetActionListener {
        @Override
        public void onPlay() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onSkipToNext() {

        }

        @Override
        public void onSkipToPrevious() {

        }
    }
}
