/*
 * Checks the card-number rules: the Luhn checksum, the lengths each issuer allows, the two
 * combined with and, and brand detection from the leading digits. IssuerLookup.findIssuer exposes
 * an issuer's own validator and CVC lengths, which can differ from the generic rules.
 */
package app.card

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CardValidationTest {
    @Test
    fun luhnAcceptsValidNumbersOfEvenAndOddLength() {
        assertTrue(LuhnValidator.isValid("4242424242424242"))
        assertTrue(LuhnValidator.isValid("378282246310005"))
        // A 13-digit number checks that Luhn doubling counts from the rightmost digit, whatever
        // the parity of the length.
        assertTrue(LuhnValidator.isValid("4222222222222"))
    }

    @Test
    fun luhnRejectsAChangedDigitAndEmptyInput() {
        // The last digit, which is not doubled, drops from 2 to 1, moving the sum by 1 so it is no
        // longer a multiple of 10.
        assertFalse(LuhnValidator.isValid("4242424242424241"))
        // The second digit from the right, which is doubled, goes from 0 to 1, moving the sum by
        // 2.
        assertFalse(LuhnValidator.isValid("378282246310015"))
        // Empty input is invalid rather than vacuously passing.
        assertFalse(LuhnValidator.isValid(""))
    }

    @Test
    fun panLengthMustBeOneTheIssuerAllows() {
        assertTrue(PanLengthValidator.isValid("4242424242424242"))
        assertTrue(PanLengthValidator.isValid("378282246310005"))
        // A 14-digit number starting 37 and a 15-digit number starting 4 each have a length their
        // issuer does not allow.
        assertFalse(PanLengthValidator.isValid("37828224631000"))
        assertFalse(PanLengthValidator.isValid("424242424242424"))
        // No issuer starts with 9, whatever the length.
        assertFalse(PanLengthValidator.isValid("9242424242424242"))
    }

    @Test
    fun combinedValidatorNeedsBoth() {
        // and builds a validator that passes only when both parts pass.
        val validator = LuhnValidator and PanLengthValidator
        assertTrue(validator.isValid("5555555555554444"))
        // Passes Luhn, but 15 digits is no MasterCard length.
        assertFalse(validator.isValid("555555555555558"))
        // Right length, fails Luhn.
        assertFalse(validator.isValid("5555555555554445"))
    }

    @Test
    fun brandIsDetectedFromTheLeadingDigits() {
        // The cases cover prefixes 2223, 34, 622126 beside 62, and 36 and 305, as well as a prefix
        // of 9 and an empty string, both giving Unknown.
        mapOf(
            "4242424242424242" to CardBrand.Visa,
            "5555555555554444" to CardBrand.MasterCard,
            "2223003122003222" to CardBrand.MasterCard,
            "378282246310005" to CardBrand.AmericanExpress,
            "341111111111111" to CardBrand.AmericanExpress,
            "6011111111111117" to CardBrand.Discover,
            "6221260000000000" to CardBrand.Discover,
            "6200000000000005" to CardBrand.UnionPay,
            "3566002020360505" to CardBrand.JCB,
            "36227206271667" to CardBrand.DinersClub,
            "3056930009020004" to CardBrand.DinersClub,
            "9000000000000000" to CardBrand.Unknown,
            "" to CardBrand.Unknown,
        ).forEach { (pan, brand) -> assertEquals(pan, brand, IssuerLookup.brandOf(pan)) }
    }

    @Test
    fun issuersValidatorAppliesItsOwnRules() {
        // UnionPay numbers need not pass Luhn; a Visa must.
        assertTrue(IssuerLookup.findIssuer("6200000000000001")!!.panValidator.isValid("6200000000000001"))
        assertFalse(IssuerLookup.findIssuer("4242424242424241")!!.panValidator.isValid("4242424242424241"))
        assertEquals(listOf(4), IssuerLookup.findIssuer("378282246310005")!!.cvcLengths)
    }
}
