package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import co.belvirex.app.modules.BelvirexGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * In the form Glide's annotation processor writes for the app's {@code @GlideModule}: Glide finds
 * this class by name at start and hands its set-up to {@link BelvirexGlideModule}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final BelvirexGlideModule appGlideModule;

  /**
   * Glide builds this class with a Context. The app module does not need it, so the Context goes
   * unused.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new BelvirexGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // The app module decides whether Glide also reads modules from the manifest.
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // No module is excluded from the set-up.
    return Collections.emptySet();
  }
}
