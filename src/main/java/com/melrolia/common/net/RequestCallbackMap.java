package com.melrolia.common.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Merges handlers of equal in-flight requests under one network call. An entry stays until a
 * response or error is delivered for it, or its last handler cancels.
 */
public class RequestCallbackMap {

	private class NullResponseHandler implements Response.Handler {

		@Override
		public void onError(Response response, Exception error) {
		}

		@Override
		public void onResponse(Response response) {
		}

	}

	private class ResponseHandlers implements Iterable<Response.Handler> {

		List<Response.Handler> list = new ArrayList<Response.Handler>();

		Cancelable cancelable;

		ResponseHandlers(Cancelable cancelable) {
			this.cancelable = cancelable;
		}

		void add(Response.Handler handler) {
			list.add(handler);
		}

		void cancel() {
			cancelable.cancel();
		}

		@Override
		public Iterator<Response.Handler> iterator() {
			return list.iterator();
		}

		void remove(Response.Handler handler) {
			list.remove(handler);
		}

		int size() {
			return list.size();
		}

	}

	public class RegisterResponse implements Cancelable {

		boolean requestRegistered;

		Cancelable cancelable;

		RegisterResponse(boolean requestRegistered, Cancelable cancelable) {
			this.requestRegistered = requestRegistered;
			this.cancelable = cancelable;
		}

		@Override
		public void cancel() {
			cancelable.cancel();
		}

	}

	private Map<Request, ResponseHandlers> requestMap;

	public RequestCallbackMap() {
		requestMap = new HashMap<Request, ResponseHandlers>();
	}

	public synchronized RegisterResponse registerRequest(final Request request, Response.Handler responseHandler, Cancelable cancelable) {
		if (responseHandler == null) {
			// Stands in for a null handler, so the list never holds null and every registration
			// can still be cancelled.
			responseHandler = new NullResponseHandler();
		}

		boolean requestAlreadyExisted = false;

		final Response.Handler finalResponseHandler = responseHandler;

		// Identical requests share the handlers list and the cancelable of the first registration
		ResponseHandlers handlers = null;
		if (requestMap.containsKey(request)) {
			requestAlreadyExisted = true;
			handlers = requestMap.get(request);
		} else {
			handlers = new ResponseHandlers(cancelable);
		}

		handlers.add(responseHandler);
		requestMap.put(request, handlers);

		// requestRegistered is true when the request was already pending. In that case the caller
		// must not start another call.
		return new RegisterResponse(requestAlreadyExisted, new Cancelable() {

			@Override
			public void cancel() {
				synchronized (RequestCallbackMap.this) {
					// Does nothing once a response or error has removed the entry.
					if (!requestMap.containsKey(request)) return;
					ResponseHandlers responseHandlers = requestMap.get(request);

					responseHandlers.remove(finalResponseHandler);

					// The shared call is cancelled only when its last handler cancels, and its
					// entry leaves the map so that a later identical request starts a new call.
					if (responseHandlers.size() == 0) {
						responseHandlers.cancel();
						requestMap.remove(request);
					}
				}
			}

		});
	}

	public synchronized void respondToRequest(Request request, Response response) {
		if (!requestMap.containsKey(request)) return;

		ResponseHandlers callbacks = requestMap.get(request);
		// Handlers run on the caller's thread while this object's lock is held.
		for (Response.Handler callback : callbacks) {
			callback.onResponse(response);
		}

		// Removed only after delivery, so a later identical request starts a new call.
		requestMap.remove(request);
	}

	public synchronized void respondWithErrorToRequest(Request request, Response response, Exception exception) {
		if (!requestMap.containsKey(request)) return;

		ResponseHandlers callbacks = requestMap.get(request);
		for (Response.Handler callback : callbacks) {
			callback.onError(response, exception);
		}

		requestMap.remove(request);
	}

}
