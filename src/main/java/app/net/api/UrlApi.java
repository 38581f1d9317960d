package app.net.api;

import app.main.core.net.response.ApiResponse;
import app.main.core.net.response.BaseResponse;

import f.a.e0;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlApi {
	@GET
	e0<ApiResponse<BaseResponse>> fetchUrl(@Url String url);
}
