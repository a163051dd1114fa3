/*
 * Lists the activity-alias names the launcher icon can switch between, with lookups by name.
 */
package com.mirobex.reactnative.appicon

enum class AppIcon(val aliasName: String) {
    DEFAULT("com.main.mirobex.MainActivityDefault"),
    VIP("com.main.mirobex.MainActivityVIP");

    companion object {
        /**
         * A null or unmatched name both give null.
         */
        fun findByAliasName(aliasName: String?): AppIcon? {
            if (aliasName == null) return null
            return entries.find { it.aliasName == aliasName }
        }

        /**
         * DEFAULT is left out, so only the alternative aliases are returned.
         */
        fun getAliasNames(): List<String> {
            return entries.filter { it != DEFAULT }.map { it.aliasName }
        }

        fun isAliasValid(aliasName: String?): Boolean {
            return findByAliasName(aliasName) != null
        }
    }
}
