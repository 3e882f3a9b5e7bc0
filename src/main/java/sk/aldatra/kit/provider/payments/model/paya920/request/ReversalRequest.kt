/*
 * Requests a reversal through a fixed URI with no data payload.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

class ReversalRequest : BaseRequest() {
    override val uriString: String = "paya://reversal_v2"
}
