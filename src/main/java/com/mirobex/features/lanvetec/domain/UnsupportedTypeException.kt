package com.mirobex.features.lanvetec.domain

/**
 * Thrown when a scan type is not supported on this device.
 */
internal class UnsupportedTypeException : Exception("Unsupported scan type")
