/*
 * Picks the ViewModelProvider.Factory for a lazily created view model: the shared owner's default
 * factory when the owner provides a non-null one, and the fragment's own default factory
 * otherwise.
 */
package com.galtatia.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
      private final Fragment fragment;
      private final Lazy ownerDelegate;

      @Override
      public final ViewModelProvider.Factory invoke() {
         Object owner = this.ownerDelegate.getValue();
         ViewModelProvider.Factory factory;
         if (owner instanceof HasDefaultViewModelProviderFactory) {
            ViewModelProvider.Factory ownerFactory = ((HasDefaultViewModelProviderFactory)owner).getDefaultViewModelProviderFactory();
            factory = ownerFactory;
            if (ownerFactory != null) {
               return factory;
            }
         }

         // Reached when the owner lacks a default factory or returns null. In
         // BottomNavAccountFragment the owner is the fragment, which implements
         // HasDefaultViewModelProviderFactory, so the first path is taken there.
         factory = this.fragment.getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(factory, "(owner as? HasDefaultVie…tViewModelProviderFactory");
         return factory;
      }

      public ViewModelFactoryProducer(Fragment fragment, Lazy ownerDelegate) {
         super(0);
         this.fragment = fragment;
         this.ownerDelegate = ownerDelegate;
      }
   }
