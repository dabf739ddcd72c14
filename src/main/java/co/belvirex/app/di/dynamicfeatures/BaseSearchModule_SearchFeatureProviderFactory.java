/*
 * Supplies the SearchFeatureInterface binding by getting a BaseSearchComponent from its provider
 * and handing it to the single BaseSearchModule.INSTANCE. Each get() call reaches the module
 * again, so any caching has to wrap this factory.
 */
package co.belvirex.app.di.dynamicfeatures;

import co.belvirex.app.modules.dynamicfeatures.SearchFeatureInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseSearchModule_SearchFeatureProviderFactory implements Factory<SearchFeatureInterface> {
  private final Provider<BaseSearchComponent> baseSearchComponentProvider;

  public BaseSearchModule_SearchFeatureProviderFactory(
      Provider<BaseSearchComponent> baseSearchComponentProvider) {
    this.baseSearchComponentProvider = baseSearchComponentProvider;
  }

  @Override
  public SearchFeatureInterface get() {
    return searchFeatureProvider(baseSearchComponentProvider.get());
  }

  public static BaseSearchModule_SearchFeatureProviderFactory create(
      Provider<BaseSearchComponent> baseSearchComponentProvider) {
    return new BaseSearchModule_SearchFeatureProviderFactory(baseSearchComponentProvider);
  }

  public static SearchFeatureInterface searchFeatureProvider(BaseSearchComponent baseSearchComponent) {
    // The module method receives the whole component, so it can read any binding the component
    // exposes, such as getContext().
    return BaseSearchModule.INSTANCE.searchFeatureProvider(baseSearchComponent);
  }
}
