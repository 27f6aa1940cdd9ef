package app.ui.search;

import app.core.player.ui.base.BaseDatabaseScreen;

import com.dorberix.player.modules.appdatabase.AppDatabase;

/**
 * Adds nothing to BaseDatabaseScreen; it only passes the database on.
 */
public final class SearchDatabaseScreen extends BaseDatabaseScreen {
    public SearchDatabaseScreen(AppDatabase appDatabase) {
        super(appDatabase);
    }
}
