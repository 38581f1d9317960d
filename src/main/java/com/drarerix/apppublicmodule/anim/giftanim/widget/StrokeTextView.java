/*
 * Draws outlined text by rendering the text twice in each onDraw. The first pass uses the outer
 * colour with a 5-pixel FILL_AND_STROKE paint, and the second draws the inner colour with stroke
 * width 0 on top of it. Each colour is written both into TextView's private current-colour field
 * by reflection and into the shared TextPaint. With strokeEnabled false, only one normal pass
 * runs.
 */
package com.drarerix.apppublicmodule.anim.giftanim.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarerix.apppublicmodule.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {
    public boolean strokeEnabled = true;
    public int innerColor;
    public int outerColor;

    /**
     * Same TextPaint the TextView draws with, so the stroke width and style set in onDraw apply to
     * both super.onDraw calls.
     */
    public TextPaint paint;

    public StrokeTextView(Context context, int outer, int inner) {
        super(context);
        paint = getPaint();
        this.innerColor = inner;
        this.outerColor = outer;
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, int outer, int inner) {
        super(context, attrs, defStyleAttr);
        paint = getPaint();
        this.innerColor = inner;
        this.outerColor = outer;
    }

    /**
     * If the field lookup or write throws, the exception is only printed, and the paint colour is
     * still set on the last line.
     */
    private void setTextColorUseReflection(int color) {
        try {
            Field textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            textColor.setAccessible(false);

        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
        paint.setColor(color);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            //外框
            setTextColorUseReflection(outerColor);
            paint.setStrokeWidth(5);//设置描边宽度
            paint.setStyle(Paint.Style
                    .FILL_AND_STROKE);//填充并描边
            // First pass: the 5-pixel stroke in outerColor draws a widened copy of the glyphs that
            // becomes the outline.
            super.onDraw(canvas);

            //内框
            setTextColorUseReflection(innerColor);
            // The paint changes here carry into the super.onDraw call below, which draws the
            // inner-colour glyphs over the outline.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style
                    .FILL_AND_STROKE);
        }
        // With the stroke enabled this is the second, inner pass; otherwise it is the only pass
        // and uses whatever colour and style the paint already has.
        super.onDraw(canvas);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = getPaint();
        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.StrokeTextView);
        // Both colours fall back to opaque white, 0xFFFFFFFF, when the XML attribute is absent.
        innerColor = attributes.getColor(R.styleable.StrokeTextView_innnerColor, 0XFFFFFFFF);
        outerColor = attributes.getColor(R.styleable.StrokeTextView_outerColor, 0XFFFFFFFF);
        // Recycled only after both colours have been read, because the TypedArray can't be used
        // after recycle.
        attributes.recycle();
    }
}
