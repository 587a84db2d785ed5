package com.briterix.lcs.ghlt.utils.dialog;

/**
 * Receives the clicked view from the dialog's left button before dismissal.
 */
public interface LeftClickCallback<T> {

    /**
     * 处理方法
     *
     * @param t 传入的参数
     */
    void accept(T t);

}
