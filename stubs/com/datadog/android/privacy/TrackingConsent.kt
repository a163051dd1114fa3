// Stands in for the Datadog SDK's com.datadog.android.privacy.TrackingConsent.
package com.datadog.android.privacy

enum class TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
