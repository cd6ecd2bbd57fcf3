package com.melrolia.common.error;

/**
 * Exception that is thrown when bridge is unable to parse data from the webview
 */
public class BridgeParsingException extends Exception {

    public BridgeParsingException() {
        super("Error parsing data from JSBridge, data incomplete or corrupt");
    }
    public BridgeParsingException(String message) {
        // The fixed prefix and the detail message are joined with a single space.
        super("Error parsing data from JSBridge, data incomplete or corrupt " + message);
    }
}
