/*
 * Returns the fragment it was built with on every invoke; BottomNavAccountFragment uses it as the
 * owner source for its pass view model.
 */
package com.galtatia.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda<Fragment> implements Function0<Fragment> {
      private final Fragment fragment;

      @Override
      public final Fragment invoke() {
         return this.fragment;
      }

      public FragmentOwnerProducer(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }
   }
