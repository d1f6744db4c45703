/*
 * Creates a Logger2 bound to the given tag.
 */
package logging2;

public interface LoggerFactory {
    Logger2 newLogger(String tag);
}
