package com.zallador.a3pos.activation.viewmodel.view;

import eu.inloop.viewmodel.IView;

/**
 * Interface for {@link com.zallador.a3pos.activation.viewmodel.SelectEnvironmentViewModel}
 * used.
 * <p>
 * Extends {@link eu.inloop.viewmodel.IView} interface.
 * </p>
 */

public interface ISelectionEnvironmentView extends IView {

    void startModeChoiceActivity();

    void bindViewsAndSetUpListeners();

    /**
     * Informs the user that the requested step is not possible.
     */
    void showNotPossibleInfo();

    /**
     * Paired with hideConfirmDialog, which dismisses the same dialog.
     */
    void showConfirmDialog();

    void hideConfirmDialog();
}
