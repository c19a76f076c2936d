/*
 * Retrofit endpoint declarations; the paths are relative to whatever base URL builds the client.
 */
package com.zalrirex;

import com.zalrirex.model.BhajanList;
import com.zalrirex.model.CategoryList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WebService {

   @GET("view_categories")
    public Call<List<CategoryList>> view_category();

    /**
     * Both the id and the offset are placed in the URL path, for example view_bhajans/5/30.
     */
    @GET("view_bhajans/{id}/{offset}")
    public Call<List<BhajanList>> view_Bhajan_list(@Path("id") String id, @Path("offset") int offset);


    /**
     * Form-encoded POST, so the keyword is sent in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("search")
    public Call<List<BhajanList>> search_bhajan(@Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("add_suggestion")
    public Call<Boolean> addSuggestion(@Field("suggestion_text") String suggestion_text);




}
