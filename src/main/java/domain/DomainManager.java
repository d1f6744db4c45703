package domain;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The safe domains from the app config: host patterns (regular expressions matched against the
 * whole host) that API requests and web pages may reach. Held in memory; the stored config fills
 * it again at start.
 */
public final class DomainManager {

    private static final DomainManager INSTANCE = new DomainManager();

    private volatile Set<String> domains = Collections.emptySet();

    private DomainManager() {
    }

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public Set<String> getDomains() {
        return domains;
    }

    /** The hosts API requests may reach; empty admits every host. Same as {@link #getDomains()}. */
    public Set<String> getAllowedDomains() {
        return domains;
    }

    /** The hosts web pages may load from. Same as {@link #getDomains()}. */
    public Set<String> getHostPatterns() {
        return domains;
    }

    /** Replaces the domains; null and empty entries are left out. */
    public void setDomains(List<String> list) {
        Set<String> set = new LinkedHashSet<>();
        if (list != null) {
            for (String domain : list) {
                if (domain != null && !domain.trim().isEmpty()) {
                    set.add(domain.trim());
                }
            }
        }
        domains = Collections.unmodifiableSet(set);
    }

    /** Replaces the domains with a newly loaded config's list. */
    public void updateDomains(List<String> list) {
        setDomains(list);
    }
}
