package sk.aldatra.kit.feature.commonbinding.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * ViewAnimator whose pages are switched by bound indexes (setDisplayedChild from data binding) and by
 * showNext/showPrevious. Setting the index that is already shown does nothing, so a rebind with an
 * unchanged value does not replay the in/out animations.
 */
class ExtendedViewAnimator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewAnimator(context, attrs) {

    override fun setDisplayedChild(whichChild: Int) {
        if (whichChild == displayedChild && childCount > 0) return
        super.setDisplayedChild(whichChild)
    }
}
