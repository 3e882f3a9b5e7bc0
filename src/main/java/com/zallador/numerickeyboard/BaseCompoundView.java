package com.zallador.numerickeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * This is base view for all other compound views objects.
 *
 */
public abstract class BaseCompoundView extends FrameLayout {
    /**
     * Call super.BaseCompoundView() constructors and setUpView()
     * @param context
     * @param layoutRes
     */
    public BaseCompoundView(Context context, @LayoutRes int layoutRes) {
        // Inflating in every constructor attaches the layout's children before onFinishInflate can
        // run, so subclasses can look them up in onLayoutInflated. A view created in code gets no
        // onFinishInflate: its subclass calls onLayoutInflated at the end of its own constructor,
        // after its field initialisers have run.
        super(context);
        setUpView(context, layoutRes);
    }

    /**
     * Call super.BaseCompoundView() constructors and setUpView()
     * @param context
     * @param attrs
     * @param layoutRes
     */
    public BaseCompoundView(Context context, AttributeSet attrs, @LayoutRes int layoutRes) {
        super(context, attrs);
        setUpView(context, layoutRes);
    }

    /**
     * Call super.BaseCompoundView() constructors and setUpView()
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param layoutRes
     */
    public BaseCompoundView(Context context, AttributeSet attrs, int defStyleAttr, @LayoutRes int layoutRes) {
        super(context, attrs, defStyleAttr);
        setUpView(context, layoutRes);
    }

    /**
     * It calls onLayoutInflated() after layout has finished inflating.
     * It is used to add code after layout of view has inflated inside onLayoutInflated() method.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This fires when this view itself is built from XML. By then the subclass constructor has
        // returned, so fields it assigned are already set.
        onLayoutInflated();
    }

    /**
     * Method that receive reference to <b>Context</b> and layout <b>R.layout.XXXXX</b>.
     * It sets view from layout inflated onto this <b>ViewGroup</b> object.
     * @param context
     * @param layout
     */
    private void setUpView(Context context, @LayoutRes int layout) {
        inflateLayout(getLayoutInflater(context), layout);
    }

    /**
     * It returns <b>LayoutInflater</b> object.
     * @param context
     * @return
     */
    private static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * It inflates layout's resource an set it as View onto this <b>ViewGroup</b> object.
     * @param inflater
     * @param layout
     */
    private void inflateLayout(LayoutInflater inflater, @LayoutRes int layout) {
        // Passing this as root attaches the inflated hierarchy as children of this view, so the
        // returned view is not needed.
        inflater.inflate(layout, this);
    }

    /**
     * This method is overriden in CustomKeyboard ViewGroup object :
     * <b>CustomKeyboard extends BaseCompoundView {...}</b>
     * It is used to add some code onFinishInflate() method created inside BaseCompoundView object.
     * <b>onLayoutInflated()</b> method is called after super.onFinishInflate() - (default implementation onFinishInflate()) in BaseCompoundView.
     */
    protected abstract void onLayoutInflated();
}
