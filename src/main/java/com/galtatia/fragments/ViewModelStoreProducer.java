/*
 * Gives the ViewModelStore of the owner held in the shared lazy, resolving that owner on first
 * use. The view model lazy keeps its instance in this store, so the model lives as long as that
 * store.
 */
package com.galtatia.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
      private final Lazy ownerDelegate;

      @Override
      public final ViewModelStore invoke() {
         ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerDelegate.getValue()).getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(viewModelStore, "owner.viewModelStore");
         return viewModelStore;
      }

      public ViewModelStoreProducer(Lazy ownerDelegate) {
         super(0);
         this.ownerDelegate = ownerDelegate;
      }
   }
