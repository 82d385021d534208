/*
 * Supplies the TransactionalRepository, built from the given Context and a TransactionalService
 * that RetrofitUtil creates. The @Singleton annotation lets the injector keep one repository per
 * component.
 */
package com.galtatia.transactionalDetails;

import android.content.Context;

import com.galtatia.util.RetrofitUtil;

import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionalModule {
    public static final TransactionalModule INSTANCE = new TransactionalModule();

    private TransactionalModule() {
    }

    @Singleton
    public final TransactionalRepository provideTransactionRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new TransactionalRepository(context, RetrofitUtil.create(TransactionalService.class));
    }
}
