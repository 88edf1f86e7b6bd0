/*
 * Declares two Retrofit GET calls whose full address is passed in on each call; each returned Call
 * yields the response body converted into a Catalog or an AppConfig.
 */
package com.calnetec.appleskinmodformcpe.api;

import com.calnetec.appleskinmodformcpe.api.model.AppConfig;
import com.calnetec.appleskinmodformcpe.api.model.Catalog;

import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.Call;

public interface ConfigApi {

    @GET
    Call<Catalog> fetchCatalog(@Url String url);

    @GET
    Call<AppConfig> fetchAppConfig(@Url String url);
}
