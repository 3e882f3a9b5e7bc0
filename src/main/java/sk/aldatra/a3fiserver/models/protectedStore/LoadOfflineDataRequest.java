/*
 * Carries a file path together with its WormDataProperties as a plain mutable holder. Both fields
 * start null, and the setters store whatever they receive without checks.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

import sk.aldatra.a3fiserver.models.WormDataProperties;

public class LoadOfflineDataRequest {

    private String path;
    private WormDataProperties wormDataProperties;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setWormDataProperties(WormDataProperties wormDataProperties) {
        this.wormDataProperties = wormDataProperties;
    }

    public WormDataProperties getWormDataProperties() {
        return wormDataProperties;
    }
}
