// Stand-in for MVPArms ImageLoader (library MVPArms): injected into presenters, never called by this app.
package com.jess.arms.http.imageloader;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ImageLoader {
    @Inject
    public ImageLoader() {
    }
}
