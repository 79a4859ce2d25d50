// Stand-in for the crop view of the maker's uCrop fork (com.telmelio.ucrop, not served by any
// registry here), written from this project's use: ActivityUcropBinding holds one (R.id.ucrop) for
// the crop screen that util.UCrop starts. A small working replacement: it shows the picked image
// under a fixed crop window of the asked aspect ratio (the area outside dimmed), lets the user
// move and pinch-zoom the image under it, and writes the part inside the window to the output.
//
// Use: setTargetAspectRatio(w / h); setImageUri(input, output); then cropAndSaveImage(...) (it
// does file work: call it off the main thread where the image may be large).
package com.telmelio.ucrop.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This stub is a single View that itself holds the image, the crop window and the crop methods.
 * uCrop's UCropView is instead a FrameLayout holding a GestureCropImageView and an OverlayView,
 * which callers reach through getCropImageView() and getOverlayView().
 */
public class UCropView extends View {
    /** Longest side the image is decoded at; enough for widget pictures, safe for memory. */
    private static final int MAX_DECODE_SIDE = 2048;
    /**
     * Pinch zoom stops at five times the scale that just covers the window. uCrop's crop view
     * allows ten times by default.
     */
    private static final float MAX_ZOOM = 5f;

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cropRect = new RectF();
    private final Path dimPath = new Path();
    private final GestureDetector panDetector;
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private Uri inputUri;
    private Uri outputUri;
    private float targetAspectRatio;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private boolean circleDimmedLayer;
    /** Image scale and the position of its top-left corner in view coordinates. */
    private float scale;
    private float minScale;
    private float tx;
    private float ty;
    private boolean placed;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(Math.max(1f, density));
        framePaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(Math.max(1f, density / 2f));
        gridPaint.setColor(0x80FFFFFF);
        // Only dragging and pinching are handled here. uCrop's gesture crop view also turns the
        // image with a two-finger rotation and zooms in steps on double tap.
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                tx -= dx;
                ty -= dy;
                clampPosition();
                invalidate();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                        return true;
                    }
                });
    }

    /** Width / height of the crop window; 0 or less keeps the image's own ratio. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        placed = false;
        requestLayout();
        invalidate();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /** Loads the image to crop (file:// or content://) and remembers where the crop goes. */
    public void setImageUri(Uri input, Uri output) throws IOException {
        Bitmap loaded = decode(input);
        if (loaded == null) {
            throw new IOException("cannot decode image " + input);
        }
        inputUri = input;
        outputUri = output;
        bitmap = loaded;
        placed = false;
        invalidate();
    }

    public Uri getInputUri() {
        return inputUri;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setDimmedColor(int color) {
        dimPaint.setColor(color);
        invalidate();
    }

    /** Dims outside a circle inside the crop window instead of outside the window itself. */
    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        invalidate();
    }

    /** The part of the image inside the crop window, at the decoded image's resolution. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect r = cropInBitmap();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Crops and writes the result to the output URI given to setImageUri; returns that URI. */
    public Uri cropAndSaveImage(Bitmap.CompressFormat format, int quality) throws IOException {
        if (bitmap == null || outputUri == null) {
            throw new IOException("no image or no output set");
        }
        Bitmap cropped = getCroppedBitmap();
        if (format == null) {
            format = formatFor(outputUri);
        }
        try (OutputStream os = openOutput(outputUri)) {
            if (os == null || !cropped.compress(format, Math.max(0, Math.min(100, quality)), os)) {
                throw new IOException("cannot write " + outputUri);
            }
        } finally {
            if (cropped != bitmap) {
                cropped.recycle();
            }
        }
        return outputUri;
    }

    /** As above, in the format the output file's extension names (JPEG when it names none). */
    public Uri cropAndSaveImage(int quality) throws IOException {
        return cropAndSaveImage(null, quality);
    }

    // ---- layout and drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placed = false;
    }

    private boolean ensurePlaced() {
        if (placed) {
            return true;
        }
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + margin;
        float top = getPaddingTop() + margin;
        float availW = getWidth() - getPaddingRight() - margin - left;
        float availH = getHeight() - getPaddingBottom() - margin - top;
        if (availW <= 0 || availH <= 0) {
            return false;
        }
        float ratio = targetAspectRatio > 0
                ? targetAspectRatio : (float) bitmap.getWidth() / bitmap.getHeight();
        float w = availW;
        float h = w / ratio;
        if (h > availH) {
            h = availH;
            w = h * ratio;
        }
        float cx = left + availW / 2f;
        float cy = top + availH / 2f;
        cropRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        minScale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
        scale = minScale;
        tx = cropRect.centerX() - bitmap.getWidth() * scale / 2f;
        ty = cropRect.centerY() - bitmap.getHeight() * scale / 2f;
        placed = true;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ensurePlaced()) {
            return;
        }
        canvas.save();
        canvas.translate(tx, ty);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, imagePaint);
        canvas.restore();

        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circleDimmedLayer) {
            dimPath.addCircle(cropRect.centerX(), cropRect.centerY(),
                    Math.min(cropRect.width(), cropRect.height()) / 2f, Path.Direction.CW);
        } else {
            dimPath.addRect(cropRect, Path.Direction.CW);
        }
        canvas.drawPath(dimPath, dimPaint);

        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3f;
                float y = cropRect.top + cropRect.height() * i / 3f;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropRect, framePaint);
        }
    }

    // ---- gestures ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ensurePlaced()) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            handled |= panDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float next = Math.max(minScale, Math.min(minScale * MAX_ZOOM, scale * factor));
        float applied = next / scale;
        tx = focusX - (focusX - tx) * applied;
        ty = focusY - (focusY - ty) * applied;
        scale = next;
        clampPosition();
        invalidate();
    }

    /** Keeps the crop window covered by the image. */
    private void clampPosition() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        tx = Math.min(cropRect.left, Math.max(cropRect.right - w, tx));
        ty = Math.min(cropRect.top, Math.max(cropRect.bottom - h, ty));
    }

    // ---- cropping and files ----

    /** The crop window in bitmap pixels; before any layout, the centred window of the ratio. */
    private Rect cropInBitmap() {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        RectF r;
        if (ensurePlaced()) {
            r = new RectF((cropRect.left - tx) / scale, (cropRect.top - ty) / scale,
                    (cropRect.right - tx) / scale, (cropRect.bottom - ty) / scale);
        } else {
            float ratio = targetAspectRatio > 0 ? targetAspectRatio : (float) bw / bh;
            float w = bw;
            float h = w / ratio;
            if (h > bh) {
                h = bh;
                w = h * ratio;
            }
            r = new RectF((bw - w) / 2f, (bh - h) / 2f, (bw + w) / 2f, (bh + h) / 2f);
        }
        int left = clamp(Math.round(r.left), 0, bw - 1);
        int top = clamp(Math.round(r.top), 0, bh - 1);
        int right = clamp(Math.round(r.right), left + 1, bw);
        int bottom = clamp(Math.round(r.bottom), top + 1, bh);
        return new Rect(left, top, right, bottom);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openInput(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_DECODE_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = openInput(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, opts);
        }
        if (decoded == null) {
            return null;
        }
        int degrees = 0;
        try (InputStream in = openInput(uri)) {
            int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException | RuntimeException e) {
            // No readable orientation: keep the image as decoded.
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                    decoded.getHeight(), m, true);
            if (rotated != decoded) {
                decoded.recycle();
            }
            decoded = rotated;
        }
        return decoded;
    }

    private InputStream openInput(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    private OutputStream openOutput(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            File file = new File(uri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new FileOutputStream(file);
        }
        return getContext().getContentResolver().openOutputStream(uri);
    }

    @SuppressWarnings("deprecation")
    private static Bitmap.CompressFormat formatFor(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(java.util.Locale.ROOT);
        if (path.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (path.endsWith(".webp")) {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                    ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }
}
