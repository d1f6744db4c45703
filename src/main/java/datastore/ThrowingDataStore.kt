/*
 * A DataStore corruption handler that rethrows the CorruptionException, so the failed read reaches
 * the caller.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingDataStore<T>(): CorruptionHandler<T> {
    override suspend fun handleCorruption(input: CorruptionException): T {
        throw input
    }
}
