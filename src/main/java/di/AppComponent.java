/*
 * Declares the one injection the app needs: giving a remote source its network service.
 */
package di;

import com.norrerex.dailyprayer.main.data.source.remote.RemoteSource;

public interface AppComponent {
    void inject(RemoteSource remoteSource);
}
