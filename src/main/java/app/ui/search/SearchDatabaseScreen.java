package app.ui.search;

import com.dorberix.player.uidisplay.uibase.BaseViewModel;

import com.dorberix.player.modules.appdatabase.AppDatabase;

/**
 * Adds nothing to BaseViewModel; it only passes the database on.
 */
public final class SearchDatabaseScreen extends BaseViewModel {
    public SearchDatabaseScreen(AppDatabase appDatabase) {
        super(appDatabase);
    }
}
