/*
 * ConsentManager and ConsentEntry use these values to key each consent choice.
 */
package consent

/** The areas a user grants or denies consent for. */
enum class ConsentArea {
    Advertising,
    Functional,
    Marketing,
}
