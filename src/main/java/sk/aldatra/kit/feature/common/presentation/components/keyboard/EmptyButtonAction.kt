package sk.aldatra.kit.feature.common.presentation.components.keyboard

/**
 * Empty action for an empty keyboard button.
 * */
private object EmptyButtonAction : () -> Unit {

    /**
     * Does nothing, so an empty button can be clicked without effect.
     */
    override fun invoke() = Unit
}
