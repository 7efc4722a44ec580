/*
 * Four int constants, 0 to 3, for allowing or rejecting once or always.
 */
package com.ss.cast.sink.api;

public interface RejectPolicy {
    int ALLOW_THIS_TIME = 0;
    int REJECT_THIS_TIME = 1;
    int ALLOW_ALL_THE_TIME = 2;
    int REJECT_ALL_THE_TIME = 3;
}
