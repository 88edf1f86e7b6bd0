// Stand-in for PhotoView's zoomable image view: an ImageView that the user can pinch to zoom.
package g.d.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class k_2 extends ImageView {
    private final Attacher attacher;

    public k_2(Context context) {
        super(context);
        // Unlike PhotoView, which switches the view's scale type to MATRIX when it creates its
        // attacher, this stub leaves the scale type unchanged.
        attacher = new Attacher(this);
    }

    public Attacher getAttacher() {
        return attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }
}
