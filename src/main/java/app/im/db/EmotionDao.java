/*
 * Declares storage for ChatEmotion records by id and by scene.
 */
package app.im.db;

import java.util.List;

import app.emotion.ChatEmotion;

public interface EmotionDao {

    void insert(ChatEmotion data);

    void deleteById(String id);

    void updateTime(String id, Long time);

    List<ChatEmotion> findByScene(String scene);

    /**
     * Returns the same list as findByScene, with no ordering or limit added.
     */
    default List<ChatEmotion> getRecentEmotionList(String scene) {
        return findByScene(scene);
    }
}
