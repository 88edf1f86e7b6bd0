// Stand-in for PhotoView's attacher: fits the image to the view and scales it by pinching, from 1 to a maximum.
package g.d.a.a;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class Attacher extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {
    private final ImageView view;
    private final ScaleGestureDetector detector;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private float maxScale = 3f;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    Attacher(ImageView view) {
        this.view = view;
        detector = new ScaleGestureDetector(view.getContext(), this);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
    }

    public void T(float max) {
        // Values below 1 are raised to 1 here, whereas PhotoView throws IllegalArgumentException
        // unless the maximum is above its medium scale.
        maxScale = Math.max(1f, max);
        if (scale > maxScale) {
            zoomBy(maxScale / scale, view.getWidth() / 2f, view.getHeight() / 2f);
        }
    }

    void update() {
        Drawable d = view.getDrawable();
        base.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        zoom.reset();
        scale = 1f;
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only pinch gestures are handled. This stub has none of PhotoView's one-finger drag,
        // double-tap zoom or fling.
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        lastX = d.getFocusX();
        lastY = d.getFocusY();
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector d) {
        // Moving both fingers pans the image.
        zoom.postTranslate(d.getFocusX() - lastX, d.getFocusY() - lastY);
        lastX = d.getFocusX();
        lastY = d.getFocusY();
        float target = Math.max(1f, Math.min(maxScale, scale * d.getScaleFactor()));
        zoomBy(target / scale, lastX, lastY);
        return true;
    }

    private void zoomBy(float factor, float x, float y) {
        scale *= factor;
        zoom.postScale(factor, factor, x, y);
        apply();
    }

    // Centres the image on an axis where it is smaller than the view, and closes gaps at the edges otherwise.
    private void apply() {
        shown.set(base);
        shown.postConcat(zoom);
        Drawable d = view.getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            shown.mapRect(r);
            float dx = shift(r.left, r.right, view.getWidth());
            float dy = shift(r.top, r.bottom, view.getHeight());
            zoom.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
        }
        view.setImageMatrix(shown);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - end - start) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
