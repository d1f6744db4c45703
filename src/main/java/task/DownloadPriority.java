package task;

/**
 * How urgent a download is. A larger ordinal counts as a higher priority.
 */
public enum DownloadPriority {
    LOW,
    NORMAL,
    HIGH
}
