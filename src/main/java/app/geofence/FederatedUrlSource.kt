/*
 * One read-only property; implementations decide where the URL comes from.
 */
package app.geofence

/** Where the federated GraphQL service lives: its base URL, without the "/graphql" path. */
interface FederatedUrlSource {
    val baseUrl: String
}
