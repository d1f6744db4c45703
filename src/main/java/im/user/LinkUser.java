/*
 * Immutable holder for a user's id, encrypted id and extra JSON string.
 */
package im.user;

public class LinkUser {

    public final String userId;

    public final String encryptUserId;

    public final String extJson;

    public LinkUser(String userId, String encryptUserId, String extJson) {
        this.userId = userId;
        this.encryptUserId = encryptUserId;
        this.extJson = extJson;
    }

    @Override
    public String toString() {
        // Includes all three fields, with the encrypted id and extra JSON in full.
        return "LinkUser{userId='" + this.userId + "', encryptUserId='" + this.encryptUserId + "', extJson='" + this.extJson + "'}";
    }
}
