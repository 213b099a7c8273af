/*
 * Holds a list of address entries with contact name, phone, street, zone, postcode and int cid and
 * pid.
 */
package com.belvenix.entity;

import com.belvenix.entity.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AddressResponse extends BaseResponse implements Serializable {

    public List<AddressData> data;

    /**
     * A non-static inner class, so each instance is tied to an enclosing AddressResponse instance.
     */
    public class AddressData {

        public String mid;
        public String name;
        public String phone;
        public String street;
        public String zone;
        public int cid;
        public int pid;
        public String postcode;
    }

}
