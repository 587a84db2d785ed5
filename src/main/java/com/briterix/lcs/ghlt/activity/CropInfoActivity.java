/*
 * Shows one crop article. The title passed in the intent fills both title views, and the HTML
 * content is rendered with inline images loaded asynchronously. HtmlImageGetter gives
 * Html.fromHtml an empty LevelListDrawable for each image, fills it when Glide delivers the
 * bitmap, then sets the text again so the span is laid out anew. A Handler passed to
 * SpanClickMovement receives messages with what 200 and collects the source URLs of the ImageSpans
 * they carry.
 */
package com.briterix.lcs.ghlt.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;
import com.briterix.lcs.ghlt.span.SpanClickMovement;
import com.briterix.lcs.ghlt.span.SpanHolder;

import java.util.ArrayList;
import java.util.List;

public class CropInfoActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.img_back_iv)
    ImageView img_back_iv;
    @BindView(R.id.contnet)
    TextView content_tv;
    /**
     * Defaults to empty, but onCreate overwrites it with the title extra, which is null when that
     * extra is absent.
     */
    String title = "";
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_info);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        title_tv.setText(title);
        title_name.setText(title);
        // Each img tag in content triggers HtmlImageGetter.getDrawable with its source. No tag
        // handler is passed.
        content_tv.setText(Html.fromHtml(content, new HtmlImageGetter(
                content_tv, this.getApplicationContext()), null));
        // ImageSpan点击事件
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 200:
                        SpanHolder spanHolder = (SpanHolder) msg.obj;
                        // The span payload is treated as an array, and only ImageSpan entries add
                        // their source to imageList.
                        Object[] spans = (Object[]) spanHolder.getSpan();
                        List<String> imageList = new ArrayList<String>();
                        for (Object what : spans) {
                            if (what instanceof ImageSpan) {
                                String source = ((ImageSpan) what).getSource();
                                Log.i("picUrl==", source);
                                imageList.add(source);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Routes touches on the content text through SpanClickMovement, which is given the handler
        // and the ImageSpan class.
        content_tv.setMovementMethod(SpanClickMovement.createInstance(handler, ImageSpan.class));
    }

    @OnClick({R.id.img_back_iv})
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.img_back_iv:
                finish();
                break;
        }
    }

    /**
     * 显示文字中的图片
     */
    public class HtmlImageGetter implements Html.ImageGetter {
        TextView textView;
        Context context;

        public HtmlImageGetter(TextView textView, Context context) {
            this.context = context;
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String url) {
            // Returned empty right away. Its bounds start empty, so the image takes no space until
            // the bitmap arrives.
            final LevelListDrawable levelDrawable = new LevelListDrawable();
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap != null) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                // Adds the bitmap as level 1 and sizes the drawable to it, so a
                                // 300 by 200 bitmap gives bounds 0, 0, 300, 200. It then switches
                                // to that level.
                                levelDrawable.addLevel(1, 1, bitmapDrawable);
                                levelDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                levelDrawable.setLevel(1);
                                textView.invalidate();
                                // Setting the same text again makes the TextView lay out its spans
                                // again with the new drawable bounds.
                                textView.setText(textView.getText());
                            }
                        }
                    });

            return levelDrawable;
        }
    }
}
