/*
 * Animation that does no drawing of its own: on each frame it hands the interpolated fraction and
 * the start value given at construction to a callback, which moves whatever it wants. Its timing
 * is fixed in initialize, so the caller only supplies the callback and the start value.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;

public class FloatAnimation extends Animation{

    /**
     * Receives every frame's progress; may be null, in which case the animation runs but changes
     * nothing.
     */
    AnimationCallback m_callback;
    /**
     * Passed back unchanged with every frame so the callback can compute positions relative to it.
     */
    int m_start;
    public FloatAnimation(AnimationCallback callback,int start)
    {
        m_callback=callback;
        m_start=start;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (m_callback != null)
        {
            // interpolatedTime has already gone through the BounceInterpolator, so it overshoots
            // and settles near 1.0 at the end instead of rising smoothly.
            m_callback.callback(interpolatedTime,m_start);
        }
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation#initialize(int, int, int, int)
     */
    @Override
    public void initialize(int width, int height, int parentWidth,int parentHeight)
    {
        // These settings are applied when the animation is initialized for its view, so they
        // replace any duration, interpolator or repeat count set on this object before it starts.
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(500);
        setInterpolator(new BounceInterpolator());
        setRepeatCount(0);
    }

    public interface AnimationCallback
    {
        void callback(float fraction,int start);
    }
}
