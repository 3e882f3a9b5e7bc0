/*
 * PidProvider for activations, bound to ActivationsPidResolverImpl by ActivationsModule.
 */
package sk.aldatra.kit.provider.activations.domain

import sk.aldatra.kit.provider.common.uuid.domain.PidProvider

interface ActivationsPidResolver : PidProvider
