/*
 * A single hook for stopping work already started, such as a request.
 */
package com.melrolia.common.net;

public interface Cancelable {
	public void cancel();
}
