package com.galtatia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.galtatia.activities.ActivityAccountDetails;
import com.galtatia.activities.ActivityAccountDetails_GeneratedInjector;
import com.galtatia.activities.ActivityCoupon;
import com.galtatia.activities.ActivityCoupon_GeneratedInjector;
import com.galtatia.activities.CartActivity;
import com.galtatia.activities.CartActivity_GeneratedInjector;
import com.galtatia.activities.FaqQuestionActivity;
import com.galtatia.activities.FaqQuestionActivity_GeneratedInjector;
import com.galtatia.activities.LoginActivity;
import com.galtatia.activities.LoginActivity_GeneratedInjector;
import com.galtatia.activities.MainActivity;
import com.galtatia.activities.MainActivity_GeneratedInjector;
import com.galtatia.activities.PickLocationActivity;
import com.galtatia.activities.PickLocationActivity_GeneratedInjector;
import com.galtatia.activities.PreOrderActivity;
import com.galtatia.activities.PreOrderActivity_GeneratedInjector;
import com.galtatia.activities.ProductCustomizeActivity;
import com.galtatia.activities.ProductCustomizeActivity_GeneratedInjector;
import com.galtatia.activities.SplashActivity;
import com.galtatia.activities.SplashActivity_GeneratedInjector;
import com.galtatia.cart.database.CartDatabase;
import com.galtatia.cart.CartFragment;
import com.galtatia.cart.CartFragment_GeneratedInjector;
import com.galtatia.cart.CartHiltModule;
import com.galtatia.cart.datasource.CartLocalSource;
import com.galtatia.cart.datasource.CartRemoteSource;
import com.galtatia.cart.CartRepository;
import com.galtatia.cart.CartRepositoryModule;
import com.galtatia.cart.CartViewModel_Factory;
import com.galtatia.cart.CartViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity;
import com.galtatia.categoryAndMenu.CategoryNavigatorActivity_GeneratedInjector;
import com.galtatia.categoryAndMenu.MenuSearchRepositoryModule;
import com.galtatia.categoryAndMenu.search.MenuSearchFragment;
import com.galtatia.categoryAndMenu.search.MenuSearchFragmentViewModel_Factory;
import com.galtatia.categoryAndMenu.search.MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galtatia.categoryAndMenu.search.MenuSearchFragment_GeneratedInjector;
import com.galtatia.categoryAndMenu.search.MenuSearchRepository;
import com.galtatia.chatbot.ChatBubbleFragment;
import com.galtatia.chatbot.ChatBubbleFragment_GeneratedInjector;
import com.galtatia.customization.CustomizationActivity;
import com.galtatia.customization.CustomizationActivity_GeneratedInjector;
import com.galtatia.eatclubMembership.EatClubMembershipFragment;
import com.galtatia.eatclubMembership.EatClubMembershipFragment_GeneratedInjector;
import com.galtatia.fragments.BottomNavAccountFragment;
import com.galtatia.fragments.BottomNavAccountFragment_GeneratedInjector;
import com.galtatia.fragments.EatclubBottomSheetFragment;
import com.galtatia.fragments.EatclubBottomSheetFragment_GeneratedInjector;
import com.galtatia.location.AddressActivity;
import com.galtatia.location.AddressActivity_GeneratedInjector;
import com.galtatia.location.AddressRepository_Factory;
import com.galtatia.location.AddressService;
import com.galtatia.location.AddressViewModel_Factory;
import com.galtatia.location.AddressViewModel_HiltModules;
import com.galtatia.location.CatalogRepository_Factory;
import com.galtatia.location.LocationRepository_Factory;
import com.galtatia.location.LocationService;
import com.galtatia.networkinterface.CatalogService;
import com.galtatia.ordertracking.ActivityOrderDetails;
import com.galtatia.ordertracking.ActivityOrderDetails_GeneratedInjector;
import com.galtatia.ordertracking.ActivityOrderFeedback;
import com.galtatia.ordertracking.ActivityOrderFeedback_GeneratedInjector;
import com.galtatia.ordertracking.OrderDetailsViewModel_Factory;
import com.galtatia.ordertracking.OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galtatia.ordertracking.OrderTrackingModule;
import com.galtatia.ordertracking.OrderTrackingRepository;
import com.galtatia.ordertracking.OrderTrackingViewModel_Factory;
import com.galtatia.ordertracking.OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galtatia.ordertracking.TrackOrderActivity;
import com.galtatia.ordertracking.TrackOrderActivity_GeneratedInjector;
import com.galtatia.payment.PaymentActivity;
import com.galtatia.payment.PaymentActivity_GeneratedInjector;
import com.galtatia.payment.PaymentRepository;
import com.galtatia.payment.PaymentService;
import com.galtatia.payment.PaymentViewModel;
import com.galtatia.passDetails.PassInfoRepository;
import com.galtatia.passDetails.PassInfoService;
import com.galtatia.passDetails.PassInfoViewModel;
import com.galtatia.transactionalDetails.TransactionalModule;
import com.galtatia.transactionalDetails.TransactionalRepository;
import com.galtatia.util.RetrofitUtil;
import com.galtatia.viewmodels.AccountsViewModel_Factory;
import com.galtatia.viewmodels.AccountsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galtatia.viewmodels.MainActivityViewModel_Factory;
import com.galtatia.viewmodels.MainActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galtatia.viewmodels.OrderFeedbackActivityViewModel_Factory;
import com.galtatia.viewmodels.OrderFeedbackActivityViewModel_HiltModules_KeyModule_ProvideFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The app's Hilt component tree (singleton, activity-retained, activity, fragment and view-model
 * components), written out in the form that Dagger generates for the Hilt_* classes: the singleton
 * bindings come from the app's modules, and each view model from its _Factory, keyed by its
 * _HiltModules key.
 */
public final class DaggerProjectApplication_HiltComponents_SingletonC {
  private DaggerProjectApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class SingletonCImpl implements SingletonComponent, GeneratedComponent,
      ProjectApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    private final Provider<Context> context;
    private final Provider<Application> application;
    private final Provider<TransactionalRepository> transactionalRepository;
    private final Provider<OrderTrackingRepository> orderTrackingRepository;
    private final Provider<MenuSearchRepository> menuSearchRepository;
    private final Provider<CartDatabase> cartDatabase;
    private final Provider<CartLocalSource> cartLocalSource;
    private final Provider<CartRemoteSource> cartRemoteSource;
    private final Provider<CartRepository> cartRepository;

    private SingletonCImpl(ApplicationContextModule module) {
      context = ApplicationContextModule_ProvideContextFactory.create(module);
      application = ApplicationContextModule_ProvideApplicationFactory.create(module);
      transactionalRepository = DoubleCheck.provider(
          () -> TransactionalModule.INSTANCE.provideTransactionRepository(context.get()));
      orderTrackingRepository = DoubleCheck.provider(
          () -> OrderTrackingModule.INSTANCE.provideOrderTrackingRepository(context.get()));
      menuSearchRepository = DoubleCheck.provider(
          () -> MenuSearchRepositoryModule.INSTANCE.provideMenuSearchRepository(context.get()));
      cartDatabase = DoubleCheck.provider(() -> CartHiltModule.INSTANCE.provideCartDataBase(context.get()));
      cartLocalSource = DoubleCheck.provider(
          () -> CartHiltModule.INSTANCE.provideCartLocalDataSource(cartDatabase.get()));
      cartRemoteSource = DoubleCheck.provider(
          () -> CartHiltModule.INSTANCE.provideCartRemoteDataSource(context.get()));
      cartRepository = DoubleCheck.provider(() -> CartRepositoryModule.INSTANCE.provideCartRepository(
          cartRemoteSource.get(), cartLocalSource.get(), context.get()));
    }

    @Override
    public void injectProjectApplication(ProjectApplication projectApplication) {
      // The application has no injected members.
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // The app binds no flag into this set, so Hilt's getContext fix stays on.
      return Set.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return () -> new ActivityRetainedCImpl(this);
    }
  }

  private static final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final SingletonCImpl singleton;
    private final Provider<ActivityRetainedLifecycle> lifecycle = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    private ActivityRetainedCImpl(SingletonCImpl singleton) {
      this.singleton = singleton;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ActivityComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ActivityCImpl(singleton);
        }
      };
    }
  }

  /**
   * View model keys: each view model's fully qualified class name, from its _HiltModules; the pass and
   * payment view models, which have @Inject constructors and no _HiltModules in the tree, by their names.
   */
  private static Set<String> viewModelKeys() {
    return Set.of(
        PassInfoViewModel.class.getName(),
        PaymentViewModel.class.getName(),
        AccountsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        AddressViewModel_HiltModules.KeyModule.provide(),
        CartViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        MainActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        OrderFeedbackActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory.provide());
  }

  private static ViewModelComponentBuilder viewModelComponentBuilder(SingletonCImpl singleton) {
    return new ViewModelComponentBuilder() {
      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
      }

      @Override
      public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
      }

      @Override
      public ViewModelComponent build() {
        return new ViewModelCImpl(singleton);
      }
    };
  }

  private static final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      SplashActivity_GeneratedInjector, MainActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector, PickLocationActivity_GeneratedInjector,
      PreOrderActivity_GeneratedInjector, ProductCustomizeActivity_GeneratedInjector,
      ActivityCoupon_GeneratedInjector, FaqQuestionActivity_GeneratedInjector,
      CartActivity_GeneratedInjector, ActivityAccountDetails_GeneratedInjector,
      AddressActivity_GeneratedInjector, CategoryNavigatorActivity_GeneratedInjector,
      CustomizationActivity_GeneratedInjector, TrackOrderActivity_GeneratedInjector,
      ActivityOrderDetails_GeneratedInjector, ActivityOrderFeedback_GeneratedInjector,
      PaymentActivity_GeneratedInjector,
      com.galtatia.activities.AddressActivity_GeneratedInjector {
    private final SingletonCImpl singleton;

    private ActivityCImpl(SingletonCImpl singleton) {
      this.singleton = singleton;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          viewModelKeys(), viewModelComponentBuilder(singleton));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
        private Fragment fragment;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public FragmentComponent build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(singleton);
        }
      };
    }

    // None of these activities has injected members.
    @Override public void injectSplashActivity(SplashActivity activity) {}
    @Override public void injectMainActivity(MainActivity activity) {}
    @Override public void injectLoginActivity(LoginActivity activity) {}
    @Override public void injectPickLocationActivity(PickLocationActivity activity) {}
    @Override public void injectPreOrderActivity(PreOrderActivity activity) {}
    @Override public void injectProductCustomizeActivity(ProductCustomizeActivity activity) {}
    @Override public void injectActivityCoupon(ActivityCoupon activity) {}
    @Override public void injectFaqQuestionActivity(FaqQuestionActivity activity) {}
    @Override public void injectCartActivity(CartActivity activity) {}
    @Override public void injectActivityAccountDetails(ActivityAccountDetails activity) {}
    @Override public void injectAddressActivity(AddressActivity activity) {}
    @Override public void injectCategoryNavigatorActivity(CategoryNavigatorActivity activity) {}
    @Override public void injectCustomizationActivity(CustomizationActivity activity) {}
    @Override public void injectTrackOrderActivity(TrackOrderActivity activity) {}
    @Override public void injectActivityOrderDetails(ActivityOrderDetails activity) {}
    @Override public void injectActivityOrderFeedback(ActivityOrderFeedback activity) {}
    @Override public void injectPaymentActivity(PaymentActivity activity) {}
    @Override public void injectAddressActivity(com.galtatia.activities.AddressActivity activity) {}
  }

  private static final class FragmentCImpl implements FragmentComponent, GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      CartFragment_GeneratedInjector, ChatBubbleFragment_GeneratedInjector,
      EatClubMembershipFragment_GeneratedInjector, MenuSearchFragment_GeneratedInjector,
      EatclubBottomSheetFragment_GeneratedInjector, BottomNavAccountFragment_GeneratedInjector {
    private final SingletonCImpl singleton;

    private FragmentCImpl(SingletonCImpl singleton) {
      this.singleton = singleton;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          viewModelKeys(), viewModelComponentBuilder(singleton));
    }

    // None of these fragments has injected members.
    @Override public void injectCartFragment(CartFragment fragment) {}
    @Override public void injectChatBubbleFragment(ChatBubbleFragment fragment) {}
    @Override public void injectEatClubMembershipFragment(EatClubMembershipFragment fragment) {}
    @Override public void injectMenuSearchFragment(MenuSearchFragment fragment) {}
    @Override public void injectEatclubBottomSheetFragment(EatclubBottomSheetFragment fragment) {}
    @Override public void injectBottomNavAccountFragment(BottomNavAccountFragment fragment) {}
  }

  private static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private final SingletonCImpl singleton;

    private ViewModelCImpl(SingletonCImpl singleton) {
      this.singleton = singleton;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      SingletonCImpl s = singleton;
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      map.put(AccountsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          () -> AccountsViewModel_Factory.newInstance(s.application.get(), s.transactionalRepository.get()));
      map.put(AddressViewModel_HiltModules.KeyModule.provide(),
          () -> AddressViewModel_Factory.newInstance(s.application.get(),
              AddressRepository_Factory.newInstance(s.context.get(), RetrofitUtil.INSTANCE.create(AddressService.class)),
              LocationRepository_Factory.newInstance(s.context.get(), RetrofitUtil.INSTANCE.create(LocationService.class)),
              CatalogRepository_Factory.newInstance(s.context.get(), RetrofitUtil.INSTANCE.create(CatalogService.class))));
      map.put(CartViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          () -> CartViewModel_Factory.newInstance(s.cartRepository.get(), s.application.get()));
      map.put(MainActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          () -> MainActivityViewModel_Factory.newInstance(s.application.get(), s.transactionalRepository.get()));
      map.put(MenuSearchFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          () -> MenuSearchFragmentViewModel_Factory.newInstance(s.menuSearchRepository.get()));
      map.put(OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          () -> OrderDetailsViewModel_Factory.newInstance(s.orderTrackingRepository.get()));
      map.put(OrderFeedbackActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          () -> OrderFeedbackActivityViewModel_Factory.newInstance(s.application.get(), s.transactionalRepository.get()));
      map.put(OrderTrackingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          () -> OrderTrackingViewModel_Factory.newInstance(s.orderTrackingRepository.get()));
      map.put(PassInfoViewModel.class.getName(), () -> new PassInfoViewModel(
          new PassInfoRepository(s.context.get(), RetrofitUtil.INSTANCE.create(PassInfoService.class))));
      map.put(PaymentViewModel.class.getName(), () -> new PaymentViewModel(
          new PaymentRepository(s.context.get(), RetrofitUtil.INSTANCE.create(PaymentService.class))));
      return map;
    }
  }
}
