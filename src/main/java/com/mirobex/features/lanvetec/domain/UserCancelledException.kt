package com.mirobex.features.lanvetec.domain

/**
 * Thrown when the user backs out of taking the picture.
 */
internal class UserCancelledException : Exception("User cancelled the operation")
