/*
 * Contract for dispatching work events and returning tags as strings.
 */
package work

interface WorkStore {

    fun dispatch(workEvent: WorkEvent)

    fun getTags(tags: String): List<String>

}
