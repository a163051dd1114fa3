package com.mirobex.features.lanvetec.domain

/**
 * Thrown when the device has no camera.
 */
internal class NoCameraAvailableException : Exception("No camera available")
