/*
 * Creates a fresh ConsoleLogger for each requested tag, with no caching.
 */
package logging2;

public class DefaultLoggerFactory implements LoggerFactory {

    @Override
    public Logger2 newLogger(String tag) {
        return new ConsoleLogger(tag);
    }
}
