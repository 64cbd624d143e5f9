/*
 * Produces a blurred, tinted snapshot of an activity's window for use as a background. execute
 * draws the decor view into a bitmap one eighth of its size, runs a two-pass box blur over it,
 * paints the configured colour at the configured alpha on top and passes the result to the
 * listener synchronously. Alpha and colour live on the shared instance, so values set through
 * withAlpha or withFilterColor apply to every later execute until they are changed.
 */
package com.midavex.freshmother.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.midavex.freshmother.listener.OnBlurCompleteListener;

/**
 * 截取当前界面，缩小后模糊并叠加滤镜颜色
 */
public class BlurBehind {

    /**
     * Downscale factor: a 1080x1920 window becomes a 135x240 bitmap, which cuts the blur work and
     * softens the image further.
     */
    private static final int SCALE = 8;
    /**
     * Blur half-width: each pass averages up to 7 pixels, the pixel itself and 3 on each side.
     */
    private static final int RADIUS = 3;

    /**
     * Created on the first getInstance call; the alpha and colour below are shared by all callers
     * through it.
     */
    private static BlurBehind sInstance;

    /**
     * With the default alpha of 0 the tint is invisible until withAlpha is called.
     */
    private int mAlpha = 0;
    private int mFilterColor = Color.BLACK;

    public static BlurBehind getInstance() {
        if (sInstance == null) {
            sInstance = new BlurBehind();
        }
        return sInstance;
    }

    public BlurBehind withAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        mFilterColor = filterColor;
        return this;
    }

    /**
     * 在主线程调用，结果在主线程回调；界面无尺寸时回调 null
     */
    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth() / SCALE;
        int height = decorView.getHeight() / SCALE;
        BitmapDrawable drawable = null;
        if (decorView.getWidth() > 0 && decorView.getHeight() > 0) {
            // Math.max keeps a window narrower or shorter than 8 px from giving a zero dimension,
            // which createBitmap rejects.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The scale uses the real bitmap size over the view size, e.g. 135/1080 = 0.125, so
            // the whole view still fits when max raised a dimension to 1.
            canvas.scale((float) bitmap.getWidth() / decorView.getWidth(), (float) bitmap.getHeight() / decorView.getHeight());
            decorView.draw(canvas);
            boxBlur(bitmap);
            // The tint is drawn after the blur, so it stays a flat overlay; drawColor blends it
            // over the pixels with SRC_OVER.
            new Canvas(bitmap).drawColor(Color.argb(mAlpha, Color.red(mFilterColor), Color.green(mFilterColor), Color.blue(mFilterColor)));
            drawable = new BitmapDrawable(activity.getResources(), bitmap);
        }
        listener.onBlurComplete(drawable);
    }

    private static void boxBlur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // temp receives the horizontal pass, and the vertical pass writes back into pixels.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Horizontal pass: h rows of length w, neighbours 1 apart, rows w apart. The vertical pass
        // swaps these: w columns of length h, neighbours w apart, columns 1 apart.
        blurLines(pixels, temp, w, h, 1, w);
        blurLines(temp, pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    // 对 lines 条长度为 len 的线做均值模糊，step 为线内步长，lineStep 为线间步长
    private static void blurLines(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at each end of the line and n counts only the pixels
                // inside it: at i=0 with RADIUS 3, k runs 0..3 and n is 4. k=i is always included,
                // so n is never 0.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
                    int p = in[base + k * step];
                    // An unsigned shift keeps alpha in 0..255; the other channels are masked after
                    // a signed shift.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                // Integer division truncates each averaged channel.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
