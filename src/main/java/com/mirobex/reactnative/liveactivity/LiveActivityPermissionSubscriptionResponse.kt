package com.mirobex.reactnative.liveactivity

import schema.Source

/**
 * Carries no fields. As an object, every use shares this single instance.
 */
internal object LiveActivityPermissionSubscriptionResponse : Source
