/*
 * Logging contract with three levels of call, plus an enum naming five severity levels.
 */
package logging2;

public interface Logger2 {

    void info(Object msg);

    void error(Throwable e);

    void debug(Object msg);

    enum Level2 {

        INFO, DEBUG, ERROR, WARNING, VERBOSE;

        public static Level2[] allLevels() {
            // Builds a new array in declaration order on every call, so callers may change it
            // freely.
            return new Level2[]{INFO, DEBUG, ERROR, WARNING, VERBOSE};
        }
    }
}
