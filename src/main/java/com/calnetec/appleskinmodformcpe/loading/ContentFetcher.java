package com.calnetec.appleskinmodformcpe.loading;

import com.calnetec.appleskinmodformcpe.api.ConfigApi;
import com.calnetec.appleskinmodformcpe.api.model.Catalog;

import k.t;
import k.u;
import k.z.a.a;

public class ContentFetcher {
    private LoadListener listener;
    private Catalog content;

    /**
     * Does nothing once a catalog has arrived; until then every call starts a new request.
     */
    public void load(String url) {
        if (content != null) return;
        u.b builder = new u.b();
        builder.b("http://stumb");
        builder.a(a.f());
        u retrofit = builder.d();
        ConfigApi api = retrofit.b(ConfigApi.class);
        api.fetchCatalog(url)
                .f0(new k.f_2<Catalog>() {
                    @Override
                    public void a(k.d<Catalog> call, t<Catalog> response) {
                        // The catalog is kept so that a listener attached later still receives it
                        // through setListener.
                        content = response.a();
                        if (listener != null)
                            listener.onLoaded(content);
                    }

                    @Override
                    public void b(k.d<Catalog> call, Throwable t) {
                        // Failures are not stored, so a listener attached after an error hears
                        // nothing about it.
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
