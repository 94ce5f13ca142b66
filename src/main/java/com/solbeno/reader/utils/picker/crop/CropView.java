/*
 * Crop screen view. The caller sets source, aspect and output size through the chained setters,
 * then initialize decodes the bitmap. Image placement is baseMatrix (rotation, plus the scale and
 * offset that make the image just cover the frame) followed by suppMatrix (the user's drags,
 * flings and pinches). getDrawMatrix joins the two for both onDraw and getOutput. onSizeChanged
 * sizes the frame, and each gesture step ends in checkBounds so the image keeps covering it.
 */
package com.solbeno.reader.utils.picker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.solbeno.reader.utils.picker.crop.gesture.GestureListener;
import com.solbeno.reader.utils.picker.crop.gesture.TouchDetector;
import com.solbeno.reader.utils.picker.crop.gesture.TouchDetectorFactory;
import com.solbeno.reader.utils.picker.crop.scroller.BaseScroller;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image under a crop frame of the given aspect; the image can be dragged, flung, pinched
 * (never leaving the frame uncovered) and rotated. getOutput renders the framed part at the output size.
 */
public class CropView extends View implements GestureListener {
    /**
     * Upper bound for suppMatrix's scale, that is, four times the size that just covers the frame.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Rebuilt by resetMatrix whenever the bitmap, rotation or frame changes. suppMatrix is cleared
     * at the same time, so the user's zoom and pan are lost.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer, overwritten by every getDrawMatrix call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    /**
     * Scratch array for reading suppMatrix's scale in onScale.
     */
    private final float[] values = new float[9];
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TouchDetector detector;
    private final BaseScroller scroller;

    private Uri source;
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private int outputX, outputY;
    private int rotation;
    /**
     * Last fling position. computeScroll uses it to turn the scroller's absolute positions into
     * per-frame deltas.
     */
    private int lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = TouchDetectorFactory.create(context, this);
        scroller = BaseScroller.create(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // A 2dp stroke, which is 6px at density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public CropView of(Uri source) {
        this.source = source;
        return this;
    }

    /**
     * Only onSizeChanged reads the aspect, so calling this after layout leaves the frame
     * unchanged.
     */
    public CropView withAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    /**
     * A value of 0 or less makes getOutput use the frame's own pixel size on that axis.
     */
    public CropView withOutputSize(int width, int height) {
        outputX = width;
        outputY = height;
        return this;
    }

    /** Decodes the source, subsampled to at most twice the screen's long side. */
    public void initialize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int max = 2 * Math.max(dm.widthPixels, dm.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and allocates no pixels, so its return
        // value is ignored.
        options.inJustDecodeBounds = true;
        decode(context, options);
        options.inSampleSize = 1;
        // The sample size doubles until the long side fits. An 8000px image with max 2160 goes 1,
        // 2, 4 and stops at 4, since 8000/4 = 2000.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = decode(context, options);
        // Until onSizeChanged has set the frame, this leaves both matrices at identity.
        resetMatrix();
    }

    private Bitmap decode(Context context, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A failed open yields a null bitmap, which blocks touch handling and makes getOutput
            // return null.
            return null;
        }
    }

    public void rotateTo(int degrees) {
        // Takes an absolute angle in degrees, not an increment, and discards the user's zoom and
        // pan.
        rotation = degrees;
        resetMatrix();
    }

    /** The part of the image inside the frame at the output size, or null when the image could not be decoded. */
    public Bitmap getOutput() {
        if (bitmap == null || cropRect.isEmpty()) return null;
        // With a 600x800 frame and 300x400 output, the canvas scales by 0.5 and shifts by the
        // frame's top-left, so the frame's pixels land at 0,0 of the output.
        int w = outputX > 0 ? outputX : Math.round(cropRect.width());
        int h = outputY > 0 ? outputY : Math.round(cropRect.height());
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.scale(w / cropRect.width(), h / cropRect.height());
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(bitmap, getDrawMatrix(), bitmapPaint);
        return output;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = Math.min(w, h) * 0.1f;
        // The frame fills the view minus a margin of 10% of its short side. For a 1080x1920 view
        // with aspect 3:4, margin is 108, scale is min(288, 426) = 288, giving a centred 864x1152
        // frame.
        float scale = Math.min((w - 2 * margin) / aspectX, (h - 2 * margin) / aspectY);
        cropRect.set((w - aspectX * scale) / 2, (h - aspectY * scale) / 2, (w + aspectX * scale) / 2, (h + aspectY * scale) / 2);
        resetMatrix();
    }

    /** Rotates the image about its centre and scales it so it just covers the frame, centred on it. */
    private void resetMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        if (bitmap != null && !cropRect.isEmpty()) {
            RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            baseMatrix.setRotate(rotation, bounds.centerX(), bounds.centerY());
            // Rotating and then calling mapRect gives the rotated image's axis-aligned bounds, so
            // at 90° width and height swap.
            baseMatrix.mapRect(bounds);
            // max, not min, so the image covers the frame on both axes and overflows on one. A
            // 1000x500 image over an 800x800 frame scales by max(0.8, 1.6) = 1.6.
            float scale = Math.max(cropRect.width() / bounds.width(), cropRect.height() / bounds.height());
            baseMatrix.postScale(scale, scale);
            // Moves the scaled bounds' centre onto the frame's centre.
            baseMatrix.postTranslate(cropRect.centerX() - bounds.centerX() * scale, cropRect.centerY() - bounds.centerY() * scale);
        }
        invalidate();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so gestures act in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        // Needs a non-null bitmap. It is reached through gestures, which onTouchEvent refuses
        // while bitmap is null.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    /** Moves the image back so that it covers the whole frame. */
    private void checkBounds() {
        RectF r = getDisplayRect();
        // A gap on the left is closed first, and a gap on the right only if there is none on the
        // left. The scale never drops below cover, so both gaps cannot open at once.
        float dx = r.left > cropRect.left ? cropRect.left - r.left : r.right < cropRect.right ? cropRect.right - r.right : 0;
        float dy = r.top > cropRect.top ? cropRect.top - r.top : r.bottom < cropRect.bottom ? cropRect.bottom - r.bottom : 0;
        suppMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, getDrawMatrix(), bitmapPaint);
        canvas.save();
        // The DIFFERENCE clip dims only the area outside the frame, with 60% black.
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch stops a running fling, so the finger takes over.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) scroller.forceFinished(true);
        return bitmap != null && detector.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags are ignored during a pinch, so only the focus-point scaling moves the image.
        if (detector.isInProgress()) return;
        suppMatrix.postTranslate(dx, dy);
        checkBounds();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF r = getDisplayRect();
        // The fling position is the frame's offset into the image. It runs from 0 at the image's
        // left edge up to image width minus frame width, and the min/max arguments keep it in that
        // range.
        lastX = Math.round(cropRect.left - r.left);
        lastY = Math.round(cropRect.top - r.top);
        scroller.fling(lastX, lastY, (int) velocityX, (int) velocityY, 0, Math.round(r.width() - cropRect.width()),
                0, Math.round(r.height() - cropRect.height()), 0, 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            // The scroller position grows as the image moves left, so the delta is applied with
            // the opposite sign.
            suppMatrix.postTranslate(lastX - scroller.getCurrX(), lastY - scroller.getCurrY());
            lastX = scroller.getCurrX();
            lastY = scroller.getCurrY();
            // checkBounds invalidates, which brings the next computeScroll until the fling ends.
            checkBounds();
        }
    }

    /** Pinch: scales about the focus, between covering the frame (1) and MAX_SCALE. */
    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        suppMatrix.getValues(values);
        // suppMatrix only gets translations and uniform scales, so its X scale is its whole scale.
        float scale = values[Matrix.MSCALE_X];
        // Clamps the resulting scale to 1..MAX_SCALE. At scale 3.5, a factor of 1.5 becomes 4/3.5
        // ≈ 1.14.
        scaleFactor = Math.max(1 / scale, Math.min(MAX_SCALE / scale, scaleFactor));
        suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        checkBounds();
    }
}
