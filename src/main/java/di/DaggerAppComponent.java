/*
 * Implements the component by building the Retrofit service for the given base URL and injecting
 * it into a remote source on request. The service is built lazily and at most once, so every
 * injected remote source shares one instance.
 */
package di;

import com.norrerex.dailyprayer.main.data.source.remote.RemoteServices;
import com.norrerex.dailyprayer.main.data.source.remote.RemoteSource;
import com.norrerex.dailyprayer.main.data.source.remote.RemoteSource_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Written by hand as dagger's processor would write it (the processor is not used in this build).
 */
public final class DaggerAppComponent implements AppComponent {

    private final Provider<RemoteServices> provideRemoteServicesProvider;

    private DaggerAppComponent(String baseUrl) {
        // DoubleCheck runs the builder only on the first get. A bad base URL, such as one whose
        // path lacks the trailing slash Retrofit requires, therefore fails at that first injection
        // rather than in create.
        provideRemoteServicesProvider = DoubleCheck.provider(() -> new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RemoteServices.class));
    }

    public static AppComponent create(String baseUrl) {
        return new DaggerAppComponent(baseUrl);
    }

    @Override
    public void inject(RemoteSource remoteSource) {
        // Each injection hands over the same memoized service.
        RemoteSource_MembersInjector.injectMRemoteServices(remoteSource, provideRemoteServicesProvider.get());
    }
}
