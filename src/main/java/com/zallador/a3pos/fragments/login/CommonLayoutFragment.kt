package com.zallador.a3pos.fragments.login

import androidx.databinding.ViewDataBinding
import sk.aldatra.kit.feature.commonbinding.BindingFragment
import sk.aldatra.kit.feature.commonbinding.BindingViewModel

/**
 * The app's data-binding fragment base: the kit's BindingFragment (layout inflated, bound, the view
 * model observed with the view's lifecycle).
 */
abstract class CommonLayoutFragment<B : ViewDataBinding, VM : BindingViewModel<*>> : BindingFragment<B, VM>()
