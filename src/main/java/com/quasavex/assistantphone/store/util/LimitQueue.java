package com.quasavex.assistantphone.store.util;

import java.util.concurrent.ArrayBlockingQueue;

/** A queue of at most the given number of elements: offer answers false once it is full. */
public class LimitQueue<T> extends ArrayBlockingQueue<T> {
    public LimitQueue(int limit) {
        super(limit);
    }
}
