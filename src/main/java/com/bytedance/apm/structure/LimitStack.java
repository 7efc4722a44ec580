/*
 * A ListStack whose push, once size reaches maxSize, pops the newest element first so the count
 * stays at maxSize.
 */
package com.bytedance.apm.structure;

public class LimitStack<T> extends ListStack<T> {

    public int maxSize = 0;

    public LimitStack(int max) {
        maxSize = max;
    }

    @Override
    public void push(T data) {
        if (size >= maxSize) {//如果已满，先弹出栈顶的元素。
            pop();
        }
        super.push(data);
    }
}
