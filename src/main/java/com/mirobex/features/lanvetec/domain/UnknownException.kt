package com.mirobex.features.lanvetec.domain

/**
 * Thrown when the picture request ends in an unexpected state.
 */
internal class UnknownException : Exception("An unknown error occurred")
