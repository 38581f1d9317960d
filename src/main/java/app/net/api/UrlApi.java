/*
 * Sends a GET to whatever URL the caller passes and decodes the reply as ApiResponse.
 */
package app.net.api;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlApi {
	@GET
	Single<ApiResponse<BaseResponse>> fetchUrl(@Url String url);
}
