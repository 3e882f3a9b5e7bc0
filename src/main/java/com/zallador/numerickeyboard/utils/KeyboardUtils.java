package com.zallador.numerickeyboard.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zallador.numerickeyboard.R;

import java.util.Arrays;

/**
 * Utility class with static helper methods for the custom keyboard.
 */
public class KeyboardUtils {
    /**
     * Returned by the single-argument resolveDimension when the attribute is absent, so callers
     * must compare against this value rather than treat -1 as a real size.
     */
    public static final int VALUE_NOT_SET = -1;

    /**
     * Reads boolean value from {@link TypedArray} with default value was set to <em>false</em>.
     *
     * @param context      Context of the current view.
     * @param attrs        Attributes from the current view.
     * @param attr         Attribute of the view to read value for.
     * @return Boolean value for the attribute of <em>false</em> if there is no such attribute.
     */
    public static boolean resolveBoolean(Context context, AttributeSet attrs, int attr) {
        return resolveBoolean(context, attrs, attr, false);
    }

    /**
     * Reads boolean value from {@link TypedArray}.
     *
     * @param context      Context of the current view.
     * @param attrs        Attributes from the current view.
     * @param attr         Attribute of the view to read value for.
     * @param defaultValue Default values of the attribute
     * @return Boolean value for the attribute or defaultValue.
     */
    public static boolean resolveBoolean(Context context, AttributeSet attrs, int attr, boolean defaultValue) {
        // attr is an index into R.styleable.CustomKeyboard, not an R.attr id, because the
        // TypedArray is built from that styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard, 0, 0);
        try {
            return typedArray.getBoolean(attr, defaultValue);
        } finally {
            // Recycling in finally returns the TypedArray even when the read throws; the array
            // must not be touched after this.
            typedArray.recycle();
        }
    }

    /**
     * Gets dimension value from the {@link TypedArray} with default value's set to <em>VALUE_NOT_SET</em>.
     *
     * @param context Context of the current view.
     * @param attrs   Attributes from the current view.
     * @param attr    Attribute of the view to read value for.
     * @return Integer value for the dimension or default value of VALUE_NOT_SET if value is not specified.
     */
    public static int resolveDimension(Context context, AttributeSet attrs, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard, 0, 0);

        try {
            // Pixel sizes are rounded to whole pixels, so a small non-zero dimension still yields
            // at least 1px.
            return typedArray.getDimensionPixelSize(attr, VALUE_NOT_SET);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Gets dimension value from the {@link TypedArray} with default value <em>defaultValue</em>.
     *
     * @param context      Context of the current view.
     * @param attrs        Attributes from the current view.
     * @param attr         Attribute of the view to read value for.
     * @param defaultValue Resource id for the default value of the dimension if dimension is not specified.
     * @return Integer value for the dimension or default value if value is not specified.
     */
    public static int resolveDimension(Context context, AttributeSet attrs, int attr, int defaultValue) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard, 0, 0);

        try {
            // The default dimension is looked up even when the attribute is set, so an invalid
            // defaultValue id throws even for fully styled views.
            return typedArray.getDimensionPixelSize(attr, context.getResources().getDimensionPixelSize(defaultValue));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Gets color value from the {@link TypedArray} with default value's set to {@link android.graphics.Color#WHITE}.
     *
     * @param context Context of the current view.
     * @param attrs   Attributes from the current view.
     * @param attr    Attribute of the view to read value for.
     * @return Integer value for the color or default value of {@link android.graphics.Color#WHITE} if value is not specified.
     */
    public static int resolveColor(Context context, AttributeSet attrs, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard, 0, 0);

        try {
            return typedArray.getColor(attr, Color.WHITE);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Gets color value from the {@link TypedArray} with default value <em>defaultValue</em>.
     *
     * @param context      Context of the current view.
     * @param attrs        Attributes from the current view.
     * @param attr         Attribute of the view to read value for.
     * @param defaultValue Resource id for the default value of the color if value is not specified.
     * @return Integer value for the color or default value if value is not specified.
     */
    public static int resolveColor(Context context, AttributeSet attrs, int attr, int defaultValue) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard, 0, 0);

        try {
            // The default color is resolved eagerly too; an invalid defaultValue id fails before
            // the attribute is consulted.
            return typedArray.getColor(attr, ContextCompat.getColor(context, defaultValue));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Gets {@link Drawable} from the {@link TypedArray}. If the drawable is not present it will return <em>null</em>.
     *
     * @param context Context of the current view.
     * @param attrs   Attributes from the current view.
     * @param attr    Attribute of the view to read value for.
     * @return Initialized drawable for the attribute or null if value is not specified.
     */
    public static Drawable resolveDrawable(Context context, AttributeSet attrs, int attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard, 0, 0);

        try {
            // getResourceId also falls back to -1 when the attribute holds a literal value such as
            // a color, so that case returns null rather than a drawable.
            int resourceId = typedArray.getResourceId(attr, -1);

            if (resourceId == -1) {
                return null;
            }

            // AppCompatResources is used so vector drawable references also load on older API
            // levels.
            return AppCompatResources.getDrawable(context, resourceId);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Gets {@link Drawable} from the {@link TypedArray}. If the drawable is not present it will use <em>defaultValue</em> instead.
     *
     * @param context      Context of the current view.
     * @param attrs        Attributes from the current view.
     * @param attr         Attribute of the view to read value for.
     * @param defaultValue Resource id for the default value of the drawable is not specified.
     * @return Initialized drawable for the attribute or default value drawable if value is not specified.
     */
    public static Drawable resolveDrawable(Context context, AttributeSet attrs, int attr, int defaultValue) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboard, 0, 0);

        try {
            // Unlike the single-argument overload, this accepts a literal color as well as a
            // reference; the default is only loaded when nothing is set.
            Drawable drawable = typedArray.getDrawable(attr);
            if (drawable == null) {
                return ContextCompat.getDrawable(context, defaultValue);
            }

            return drawable;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Generates button background to be pressed color.
     * @param colorMask {@link RippleDrawable} color mask
     * @param pressedColor color that will be shown on press of the button
     * @return ripple drawable with defined press color
     */
    public static RippleDrawable getPressedColorRippleDrawable(int colorMask, int pressedColor) {
        // The content layer is null, so the ripple draws only while pressed; the mask limits it to
        // the rounded rectangle.
        return new RippleDrawable(ColorStateList.valueOf(pressedColor), null, getRippleMask(colorMask));
    }

    private static Drawable getRippleMask(int color) {
        // Eight values are the x and y radius for each of the four corners. For example, filling
        // with 3 gives every corner a 3px radius, unscaled by screen density.
        float[] outerRadii = new float[8];
        // 3 is radius of final ripple,
        // instead of 3 you can give required final radius
        Arrays.fill(outerRadii, 3);

        RoundRectShape r = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }

    /**
     * Generates {@link StateListDrawable} that is indicating different button presses on the custom keyboard.
     *
     * @param pressedStateDrawable drawable for the pressed state of the button
     * @param defaultDrawable      default state drawable of the button
     * @return {@link StateListDrawable} of the button presses
     */
    public static StateListDrawable getPressedColorStateListDrawable(Drawable pressedStateDrawable, Drawable defaultDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the empty set must stay last or
        // it would hide the pressed and focused states.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedStateDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedStateDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);

        return stateListDrawable;
    }
}
