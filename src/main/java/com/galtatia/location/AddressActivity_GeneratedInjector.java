/*
 * Declares the call that injects dependencies into an AddressActivity instance.
 */
package com.galtatia.location;

public interface AddressActivity_GeneratedInjector {
    void injectAddressActivity(AddressActivity unsafeCaste);
}
