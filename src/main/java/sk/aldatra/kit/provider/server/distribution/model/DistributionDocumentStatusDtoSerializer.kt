/*
 * Serializes the status enum by passing the shared int-enum serializer a descriptor name, every
 * constant from values(), and UNKNOWN.
 */
package sk.aldatra.kit.provider.server.distribution.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

internal object DistributionDocumentStatusDtoSerializer :
    CommonEnumIntSerializer<DistributionDocumentStatusDto>(
        "DistributionDocumentStatusDto",
        DistributionDocumentStatusDto.values().toList(),
        DistributionDocumentStatusDto.UNKNOWN,
    )
