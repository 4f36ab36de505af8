/*
 * Stand-in for the image loader, which no package serves: loads an http URL (the server stand-in's), an asset
 * (file:///android_asset/...) or a file into an ImageView off the main thread; a plain grey placeholder when it can't.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import imageload.CropTransformation;
import imageload.SampleStrategy;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class b {
    private static final String ASSET = "file:///android_asset/";
    private String url;
    private SampleStrategy strategy;
    private CropTransformation transformation;

    public static b e(View view) {
        return new b();
    }

    public b k(String url) {
        this.url = url;
        return this;
    }

    public b applyTransformation(SampleStrategy strategy, CropTransformation transformation) {
        this.strategy = strategy;
        this.transformation = transformation;
        return this;
    }

    public void z(ImageView target) {
        if (transformation != null) transformation.applyTo(target);
        int width = target.getWidth(), height = target.getHeight();
        Context context = target.getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                byte[] bytes = read(context);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                options.inJustDecodeBounds = false;
                if (strategy != null) options.inSampleSize = strategy.sampleSize(options.outWidth, options.outHeight, width, height);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Exception e) {
                // the placeholder below stands for it
            }
            Bitmap loaded = bitmap;
            target.post(() -> {
                if (loaded != null) target.setImageBitmap(loaded);
                else target.setImageDrawable(new ColorDrawable(0xFFBDBDBD));
            });
        }).start();
    }

    private byte[] read(Context context) throws IOException {
        try (InputStream in = url.startsWith("http") ? new URL(url).openStream()
                : url.startsWith(ASSET) ? context.getAssets().open(url.substring(ASSET.length())) : new FileInputStream(url)) {
            return in.readAllBytes();
        }
    }
}
