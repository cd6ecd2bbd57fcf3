/*
 * Receives either the fetched object or the error that prevented it.
 */
package com.melrolia.common.net.fetch;

public interface ResponseHandler<ObjectType> {
	public void onReceived(final ObjectType object);

	public void onError(final Exception error);
}
