/*
 * Downloads the catalog once with Retrofit and hands it to at most one listener. load starts an
 * asynchronous request unless a catalog is already cached. The callback stores a successful body
 * in content and reports to whatever listener is set at that moment. setListener works before or
 * after the response arrives, because a cached catalog is delivered as soon as a listener is
 * attached.
 */
package com.calnetec.appleskinmodformcpe.loading;

import com.calnetec.appleskinmodformcpe.api.ConfigApi;
import com.calnetec.appleskinmodformcpe.api.model.Catalog;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContentFetcher {
    private LoadListener listener;
    private Catalog content;

    public void load(String url) {
        // Once a catalog is cached, further calls do nothing; a failed load leaves content null,
        // so load can be called again.
        if (content != null) return;
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://stumb");
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        ConfigApi api = retrofit.create(ConfigApi.class);
        api.fetchCatalog(url)
                .enqueue(new retrofit2.Callback<Catalog>() {
                    @Override
                    public void onResponse(retrofit2.Call<Catalog> call, Response<Catalog> response) {
                        // An error status has no catalog, so it is handled as a failure.
                        if (!response.isSuccessful()) {
                            onFailure(call, new retrofit2.HttpException(response));
                            return;
                        }
                        content = response.body();
                        if (listener != null)
                            listener.onLoaded(content);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Catalog> call, Throwable t) {
                        // With no listener set, the error goes nowhere and content stays null.
                        if (listener != null)
                            listener.onError(t);
                    }
                });
    }

    // A listener attached after loading has finished gets the cached content at once.
    public ContentFetcher setListener(LoadListener listener) {
        this.listener = listener;
        if (content != null && listener != null)
            listener.onLoaded(content);
        return this;
    }
}
