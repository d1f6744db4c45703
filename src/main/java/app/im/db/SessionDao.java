/*
 * Saves an Intimacy record and fetches one by its session id.
 */
package app.im.db;

import app.emotion.Intimacy;

public interface SessionDao {
    void save(Intimacy intimacy);

    Intimacy getById(String sessionId);
}
