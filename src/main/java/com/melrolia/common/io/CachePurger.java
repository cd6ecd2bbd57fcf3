/*
 * Keeps a directory tree under a byte limit by deleting its oldest files by modification time,
 * then removing folders left empty. mapCache collects every file and sums their sizes, and
 * purgeCacheToBytes acts only when that sum exceeds the limit.
 */
package com.melrolia.common.io;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CachePurger {
    private File cacheDirectory;

    public CachePurger(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    /**
     * A folder is deleted only if it had no entries when listed, so a parent emptied by this pass
     * stays until a later call; an empty cacheDirectory is itself deleted too.
     */
    private void clearEmptyFolders(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            if (files.length == 0) {
                dir.delete();
            } else {
                for (File file : files) {
                    if (file.isDirectory()) {
                        clearEmptyFolders(file);
                    }
                }
            }
        }
    }

    /**
     * An unreadable or non-directory path lists as null and adds 0 bytes.
     */
    private long mapCache(List<File> list, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        long totalSize = 0;
        for(File file : files) {
            if (file.isDirectory()) {
                totalSize += mapCache(list, file);
            } else {
                totalSize += file.length();
                list.add(file);
            }
        }
        return totalSize;
    }

    public void purgeCacheToBytes(long maxCacheByteSize) {
        List<File> cacheList = new ArrayList<File>();

        long currentByteSize = mapCache(cacheList, cacheDirectory);
        if (currentByteSize > maxCacheByteSize) {
            // Sort oldest entries in cache
            Collections.sort(cacheList, new Comparator<File>() {
                public int compare(File entry1, File entry2) {
                    return Long.compare(entry1.lastModified(), entry2.lastModified());
                }
            });

            // With a limit of 500,000 and 520,000 stored, deleting a 30,000-byte oldest file
            // leaves 490,000 and stops the loop; failed deletes do not lower the count.
            for(File entry : cacheList) {
                long entryLength = entry.length();
                if (entry.delete()) {
                    currentByteSize -= entryLength;
                    if (currentByteSize < maxCacheByteSize) {
                        break;
                    }
                }
            }

            clearEmptyFolders(cacheDirectory);
        }
    }

}
