/*
 * ViewModel that forwards a token string to the remote source's sendToken; it keeps no other
 * state.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.norrerex.dailyprayer.main.data.source.AppDataSource;

public class EnterViewModel extends ViewModel {

    private final AppDataSource remoteSource;

    public EnterViewModel(AppDataSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    public void sendToken(String token) {
        remoteSource.sendToken(token);
    }
}
