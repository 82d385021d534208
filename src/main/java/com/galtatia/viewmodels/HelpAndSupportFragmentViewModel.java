/*
 * Passes the application to AbsViewModelWithFaq and adds no state or behavior of its own.
 */
package com.galtatia.viewmodels;

import android.app.Application;

import com.galtatia.viewmodels.abs.AbsViewModelWithFaq;

public class HelpAndSupportFragmentViewModel extends AbsViewModelWithFaq {

    public HelpAndSupportFragmentViewModel(Application application) {
        super(application);
    }
}
