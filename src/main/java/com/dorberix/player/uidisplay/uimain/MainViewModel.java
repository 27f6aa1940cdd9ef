/*
 * View model of the main screen, adding nothing to BasePlayerViewModel and passing the database
 * through.
 */
package com.dorberix.player.uidisplay.uimain;

import com.dorberix.player.modules.appdatabase.AppDatabase;
import com.dorberix.player.uidisplay.BasePlayerViewModel;

/**
 * View model of the main screen.
 */
public final class MainViewModel extends BasePlayerViewModel {
    public MainViewModel(AppDatabase database) {
        super(database);
    }
}
