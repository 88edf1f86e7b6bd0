package com.calnetec.appleskinmodformcpe.api;

import com.calnetec.appleskinmodformcpe.api.model.AppConfig;
import com.calnetec.appleskinmodformcpe.api.model.Catalog;

import k.a0.f_2;
import k.a0.y;
import k.d;

public interface ConfigApi {

    @f_2
    d<Catalog> fetchCatalog(@y String url);

    @f_2
    d<AppConfig> fetchAppConfig(@y String url);
}
