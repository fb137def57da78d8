/*
 * Lists the six outcomes a download attempt can report.
 */
package app.core;

public enum DownloadResult {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED,
}
