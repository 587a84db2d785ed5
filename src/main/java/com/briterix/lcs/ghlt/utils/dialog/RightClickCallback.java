package com.briterix.lcs.ghlt.utils.dialog;

/**
 * Receives the clicked view from the dialog's right button before dismissal.
 */
public interface RightClickCallback<T> {

    /**
     * 处理方法
     *
     * @param t 传入的参数
     */
    void accept(T t);

}
