/*
 * Wraps an owner-producing function as one typed ViewModelStoreOwner. Each invoke calls that
 * function and casts the result, which throws ClassCastException for any other type.
 */
package com.galtatia.fragments;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProducer extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
      private final Function0 ownerProducer;

      @Override
      public final ViewModelStoreOwner invoke() {
         return (ViewModelStoreOwner)this.ownerProducer.invoke();
      }

      public StoreOwnerProducer(Function0 ownerProducer) {
         super(0);
         this.ownerProducer = ownerProducer;
      }
   }
