/*
 * Stores offline cloudcast records: lookup by cloudcast id or URL, listing, creation from an id
 * and deletion, with beginTransaction and commitTransaction to bracket grouped changes.
 */
package com.melrolia.audio.offline;

import java.util.List;

public interface OfflineDataStore {
    OfflineCloudcast getOfflineCloudcastFromId(String cloudcastId);
    OfflineCloudcast getOfflineCloudcastFromUrl(String url);
    List<OfflineCloudcast> getOfflineCloudcasts();
    OfflineCloudcast newOfflineCloudcast(String cloudcastId);
    void delete(OfflineCloudcast cloudcast);

    void beginTransaction();
    void commitTransaction();
}
