package com.mirobex.features.lanvetec.domain

/**
 * Thrown when a requested scan type is not one the scanner knows.
 */
internal class FailedToParseScanTypeException : Exception("Failed to parse scan type")
