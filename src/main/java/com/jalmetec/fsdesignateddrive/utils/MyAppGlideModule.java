/*
 * Glide app module that turns off reading Glide modules declared in the manifest.
 */
package com.jalmetec.fsdesignateddrive.utils;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
