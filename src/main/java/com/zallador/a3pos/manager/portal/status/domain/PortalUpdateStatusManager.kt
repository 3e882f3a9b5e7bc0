/*
 * Declares a domain interface with no members for implementers to provide.
 */
package com.zallador.a3pos.manager.portal.status.domain

interface PortalUpdateStatusManager {}
