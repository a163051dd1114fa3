package com.mirobex.features.lanvetec.domain

/**
 * Thrown when a scan is asked for while another one runs.
 */
internal class ConcurrentOperationException : Exception("Another scan is in progress")
