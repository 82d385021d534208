/*
 * Supplies the CreationExtras for a lazily created view model. A non-null result from the given
 * producer wins. Otherwise the extras come from the shared owner when it offers defaults, and
 * CreationExtras.Empty when it does not.
 */
package com.galtatia.fragments;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProducer extends Lambda<CreationExtras> implements Function0<CreationExtras> {
      private final Function0 extrasProducer;
      private final Lazy ownerDelegate;

      @Override
      public final CreationExtras invoke() {
         Function0 producer = this.extrasProducer;
         CreationExtras extras;
         if (producer != null && (extras = (CreationExtras)producer.invoke()) != null) {
            return extras;
         } else {
            ViewModelStoreOwner owner;
            HasDefaultViewModelProviderFactory factoryOwner;
            // BottomNavAccountFragment passes a null producer, so this branch always runs there,
            // and ownerDelegate resolves to the fragment itself.
            owner = (ViewModelStoreOwner)this.ownerDelegate.getValue();
            if (owner instanceof HasDefaultViewModelProviderFactory) {
               factoryOwner = (HasDefaultViewModelProviderFactory)owner;
            } else {
               factoryOwner = null;
            }

            CreationExtras ownerExtras;
            if (factoryOwner != null) {
               ownerExtras = factoryOwner.getDefaultViewModelCreationExtras();
            } else {
               ownerExtras = null;
            }

            // Empty keeps the result non-null for an owner that has no defaults.
            if (ownerExtras == null) {
               ownerExtras = CreationExtras.Empty.INSTANCE;
            }

            return ownerExtras;
         }
      }

      public CreationExtrasProducer(Function0 extrasProducer, Lazy ownerDelegate) {
         super(0);
         this.extrasProducer = extrasProducer;
         this.ownerDelegate = ownerDelegate;
      }
   }
