package provider;

/**
 * The media provider of the current connection: the id last set by a caller, and the vendor code
 * of the RTC engine the app links (2, ZEGO Express; EventReporter.describeProvider names the codes).
 */
public final class ProviderConfig {

    private static final int VENDOR_ZEGO = 2;
    private static final ProviderConfig INSTANCE = new ProviderConfig();

    private volatile int providerId;

    public static ProviderConfig getInstance() {
        return INSTANCE;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public int getProviderId() {
        return providerId;
    }

    public int getProviderName() {
        return VENDOR_ZEGO;
    }
}
