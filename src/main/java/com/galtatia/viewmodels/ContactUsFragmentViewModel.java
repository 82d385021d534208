/*
 * Adds no members of its own; all behavior is inherited from AbsViewModelWithFaq, built with the
 * Application.
 */
package com.galtatia.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galtatia.viewmodels.abs.AbsViewModelWithFaq;

public class ContactUsFragmentViewModel extends AbsViewModelWithFaq {

    public ContactUsFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
