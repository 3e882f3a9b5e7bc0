/*
 * Keeps a list of file paths and a list of WormDataProperties, both empty at construction. The
 * getters return the live lists, which callers fill in place.
 */
package sk.aldatra.a3fiserver.models.protectedStore;

import java.util.ArrayList;
import java.util.List;

import sk.aldatra.a3fiserver.models.WormDataProperties;

public class OfflineFiles {

    private List<String> filePathsList = new ArrayList<>();
    private List<WormDataProperties> wormDataPropertiesList = new ArrayList<>();

    public List<String> getFilePathsList() {
        return filePathsList;
    }

    public List<WormDataProperties> getWormDataPropertiesList() {
        return wormDataPropertiesList;
    }
}
