package im.user;

/**
 * Holds userId, encryptUserId and extJson, in constructor order; toString prints all three.
 */
public class LinkUser {

    public final String userId;

    public final String encryptUserId;

    public final String extJson;

    public LinkUser(String str, String str2, String str3) {
        this.userId = str;
        this.encryptUserId = str2;
        this.extJson = str3;
    }

    @Override // java.lang.Object
    public String toString() {
        return "LinkUser{userId='" + this.userId + "', encryptUserId='" + this.encryptUserId + "', extJson='" + this.extJson + "'}";
    }
}
