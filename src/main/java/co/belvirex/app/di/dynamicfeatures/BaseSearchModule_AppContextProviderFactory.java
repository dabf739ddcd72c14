/*
 * Supplies the Context binding for the search feature graph by taking an Application from the
 * injected provider and passing it to BaseSearchModule.appContextProvider. The static method lets
 * callers that already hold an Application skip the Provider.
 */
package co.belvirex.app.di.dynamicfeatures;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseSearchModule_AppContextProviderFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public BaseSearchModule_AppContextProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return appContextProvider(applicationProvider.get());
  }

  public static BaseSearchModule_AppContextProviderFactory create(
      Provider<Application> applicationProvider) {
    return new BaseSearchModule_AppContextProviderFactory(applicationProvider);
  }

  public static Context appContextProvider(Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // the result is never null.
    return Preconditions.checkNotNullFromProvides(BaseSearchModule.appContextProvider(application));
  }
}
