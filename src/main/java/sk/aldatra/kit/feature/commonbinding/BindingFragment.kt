/*
 * Inflates layoutId, binds it with data binding and hands the binding to subclasses through hook
 * lambdas. onBindingCreated runs once the binding exists, onViewModelObserveReady runs on the view
 * model in onViewCreated, and onBindingDestroy runs just before the binding is cleared in
 * onDestroyView. When attachViewModelLifecycleObserver is true, the view model observes the
 * fragment lifecycle from onCreate until onDestroy.
 */
package sk.aldatra.kit.feature.commonbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

@Suppress("unused")
abstract class BindingFragment<B : ViewDataBinding, VM : BindingViewModel<*>> : Fragment() {

    protected abstract val layoutId: Int

    protected abstract val viewModel: VM

    /**
     * Read in both onCreate and onDestroy, so its value must stay the same for the fragment's
     * lifetime to keep adding and removing the observer paired.
     */
    protected open val attachViewModelLifecycleObserver: Boolean = false

    var binding: B? = null
        protected set

    protected abstract val onBindingCreated: B.() -> Unit

    protected open val onViewModelObserveReady: VM.() -> Unit = {}

    protected open val onBindingDestroy: B.() -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (attachViewModelLifecycleObserver) {
            lifecycle.addObserver(viewModel)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mInflater = LayoutInflater.from(context)
        val view: View = mInflater.inflate(layoutId, container, false)
        DataBindingUtil.bind<B>(view)?.let {
            binding = it
            it.onBindingCreated()
            // Set after onBindingCreated, so the hook runs before the binding is tied to the view
            // lifecycle.
            it.lifecycleOwner = viewLifecycleOwner
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onViewModelObserveReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.onBindingDestroy()
        // Dropping the reference avoids holding the destroyed view; binding stays null until the
        // next onCreateView.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (attachViewModelLifecycleObserver) {
            lifecycle.removeObserver(viewModel)
        }
    }
}
