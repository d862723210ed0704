/*
 * One click handler for several OCR page sections, where action chooses the effect: pass the click
 * to the owner's own listener, clear a text field, or hide the owner.
 */
package widgetlisteners;

import android.view.View;
import android.widget.TextView;

import com.veldavan.face.ocr.ui.widget.OCRBottomBtnView;
import com.veldavan.face.ocr.ui.widget.OCRTitleView;
import com.yiqipai.goldcoin.R;

/**
 * Clicks inside the OCR page sections: 0 next button, 1 clear an info field, 2 title back button,
 * 6 close the requirements overlay.
 */
public final class TitleBackClickListener implements View.OnClickListener {

    public final View owner;
    public final int action;

    public TitleBackClickListener(View owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener target = null;
        switch (action) {
            case 0:
                // Action 0 needs owner to be an OCRBottomBtnView and action 2 needs an
                // OCRTitleView; any other owner type fails the cast.
                target = ((OCRBottomBtnView) owner).clickListener;
                break;
            case 1:
                // The name clear icon clears the name field; a click from any other view clears
                // the id-card field.
                TextView field = owner.findViewById(v.getId() == R.id.iv_clean_name
                        ? R.id.ocr_identity_info_name : R.id.ocr_identity_info_idcard);
                if (field != null) field.setText("");
                break;
            case 2:
                target = ((OCRTitleView) owner).clickListener;
                break;
            // Covers 6 and every other unlisted action.
            default:
                owner.setVisibility(View.INVISIBLE);
        }
        // Passes on the original clicked view, so the owner's listener sees the real source.
        if (target != null) target.onClick(v);
    }
}
