package social.api

/**
 * The relation lists of the focus screen: people the user follows, fans, friends (mutual
 * follows) and people followed quietly.
 */
enum class FocusType {
    FOLLOWED,
    FANS,
    FRIEND,
    QUIETLY_FOLLOWED
}
