/*
 * An internal postal-address value, built from its six fields or parsed from a JSONObject. Four
 * parts are required strings and both address lines are optional. equals, hashCode and toString
 * all cover the same six fields, so two addresses with equal parts compare equal and hash alike.
 */
package address

import org.json.JSONObject
import com.joinforage.forage.android.core.services.optStringOrNull

/**
 * The primary constructor checks nothing, so empty strings are kept as given.
 */
internal class Address(
    val city: String,
    val country: String,
    val state: String,
    val zipcode: String,
    val line1: String?,
    val line2: String?
) {

    /**
     * getString throws JSONException if city, country, zipcode or state is missing. line1 and
     * line2 are read with optStringOrNull and may be null.
     */
    constructor(jsonObject: JSONObject) : this(
        city = jsonObject.getString("city"),
        country = jsonObject.getString("country"),
        zipcode = jsonObject.getString("zipcode"),
        state = jsonObject.getString("state"),
        line1 = optStringOrNull(jsonObject, "line1"),
        line2 = optStringOrNull(jsonObject, "line2")
    )

    /**
     * Equality compares all six fields. Two null lines count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Address is final, as Kotlin classes are by default, so this check accepts only Address
        // itself.
        if (other !is Address) return false

        if (city != other.city) return false
        if (country != other.country) return false
        if (state != other.state) return false
        if (zipcode != other.zipcode) return false
        if (line1 != other.line1) return false
        if (line2 != other.line2) return false

        return true
    }

    /**
     * Hashes the same six fields as equals, so equal addresses get equal hashes. A null line
     * contributes 0.
     */
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, wrapping on Int overflow; e.g. if all
        // six fields hashed to 1, the result would be 29583456.
        var result = city.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + zipcode.hashCode()
        result = 31 * result + (line1?.hashCode() ?: 0)
        result = 31 * result + (line2?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Address(city=$city, country=$country, state=$state, zipcode=$zipcode, line1=$line1, line2=$line2)"
    }
}
