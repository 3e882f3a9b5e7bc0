/*
 * Pairs each ECR variant with the URI prefix and Intent action it uses.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import android.content.Intent

enum class EcrType(val apiPrefix: String, val intentAction: String) {
    ECR_V2("paya://", Intent.ACTION_SENDTO),
    ECR_V5("app://switchiopay/api/main/v5/", "switchio.pay.ECR")
}
