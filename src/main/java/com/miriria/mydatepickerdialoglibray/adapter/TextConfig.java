package com.miriria.mydatepickerdialoglibray.adapter;

/**
 * Text style of a wheel adapter's labels.
 */
public class TextConfig {
    public final int textColor;

    public TextConfig(int textColor) {
        this.textColor = textColor;
    }
}
