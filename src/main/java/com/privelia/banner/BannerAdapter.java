package com.privelia.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Supplies a BannerView's pages, one per item: the subclass binds each item's image and title
 * and hears the taps.
 */
public abstract class BannerAdapter<T> {
    private final List<T> items;

    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract void onItemClicked(int position, T item);

    public abstract void bindTitle(TextView textView, T item);

    public abstract void bindImage(ImageView imageView, T item);

    int getCount() {
        return items.size();
    }

    void bind(int position, ImageView imageView, TextView textView) {
        bindImage(imageView, items.get(position));
        bindTitle(textView, items.get(position));
    }

    void click(int position) {
        onItemClicked(position, items.get(position));
    }
}
