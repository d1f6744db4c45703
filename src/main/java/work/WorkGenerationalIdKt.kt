/*
 * Builds a WorkGenerationalIdWithIndex: receiver's generation second, argument third.
 */
package work

fun WorkGenerationalId.withGeneration(generation: Int) =
    WorkGenerationalIdWithIndex(workSpecId, this.generation, generation)
