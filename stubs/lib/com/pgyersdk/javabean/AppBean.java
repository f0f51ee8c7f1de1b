// Stand-in for the Pgyer SDK (not served by any registry): details of an available update.
package com.pgyersdk.javabean;

public class AppBean {

    private String versionName;
    private String releaseNote;
    private String downloadURL;

    public String getVersionName() {
        return versionName;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
