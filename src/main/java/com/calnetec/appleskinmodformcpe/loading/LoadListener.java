/*
 * Receives either the loaded catalog or the failure from a catalog fetch.
 */
package com.calnetec.appleskinmodformcpe.loading;

import com.calnetec.appleskinmodformcpe.api.model.Catalog;

public interface LoadListener {
    void onLoaded(Catalog content);

    void onError(Throwable t);
}
