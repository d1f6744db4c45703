package app.sdk2

/**
 * A service that names itself in log lines; the name is the implementing class's simple name.
 */
interface Named {
    fun tag(): String = javaClass.simpleName
}
