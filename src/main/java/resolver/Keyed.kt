package resolver

/**
 * An entry that a resource interceptor resolves through a [ResourceChain].
 */
interface Keyed
