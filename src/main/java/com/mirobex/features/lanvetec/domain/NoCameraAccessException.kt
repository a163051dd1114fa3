package com.mirobex.features.lanvetec.domain

/**
 * Thrown when the camera permission is still missing after it was asked for.
 */
internal class NoCameraAccessException : Exception("No camera access")
