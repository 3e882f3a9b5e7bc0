/*
 * Checks a batch of install, update and uninstall requests against the packages currently on the
 * device and pairs each request with a verdict. invoke fetches the installed package list once and
 * reuses it for every operation, so all results reflect one snapshot. validate then looks up the
 * matching package by name and branches on the operation type. An install aimed at an app that is
 * already present at an updatable version is rewritten as an update, so callers should act on the
 * operation inside the result rather than the one they passed in.
 */
package sk.aldatra.kit.provider.appmanagement.domain.usecase

import sk.aldatra.kit.provider.appmanagement.domain.model.AppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.OperationType
import sk.aldatra.kit.provider.appmanagement.domain.model.PreActivationAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.RuntimeAppOperation
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationResult
import sk.aldatra.kit.provider.appmanagement.domain.model.validation.ValidationStatus
import sk.aldatra.kit.provider.platform.information.domain.PlatformInformationRepository
import sk.aldatra.kit.provider.platform.information.domain.model.PackageInformation
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ValidateAppOperationsUseCase(
    private val platformInformationRepository: PlatformInformationRepository
) {
    /**
     * Created on first use, so building the use case without validating anything never creates the
     * logger.
     */
    private val log by lazy { Logging("ValidateAppOperationsUseCase") }

    operator fun invoke(
        appOperationList: List<AppOperation>
    ): List<ValidationResult> {
        // Makes one repository call per batch; an empty operation list still makes this call and
        // returns an empty list.
        val installedApps = platformInformationRepository.getInstalledPackages()
        // Results keep the input order and count, one per operation, including duplicates for the
        // same package.
        return appOperationList.map {
            validate(it, installedApps)
                .also { result ->
                    log { Event.Info.Verbose("Validation operation result: $result") }
                }
        }
    }

    private fun validate(
        appOperation: AppOperation,
        installedApps: List<PackageInformation>
    ): ValidationResult {
        // Only the first installed entry with the same package name is used; null means the
        // package is absent.
        val installedApp = installedApps.find { it.packageName == appOperation.packageName }
        return when (appOperation.operationType) {
            // Installing a missing package is always valid; when the package is present, the
            // outcome depends on its version.
            OperationType.INSTALL -> {
                when {
                    installedApp != null -> {
                        when {
                            // Equal version codes are checked before isUpdatable, so reinstalling
                            // the exact same build is rejected.
                            appOperation.isSameVersionAs(installedApp) -> ValidationResult(
                                operation = appOperation,
                                status = ValidationStatus.Invalid.SameVersionAlreadyInstalled
                            )

                            appOperation.isUpdatable(installedApp) -> {
                                // Both branches do the same thing; each calls its own subtype's
                                // copy, so the result keeps the concrete operation type and only
                                // operationType changes from INSTALL to UPDATE.
                                when (appOperation) {
                                    is PreActivationAppOperation -> ValidationResult(
                                        operation = appOperation.copy(
                                            operationType = OperationType.UPDATE
                                        ),
                                        status = ValidationStatus.Valid
                                    )
                                    is RuntimeAppOperation -> ValidationResult(
                                        operation = appOperation.copy(
                                            operationType = OperationType.UPDATE
                                        ),
                                        status = ValidationStatus.Valid
                                    )
                                }
                            }

                            else -> ValidationResult(
                                operation = appOperation,
                                status = ValidationStatus.Invalid.NewerVersionAlreadyInstalled
                            )
                        }
                    }

                    else -> ValidationResult(
                        operation = appOperation,
                        status = ValidationStatus.Valid
                    )
                }
            }

            // Unlike install, an update of a missing package is rejected rather than turned into
            // an install.
            OperationType.UPDATE -> {
                when {
                    installedApp != null -> when {
                        appOperation.isSameVersionAs(installedApp) -> {
                            ValidationResult(
                                operation = appOperation,
                                status = ValidationStatus.Invalid.SameVersionAlreadyInstalled
                            )
                        }

                        appOperation.isUpdatable(installedApp) -> {
                            ValidationResult(
                                operation = appOperation,
                                status = ValidationStatus.Valid
                            )
                        }

                        else -> ValidationResult(
                            operation = appOperation,
                            status = ValidationStatus.Invalid.NewerVersionAlreadyInstalled
                        )
                    }

                    else -> ValidationResult(
                        operation = appOperation,
                        status = ValidationStatus.Invalid.AppNotInstalled
                    )
                }
            }

            // Versions play no part here: any installed copy makes the uninstall valid.
            OperationType.UNINSTALL -> {
                when {
                    installedApp != null -> ValidationResult(
                        operation = appOperation,
                        status = ValidationStatus.Valid
                    )

                    else -> ValidationResult(
                        operation = appOperation,
                        status = ValidationStatus.Invalid.AppAlreadyUninstalled
                    )
                }
            }
        }
    }

    /**
     * True only when the package names match and the operation gives a version code equal to the
     * installed one. For example, versionCode 12 against installed 12 gives true, while a null
     * versionCode against installed 12 gives false.
     */
    private fun AppOperation.isSameVersionAs(
        installedApp: PackageInformation
    ): Boolean =
        installedApp.packageName == packageName &&
                versionCode?.let { installedApp.versionCode == it } == true
}
