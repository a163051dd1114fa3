package com.mirobex.features.lanvetec.domain

/**
 * Thrown when the user refuses the permission a scan needs.
 */
internal class PermissionDeniedException : Exception("Camera permission denied")
