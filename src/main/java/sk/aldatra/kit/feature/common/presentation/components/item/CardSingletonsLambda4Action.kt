package sk.aldatra.kit.feature.common.presentation.components.item

// No-op click handler for the sample card.
internal object CardSingletonsLambda4Action : Function0<Unit> {
  /**
   * Declared as an object, so every use shares one instance.
   */
  override fun invoke() {
  }
}
