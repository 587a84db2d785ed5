package com.miriria.mydatepickerdialoglibray.calendarpickerdialog.model;

/**
 * A range from start to end; either may be null while it is being picked.
 */
public class SelectionRange<T> {
    private final T start;
    private final T end;

    public SelectionRange(T start, T end) {
        this.start = start;
        this.end = end;
    }

    public T getStart() {
        return start;
    }

    public T getEnd() {
        return end;
    }
}
