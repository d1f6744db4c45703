/*
 * A named boolean flag value, keyed by name in GateKeeperCache.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
