/*
 * Declares the Retrofit endpoints: a POST to a URL the caller builds, plus two post listings, one
 * fixed at 25 items per page and one filtered by a search query.
 */
package com.norrerex.dailyprayer.main.data.source.remote;

import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RemoteServices {
    @POST
    Call<String> sendToken(@Url String url);

    @GET("/wp-json/wp/v2/posts?per_page=25")
    Call<List<CategoryData>> getCategories();

    /**
     * With no leading slash, this path resolves against the base URL's own path rather than the
     * host root.
     */
    @GET("wp-json/wp/v2/posts")
    Call<List<CategoryData>> getSearchCategories(@Query("search") String searchValue);


}
