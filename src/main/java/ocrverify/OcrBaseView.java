/*
 * Subclasses name a layout and get it inflated as their children at construction.
 */
package ocrverify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** Base of the OCR page sections: inflates the section layout into itself. */
public abstract class OcrBaseView extends FrameLayout {

    public View rootView;

    public OcrBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutID runs before subclass field initializers, so it must not depend on them; with
        // attach true, inflate returns this view itself.
        rootView = LayoutInflater.from(context).inflate(getLayoutID(), this, true);
    }

    public abstract int getLayoutID();
}
