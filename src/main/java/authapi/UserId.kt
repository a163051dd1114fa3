package authapi

/** The signed-in user's id. */
@JvmInline
value class UserId(val value: String)
