/*
 * Holds a named set of sync rules: a Manifest plus three Blob rules for delete, update and
 * download, all fixed at construction and read back only through getters.
 */
package app.ui;

public final class FileSyncRules {
    private final Manifest index;
    public static int checkCounter;
    private final Blob doNotDownloadRule;
    private final String name;
    private final Blob doNotUpdateRule;
    private final Blob doNotDeleteRule;

    public Manifest getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public Blob getDoNotDownloadRule() {
        return this.doNotDownloadRule;
    }

    public Blob getDoNotUpdateRule() {
        return this.doNotUpdateRule;
    }

    public Blob getDoNotDeleteRule() {
        return this.doNotDeleteRule;
    }

    /**
     * The Blobs arrive in delete, update, download order, which differs from the field order, so
     * callers must pass them positionally in exactly this order.
     */
    public FileSyncRules(String name, Manifest index, Blob doNotDelete, Blob doNotUpdate, Blob doNotDownload) {
        this.name = name;
        this.index = index;
        this.doNotDeleteRule = doNotDelete;
        this.doNotUpdateRule = doNotUpdate;
        this.doNotDownloadRule = doNotDownload;
    }
}
