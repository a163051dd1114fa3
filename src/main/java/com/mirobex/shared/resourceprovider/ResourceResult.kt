/*
 * Cancelled extends ResourceResult<Nothing>, so because T is out the single object fits every
 * ResourceResult type.
 */
package com.mirobex.shared.resourceprovider

/**
 * Outcome of asking the system for a resource, such as a picture: the resource, or a cancel.
 */
sealed class ResourceResult<out T> {
    data class Success<T>(val data: T) : ResourceResult<T>()

    object Cancelled : ResourceResult<Nothing>()
}
