/*
 * Defines a closed set of eight card brand singletons, each passing its display name to the sealed
 * base's name property.
 */
package app.card

sealed class CardBrand(open val name: String) {
    object AmericanExpress : CardBrand("American Express")

    object DinersClub : CardBrand("Diners Club")

    object Discover : CardBrand("Discover")

    object JCB : CardBrand("JCB")

    object MasterCard : CardBrand("MasterCard")

    object UnionPay : CardBrand("UnionPay")

    object Visa : CardBrand("Visa")

    object Unknown : CardBrand("Unknown")
}
