/*
 * Turns raw response bytes into a typed object, or throws IOException.
 */
package com.melrolia.common.net.fetch;

import java.io.IOException;

public interface Buildable<ObjectType> {
	public ObjectType build(final byte[] bytes) throws IOException;
}
