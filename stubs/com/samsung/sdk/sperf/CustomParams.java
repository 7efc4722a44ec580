// Stand-in for Samsung's SPerf SDK: a list of (parameter id, value, duration ms) triples to start together.
package com.samsung.sdk.sperf;

import java.util.ArrayList;
import java.util.List;

public class CustomParams {
    final List<int[]> params = new ArrayList<>();

    public void add(int id, int value, int durationMs) {
        params.add(new int[]{id, value, durationMs});
    }
}
