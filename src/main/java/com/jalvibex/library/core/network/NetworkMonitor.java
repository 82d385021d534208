package com.jalvibex.library.core.network;

/**
 * Holder of the library's connectivity watching; the core keeps one for the process. The network
 * state itself reaches the core through the "network" attribute.
 */
public class NetworkMonitor {
}
