package com.mirobex.features.lanvetec.domain

/**
 * Thrown when the captured image cannot be read back or decoded.
 */
internal class ImageResolveFailedException : Exception("Failed to resolve the captured image")
