/*
 * Creates every view model in the app from one shared pair of data sources. The first getInstance
 * call builds the factory, one executor set and both source singletons; later calls return the
 * same factory. create picks the constructor by class. Two view models get a fixed set of
 * arguments, and any other class is built by reflection from a public constructor that takes the
 * remote and the local source.
 */
package factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.norrerex.dailyprayer.main.alarm.AlarmViewModel;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;
import com.norrerex.dailyprayer.main.data.source.local.LocalSource;
import com.norrerex.dailyprayer.main.data.source.remote.RemoteSource;

import executors.AppExecutors;
import viewmodel.EnterViewModel;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile AppViewModelFactory INSTANCE;

    private final Application application;
    private final AppDataSource remoteSource;
    private final AppDataSource localSource;

    private AppViewModelFactory(Application application) {
        // The same executor set is handed to both sources.
        AppExecutors executors = new AppExecutors();
        this.application = application;
        remoteSource = RemoteSource.getInstance(application, executors);
        localSource = LocalSource.getInstance(application, executors);
    }

    /**
     * The application passed on the first call is the one kept; later arguments are ignored.
     */
    public static AppViewModelFactory getInstance(Application application) {
        synchronized (AppViewModelFactory.class) {
            if (INSTANCE == null) {
                INSTANCE = new AppViewModelFactory(application);
            }
            return INSTANCE;
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The alarm view model gets the application and only the local source; the entry view
        // model gets only the remote source.
        if (modelClass == EnterViewModel.class) {
            return (T) new EnterViewModel(remoteSource);
        } else if (modelClass == AlarmViewModel.class) {
            return (T) new AlarmViewModel(application, localSource);
        }
        // getConstructor finds only a public constructor with exactly two AppDataSource
        // parameters. CategoriesViewModel and FavoriteViewModel both have one, and the remote
        // source is always passed first.
        try {
            // the list view models of Home, Favorites and Search
            return modelClass.getConstructor(AppDataSource.class, AppDataSource.class).newInstance(remoteSource, localSource);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown inside the constructor, comes
            // out as this exception with the cause attached.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
