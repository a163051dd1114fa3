package identity

/** The identifiers the app keeps for this installation. */
interface IdentifierRepository {
    /** The visitor id: made once for this installation and kept from then on. */
    fun visitorId(): String
}
