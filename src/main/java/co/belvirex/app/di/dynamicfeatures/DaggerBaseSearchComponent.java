/*
 * Builds the search component: the Builder collects the required Application, and build() creates
 * a BaseSearchComponentImpl that answers getContext() and searchFeature(). The component registers
 * itself as the BaseSearchComponent dependency of the search feature factory, so the module
 * receives the very component that owns it. The search feature is created once per component
 * instance, while the Context is looked up anew on every call.
 */
package co.belvirex.app.di.dynamicfeatures;

import android.app.Application;
import android.content.Context;

import co.belvirex.app.modules.dynamicfeatures.SearchFeatureInterface;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBaseSearchComponent {
  private DaggerBaseSearchComponent() {
  }

  public static BaseSearchComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements BaseSearchComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application is rejected here with a NullPointerException rather than later at build
      // time.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public BaseSearchComponent build() {
      // Throws IllegalStateException if application() was never called, so a component never
      // exists without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new BaseSearchComponentImpl(application);
    }
  }

  private static final class BaseSearchComponentImpl implements BaseSearchComponent {
    /**
     * Self reference that initialize wraps in an InstanceFactory, letting the component act as a
     * dependency of its own providers.
     */
    private final BaseSearchComponentImpl baseSearchComponentImpl = this;

    private Provider<SearchFeatureInterface> searchFeatureProvider;

    private Provider<BaseSearchComponent> baseSearchComponentProvider;

    private final Application application;

    private BaseSearchComponentImpl(Application applicationParam) {
      this.application = applicationParam;
      initialize(applicationParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Application applicationParam) {
      // DoubleCheck makes the provider compute the search feature lazily on the first
      // searchFeature() call and return that same object on every later call, using thread-safe
      // double-checked locking.
      this.searchFeatureProvider = DoubleCheck.provider(BaseSearchModule_SearchFeatureProviderFactory.create(baseSearchComponentProvider = InstanceFactory.create(baseSearchComponentImpl)));
    }

    @Override
    public Context getContext() {
      // Not cached, so each call goes through the module method and its null check again.
      return BaseSearchModule_AppContextProviderFactory.appContextProvider(application);
    }

    @Override
    public SearchFeatureInterface searchFeature() {
      return searchFeatureProvider.get();
    }
  }
}
