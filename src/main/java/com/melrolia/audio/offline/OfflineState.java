/*
 * Download state of an offline cloudcast, converted to and from lowercase strings.
 */
package com.melrolia.audio.offline;

public enum OfflineState {
    FAILED,
    DOWNLOADING,
    DOWNLOADED,
    REMOVED;

    /**
     * Null, unrecognised or differently cased strings, including "failed" itself, map to FAILED,
     * so fromString(x.toString()) gives x back for every value.
     */
    public static OfflineState fromString(String value){
        if(value == null){
            return FAILED;
        }
        switch (value){
            case "downloading":
                return DOWNLOADING;
            case "downloaded":
                return DOWNLOADED;
            case "removed":
                return REMOVED;
        }
        return FAILED;
    }

    @Override
    public String toString() {
        switch (this){
            case DOWNLOADING:
                return "downloading";
            case DOWNLOADED:
                return "downloaded";
            case REMOVED:
                return "removed";
        }
        return "failed";
    }

}
