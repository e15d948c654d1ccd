/*
 * Draws its drawable scaled to cover the view, then clips it to a rounded rectangle. The scaled
 * image is painted into an offscreen bitmap, and a black rounded-rect mask is applied with DST_IN
 * so the corners become transparent. The result is kept behind a WeakReference and redrawn
 * directly while it still matches the view size. The mask is held strongly in cachedBitmap and
 * rebuilt only when the size changes. invalidate() drops the rounded result so the next onDraw
 * rebuilds it from the current drawable.
 */
package com.m3839.sdk.auxs.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.m3839.sdk.common.util.ScreenUtils;

import java.lang.ref.WeakReference;

public class IconImageView extends ImageView {
    public Paint paint;
    /**
     * Radius in pixels, taken from 18 dp. The one-argument constructor delegates to the
     * two-argument one, so every constructor sets it.
     */
    public int cornerRadius;

    // 绘制优化
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public Bitmap cachedBitmap;
    /**
     * A weak reference lets the rounded bitmap be reclaimed under memory pressure; onDraw then
     * sees null and rebuilds it.
     */
    public WeakReference<Bitmap> cacheRef;

    public IconImageView(Context context) {
        this(context, null);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        this.cornerRadius = ScreenUtils.dip2px(context, 18);
    }

    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        this.cornerRadius = ScreenUtils.dip2px(context, 18);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Bitmap roundBitmap = cacheRef == null ? null : cacheRef.get();
        // A rebuild happens when the cached bitmap is missing, recycled, or no longer matches the
        // view's current width or height.
        if (roundBitmap == null || roundBitmap.isRecycled() || roundBitmap.getWidth() != getWidth() || roundBitmap.getHeight() != getHeight()) {
            Drawable imgDrawable = getDrawable();
            if (imgDrawable != null) {
                // 获取图片的宽度和高度
                int drawableWidth = imgDrawable.getIntrinsicWidth();
                int drawableHeight = imgDrawable.getIntrinsicHeight();
                // 创建一个新的Bitmap作为绘制目标
                roundBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas roundCanvas = new Canvas(roundBitmap);
                // 计算缩放比例
                float scale = Math.max(getWidth() * 1.0f / drawableWidth, getHeight() * 1.0f / drawableHeight);
                // 进行缩放
                imgDrawable.setBounds(0, 0, (int) (drawableWidth * scale), (int) (drawableHeight * scale));
                imgDrawable.draw(roundCanvas);
                // 进行圆角裁剪
                // 使用PorterDuffXfermode来裁剪成圆角
                if (cachedBitmap == null || cachedBitmap.isRecycled() || cachedBitmap.getWidth() != getWidth() || cachedBitmap.getHeight() != getHeight()) {
                    cachedBitmap = getBitmap();
                }
                paint.reset();
                paint.setFilterBitmap(false);
                // DST_IN keeps the image's pixels only where the mask is opaque, so everything
                // outside the rounded rectangle is cleared.
                paint.setXfermode(xfermode);
                roundCanvas.drawBitmap(cachedBitmap, 0, 0, paint);

                cacheRef = new WeakReference<>(roundBitmap);
                canvas.drawBitmap(roundBitmap, 0, 0, null);
                paint.setXfermode(null);
            }
        }

        // If there is no drawable and no cached bitmap, nothing is drawn, since super.onDraw is
        // never called.
        if (roundBitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(roundBitmap, 0, 0, paint);
        }
    }

    /**
     * Builds a full-size mask with a black rounded rectangle. Only its alpha matters to the DST_IN
     * blend.
     */
    private Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        return bitmap;
    }

    @Override
    public final void invalidate() {
        // Only the rounded image is dropped; the size-keyed mask in cachedBitmap survives and is
        // reused on the next rebuild.
        cacheRef = null;
        super.invalidate();
    }
}
