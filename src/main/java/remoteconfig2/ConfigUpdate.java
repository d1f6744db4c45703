package remoteconfig2;

import java.util.Set;

/** What a real-time config update changed: the keys whose values differ from the active ones. */
public interface ConfigUpdate {
    Set<String> getUpdatedKeys();
}
