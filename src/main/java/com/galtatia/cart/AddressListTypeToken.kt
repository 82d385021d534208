/*
 * Gson type token for reading a nullable list of nullable Address objects.
 */
package com.galtatia.cart

import com.google.gson.reflect.TypeToken
import com.galtatia.models.customer.Address

class AddressListTypeToken : TypeToken<ArrayList<Address?>?>()
