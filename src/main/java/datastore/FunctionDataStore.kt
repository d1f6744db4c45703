/*
 * A DataStore corruption handler that hands the exception to the given producer and returns the
 * producer's value as the replacement data.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class FunctionDataStore<T>(val producer: (CorruptionException) -> T): CorruptionHandler<T> {
    override suspend fun handleCorruption(input: CorruptionException): T {
        return producer(input)
    }
}
