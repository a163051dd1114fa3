/*
 * Holds the endpoint, auth header, device and client details passed in from JavaScript as an Expo
 * record, each property filled from its @Field key.
 */
package com.mirobex.reactnative.liveactivity

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * All six strings are non-null, unlike every field of LiveActivityDataV2.
 */
internal data class LiveActivityContext(
  @Field(key = "graphqlEndpoint")
  val graphqlEndpoint: String,
  @Field(key = "authenticationHeader")
  val authenticationHeader: String,
  @Field(key = "deviceId")
  val deviceId: String,
  @Field(key = "liveActivityType")
  val liveActivityType: String,
  @Field(key = "clientVersion")
  val clientVersion: String,
  @Field(key = "clientBuild")
  val clientBuild: String,
) : Record
