package nativelib

/**
 * Loads the app's optional native libraries by name, each once per process; a library that is
 * missing throws, and its caller decides what goes on without it.
 */
object NativeLibLoader {

    private val loaded = HashSet<String>()

    @Synchronized
    fun load(name: String) {
        if (loaded.contains(name)) {
            return
        }
        System.loadLibrary(name)
        loaded.add(name)
    }
}
