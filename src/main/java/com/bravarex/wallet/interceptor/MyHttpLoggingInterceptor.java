/*
 * Reads each request's headers and body and the response's headers and body into local strings
 * around the chain call, then returns the response rebuilt through its builder. Both body readers
 * pick the charset from the body's content type and fall back to UTF-8.
 */
package com.bravarex.wallet.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class MyHttpLoggingInterceptor implements Interceptor {
	private static final Charset utf8Charset = Charset.forName("UTF-8");

	private String readResponseBody(ResponseBody body) {
		if (body == null) return "";
		Charset charset = utf8Charset;
		MediaType contentType = body.contentType();
		BufferedSource source = body.source();
		try {
			// Asks the source to load the whole body into its buffer. A read failure is printed,
			// and whatever was buffered is still read below.
			source.request(Long.MAX_VALUE); // Buffer the entire body.
		} catch (IOException e) {
			e.printStackTrace();
		}
		Buffer buffer = source.buffer();

		if (contentType != null) {
			charset = contentType.charset(utf8Charset);
		}
		// Reads from a clone, so the buffered bytes stay in place and the body of the returned
		// response can still be consumed by the caller.
		return buffer.clone().readString(charset);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		RequestBody requestBody = request.body();
		String headers = "";
		Response proceed = null;
		// toMultimap groups the values of a repeated header name into one list, so two Accept
		// headers appear as one entry such as "{accept : [a, b]}".
		for (String key : request.headers().toMultimap().keySet()) {
			headers += "\n{" + key + " : " + request.headers().toMultimap().get(key) + "}";
		}
		// Read before proceeding, so the text reflects the body as the request is sent.
		String requestBodyStr = readRequestBody(requestBody);
		proceed = chain.proceed(request);
		String methodStr = request.toString();
		String rspBodyStr = readResponseBody(proceed.body());

		String headerStr = proceed.headers().toString();
		return proceed.newBuilder().build();
	}

	private String readRequestBody(RequestBody requestBody) {
		if (requestBody == null) return "";
		Charset charset = utf8Charset;
		MediaType contentType = requestBody.contentType();
		if (contentType != null) {
			charset = contentType.charset(utf8Charset);
		}
		Buffer requestBuffer = new Buffer();
		try {
			// Copies the body into a separate buffer; the request keeps its own body object for
			// the network call.
			requestBody.writeTo(requestBuffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return requestBuffer.readString(charset);
	}

}
