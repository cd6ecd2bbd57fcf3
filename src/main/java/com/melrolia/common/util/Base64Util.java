/*
 * Declares string-to-string decode and encode operations; implementations supply the actual
 * conversion.
 */
package com.melrolia.common.util;

public interface Base64Util {
    String decode(String encoded);
    String encode(String decoded);
}
