/*
 * Registers one custom check, the design-system detector's issue, with Android Lint, and tells
 * Lint which API levels and vendor the checks belong to.
 */
package sk.aldatra.kit.tool.lint.checks

import com.android.tools.lint.client.api.IssueRegistry
import com.android.tools.lint.client.api.Vendor
import com.android.tools.lint.detector.api.Issue
import sk.aldatra.kit.tool.lint.checks.designsystem.DesignSystemDetector

class LintChecksIssueRegistry : IssueRegistry() {

    override val issues: List<Issue> = listOf(
        DesignSystemDetector.ISSUE
    )

    /**
     * api is the Lint API level these checks were built against, and minApi is the oldest Lint API
     * level they are declared to work with.
     */
    override val api = 13
    override val minApi = 8

    override val vendor: Vendor = Vendor(
        vendorName = "Example Vendor",
        feedbackUrl = "https://code.example/example-vendor/example-kit/issues",
        contact = "https://code.example/example-vendor/example-kit"
    )
}
