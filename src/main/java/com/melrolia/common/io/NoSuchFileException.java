/*
 * Checked exception that FileReader throws when a classpath resource cannot be found.
 */
package com.melrolia.common.io;

public class NoSuchFileException extends Exception {
}
