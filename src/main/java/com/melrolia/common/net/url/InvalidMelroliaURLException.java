/*
 * Unchecked exception for a URL that matches no known endpoint.
 */
package com.melrolia.common.net.url;

public class InvalidMelroliaURLException extends RuntimeException {
}
