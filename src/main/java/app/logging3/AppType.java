package app.logging3;

/**
 * 日志上传时标识本应用的 appId。
 */
public enum AppType {
    // No caller gives the numeric value; 1 stands for this app.
    HONEY_JAR(1);

    private final int id;

    AppType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
