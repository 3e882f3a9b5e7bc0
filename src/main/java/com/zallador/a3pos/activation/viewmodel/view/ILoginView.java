package com.zallador.a3pos.activation.viewmodel.view;

import eu.inloop.viewmodel.IView;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.LoginViewModel}
 * used.
 * <p>
 * Extends {@link eu.inloop.viewmodel.IView} interface.
 * </p>
 */
public interface ILoginView extends IView {
	/**
	 * Two overloads: one takes literal text, the other an int message value.
	 */
	void showToast(String message);
	void showToast(int message);
}
