package com.galtatia;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Lets the singleton component inject the application, as Hilt_Box8Application asks it to.
 */
@InstallIn(SingletonComponent.class)
public interface ProjectApplication_GeneratedInjector {
  void injectProjectApplication(ProjectApplication projectApplication);
}
