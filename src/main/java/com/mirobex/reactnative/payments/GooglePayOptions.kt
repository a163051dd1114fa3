/*
 * Google Pay settings in which both the billing-address requirement and its
 * GooglePayBillingAddressFormat may be null.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class GooglePayOptions(
  @Key(key = "billingAddressRequired") val billingAddressRequired: Boolean?,
  @Key(key = "billingAddressFormat") val billingAddressFormat: GooglePayBillingAddressFormat?
) : Source
