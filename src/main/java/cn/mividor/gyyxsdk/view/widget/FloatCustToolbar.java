/*
 * Title bar with a back image on the left and a title text, built from a named layout resource
 * looked up through RHelper. Callers set the title text, hide the back image, or register a
 * listener that the back image's click is forwarded to.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.utils.RHelper;

public class FloatCustToolbar extends RelativeLayout{
    public ImageView ivFloatBackImage;
    public TextView tvFloatTitleName;
    private Context context;
    /**
     * This constructor does not inflate the layout, so ivFloatBackImage and tvFloatTitleName stay
     * unset and the other methods rely on the two-argument constructor having been used.
     */
    public FloatCustToolbar(Context context) {
        super(context);
    }

    public FloatCustToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the bar's children directly to this layout, which
        // is why findViewById on this finds them.
        inflater.inflate(RHelper.getLayoutResIDByName(context, "float_custome_titlebar"), this);
        ivFloatBackImage = (ImageView) findViewById(RHelper.getIdResIDByName(context, "iv_floatbar_left_image"));
        tvFloatTitleName = (TextView) findViewById(RHelper.getIdResIDByName(context, "tv_floatbar_txt"));
        this.context=context;
    }
    /**
     * Wraps the listener in a click handler on the back image; a null listener is accepted and
     * makes clicks do nothing.
     */
    public void setOnLeftImageClickListener(final OnLeftImageClickListener listener) {
        ivFloatBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (listener != null){
                        listener.onImageClick(v);
                    }
            }
        });
    }

    public void setTitleText(String txt){
        // The title is display only, so it is made non-clickable each time its text is set.
        tvFloatTitleName.setClickable(false);
        tvFloatTitleName.setText(txt);
    }
    public void setLeftImageGone(){
        // GONE rather than INVISIBLE, so the image also stops taking layout space.
        ivFloatBackImage.setVisibility(GONE);
    }

    public interface OnLeftImageClickListener {
        void onImageClick(View v);
    }
}
